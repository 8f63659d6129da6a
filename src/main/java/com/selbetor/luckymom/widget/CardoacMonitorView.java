/*
 * Draws a scrolling heart-rate chart for values 50 to 210. The chart has an optional shaded band,
 * vertical column lines with minute labels that slide left as samples scroll off, horizontal lines
 * every 10 units, and a trace of the samples. addBeat appends to the list given to setDataList.
 * Once the list reaches maxSize, addBeat drops the oldest sample and advances the scroll counters
 * that onDraw turns into pixel offsets. onLayout sets the scale values (wide, fhrTop, fhrVer), so
 * drawing before layout uses zeroes. addBeat and clear work on the list passed to setDataList, so
 * that list must be set first.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;

import java.math.BigDecimal;
import java.util.LinkedList;

public class CardoacMonitorView extends View {

	private Context context;
	private Paint mRed1Paint, mFhr1Paint, mRed1BoldPaint;
	private Paint mThinPaint;
	private Paint areaPaint;
	private Paint timePaint;

	/**
	 * Value range of the vertical axis; fhrMax maps to fhrTop and fhrMin to fhrBottom.
	 */
	private final int fhrMax = 210;
	private final int fhrMin =  50;
	/**
	 * Samples dropped since the vertical grid last reset; it drives the grid's horizontal offset.
	 */
	private int dataListRemoveCount=0;
	/**
	 * Shaded band bounds; the band is drawn only when both are above zero.
	 */
	private int FHRMin;
	private int FHRMax;
	private int screenWidth;
	private int screenHeight;
	private final int  num = 17;
	/**
	 * Pixel width of one grid column; onLayout fits 40 samples per column.
	 */
	private int oneWidth =QMUIDisplayHelper.dpToPx(58);
	/**
	 * Largest jump between consecutive samples that is still drawn as a connected line.
	 */
	private final int   breakValue = 30;
	private float fhrTop;
	private float fhrBottom;
	private int wNum =9;
	/**
	 * Pixels per value unit, set as (fhrBottom - fhrTop) / 160, where 160 is the span from 50 to
	 * 210.
	 */
	private float fhrVer;
	private LinkedList<Listener.TimeData> dataList;
	/**
	 * Number of samples that fit across the view; before layout this is 360, i.e. 9 columns of 40.
	 */
	private int maxSize ;
	private int widthPixels;
	/**
	 * Total samples dropped since clear; it drives the minute-label offset.
	 */
	private int mSteps = 0;
	/**
	 * Horizontal pixels per sample.
	 */
	private float wide = 2;
	public void setDataList(LinkedList<Listener.TimeData> dataList){
		this.dataList=dataList;
	}

	public void setFHRMinAndFHRMax(int min,int max){
		this.FHRMin = min;
		this.FHRMax = max;
	}

	public CardoacMonitorView(Context context) {
		this(context, null, 0);
		this.context = context;
		init();
	}

	public CardoacMonitorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		init();
	}

	public CardoacMonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	private void init() {
		maxSize = 360;
		float xBoldLine1Width = 0.5f;
		float xFourStep = 1.0f;
		float bFHR = QMUIDisplayHelper.dpToPx(1);

		mRed1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRed1Paint.setColor(context.getResources().getColor(R.color.red1));
		mRed1Paint.setStrokeWidth(xBoldLine1Width);

		mRed1BoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRed1BoldPaint.setColor(context.getResources().getColor(R.color.red1));
		mRed1BoldPaint.setStrokeWidth(xFourStep);

		mThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mThinPaint.setColor(context.getResources().getColor(R.color.black));
		mThinPaint.setStrokeWidth(xBoldLine1Width);

		mFhr1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mFhr1Paint.setColor(context.getResources().getColor(R.color.black));
		mFhr1Paint.setStrokeWidth(bFHR);

		areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		areaPaint.setColor(context.getResources().getColor(R.color.mistyrose));


		widthPixels = getResources().getDisplayMetrics().widthPixels;
		timePaint = new Paint();
		if (widthPixels < 800){
			timePaint.setTextSize(15);
		} else {
			timePaint.setTextSize(25);
		}
		timePaint.setColor(Color.BLACK);
		timePaint.setTextAlign(Paint.Align.CENTER);
		timePaint.setStrokeWidth(2f);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heigh = MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(width, heigh);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			screenHeight = bottom - top;
			screenWidth = right - left;
			// Example: width 1000 and oneWidth 174 give wNum 5 and maxSize 200; remainder 130 adds
			// floor(130/174*40)=29, so maxSize is 229 and wide is 1000/229≈4.37.
			wNum = screenWidth / oneWidth;
			maxSize = wNum * 40;
			int w = (int) Math.floor((screenWidth % oneWidth) *
					1f / oneWidth*40);
			maxSize = maxSize + w;
			wide = (float) (screenWidth*1.0/maxSize);
			// Overwritten after wide is computed, so the horizontal lines and band span 9 columns,
			// not the measured width.
			screenWidth = oneWidth *9;

			// Integer arithmetic before the float store; height 760 gives top 18, bottom 700 and
			// fhrVer 682/160≈4.26.
			fhrTop = (screenHeight * 18) / 760;
			fhrBottom = (screenHeight * 700) / 760;
			fhrVer = (fhrBottom - fhrTop) / 160;
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (FHRMin > 0 && FHRMax > 0) {
			canvas.drawRect(0, fhrToValue(FHRMax), screenWidth, fhrToValue(FHRMin), areaPaint);
		}

		// Scroll offset in pixels; countX counts the 3-column blocks (one label each) already
		// scrolled past, so labels start there.
		int x = (int) (mSteps * wide);
		int countX = x/(oneWidth*3);
		int w = oneWidth*3+1;

		Rect r = new Rect();
		// 这句代码可以精确测量一个字符串的大小
		timePaint.getTextBounds("0min", 0, "0min".length(), r);
		float textWidth = r.width();        // 得到字符串的长
		float textHeight = r.height();        // 得到字符串的高

		for (int i = countX; i< countX+10; i++){
			// With centered text, the 0min label is shifted right by half its width so it is not
			// clipped at the left edge.
			if (i==0){
				canvas.drawText(i+"min", w*i-x+textWidth/2f,fhrToValue(46)+textHeight, timePaint);
			}else {
				canvas.drawText(i+"min", w*i-x,fhrToValue(46)+textHeight, timePaint);
			}
		}

		int x1 = (int) (dataListRemoveCount * wide);
		// The column pattern repeats every 3 columns, so once a full block has scrolled, the
		// counter restarts and the bold lines stay aligned.
		int countX1 = x1/(oneWidth*3);

		if (countX1==1){
			dataListRemoveCount=0;
		}

		for (int i = countX1; i< countX1+24; i++) {
			if (i % 3 == 0) {//每隔3格画一条加粗竖线
				canvas.drawLine(i * oneWidth-x1, fhrToValue(fhrMax), i * oneWidth-x1,
						fhrToValue(fhrMin), mRed1BoldPaint);
			} else {
				canvas.drawLine(i * oneWidth-x1, fhrToValue(fhrMax), i * oneWidth-x1,
						fhrToValue(fhrMin), mRed1Paint);
			}
		}




		// Lines every 10 units; every third line (60, 90 ... 210) uses the red paint.
		canvas.drawLine(0, fhrToValue(50 - 0), screenWidth, fhrToValue(50 - 0), mThinPaint);

		canvas.drawLine(0, fhrToValue(60 - 0), screenWidth, fhrToValue(60 - 0), mRed1Paint);
		canvas.drawLine(0, fhrToValue(70 - 0), screenWidth, fhrToValue(70 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(80 - 0), screenWidth, fhrToValue(80 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(90 - 0), screenWidth, fhrToValue(90 - 0), mRed1Paint);
		canvas.drawLine(0, fhrToValue(100 - 0), screenWidth, fhrToValue(100 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(110 - 0), screenWidth, fhrToValue(110 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(120 - 0), screenWidth, fhrToValue(120 - 0), mRed1Paint);
		canvas.drawLine(0, fhrToValue(130 - 0), screenWidth, fhrToValue(130 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(140 - 0), screenWidth, fhrToValue(140 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(150 - 0), screenWidth, fhrToValue(150 - 0), mRed1Paint);
		canvas.drawLine(0, fhrToValue(160 - 0), screenWidth, fhrToValue(160 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(170 - 0), screenWidth, fhrToValue(170 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(180 - 0), screenWidth, fhrToValue(180 - 0), mRed1Paint);
		canvas.drawLine(0, fhrToValue(190 - 0), screenWidth, fhrToValue(190 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(200 - 0), screenWidth, fhrToValue(200 - 0), mThinPaint);
		canvas.drawLine(0, fhrToValue(210 - 0), screenWidth, fhrToValue(210 - 0), mRed1Paint);

		// 画坐标值刻度
		timePaint.setColor(context.getResources().getColor(R.color.red1));
		// timePaint is switched to red for these axis values and back to black below, before the
		// next frame's minute labels use it.
		canvas.drawText("60", oneWidth/2.0f, fhrToValue(57), timePaint);
		canvas.drawText("90", oneWidth/2.0f, fhrToValue(87), timePaint);
		canvas.drawText("120",oneWidth/2.0f, fhrToValue(117), timePaint);
		canvas.drawText("150",oneWidth/2.0f, fhrToValue(147), timePaint);
		canvas.drawText("180",oneWidth/2.0f, fhrToValue(177), timePaint);
		canvas.drawText("210",oneWidth/2.0f, fhrToValue(207), timePaint);

		timePaint.setColor(Color.BLACK);
		if (dataList !=null){
			int length = dataList.size();
			// Sample j is drawn at x = j*wide, so the oldest kept sample sits at the left edge. A
			// pair is drawn only if both values lie within 50 to 210; e.g. 140 then 175 differ by
			// 35, which is more than 30, so only the second point is drawn.
			for (int j = 1; j < length; j++) {
				int fhr = dataList.get(j-1).fhr1;
				int fhr2 = dataList.get(j).fhr1;
				long t1 = dataList.get(j-1).time;
				long t2 = dataList.get(j).time;
				float px1 = (j - 1) * wide;
				float px2 = j * wide;
				float y1 = fhrToValue(fhr);
				float y2 = fhrToValue(fhr2);
				BigDecimal bigDecimal = new BigDecimal(fhr - fhr2).abs();
				boolean flag = bigDecimal.intValue() <= breakValue;//高低胎心值跳变差值不大于30
				long time = t2 - t1;
				boolean is5S = time<5000 ? true: time == 5000 ? false : false;
				boolean allow = fhr>=fhrMin && fhr<=fhrMax && fhr2>=fhrMin && fhr2<=fhrMax;
				if (allow) {
					if(flag) {
						canvas.drawLine(px1, y1, px2, y2, mFhr1Paint);
					} else {
						canvas.drawPoint(px2, y2, mFhr1Paint);
					}
				}

			}

		}


	}

	/**
	 * 取得Y坐标
	 */
	private float fhrToValue(int fhr) {
		// With fhrTop 18 and fhrVer 4.2625: 210 maps to 18, and 50 maps to 18+160*4.2625=700.
		return fhrTop + fhrVer * (fhrMax - fhr);
	}

	/**
	 * Shares the lock with onDraw, so the list is not changed mid-draw. postInvalidate lets this
	 * be called off the UI thread. Any exception is printed and the redraw is still requested.
	 */
	public synchronized void addBeat(Listener.TimeData data){
		try {
			int size = dataList.size();
			if (size != 0){
				// Once full, each new sample removes one from the front, keeping the size steady
				// and scrolling the grid and labels one sample.
				if (dataList.size() >= maxSize){
					dataList.pollFirst();
					dataListRemoveCount++;
					mSteps++;
				}
			}
			dataList.add(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		postInvalidate();
	}

	/**
	 * Resets both counters so the grid and labels return to 0min; invalidate here needs the UI
	 * thread.
	 */
	public synchronized void clear(){
		dataList.clear();
		invalidate();
		dataListRemoveCount = 0;
		mSteps = 0;
	}
}
