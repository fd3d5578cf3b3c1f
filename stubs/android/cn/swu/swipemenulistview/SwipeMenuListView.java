// Stand-in for the cn.swu swipe-menu list's SwipeMenuListView, the base of the
// PullToRefreshSwipeMenuListView stand-in (and of the com.vgo.app one): a ListView whose rows,
// when a SwipeMenuCreator is set, carry a menu of buttons on their right that a leftward swipe
// reveals. A tap on a button goes to onMenuItemClick with the row's adapter position and the
// button's index; the menu then closes. Rows stay clickable through the normal ListView API.
package cn.swu.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mCreator;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mStartOffset;
    protected boolean mSwiping;
    private Row mTouchRow, mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    /** A new menu for one row, or null when rows have no menu. */
    protected SwipeMenu createMenu() {
        if (mCreator == null)
            return null;
        SwipeMenu menu = new SwipeMenu(getContext());
        mCreator.create(menu);
        return menu;
    }

    /** Called when a menu button is tapped; true keeps the menu open. */
    protected boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            down(ev);
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev))
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && startSwipe(ev))
                    cancelSuper(ev);
                if (mSwiping) {
                    mTouchRow.setOffset((int) (mStartOffset + mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    boolean open = mTouchRow.mOffset > mTouchRow.mMenuView.getMeasuredWidth() / 2;
                    mTouchRow.setOffset(open ? Integer.MAX_VALUE : 0);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Ends the ListView's own handling of the gesture (press, click, long press). */
    protected void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        int pos = pointToPosition((int) mDownX, (int) mDownY);
        View v = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
        mTouchRow = v instanceof Row ? (Row) v : null;
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
        mStartOffset = mTouchRow == null ? 0 : mTouchRow.mOffset;
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        if (!mSwiping && mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy))
            mSwiping = true;
        return mSwiping;
    }

    /** Passes the app's adapter through, putting each row view into a Row with its menu. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mInner;

        MenuAdapter(ListAdapter inner) {
            mInner = inner;
        }

        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mInner.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mInner.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mInner.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = mInner.getView(position, row != null ? row.mContent : convertView, parent);
            if (row == null || row.mContent != content) {
                SwipeMenu menu = createMenu();
                if (menu == null)
                    return content;
                if (content.getParent() instanceof ViewGroup)
                    ((ViewGroup) content.getParent()).removeView(content);
                row = new Row(content, menu);
            }
            row.mPosition = position;
            row.setOffset(0);
            if (mOpenRow == row)
                mOpenRow = null;
            return row;
        }
    }

    /** A row: the app's view, and the menu laid out to its right, shifted left by mOffset. */
    private class Row extends ViewGroup {
        final View mContent;
        final LinearLayout mMenuView;
        int mPosition;
        int mOffset;

        Row(View content, final SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            mContent = content;
            mMenuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                LinearLayout button = new LinearLayout(getContext());
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageResource(item.getIcon());
                    button.addView(icon);
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    TextView title = new TextView(getContext());
                    title.setText(item.getTitle());
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    title.setTextColor(item.getTitleColor());
                    title.setGravity(Gravity.CENTER);
                    button.addView(title);
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!onMenuItemClick(mPosition, menu, index)) {
                            setOffset(0);
                            if (mOpenRow == Row.this)
                                mOpenRow = null;
                        }
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(mMenuView);
        }

        /** How far (px) the menu is pulled out, kept between 0 and the menu's width. */
        void setOffset(int offset) {
            mOffset = Math.max(0, Math.min(offset, mMenuView.getMeasuredWidth()));
            place();
            invalidate();
        }

        private void place() {
            int w = getWidth(), h = getHeight();
            mContent.layout(-mOffset, 0, w - mOffset, h);
            mMenuView.layout(w - mOffset, 0, w - mOffset + mMenuView.getMeasuredWidth(), h);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int w = MeasureSpec.getSize(widthSpec);
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            mContent.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            place();
        }
    }
}
