/*
 * Draws a weekly line chart of two series of times of day at evenly spaced tag columns, with hours
 * running down the y axis from 0 at the top to 24 at the bottom. setData stores the tags, both
 * series and two reference hours, then schedules a redraw. Every onDraw recomputes layout in init
 * from the current view size and rebuilds the paints before drawing the grid, the date labels, the
 * dashed reference lines and then the series. setData must run before the first draw, because init
 * reads the size of xTag.
 */
package com.quavalor.product.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BubbleView extends View {

	private Context context;
	private ArrayList<String> xTag;

	/**
	 * Hours of day per column for the start series; the value at index i is drawn at column i, at
	 * height LINE_HEIGHT * value / max.
	 */
	private double[] yStart;
	private double[] yEnd;

	private Paint mPaint;
	private Paint paintStart; 
	private Paint paintEnd; 
	private Paint paintFill; 

	private float LINE_X;// X轴间距
	private float LINE_HEIGHT;// Y轴的长度
	private float LINE_WIDTH;
	
	/**
	 * Hour value mapped to the bottom of the plot, so 12 lands halfway down.
	 */
	private float max = 24F;// Y轴最大时间(小时)


	/**
	 * Calendar DAY_OF_WEEK value, from 1 (Sunday) to 7 (Saturday).
	 */
	private int currentWeek;
	/**
	 * Only the two-argument constructor sets this; the other constructors leave it 0, which makes
	 * every dp-scaled size 0.
	 */
	private float density;

	private int time_begin;
	
	private int time_end;
	
	private int colorXY;
	private int colorStart;
	private int colorEnd;

	/**
	 * Left margin that holds the hour badges; it is also the right inset, so the columns span from
	 * xPoint to width minus xPoint.
	 */
	private float xPoint; // 原点坐标
	private float yPoint;

	public BubbleView(Context context) {
		super(context);
	}

	/**
	 * The context must be an Activity, because it is cast to one to read the display metrics.
	 */
	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		density = dm.density;
	}

	public BubbleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// init must run before initPaint, because the paints read the colours that init sets.
		init();
		initPaint();
		
			//绘制日期轴

			for (int i = 0; i < xTag.size(); i++) {

				canvas.drawLine(xPoint + LINE_X * i, 0, xPoint + LINE_X * i,
						LINE_HEIGHT, mPaint);
				
			
				// Two label rows sit under each column: the Monday-based date 10dp below the plot,
				// then the tag at 20dp. Each label is centred by subtracting half its measured
				// width.
				canvas.drawText(
						getDateOfWeek(i),
						xPoint
								+ LINE_X
								* i
								- mPaint.measureText(getDateOfWeek(i))
								/ 2f, LINE_HEIGHT + 10
								* density, mPaint);
				canvas.drawText(
						xTag.get(i),
						xPoint
								+ i
								* LINE_X
								- mPaint.measureText(xTag.get(i)) / 2f,
						LINE_HEIGHT + 20 * density, mPaint);
			}


		// Seven lines split 0 to 24 hours into six bands of four hours, and the last line lies at
		// LINE_HEIGHT.
		for (int j = 0; j < 7; j++) {
			canvas.drawLine(xPoint, LINE_HEIGHT * j / 6f, LINE_WIDTH,
					j * LINE_HEIGHT / 6f, mPaint);
		}
		// Drawing the reference lines before the series keeps the dashes underneath the data.
		setTimeLine(canvas, 12f, Color.parseColor("#1f65be"));
		setTimeLine(canvas, time_begin, colorStart);
		setTimeLine(canvas, time_end, colorEnd);
		// Runs to the longer array so that each series draws all of its points even when the
		// lengths differ.
		for (int i = 0; i < Math.max(yStart.length, yEnd.length); i++) {

			Path startPath = new Path();
			Path endPath = new Path();

			// 开始时间的连线
			if ((i + 1) <= yStart.length - 1) {
				// Segment i to i+1 is drawn before point i+1; the ring drawn in the next pass
				// covers the end of the segment.
				startPath.moveTo(xPoint + LINE_X * i, (float) (LINE_HEIGHT
						* yStart[i] / max));
				startPath.lineTo(xPoint + LINE_X * (i + 1),
						(float) (LINE_HEIGHT * yStart[i + 1] / max));
				canvas.drawPath(startPath, paintStart);
			}

			// 结束时间的连线
			if ((i + 1) <= yEnd.length - 1) {
				endPath.moveTo(xPoint + LINE_X * i,
						(float) (LINE_HEIGHT * yEnd[i] / max));
				endPath.lineTo(xPoint + LINE_X * (i + 1),
						(float) (LINE_HEIGHT * yEnd[i + 1] / max));
				canvas.drawPath(endPath, paintEnd);
			}
			int pointWidth = 5;
			// Monday (2) maps to column 0 and Saturday (7) to column 5; Sunday gives -1, so no
			// point is enlarged.
			if (currentWeek - 2 == i) {//当天
				pointWidth = 10;
			}

			// 绘画开始时间的带颜色的点和空白点
			if (i < yStart.length) {
				// A coloured outline followed by a white disc one pixel smaller leaves a hollow
				// ring and hides the line ends inside it.
				canvas.drawCircle(xPoint + LINE_X * i,
						(float) (LINE_HEIGHT * yStart[i] / max), pointWidth,
						paintStart);
				canvas.drawCircle(xPoint + i * LINE_X,
						(float) (LINE_HEIGHT * yStart[i] / max),
						pointWidth - 1, paintFill);
			}

			// 绘画结束时间的带颜色的点和空白点
			if ((i < yEnd.length)) {
				canvas.drawCircle(xPoint + LINE_X * i,
						(float) (LINE_HEIGHT * yEnd[i] / max), pointWidth,
						paintEnd);
				canvas.drawCircle(xPoint + i * LINE_X,
						(float) (LINE_HEIGHT * yEnd[i] / max), pointWidth - 1,
						paintFill);
			}

		}

	}

	/**
	 * Keeps references to the caller's list and arrays, so later changes to them show on the next
	 * redraw; begin and end are the hours for the dashed lines.
	 */
	public void setData(ArrayList<String> x, double[] startCar, double[] endCar,int begin,int end) {
		xTag = x;
		yStart = startCar;
		yEnd = endCar;
		time_begin=begin;
		time_end=end;
		postInvalidate();
	}

	public void init() {
		colorXY = Color.parseColor("#dedede");
		colorStart=Color.parseColor("#16ABEB");
		colorEnd=Color.parseColor("#E2731F");
		currentWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// getYData(24) rolls over to "00:00", which is 5 characters, so the margin is 5 * 8 =
		// 40dp.
		xPoint = getYData(max).length() * 8 * density;
		yPoint = 40 * density;
		// Example: width 1080, xPoint 120 and 7 tags give (1080 - 240) / 6 = 140px per column.
		LINE_X = (getWidth() - xPoint * 2) / (xTag.size()-1);
		// The bottom yPoint band is left free for the two label rows.
		LINE_HEIGHT = getHeight() - yPoint;
		LINE_WIDTH = getWidth() - xPoint;

	}

	public void initPaint() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(1);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(10 * density);
		mPaint.setColor(Color.GRAY);

		paintStart = new Paint();
		paintStart.setStyle(Paint.Style.STROKE);
		paintStart.setStrokeWidth(3);
		paintStart.setColor(colorStart);
		paintStart.setAntiAlias(true);

		paintEnd = new Paint();
		paintEnd.setStyle(Paint.Style.STROKE);
		paintEnd.setStrokeWidth(3);
		paintEnd.setColor(colorEnd);
		paintEnd.setAntiAlias(true);

		paintFill = new Paint();
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setStrokeWidth(1);
		paintFill.setColor(Color.WHITE);
		paintFill.setAntiAlias(true);
	}

	/**
	 * 绘制时间点的虚线和左侧的时间标签
	 */
	public void setTimeLine(Canvas canvas,float time,int color){
		

		// A new paint is created on each call because its style switches from STROKE for the dash
		// to FILL for the badge.
		Paint mPaint1 = new Paint();
		mPaint1.setStyle(Paint.Style.STROKE);
		mPaint1.setColor(color);
		mPaint1.setAntiAlias(true);

		Path mPath = new Path();
		mPath.moveTo(xPoint, (float) LINE_HEIGHT * time / max);
		mPath.lineTo(LINE_WIDTH, (float) LINE_HEIGHT * time / max);
		PathEffect e = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		mPaint1.setPathEffect(e);

		canvas.drawPath(mPath, mPaint1);
		mPaint1.setStyle(Paint.Style.FILL);
		// The badge runs from 5dp to 5dp short of xPoint, and from 8dp above to 8dp below the
		// line.
		RectF time1=new RectF(5*density, (float) LINE_HEIGHT * time / max-8*density,xPoint-5*density, (float) LINE_HEIGHT * time / max+8*density);
		canvas.drawRoundRect(time1, 3*density, 3*density, mPaint1);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		paint.setTextSize(10 * density);
		paint.setColor(Color.WHITE);
		canvas.drawText(getYData(time), 7 * density, (float) LINE_HEIGHT
				* time / max+3*density, paint);
	}
		
		
	/**
	 * 获取本周周一之后第几天的日期
	 */
	public String getDateOfWeek(int weeks) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		int week = cal.get(Calendar.DAY_OF_WEEK);
		// On Sunday the calendar steps back one week first. If the week starts on Sunday, snapping
		// to Monday then gives the Monday six days earlier rather than the next day.
		if (week == 1) {
			cal.add(Calendar.WEEK_OF_MONTH, -1);
		}
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.add(Calendar.DATE, weeks);
		return format.format(cal.getTime());
	}

	/**
	 * 时间转换 Y轴转换
	 */

	@SuppressWarnings("deprecation")
	public String getYData(float time) {
		// Converts to whole minutes: 7.5 becomes 450, which is hour 7 and minute 30, and %tR
		// formats it as "07:30".
		Date mDate = new Date(0, 0, 0, (int) (time * 60) / 60,
				(int) (time * 60) % 60);
		String pattern = "%tR";
		String dateStr = String.format(pattern, mDate);
		return dateStr;
	}
}
