/*
 * Draws a horizontally scrollable fetal heart rate chart: a red and black grid for 50 to 210 bpm
 * with minute labels, an optional shaded normal band read from stored hospital settings, and a
 * trace of the fhr1 values from an array of TimeData samples. setDatas supplies the samples and
 * the sampling interval, and onLayout turns the view size and that interval into the pixel scale
 * (wide, stepWidth, fhrVer) that onDraw and the scroll code share. Horizontal drags in
 * dispatchTouchEvent scroll the view between 0 and lineWidth. Each scroll position becomes a time
 * in milliseconds that either seeks an attached MediaPlayer or goes to a notifyScrolledListener.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;

import java.math.BigDecimal;

public class HealthSeeView extends View {
    /**
     * Bounds of the shaded normal band, loaded by getFHRData; they stay 0 when nothing is stored,
     * and then onDraw skips the band.
     */
    private int FHRMax;
    private int FHRMin;
    /**
     * Two neighbouring heart rates that differ by more than this are not joined by a line; the
     * later one is drawn as a lone point.
     */
    private final int breakValue = 30;// 断点值
    /**
     * fhrMax and fhrMin are the vertical range of the chart: fhrToValue maps 210 to fhrTop and 50
     * to fhrBottom, and samples outside this range are not drawn.
     */
    private final int fhrMax = 210;
    private final int fhrMin = 50;

    private final int tocoMax = 100;
    private final int tocoMin = 0;
    private Context context;
    /**
     * Only a starting value; onLayout replaces it with one ninth of the view width.
     */
    private int oneWidth = QMUIDisplayHelper.dpToPx(58);
    private Paint mRed1BoldPaint;
    private Paint mRed1Paint;
    private Paint mThinPaint;
    private Paint mFhr1Paint;
    private Paint mVerticalLine;
    private Paint areaPaint;
    private final float hNum = 17;
    private float fhrTop;
    private float fhrBottom;
    private float oneHeight;
    private float fhrVer;
    private int wNum = 9;// 宽度上的格子个数
    /**
     * Left offset of the trace and the minute labels in columns, multiplied by oneWidth; at 0 they
     * start at the left edge.
     */
    private float START_X_NUM = 0;
    private Bitmap beatZdbmp;
    private Bitmap tocoResetBmp;
    private Bitmap sanjiaoxingBmp;
    private Listener.TimeData[] datas;
    private int screenWidth;
    private int screenHeight;

    private float stepWidth;   // 为了等分

    private int widthPixels;
    private Paint timePaint;
    private MediaPlayer mediaPlayer;
    private notifyScrolledListener mNotifyListener;
    /**
     * Pixels between two neighbouring samples; onLayout recomputes it as width divided by maxSize.
     */
    private float wide = 2;// 每个数据点占多少个像素
    private int sampleInterval;
    private int mode = NONE;
    private static final int NONE = 0x0000;
    private static final int SCROLL = 0x0003;
    /**
     * Finger x of the last applied scroll step, so each move scrolls only by the distance since
     * then.
     */
    int last;


    public HealthSeeView(Context context) {
        this(context, null, 0);
        this.context = context;
        initDemoData();
        init();
    }

    public HealthSeeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initDemoData();
        init();
    }

    /**
     * 初始化数据 因为一标界面就要绘制基准的数据，  所以，不可能是可选参数，比如其他参数可仿sportsview来实现
     */
    private void initDemoData() {
        // One sample with every value 0; 0 lies below fhrMin, so this placeholder draws no trace,
        // only the empty grid.
        demoData = new Listener.TimeData[1];
        demoData[0] = new Listener.TimeData();
        demoData[0].fhr1 = 0;
        demoData[0].toco = 0;
        demoData[0].fmFlag = 0;
        demoData[0].tocoFlag = 0;
        getFHRData();

    }

    private void getFHRData() {
        // Reads JSON stored under "HospitalDefault"; when it is empty, FHRMax and FHRMin keep
        // their previous values, which start at 0.
        String str = SPUtils.get(context, "HospitalDefault");
        if(TextUtils.isEmpty(str)){
            return;
        }else{
            HospitalDefault hospitalDefault = GsonUtil.GsonToBean(str,HospitalDefault.class);
            FHRMax = hospitalDefault.getFHRMax();
            FHRMin = hospitalDefault.getFHRMin();
        }
    }

    Listener.TimeData [] demoData = null ;
    /**
     * Samples per screen width: 360 when sampleInterval is 500, otherwise 720; it is reset in
     * every onLayout that recomputes sizes.
     */
    private int maxSize = 360;

    /**
     * The other two constructors delegate here; context is set before init because init reads
     * colors through it.
     */
    public HealthSeeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDemoData();
        init();
    }

    /**
     * Scroll limit in pixels: the x of the last sample. For example, 721 samples at wide 3 give
     * 2160.
     */
    private int lineWidth;

    public void setDatas(Listener.TimeData[] mdatas, int sampleInterval) {
        // Forces onLayout to recompute the scale even when the bounds did not change;
        // requestLayout is what triggers that pass.
        reloadData = true;
        this.sampleInterval = sampleInterval;
        // A null array falls back to the single zero sample, so onDraw still has data to loop
        // over.
        if (mdatas == null) datas = demoData;
        else datas = mdatas;
        invalidate();
        super.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the sizes of the measure specs whatever their mode, so the view fills what its
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    private boolean reloadData = false;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || reloadData) {
            screenWidth = right - left;
            screenHeight = bottom - top;
            oneWidth = screenWidth / wNum;// 为9等分
            // Three columns make a step and a screen holds three steps. With sampleInterval 500 ms per point
            // and 360 points per screen, a step is 120 points, which is 60 s.
            stepWidth = 3 * oneWidth;
            maxSize = (sampleInterval == 500 ? 360 : 720);      //一屏宽度显示360或720个数据点
            // Integer arithmetic on the height. With a height of 760: fhrTop 18, fhrBottom 700,
            // fhrVer 682 / 160 = 4.2625 px per bpm, so 50 to 210 bpm fills the area between them.
            fhrTop = screenHeight * 18 / 760;
            fhrBottom = screenHeight * 700 / 760;
            fhrVer = (fhrBottom - fhrTop) / 160;
            oneHeight = screenHeight / hNum;
            // Example: width 1080 and maxSize 360 give wide 3, so one screen shows exactly maxSize
            // samples.
            wide = screenWidth * 1f / maxSize;      //宽度除以一屏的数据点数
            if (datas != null) lineWidth = (int) ((datas.length - 1) * wide);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The band needs both stored bounds to be positive. Its rectangle runs from x 0 to 50
        // screen widths, so it stays under the trace while the view scrolls.
        if (FHRMin >0&&FHRMax >0) {
            float maxFhr = fhrToValue(FHRMax);
            float minFhr = fhrToValue(FHRMin);
            canvas.drawRect(0, maxFhr, 50 * screenWidth, minFhr, areaPaint);//绘制正常胎心率下的范围区域
        }
        int move = getScrollX();
        // Index of the step at the left edge. Width 1080 gives oneWidth 120 and stepWidth 360, so
        // scrollX 800 gives m 2.
        int m = (int) (move / stepWidth);  //向右划为增，向左划为减，得到的是第m个格子开始   （最顶上的为0-1-2-3等分刻度）
        // Goes back (2 * 1080 / 360) / 2 = 3 steps, and the loop below goes 3 steps past m, so the
        // grid covers the screen on both sides of the scroll position.
        int count = m - (int) (2 * screenWidth / stepWidth) / 2;     //向左右扩展多画几格
        // With width 1080 this is (int)(360 / 360f) = 1, so each step gets a minute label.
        int size = (int) (screenWidth / 3 / stepWidth);

        for (int x = (count < 0 ? 0 : count); x <= m + (int) (2 * screenWidth / stepWidth) / 2; x++) {
            UILog.i(x + "");
            if (x % size == 0) {      //这里绘制  为每60秒绘制文字  以及对应的纵坐标
                // Text is centre-aligned, so the "0min" label is moved right by half its width;
                // centred on x 0, half of it would fall off the left edge.
                if (x == 0) {
                    float labelWidth = timePaint.measureText("0min");
                    canvas.drawText(x + "min", oneWidth * START_X_NUM + stepWidth * x + labelWidth / 2, fhrToValue(42), timePaint);

                } else {
                    canvas.drawText(x + "min", oneWidth * START_X_NUM + stepWidth * x, fhrToValue(42), timePaint);
                }
            }
            if (x >= 0) {
                //绘制花纹 这里为深红色  绘制分钟刻度的竖线，每个大格分为三竖格
                canvas.drawLine(stepWidth * x + stepWidth, fhrToValue(210), stepWidth * x + stepWidth, fhrToValue(50), mRed1BoldPaint);
                canvas.drawLine(stepWidth * x + stepWidth / 3 * 1, fhrToValue(210), stepWidth * x + stepWidth / 3 * 1, fhrToValue(50), mRed1Paint);
                canvas.drawLine(stepWidth * x + stepWidth / 3 * 2, fhrToValue(210), stepWidth * x + stepWidth / 3 * 2, fhrToValue(50), mRed1Paint);

                // Horizontal lines every 10 bpm from 50 to 210 reach to the end of step x+1. Every
                // 30 bpm (60, 90 … 210) uses the red paint, the rest the black thin paint; later
                // steps draw longer lines over the earlier ones.
                canvas.drawLine(0, fhrToValue(50), stepWidth * 2 + stepWidth * x, fhrToValue(50), mThinPaint);
                canvas.drawLine(0, fhrToValue(60), stepWidth * 2 + stepWidth * x, fhrToValue(60), mRed1Paint);

                canvas.drawLine(0, fhrToValue(70), stepWidth * 2 + stepWidth * x, fhrToValue(70), mThinPaint);
                canvas.drawLine(0, fhrToValue(80), stepWidth * 2 + stepWidth * x, fhrToValue(80), mThinPaint);
                canvas.drawLine(0, fhrToValue(90), stepWidth * 2 + stepWidth * x, fhrToValue(90), mRed1Paint);

                canvas.drawLine(0, fhrToValue(100), stepWidth * 2 + stepWidth * x, fhrToValue(100), mThinPaint);
                canvas.drawLine(0, fhrToValue(110), stepWidth * 2 + stepWidth * x, fhrToValue(110), mThinPaint);
                canvas.drawLine(0, fhrToValue(120), stepWidth * 2 + stepWidth * x, fhrToValue(120), mRed1Paint);

                canvas.drawLine(0, fhrToValue(130), stepWidth * 2 + stepWidth * x, fhrToValue(130), mThinPaint);
                canvas.drawLine(0, fhrToValue(140), stepWidth * 2 + stepWidth * x, fhrToValue(140), mThinPaint);
                canvas.drawLine(0, fhrToValue(150), stepWidth * 2 + stepWidth * x, fhrToValue(150), mRed1Paint);

                canvas.drawLine(0, fhrToValue(160), stepWidth * 2 + stepWidth * x, fhrToValue(160), mThinPaint);
                canvas.drawLine(0, fhrToValue(170), stepWidth * 2 + stepWidth * x, fhrToValue(170), mThinPaint);
                canvas.drawLine(0, fhrToValue(180), stepWidth * 2 + stepWidth * x, fhrToValue(180), mRed1Paint);

                canvas.drawLine(0, fhrToValue(190), stepWidth * 2 + stepWidth * x, fhrToValue(190), mThinPaint);
                canvas.drawLine(0, fhrToValue(200), stepWidth * 2 + stepWidth * x, fhrToValue(200), mThinPaint);
                canvas.drawLine(0, fhrToValue(210), stepWidth * 2 + stepWidth * x, fhrToValue(210), mRed1Paint);

            }
        }
        timePaint.setColor(context.getResources().getColor(R.color.red1));
        // Adding move pins the axis labels to the visible left edge while the grid scrolls.
        // Drawing at value minus 3 puts each baseline just under its red line, since y grows as
        // bpm falls.
        canvas.drawText("60", oneWidth / 2 + move, fhrToValue(57), timePaint);
        canvas.drawText("90", oneWidth / 2 + move, fhrToValue(87), timePaint);

        canvas.drawText("120", oneWidth / 2 + move, fhrToValue(117), timePaint);
        canvas.drawText("150", oneWidth / 2 + move, fhrToValue(147), timePaint);

        canvas.drawText("180", oneWidth / 2 + move, fhrToValue(177), timePaint);
        canvas.drawText("210", oneWidth / 2 + move, fhrToValue(207), timePaint);
        timePaint.setColor(Color.BLACK);
        if (datas != null) {
            // 胎心
            int len = datas.length;
            for (int i = 1; i < len; i++) {
                int before_fhr1 = datas[i - 1].fhr1;
                int after_fhr1 = datas[i].fhr1;
                int before_fhr2 = datas[i - 1].toco;
                int after_fhr2 = datas[i].toco;

                long beforeTime = datas[i - 1].time;
                long afterTime = datas[i].time;

                // The x of a sample depends only on its index i times wide, not on its time stamp.
                float beforeX = (i - 1) * wide + oneWidth * START_X_NUM;
                float afterX = (i) * wide + oneWidth * START_X_NUM;
                float beforeY_fhr1 = fhrToValue(before_fhr1);
                float afterY_fhr1 = fhrToValue(after_fhr1);

                int isDrawLine = new BigDecimal(before_fhr1 - after_fhr1).abs().intValue() <= breakValue ? 1 : 0;
                int isset = afterTime - beforeTime < 5000 ? -1 : afterTime - beforeTime == 5000 ? 0 : 1;
                // 胎心1
                if (before_fhr1 >= fhrMin && before_fhr1 <= fhrMax && after_fhr1 >= fhrMin && after_fhr1 <= fhrMax) {
                    if (isDrawLine == 1) {
                        // 是否相差30 相差30  不做连线
                        canvas.drawLine(beforeX, beforeY_fhr1, afterX, afterY_fhr1, mFhr1Paint);   //每个像素都有一个值   所以可以连成线    self:宽度就是采集的次数
                    } else {
                        canvas.drawPoint(afterX, afterY_fhr1, mFhr1Paint);
                    }

                }
            }
        }
    }

    // 得到FHR对应的纵坐标
    private float fhrToValue(int value) {
        // Linear map with higher bpm placed higher. With fhrTop 18 and fhrVer 4.2625, 140 bpm maps
        // to 18 + 70 * 4.2625 = 316.375.
        return fhrTop + (fhrMax - value) * fhrVer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result is compared only against single-pointer actions below.
        int type = event.getAction() & event.getActionMasked();//处理多指触控才区分，干脆删掉，不处理
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                last = (int) event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement of 10 px or less from last sets NONE and leaves last unchanged, so
                // small moves add up until they pass the threshold. This case has no break, so it
                // goes on into the ACTION_UP block.
                mode = Math.abs(event.getX() - last) > 10 ? SCROLL : NONE;
            case MotionEvent.ACTION_UP:
                // On ACTION_UP mode keeps the value set by the last move, so the final finger
                // offset is applied too.
                if (mode == SCROLL) {
                    int scrollX = getScrollX();
                    int end = (int) event.getX();
                    // A drag to the left gives a positive p, which scrolls toward later samples.
                    int p = last - end;
                    last = end;
                    // At or past the left end, the view snaps to 0 once. p is not positive, so
                    // nothing more is applied.
                    if (p + scrollX <= 0) {
                        if (scrollX > 0) setPostion(0);
                    } else if (p + scrollX > lineWidth) {

                        // Past the right end, p becomes the absolute limit lineWidth; in the else
                        // branch it becomes the absolute target, so setPostion always receives a
                        // scroll position.
                        p = lineWidth;
                    } else {
                        p = p + scrollX;
                    }
                    if (p > 0) setPostion(p);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        // Every event is consumed here, whatever its action.
        return true;    //强制返回true，自己消耗，不让child view得到事件通知
    }

    private void setPostion(int p) {
        scrollTo(p, 0);//跳到当前位置
        // Converts pixels to a point index (divide by wide), then to milliseconds (multiply by
        // sampleInterval). Example: wide 3, sampleInterval 500 and p 300 give 50000 ms.
        int time = (int) (p * sampleInterval / wide);
        // Seeks the player only while the time is within its duration; otherwise, or without a
        // player, the listener gets the time.
        if (mediaPlayer != null && time <= mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(time);
        } else if (mNotifyListener != null) mNotifyListener.notifyScrolled(time);
    }

    public void setTime(int time) {
        // Inverse of the conversion in setPostion: 50000 ms at wide 3 and sampleInterval 500
        // scroll to 150000 / 500 = 300 px.
        scrollTo((int) (time * wide / sampleInterval), 0);//跳到指定位置
    }

    public void scrollEnd() {
        // Puts the x of the last sample at the left edge of the view.
        scrollTo(lineWidth, 0);
    }

    public void setMediaPlay(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setNotifycrolledListener(notifyScrolledListener listener) {
        this.mNotifyListener = listener;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Receives the scroll time in milliseconds when no MediaPlayer is set or the time is past its
     * duration.
     */
    public static interface notifyScrolledListener {
        public void notifyScrolled(int time);
    }

    private void init() {
        // Width of the trace: 1 dp in pixels, while the grid paints use fixed widths of 1 and 0.5
        // px.
        float px = QMUIDisplayHelper.dpToPx(1);//1dp
        mRed1BoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRed1BoldPaint.setColor(context.getResources().getColor(R.color.red1));
        mRed1BoldPaint.setStrokeWidth(1);
        mRed1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRed1Paint.setColor(context.getResources().getColor(R.color.red1));
        mRed1Paint.setStrokeWidth(0.5f);
        mThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThinPaint.setColor(context.getResources().getColor(R.color.black));
        mThinPaint.setStrokeWidth(0.5f);
        mFhr1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFhr1Paint.setColor(context.getResources().getColor(R.color.black));
        mFhr1Paint.setStrokeWidth(px);

        beatZdbmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_babyheart);

        tocoResetBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_fuwei);
        sanjiaoxingBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sanjiaoxing);
        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(context.getResources().getColor(R.color.mistyrose));
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        timePaint = new Paint();
        // Label size in raw pixels: 18 on displays narrower than 800 px, otherwise 28.
        if(widthPixels<800){
            timePaint.setTextSize(18);  //按像素来  这里不需要转换了
        }else{
            timePaint.setTextSize(28);  //按像素来  这里不需要转换了
        }

        timePaint.setColor(Color.BLACK);
        // Centre alignment is what the x offset for the "0min" label in onDraw relies on.
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setStrokeWidth(2);
    }
}
