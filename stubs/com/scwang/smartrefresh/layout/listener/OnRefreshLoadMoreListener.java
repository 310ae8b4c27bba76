// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
// callers: the listener every list screen gives its refresh layout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    /** The content was pulled down past the trigger distance and released. */
    void onRefresh(RefreshLayout refreshLayout);

    /** The content was pulled up at its end past the trigger distance and released. */
    void onLoadMore(RefreshLayout refreshLayout);
}
