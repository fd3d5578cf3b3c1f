// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener: called when the user pulls the layout
// down far enough and lets go, or on autoRefresh().
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
	void onRefresh(RefreshLayout refreshLayout);
}
