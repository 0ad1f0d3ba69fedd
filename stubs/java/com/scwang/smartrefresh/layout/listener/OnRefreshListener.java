// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): called when the content is pulled down (or autoRefresh is called).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
