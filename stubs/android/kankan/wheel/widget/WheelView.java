// Stand-in for the kankan wheel library's WheelView: a vertical wheel that draws its adapter's
// item views with the current item centred between two lines, moves under the finger, flings,
// settles on an item (a tap above or below the centre brings that item in) and tells its
// OnWheelChangedListeners of every change of the current item and its OnWheelScrollListeners
// when scrolling starts and when it has settled.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private AbstractWheelTextAdapter adapter;
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private int currentItem;
	/** How far (px) the items are moved down from their resting place. */
	private int offset;
	/**
	 * Fixed at 40dp in this stub, unlike the library, which takes the item height from the first
	 * item view, or from the view height divided by the visible items.
	 */
	private final int itemHeight;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Scroller scroller;
	private final Paint linePaint = new Paint();
	private final int touchSlop, minFling, maxFling;
	private VelocityTracker velocityTracker;
	private float downY, lastY;
	private boolean moved, scrolling, justifying;
	private int lastScrollerY;

	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			scrollItems(y - lastScrollerY);
			lastScrollerY = y;
			if (more && !scroller.isFinished()) {
				postDelayed(this, 16);
			} else if (!justifying) {
				settle(-offset);
			} else {
				offset = 0;
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		scroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity();
		maxFling = vc.getScaledMaximumFlingVelocity();
		linePaint.setColor(0xFFBBBBBB);
		linePaint.setStrokeWidth(density);
	}

	/**
	 * Accepts only this adapter class, unlike the library, whose setViewAdapter takes the
	 * WheelViewAdapter interface.
	 */
	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		adapter = viewAdapter;
		itemViews.clear();
		int count = getCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		offset = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		// An out-of-range index is clamped to the nearest item here; the library ignores it on a
		// wheel that is not cyclic.
		index = Math.max(0, Math.min(index, count - 1));
		offset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChanged(old, index);
		}
		invalidate();
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/** Moves the items by dy px, stepping the current item each time one passes the centre. */
	private void scrollItems(int dy) {
		int count = getCount();
		offset += dy;
		int old = currentItem;
		int item = currentItem;
		while (offset > itemHeight / 2 && item > 0) {
			item--;
			offset -= itemHeight;
		}
		while (offset < -itemHeight / 2 && item < count - 1) {
			item++;
			offset += itemHeight;
		}
		if (count == 0 || (item == 0 && offset > 0) || (item == count - 1 && offset < 0)) {
			offset = 0;
		}
		if (item != old) {
			currentItem = item;
			notifyChanged(old, item);
		}
		invalidate();
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/** Animates the items by dy px, then finishes scrolling. */
	private void settle(int dy) {
		justifying = true;
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, dy, 300);
		removeCallbacks(animator);
		post(animator);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			removeCallbacks(animator);
			scroller.forceFinished(true);
			downY = lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved && Math.abs(event.getY() - downY) < touchSlop) {
				break;
			}
			if (!moved) {
				moved = true;
				startScrolling();
			}
			int dy = (int) (event.getY() - lastY);
			lastY += dy;
			scrollItems(dy);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (moved) {
				velocityTracker.computeCurrentVelocity(1000, maxFling);
				int velocity = (int) velocityTracker.getYVelocity();
				if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFling) {
					justifying = false;
					lastScrollerY = 0;
					scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
					removeCallbacks(animator);
					post(animator);
				} else {
					settle(-offset);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap scrolls the wheel to the tapped item in this stub; the library instead
				// tells its click listeners which item was tapped.
				int items = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				if (items != 0 || scrolling) {
					startScrolling();
					settle(-items * itemHeight - offset);
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		int width = getWidth();
		int top = (getHeight() - itemHeight) / 2;
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = Math.max(0, currentItem - half); i <= currentItem + half && i < count; i++) {
			// Each item view is built once per index, with a null parent, and kept until
			// setViewAdapter, unlike the library, which recycles item views.
			View view = itemViews.get(i);
			if (view == null) {
				view = adapter.getItem(i, null, null);
				itemViews.put(i, view);
			}
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, itemHeight);
			canvas.save();
			canvas.translate(0, top + (i - currentItem) * itemHeight + offset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, top, width, top, linePaint);
		canvas.drawLine(0, top + itemHeight, width, top + itemHeight, linePaint);
	}
}
