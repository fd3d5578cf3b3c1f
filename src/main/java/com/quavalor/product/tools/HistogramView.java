/*
 * Draws a bar chart of values held as strings, with a labelled six-line y scale, and reports taps
 * on bars. setData stores the labels, values and unit, then schedules a redraw. Each onDraw reads
 * the view size, runs initData to work out the scale step and margins, rebuilds the paints, and
 * then draws the axes, grid, value labels, bars and x labels. onTouchEvent reuses xPoint and
 * xScale from the last draw to map a tap back to a bar index.
 */
package com.quavalor.product.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressWarnings("deprecation")
public class HistogramView extends View {

	private float viewWidth;
	private float viewHeight;

	private float density;
	private float xPoint;
	private float yPoint;
	/**
	 * Given in raw pixels; unlike xPoint and yPoint, it is not multiplied by density.
	 */
	private float border = 40;// border为坐标系上方和右侧的留白

	private float xLength;
	private float yLength;
	private float xScale;
	private float yScale;
	private int yScaleNum = 6;// y轴刻度数
	/**
	 * Value step between grid lines, taken from max().
	 */
	private float eachYLable;

	private float textSize;

	private String[] yData;
	private String[] xData;

	private Paint linePaint;
	private Paint textPaint;
	private Paint dataPaint;
	private Paint selectBkgPaint;

	private String yunit = "h";
	private DecimalFormat df = new DecimalFormat("0.0");

	/**
	 * The context must be an Activity. Only this constructor sets density.
	 */
	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		density = dm.density;
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public HistogramView(Context context) {
		super(context);

	}

	/**
	 * y is read at the same indexes as x, so it needs at least as many entries, each parsable as a
	 * float. unit must be non-null.
	 */
	public void setData(String[] x, String[] y, String unit) {
		xData = x;
		yData = y;
		yunit = unit;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		viewWidth = this.getWidth();
		viewHeight = this.getHeight();

		initData();
		initPaint();

		/**
		 * 画坐标系线
		 */
		canvas.drawLine(xPoint, border, xPoint, viewHeight - yPoint, linePaint);
		canvas.drawLine(xPoint, viewHeight - yPoint, viewWidth - border,
				viewHeight - yPoint, linePaint);
		/**
		 * 画坐标系y轴刻度
		 */
		for (int i = 0; i < yScaleNum; i++) {
			canvas.drawLine(xPoint, viewHeight - yPoint - yScale * (i + 1),
					viewWidth - border, viewHeight - yPoint - yScale * (i + 1),
					linePaint);
			// Labels read step * (i + 1) plus the unit; for example, step 6 gives "6.0h" up to
			// "36.0h".
			canvas.drawText(df.format(BigDecimal.valueOf(eachYLable * (i + 1)))	+ yunit,
							density * 3.0f,
							viewHeight - yPoint - yScale * (i + 1) + 5.0f,
							textPaint);
		}

		/**
		 * 画背景及数据数值
		 */
		if (xData != null) {
			for (int n = 0; n < xData.length; n++) {
				canvas.drawRect(xPoint + xScale * (n + 1), border, xPoint
						+ (n + 1) * xScale, viewHeight - yPoint, selectBkgPaint);
				// One decimal place with trailing zeros then stripped, so "12.50" shows as "12.5"
				// and "12" as "12". The label sits 10px above the bar top.
				canvas.drawText(
						getPrettyNumber(df.format(Float.parseFloat(yData[n])))
								+ yunit,
						xPoint + (n + 0.8f) * xScale, YCoord(yData[n]) - 10f,
						dataPaint);
			}
		}

		/**
		 * 画坐标系0数值
		 */
		canvas.drawText("0", xPoint - 10, viewHeight - yPoint + 12 * density,
				textPaint);

		// 画柱形,标x轴文字
		if (xData != null) {
			for (int i = 0; i < xData.length; i++) {
				// drawLine strokes with dataPaint's 30dp width, so each bar is a vertical line
				// that wide.
				canvas.drawLine(xPoint + xScale * (i + 1), viewHeight - yPoint,
						xPoint + xScale * (i + 1), YCoord(yData[i]), dataPaint);
				if (density >= 3) {
					// Moves the label 5dp left per character to roughly centre it on the bar.
					canvas.drawText(
							xData[i],
							xPoint + (i + 1) * xScale - xData[i].length() * 5
									* density, viewHeight - yPoint + 12
									* density, textPaint);
				} else {
					canvas.drawText(
							xData[i],
							xPoint + (i + 1) * xScale - xData[i].length() * 5
									* density, viewHeight - yPoint + 12
									* density, textPaint);
				}
			}
		}

	}

