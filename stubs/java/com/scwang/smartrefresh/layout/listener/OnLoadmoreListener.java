// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): called when the content is pulled up at its end (or autoLoadmore is called).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshLayout);
}
