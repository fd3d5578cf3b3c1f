// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: the calls a refresh layout
// answers (the members the app uses).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
	void setOnRefreshListener(OnRefreshListener listener);

	void setOnLoadMoreListener(OnLoadMoreListener listener);

	/** Shows the header and calls the refresh listener as a pull-down would. */
	void autoRefresh();

	void finishRefresh(boolean success);

	void finishLoadMore(boolean success);

	/** true: pulling up shows that there is no more data and loads nothing. */
	void setNoMoreData(boolean noMoreData);
}
