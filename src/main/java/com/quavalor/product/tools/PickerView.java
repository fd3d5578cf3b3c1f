package com.quavalor.product.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel-style picker over a list of strings: the selected item is drawn large in the middle
 * between two lines, its neighbours smaller and paler above and below. Dragging moves the list;
 * on release it settles on the item nearest the middle (a tap picks the tapped row) and reports
 * it to the onSelectListener. setData starts on the first item and reports it; setSelected moves
 * the selection without reporting.
 */
public class PickerView extends View {
	private final List<String> mData = new ArrayList<String>();
	private int mSelected;
	/** px the items are moved down from their resting place while dragging */
	private float mOffset;
	private float mDownY, mLastY;
	private boolean mMoved;
	private final float mItemHeight, mMaxTextSize, mMinTextSize;
	private final int mTouchSlop;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private onSelectListener mSelectListener;

	public interface onSelectListener {
		void onSelect(String text, int id);
	}

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mItemHeight = 40 * density;
		mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
		mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(0xFFDDDDDD);
		mLinePaint.setStrokeWidth(density);
	}

	public void setData(List<String> data) {
		mData.clear();
		mData.addAll(data);
		mSelected = 0;
		mOffset = 0;
		invalidate();
		performSelect();
	}

	public void setSelected(int selected) {
		if (selected >= 0 && selected < mData.size()) {
			mSelected = selected;
			mOffset = 0;
			invalidate();
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	private void performSelect() {
		if (mSelectListener != null && !mData.isEmpty()) {
			mSelectListener.onSelect(mData.get(mSelected), mSelected);
		}
	}

	private void moveBy(float dy) {
		mOffset += dy;
		while (mOffset > mItemHeight / 2 && mSelected > 0) {
			mSelected--;
			mOffset -= mItemHeight;
		}
		while (mOffset < -mItemHeight / 2 && mSelected < mData.size() - 1) {
			mSelected++;
			mOffset += mItemHeight;
		}
		if ((mSelected == 0 && mOffset > 0) || (mSelected == mData.size() - 1 && mOffset < 0)) {
			mOffset = 0;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.isEmpty()) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			mDownY = mLastY = event.getY();
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mMoved && Math.abs(event.getY() - mDownY) < mTouchSlop) {
				break;
			}
			mMoved = true;
			moveBy(event.getY() - mLastY);
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mMoved && event.getAction() == MotionEvent.ACTION_UP) {
				int row = mSelected + Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
				mSelected = Math.max(0, Math.min(row, mData.size() - 1));
			}
			mOffset = 0;
			invalidate();
			if (mMoved || event.getAction() == MotionEvent.ACTION_UP) {
				performSelect();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (mItemHeight * 5), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		int half = (int) (getHeight() / mItemHeight / 2) + 1;
		for (int i = Math.max(0, mSelected - half); i <= mSelected + half && i < mData.size(); i++) {
			float y = centerY + (i - mSelected) * mItemHeight + mOffset;
			// 1 in the middle, falling to 0 at the top and bottom edges
			float scale = Math.max(0f, 1 - Math.abs(y - centerY) / centerY);
			mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
			mPaint.setColor(0x333333 | ((int) (80 + 175 * scale) << 24));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			canvas.drawText(mData.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
		}
		canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
		canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
	}
}
