// Stand-in for the chart library (MPAndroidChart fork): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain View with an x axis (bottom) and left/right y axes that draws the data it was given.
 * The x range is the axis minimum/maximum if set, else the data range; when a visible x range is
 * set the chart shows that window, which moveViewToX and dragging move. A tap (or a drag when the
 * window can't move) highlights the nearest entry and shows the marker there.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private String noDataText = "No chart data available.";
    /**
     * Held for callers but never drawn, and the legend below is never drawn either; MPAndroidChart
     * draws both when they are enabled.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private IMarker marker;
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, scaleXEnabled = true,
            scaleYEnabled = true, pinchZoom, doubleTapToZoom = true, dragDeceleration = true, drawBorders,
            drawGridBackground, highlightPerDrag = true, highlightPerTap = true;
    private float visibleXMin, visibleXMax;
    private float viewLeft = Float.NaN;
    private Highlight highlight;
    private Entry highlightEntry;
    private float lastTouchX, downX;
    private boolean moved;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The plot area in pixels, and the x window / y range it shows; set by prepare(). */
    protected final RectF content = new RectF();
    protected float xLo, xHi, yLo, yHi;
    private float fullXLo, fullXHi;
    private List<Float> yTicks = new ArrayList<>();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        highlightEntry = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data (and any highlight); the no-data text shows until new data is set. */
    public void clear() {
        setData(null);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /** Puts the left edge of the visible window at x (kept inside the x range). */
    public void moveViewToX(float x) {
        viewLeft = x;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXMax = range;
    }

    /** Stored only: there is no zooming, so the window never gets narrower than the maximum. */
    public void setVisibleXRangeMinimum(float range) {
        visibleXMin = range;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    // Zoom and fling settings are stored only: the stand-in neither zooms nor flings.
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDeceleration = enabled;
    }

    /** Extra x room on each side of the data (bars need half a bar width). */
    protected float xPad() {
        return 0;
    }

    /** Draws behind the grid (the Xy charts' bands). */
    protected void drawUnderlay(Canvas c) {
    }

    protected abstract void drawData(Canvas c);

    protected void drawHighlight(Canvas c, Highlight h) {
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected float px(float x) {
        return content.left + (x - xLo) / (xHi - xLo) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yLo) / (yHi - yLo) * content.height();
    }

    /** Works out the ranges and the plot area; false when there is nothing to draw. */
    private boolean prepare() {
        if (mData == null || mData.getEntryCount() == 0 || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float[] r = mData.getRange();
        fullXLo = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : r[0] - xPad() - xAxis.getSpaceMin();
        fullXHi = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : r[1] + xPad() + xAxis.getSpaceMax();
        // Catches data at a single x with no custom bounds. For example, x all 3 gives 2.5..3.5
        // here, where MPAndroidChart widens such a range to 2..4.
        if (fullXHi <= fullXLo) {
            fullXLo -= 0.5f;
            fullXHi = fullXLo + 1;
        }
        float span = fullXHi - fullXLo;
        float window = visibleXMax > 0 && visibleXMax < span ? visibleXMax : span;
        float left = Float.isNaN(viewLeft) ? fullXLo : viewLeft;
        xLo = Math.max(fullXLo, Math.min(left, fullXHi - window));
        xHi = xLo + window;
        yLo = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : r[2];
        yHi = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : r[3];
        // A flat series is spread by its own size here. For example, y all 5 with 10 % top and
        // bottom space gives 4.5..5.5, while MPAndroidChart first widens the range to 4..6 and so
        // shows 3.8..6.2.
        float yRange = yHi - yLo != 0 ? Math.abs(yHi - yLo) : Math.max(1, Math.abs(yHi));
        if (!axisLeft.isAxisMinCustom()) {
            yLo -= yRange * axisLeft.getSpaceBottom() / 100f;
        }
        if (!axisLeft.isAxisMaxCustom()) {
            yHi += yRange * axisLeft.getSpaceTop() / 100f;
        }
        if (yHi <= yLo) {
            yHi = yLo + 1;
        }
        yTicks = ticks(axisLeft, yLo, yHi, false);
        float l = dp(8), rt = getWidth() - dp(8), b = getHeight() - dp(8);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            l += labelWidth(axisLeft) + dp(4);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            rt -= labelWidth(axisRight) + dp(4);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            b -= paint.getFontSpacing() + dp(4);
        }
        content.set(l, dp(12), Math.max(l + 1, rt), Math.max(dp(12) + 1, b));
        return true;
    }

    private float labelWidth(YAxis axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float w = 0;
        for (float v : yTicks) {
            w = Math.max(w, paint.measureText(axis.label(v)));
        }
        return w;
    }

    /** Label values from lo to hi at a round step of about (hi - lo) / labelCount, at least the granularity. */
    private static List<Float> ticks(AxisBase axis, float lo, float hi, boolean centered) {
        List<Float> out = new ArrayList<>();
        double raw = (hi - lo) / axis.getLabelCount();
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        int digit = (int) (raw / mag);
        double step = Math.max(digit > 5 ? 10 * mag : Math.max(1, digit) * mag, axis.getGranularity());
        double v = Math.ceil(lo / step) * step + (centered ? step / 2 : 0);
        for (; v <= hi + step * 1e-3 && out.size() < 500; v += step) {
            out.add((float) v);
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (!prepare()) {
            if (mData == null && noDataText != null && noDataText.trim().length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 81));
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                c.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(content, paint);
        }
        c.save();
        c.clipRect(content);
        drawUnderlay(c);
        c.restore();
        paint.setStrokeWidth(dp(0.7f));
        for (float v : yTicks) {
            float y = py(v);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                c.drawLine(content.left, y, content.right, y, paint);
            }
            drawYLabel(c, axisLeft, v, y, content.left - dp(4), Paint.Align.RIGHT);
            // The right axis labels the left axis's ticks and range; MPAndroidChart gives the
            // right axis its own range and honours its own minimum and maximum.
            drawYLabel(c, axisRight, v, y, content.right + dp(4), Paint.Align.LEFT);
        }
        if (xAxis.isEnabled()) {
            float eps = (xHi - xLo) * 1e-3f;
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v : ticks(xAxis, fullXLo, fullXHi, xAxis.isCenterAxisLabelsEnabled())) {
                if (v < xLo - eps || v > xHi + eps) {
                    continue;
                }
                float x = px(v);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(xAxis.getGridColor());
                    c.drawLine(x, content.top, x, content.bottom, paint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    paint.setColor(xAxis.getTextColor());
                    c.drawText(xAxis.label(v), x, content.bottom + dp(4) - paint.ascent(), paint);
                }
            }
            if (xAxis.isDrawScaleEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                for (float v : ticks(xAxis, fullXLo, fullXHi, false)) {
                    if (v >= xLo - eps && v <= xHi + eps) {
                        c.drawLine(px(v), content.bottom, px(v), content.bottom - dp(4), paint);
                    }
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                c.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            c.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            c.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            c.drawRect(content, paint);
        }
        c.save();
        c.clipRect(content);
        drawData(c);
        if (highlight != null) {
            drawHighlight(c, highlight);
        }
        c.restore();
        if (highlight != null && marker != null) {
            marker.draw(c, px(highlightEntry.getX()), py(highlightEntry.getY()));
        }
    }

    private void drawYLabel(Canvas c, YAxis axis, float v, float y, float x, Paint.Align align) {
        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(axis.getTextSize()));
            paint.setTextAlign(align);
            paint.setColor(axis.getTextColor());
            c.drawText(axis.label(v), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** Draws a value label centred above (x, y) in pixels. */
    protected void drawValue(Canvas c, IDataSet<?> set, int index, Entry e, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor(index));
        c.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y - dp(4), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || !prepare()) {
            return false;
        }
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = downX = x;
                moved = false;
                if (getParent() != null) {
                    // Claimed on every touch-down, so a scrolling parent never gets the gesture;
                    // MPAndroidChart blocks the parent only once it starts panning or zooming.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (moved && dragEnabled && xHi - xLo < fullXHi - fullXLo) {
                    viewLeft = xLo - (x - lastTouchX) / content.width() * (xHi - xLo);
                    invalidate();
                } else if (moved && highlightPerDrag) {
                    highlightNearest(x, ev.getY());
                }
                lastTouchX = x;
                return true;
            case MotionEvent.ACTION_UP:
                // A tap on the entry that is already highlighted keeps it highlighted;
                // MPAndroidChart clears the highlight on such a tap.
                if (!moved && highlightPerTap) {
                    highlightNearest(x, ev.getY());
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the visible entry nearest to the pixel (tx, ty) among sets with highlighting on. */
    private void highlightNearest(float tx, float ty) {
        Highlight best = null;
        Entry bestEntry = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                if (e.getX() < xLo || e.getX() > xHi) {
                    continue;
                }
                // Picks the entry by straight pixel distance with no limit; MPAndroidChart first
                // takes the entries at the closest x and ignores any beyond its maximum highlight
                // distance.
                double d = Math.hypot(px(e.getX()) - tx, py(e.getY()) - ty);
                if (d < bestDist) {
                    bestDist = d;
                    bestEntry = e;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        highlight = best;
        highlightEntry = bestEntry;
        if (best != null && marker != null) {
            marker.refreshContent(bestEntry, best);
        }
        invalidate();
    }
}
