/*
 * Draws a horizontally scrollable fetal heart rate chart: a grid of bpm lines from 50 to 210,
 * minute labels, an optional shaded band between stored hospital limits, and a black trace of the
 * fhr1 samples that starts one grid column from the left. setDatas stores the samples, or a
 * one-sample placeholder, and requests layout. onLayout then derives the vertical scale and the
 * per-sample spacing wide, which onDraw uses through fhrToValue. Drags handled in
 * dispatchTouchEvent are clamped to lineWidth and turned by setPostion into a playback time that
 * seeks the MediaPlayer or goes to the listener; setTime maps a time back to a scroll offset.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;

import java.math.BigDecimal;

public class FetalHeartPlaydemoView extends View {
    private Paint mRed1BoldPaint;
    private Paint mRed1Paint;
    private Paint mThinPaint;
    private Paint mFhr1Paint;
    private Paint areaPaint;
    private Paint timePaint;
    private Bitmap sanjiaoxingBmp;

    //相邻两个采样点之间的间距
    private float wide = 2;

    /**
     * Largest scroll offset in pixels, set in onLayout to the x span of the trace, (length - 1) *
     * wide; scrollEnd also scrolls to it.
     */
    private int lineWidth;
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Milliseconds between samples; 500 selects 360 samples per screen width in onLayout, and any
     * other value selects 720.
     */
    private int sampleInterval;
    /**
     * Y pixel of the 210 bpm line, with fhrVer below as pixels per bpm; both are 0 until the first
     * onLayout.
     */
    private float fhrTop;
    private float fhrVer;
    /**
     * Placeholder used when setDatas gets null; its fhr1 of 0 is below 50, so it draws no trace.
     */
    Listener.TimeData[] demoData = null;

    /**
     * The bpm that fhrToValue maps to fhrTop.
     */
    private final int fhrMax = 210; //监护仪的心率最大值
    /**
     * Both stay 0 unless stored hospital defaults exist, and onDraw shades the band only when both
     * are above 0.
     */
    private int FHRMax;
    private int FHRMin;

    private Listener.TimeData[] datas;

    /**
     * Delegates to the three-argument constructor, which already sets context and runs
     * initDemoData and init; the lines below run those steps again.
     */
    public FetalHeartPlaydemoView(Context context) {
        this(context, null, 0);
        this.context = context;
        initDemoData();
        init();
    }

    public FetalHeartPlaydemoView(Context context,
                                  AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initDemoData();
        init();
    }

    private void initDemoData() {
        demoData = new Listener.TimeData[1];
        demoData[0] = new Listener.TimeData();
        demoData[0].fhr1 = 0;
        demoData[0].toco = 0;
        demoData[0].fmFlag = 0;
        demoData[0].tocoFlag = 0;
        //初始化监护仪数据
        getFHRData();
    }

    /**
     * Reads a JSON string saved under "HospitalDefault" and copies its limits; an empty string
     * returns early and leaves them at 0.
     */
    private void getFHRData() {
        String strHospitalDefault = SPUtils.get(context, "HospitalDefault");
        if (TextUtils.isEmpty(strHospitalDefault)) {
            return;
        }
        HospitalDefault hospitalDefault = GsonUtil.GsonToBean(strHospitalDefault,
                HospitalDefault.class);
        FHRMax = hospitalDefault.getFHRMax();
        FHRMin = hospitalDefault.getFHRMin();
    }

    public FetalHeartPlaydemoView(Context context,
                                  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // context must be set before initDemoData and init, since getFHRData and the paint colours
        // read it.
        this.context = context;
        initDemoData();
        init();
    }

    private void init() {
        // This local shadows the field wide, so only the trace paint gets a 1 dp stroke and the
        // field keeps its value until onLayout.
        float wide = QMUIDisplayHelper.dpToPx(1);
        mRed1BoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRed1BoldPaint.setColor(context.getResources().getColor(R.color.red1));
        mRed1BoldPaint.setStrokeWidth(1);

        mRed1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRed1Paint.setColor(context.getResources().getColor(R.color.red1));
        mRed1Paint.setStrokeWidth(1 * 0.5f);

        mThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThinPaint.setColor(context.getResources().getColor(R.color.black));
        mThinPaint.setStrokeWidth(1 * 0.5f);

        mFhr1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFhr1Paint.setColor(context.getResources().getColor(R.color.black));
        mFhr1Paint.setStrokeWidth(wide);

        sanjiaoxingBmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_sanjiaoxing);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(context.getResources().getColor(R.color.mistyrose));

        // The text size is chosen by screen width in pixels: under 800 px it is 18, otherwise 28.
        int widthdp = getResources().getDisplayMetrics().widthPixels;
        timePaint = new Paint();
        if (widthdp < 800) {
            timePaint.setTextSize(18);
        } else {
            timePaint.setTextSize(28);
        }
        timePaint.setColor(Color.BLACK);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setStrokeWidth(2);

    }

    public void setDatas(Listener.TimeData[] datas, int sampleInterval) {
        // Makes the next onLayout recompute the scale even when the bounds did not change;
        // requestLayout below triggers that pass.
        reloadData = true;
        this.sampleInterval = sampleInterval;
        if (datas == null) {
            this.datas = demoData;
        } else {
            this.datas = datas;
        }


        invalidate();
        super.requestLayout();
    }

    private boolean reloadData = false;

    /**
     * Uses the spec sizes as given, whatever the measure mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

    }

    private int screenWidth;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || reloadData) {
            // This width is replaced on the next line; the grid uses nine oneWidth, so a screen
            // holds three stepWidth columns.
            screenWidth = right - left;
            int screenHeight = bottom - top;
            //设置屏幕显示X轴3格
            screenWidth = oneWidth * 3 * 3;
            stepWidth = oneWidth * 3;

            // Each sample is sampleInterval milliseconds apart, and numberstep samples span screenWidth. With
            // sampleInterval 500, 360 samples cover 180 s over three stepWidth columns, so one column is one
            // minute.
            int numberstep = sampleInterval == 500 ? 360 : 720;
            // With a height of 760 px, fhrTop is 18 and fhrVer is (488 - 18) / 160 = 2.9375 px per
            // bpm.
            fhrTop = screenHeight * (38 - 20) / 760.0f;
            fhrVer = (screenHeight * (508 - 20) / 760.0f - fhrTop) / (210 - 50);
            // If oneWidth is 174 px, screenWidth is 1566, and at 360 samples wide is 4.35 px per
            // sample.
            wide = (screenWidth * 1.0f / numberstep);
            if (datas != null)
                lineWidth = (int) ((datas.length - 1) * wide);
        }
    }


    /**
     * A third of a grid column; the arrow and the first sample sit at oneWidth * 3, which equals
     * stepWidth.
     */
    private final int oneWidth = QMUIDisplayHelper.dpToPx(58);
    private float stepWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制可变能区间
        if (FHRMin > 0 && FHRMax > 0) {
            // The band runs from x 0 to 50 screen widths, between the FHRMax and FHRMin lines.
            canvas.drawRect(0, fhrToValue(FHRMax), screenWidth * 50, fhrToValue(FHRMin), areaPaint);
        }
        int scrollX = getScrollX();
        //数据从0点开始，最左侧为0点开始读取
        int startIndex = (int) (scrollX / stepWidth);
        // With screenWidth equal to three stepWidth this is (int) 6.0 / 2 = 3 columns on each side
        // of startIndex.
        int maxpage = (int) (screenWidth * 2 / stepWidth) / 2;
        //横坐标分钟刻度的间隔格数
        int minutestep = (int) (screenWidth / 3 / stepWidth);
        Rect bounds = new Rect();
        String minute = "0min";
        timePaint.getTextBounds(minute, 0, minute.length(), bounds);
        // bounds的高度就是0min显示区域的高度
        float textHeigth = bounds.height();

        //绘制箭头，不随着当前数据移动在x为oneWidth*3处
        canvas.drawBitmap(sanjiaoxingBmp, scrollX + oneWidth * 3 - sanjiaoxingBmp.getWidth() / 2.0f, fhrToValue(210) - sanjiaoxingBmp.getHeight(), null);
        //开始读取的坐标
        int startReadIndex = startIndex - maxpage;
        //避免到达0点后显示不能全部显示一屏幕内容
        if (startReadIndex < 0) {
            startReadIndex = 0;
        }
        //要读取到的坐标，（需要显示一屏幕内容）
        int endReadIndex = startIndex + maxpage;
        // Column i spans stepWidth * i to stepWidth * (i + 1), with a bold line at its right edge
        // and thin lines at its thirds.
        for (int i = startReadIndex; i < endReadIndex; i++) {
            //按照刻度回显分钟
            if (i % minutestep == 0) {
                // Label i sits at stepWidth * (i + 1), the trace origin plus i columns; at 500 ms
                // a column holds 120 samples, so it marks minute i. It is placed just below the 46
                // bpm level.
                canvas.drawText(String.valueOf(i) + "min", screenWidth / 3.0f + stepWidth * i, fhrToValue(50 - 4) + textHeigth, timePaint);
            }

            canvas.drawLine(stepWidth + stepWidth * i, fhrToValue(210), stepWidth + stepWidth * i, fhrToValue(50), mRed1BoldPaint);
            canvas.drawLine(stepWidth / 3 * 1 + stepWidth * i, fhrToValue(210), stepWidth / 3 * 1 + stepWidth * i, fhrToValue(50), mRed1Paint);
            canvas.drawLine(stepWidth / 3 * 2 + stepWidth * i, fhrToValue(210), stepWidth / 3 * 2 + stepWidth * i, fhrToValue(50), mRed1Paint);

            // Horizontal lines run from x 0 to the column's right edge plus one column; every 30
            // bpm from 60 uses the red paint, the rest the thin black one.
            canvas.drawLine(0, fhrToValue(50), stepWidth * 2 + stepWidth * i, fhrToValue(50), mThinPaint);
            canvas.drawLine(0, fhrToValue(60), stepWidth * 2 + stepWidth * i, fhrToValue(60), mRed1Paint);
            canvas.drawLine(0, fhrToValue(70), stepWidth * 2 + stepWidth * i, fhrToValue(70), mThinPaint);
            canvas.drawLine(0, fhrToValue(80), stepWidth * 2 + stepWidth * i, fhrToValue(80), mThinPaint);
            canvas.drawLine(0, fhrToValue(90), stepWidth * 2 + stepWidth * i, fhrToValue(90), mRed1Paint);
            canvas.drawLine(0, fhrToValue(100), stepWidth * 2 + stepWidth * i, fhrToValue(100), mThinPaint);
            canvas.drawLine(0, fhrToValue(110), stepWidth * 2 + stepWidth * i, fhrToValue(110), mThinPaint);
            canvas.drawLine(0, fhrToValue(120), stepWidth * 2 + stepWidth * i, fhrToValue(120), mRed1Paint);
            canvas.drawLine(0, fhrToValue(130), stepWidth * 2 + stepWidth * i, fhrToValue(130), mThinPaint);
            canvas.drawLine(0, fhrToValue(140), stepWidth * 2 + stepWidth * i, fhrToValue(140), mThinPaint);
            canvas.drawLine(0, fhrToValue(150), stepWidth * 2 + stepWidth * i, fhrToValue(150), mRed1Paint);
            canvas.drawLine(0, fhrToValue(160), stepWidth * 2 + stepWidth * i, fhrToValue(160), mThinPaint);
            canvas.drawLine(0, fhrToValue(170), stepWidth * 2 + stepWidth * i, fhrToValue(170), mThinPaint);
            canvas.drawLine(0, fhrToValue(180), stepWidth * 2 + stepWidth * i, fhrToValue(180), mRed1Paint);
            canvas.drawLine(0, fhrToValue(190), stepWidth * 2 + stepWidth * i, fhrToValue(190), mThinPaint);
            canvas.drawLine(0, fhrToValue(200), stepWidth * 2 + stepWidth * i, fhrToValue(200), mThinPaint);
            canvas.drawLine(0, fhrToValue(210), stepWidth * 2 + stepWidth * i, fhrToValue(210), mRed1Paint);
        }

        // Labels are drawn at scrollX + oneWidth / 2 so they stay fixed, each 3 bpm below its
        // line; the colour is reset to black afterwards.
        timePaint.setColor(context.getResources().getColor(R.color.red1));
        canvas.drawText("60", oneWidth / 2.0f + scrollX, fhrToValue(57), timePaint);
        canvas.drawText("90", oneWidth / 2.0f + scrollX, fhrToValue(87), timePaint);
        canvas.drawText("120", oneWidth / 2.0f + scrollX, fhrToValue(117), timePaint);
        canvas.drawText("150", oneWidth / 2.0f + scrollX, fhrToValue(147), timePaint);
        canvas.drawText("180", oneWidth / 2.0f + scrollX, fhrToValue(177), timePaint);
        canvas.drawText("210", scrollX + oneWidth / 2.0f, fhrToValue(207), timePaint);
        timePaint.setColor(Color.BLACK);
        //正式，绘制心率曲线
        if (this.datas != null) {
            int len = this.datas.length;
            // Sample j is drawn at x = oneWidth * 3 + j * wide.
            for (int j = 1; j < len; j++) {
                int start_y = this.datas[j - 1].fhr1;
                int end_y = this.datas[j].fhr1;

                long start_time = this.datas[j - 1].time;
                long end_time = this.datas[j].time;

                float start_x = (j - 1) * wide + oneWidth * 3;
                float end_x = j * wide + oneWidth * 3;

                float startXFHR = fhrToValue(start_y);
                float endXFHR = fhrToValue(end_y);

                // Jumps of at most 30 bpm are joined by a line; a larger jump such as 140 to 175
                // draws only a point at the end sample.
                boolean xianlian = (new BigDecimal(start_y - end_y)).abs()
                        .intValue() <= 30;
                long timelong = end_time - start_time;

                int xiadian = timelong < 5 * 1000 ? -1
                        : timelong == 5 * 1000 ? 0 : 1;

                // A segment with either end outside 50 to 210 is skipped, which leaves gaps where
                // the placeholder's 0 values lie.
                if (!(start_y < 50 || start_y > 210)) {
                    if (!(end_y < 50 || end_y > 210)) {
                        if (xianlian) {
                            canvas.drawLine(start_x, fhrToValue(start_y), end_x, fhrToValue(end_y), mFhr1Paint);
                        } else {
                            canvas.drawPoint(end_x, fhrToValue(end_y), mFhr1Paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * With the height-760 example, 210 maps to y 18 and 50 maps to 18 + 160 * 2.9375 = 488.
     */
    private float fhrToValue(int fhr) {
        return fhrTop + fhrVer * (fhrMax - fhr);
    }

    private static final int NONE = 0;
    private static final int ZOOM = 1;
    private static final int SCROLL = 3;

    private int mode = NONE;

    /**
     * Consumes every event by returning true, so touches are handled here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                last = (int) event.getX();
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                if (mode == ZOOM) {
                    mode = NONE;
                }
            }
            break;

            // MOVE falls through to the UP branch, so a move more than 10 px from last scrolls at
            // once; smaller moves set mode to NONE and do not scroll.
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - last) > 10) {
                    mode = SCROLL;
                } else {
                    mode = NONE;
                }
            case MotionEvent.ACTION_UP:
                if (mode == SCROLL) {

                    int oldscoff = getScrollX();
                    int curx = (int) event.getX();
                    // Dragging left scrolls forward: last 300, curx 250 and an offset of 100 give
                    // 150, clamped to the range 0 to lineWidth.
                    int shouldscroot = last - curx + oldscoff;
                    last = curx;
                    if (shouldscroot < 0) {
                        shouldscroot = 0;
                    } else if (shouldscroot > lineWidth) {
                        shouldscroot = lineWidth;
                    }
                    // Skips the call only when both the target and the current offset are 0.
                    if (shouldscroot > 0 || oldscoff > 0)
                        setPostion(shouldscroot);
                }
                break;
        }

        return true;
    }

    int last;

    private void setPostion(int postion) {
        scrollTo(postion, 0);
        // This converts pixels to milliseconds: pixels / wide = samples, and samples * sampleInterval = ms.
        // At wide 2.9 and sampleInterval 500, 290 px is 50000 ms.
        int time = (int) (postion * sampleInterval / wide);
        // Seeks the player when one is set and the time lies within its duration; otherwise the
        // time goes to the listener.
        if (mediaPlayer != null && (time <= mediaPlayer.getDuration())) {
            mediaPlayer.seekTo(time);
        } else {
            if (this.mNotifyListener != null)
                this.mNotifyListener.notifyScrolled(time);
        }
    }

    /**
     * Distance between the first two pointers; the event must carry at least two.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    public void setTime(int time) {
        // This is the inverse of the setPostion conversion, so 50000 ms at wide 2.9 and sampleInterval 500
        // returns 290 px.
        int postion = (int) (time * wide / sampleInterval);
        scrollTo(postion, 0);
    }

    /**
     * At offset lineWidth the last sample lands at screen x oneWidth * 3, under the arrow.
     */
    public void scrollEnd() {
        scrollTo(lineWidth, 0);
    }

    /**
     * Once a player is set, each scroll through setPostion seeks it to the matching time.
     */
    public void setMediaPlay(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    private notifyScrolledListener mNotifyListener;

    /**
     * The listener receives the time whenever no player is set or the time exceeds its duration.
     */
    public void setNotifycrolledListener(notifyScrolledListener l) {
        this.mNotifyListener = l;
    }

    public interface notifyScrolledListener {
        void notifyScrolled(int time);
    }

}
