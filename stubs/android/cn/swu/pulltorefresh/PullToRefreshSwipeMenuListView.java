// Stand-in for the cn.swu PullToRefreshSwipeMenuListView: the swipe-menu list (see
// cn.swu.swipemenulistview.SwipeMenuListView) with a pull-down header and a load-more footer.
// Pulling the top of the list down shows the header with a hint and the time set by
// setRefreshTime; released far enough, it stays open and onRefresh() is called until
// stopRefresh(). Pulling up at the end of the list or tapping the footer calls onLoadMore()
// until stopLoadMore(). The header is list position 0.
package cn.swu.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuListView;

public class PullToRefreshSwipeMenuListView extends SwipeMenuListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final float PULL_RATIO = 1.8f;
    private IXListViewListener mListener;
    private OnMenuItemClickListener mMenuListener;
    private final LinearLayout mHeader, mHeaderContent;
    private final TextView mHeaderHint, mHeaderTime, mFooter;
    private final int mHeaderHeight;
    private boolean mPullRefresh = true, mPullLoad, mRefreshing, mLoading, mPulling;
    private float mLastY, mFooterPull;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = dp(60);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = text(mHeaderContent, "下拉刷新");
        mHeaderTime = text(mHeaderContent, "");
        mHeaderTime.setVisibility(GONE);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.BOTTOM);
        mHeader.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHeaderContent.setVisibility(INVISIBLE);
        addHeaderView(mHeader, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooter = text(footer, "查看更多");
        mFooter.setPadding(0, dp(12), 0, dp(12));
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    private TextView text(LinearLayout parent, String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuListener = listener;
    }

    @Override
    protected boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (mMenuListener != null)
            mMenuListener.onMenuItemClick(position, menu, index);
        return false;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
        if (!enable && !mRefreshing)
            setHeaderHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Shown in the header as the time of the last refresh. */
    public void setRefreshTime(String time) {
        mHeaderTime.setText("上次更新时间：" + time);
        mHeaderTime.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        setHeaderHeight(mHeaderHeight);
        if (mListener != null)
            mListener.onRefresh();
    }

    private void startLoadMore() {
        if (mLoading || !mPullLoad)
            return;
        mLoading = true;
        mFooter.setText("正在加载...");
        if (mListener != null)
            mListener.onLoadMore();
    }

    private void setHeaderHeight(float h) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeader.getLayoutParams();
        lp.height = (int) Math.max(h, 0);
        mHeader.setLayoutParams(lp);
        mHeaderContent.setVisibility(lp.height > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mFooterPull = 0;
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                int shown = mHeader.getLayoutParams().height;
                if (mPullRefresh && !mRefreshing && !mSwiping && getFirstVisiblePosition() == 0 && (shown > 0 || dy > 0)) {
                    if (!mPulling)
                        cancelSuper(ev);
                    mPulling = true;
                    setHeaderHeight(shown + dy / PULL_RATIO);
                    mHeaderHint.setText(mHeader.getLayoutParams().height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    return true;
                }
                if (mPullLoad && !mLoading && !mSwiping && getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || dy < 0)) {
                    mFooterPull = Math.max(0, mFooterPull - dy / PULL_RATIO);
                    mFooter.setText(mFooterPull > dp(50) ? "松开载入更多" : "查看更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (mHeader.getLayoutParams().height > mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP)
                        startRefresh();
                    else
                        setHeaderHeight(0);
                    return true;
                }
                if (mFooterPull > dp(50) && ev.getActionMasked() == MotionEvent.ACTION_UP)
                    startLoadMore();
                else if (!mLoading)
                    mFooter.setText("查看更多");
                mFooterPull = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
