// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener: called when the user pulls the
// layout up past the end of its content and lets go.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
	void onLoadMore(RefreshLayout refreshLayout);
}