	public void initData() {

		eachYLable = max(yData);

		if (getArrayLength(yData) == 0) {
			xPoint = 40;
		} else {
			// Example: step 6 gives "36.0" plus "h", which is 5 characters, so the margin is 40dp.
			xPoint = ((eachYLable * yScaleNum + "").length() + yunit.length()) * 8;
		}

		yPoint = 40;
		textSize = 10;

		xPoint = xPoint * density;
		yPoint = yPoint * density;

		xLength = viewWidth - xPoint - border;
		yLength = viewHeight - yPoint - border;

		// Dividing by seven leaves one step of headroom above the top grid line for the value
		// labels.
		yScale = yLength / (yScaleNum + 1);

		textSize = textSize * density;

		if (xData != null) {

			// n bars get n + 1 equal gaps, so bar k sits at xPoint + xScale * (k + 1).
			xScale = xLength / (xData.length + 1);
		}

	}

	private void initPaint() {

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(1.3f * density);
		linePaint.setColor(Color.parseColor("#C7C7CC"));

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.parseColor("#939393"));
		textPaint.setTextSize(textSize);

		dataPaint = new Paint();
		dataPaint.setStyle(Paint.Style.FILL);
		dataPaint.setAntiAlias(true);
		dataPaint.setColor(Color.parseColor("#009BDF"));
		dataPaint.setTextSize(textSize);
		dataPaint.setStrokeWidth(30 * density);

		selectBkgPaint = new Paint();
		selectBkgPaint.setStyle(Paint.Style.FILL);
		selectBkgPaint.setAntiAlias(true);
		selectBkgPaint.setColor(Color.parseColor("#00000000"));
		selectBkgPaint.setTextSize(textSize);
	}

	/**
	 * Starts from the first string's length and takes a later length whenever a string is longer
	 * than the one before it; {"5","12","3"} gives 2. Here only a zero result matters.
	 */
	public int getArrayLength(String[] a) {
		if (a == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < a.length; i++) {
			if (i == 0) {
				length = a[0].length();
			} else {
				if (a[i].length() > a[i - 1].length()) {
					length = a[i].length();
				}
			}
		}
		return length;
	}

	public String getPrettyNumber(String number) {
		// The zero case returns "0" directly.
		if (Double.parseDouble(number) == 0.0) {
			return "0";
		}
		return BigDecimal.valueOf(Double.parseDouble(number))
				.stripTrailingZeros().toPlainString();
	}

	/**
	 * One eachYLable step equals one yScale. For example, 18 with step 6 and yScale 50 sits 150px
	 * above the axis. An unparsable value returns -999.
	 */
	private float YCoord(String y) {
		float ycoord = -999;
		try {
			ycoord = Float.parseFloat(y);
			ycoord = viewHeight - yPoint - ycoord / eachYLable * yScale;
		} catch (Exception e) {
			return ycoord;
		}
		return ycoord;
	}

	public float max(String[] y) {
		if (y == null) {
			return 0;
		}
		float a = 0f;
		for (int i = 0; i < y.length; i++) {
			if (Float.parseFloat(y[i]) - a > 0) {
				a = Float.parseFloat(y[i]);
			}
		}
		// Moves the maximum up to the next multiple of 20, then divides by six using integer
		// arithmetic. A maximum of 35 gives 40 / 6 = 6, so the grid reads 6 to 36; an empty array
		// gives a step of 3.
		int n = (int) a / 20 + 1;
		float lable = n * 20 / yScaleNum;
		return Math.round(lable);
	}

	private int currentX;
	private OnGraphItemClickListener listener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Column k + 1 is bar k. For example, xPoint 40, xScale 100 and a press at 250 round
			// 2.1 to column 2.
			currentX = Math.round((event.getX() - xPoint) / xScale);
			postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			int x = Math.round((event.getX() - xPoint) / xScale);
			// Fires only when the release is inside the view's height and in the same column as
			// the press, then converts the column to a 0-based bar index.
			if (event.getY() >= 0 && event.getY() <= getHeight()) {
				if (currentX == x) {
					if (xData != null && currentX > 0 && currentX <= xData.length && listener != null) {
						listener.onClick(currentX - 1);
					}
				}
			}
			break;

		default:
			break;
		}
		// Returning true keeps the later events of the gesture, including ACTION_UP, coming to
		// this view.
		return true;
	}

	public void setOnGraphItemClickListener(OnGraphItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnGraphItemClickListener {
		void onClick(int index);
	}
}
