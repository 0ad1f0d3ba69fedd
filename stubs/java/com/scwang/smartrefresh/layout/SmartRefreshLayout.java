// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the app's PullToRefreshView under this library's names: a drag down when the content is at its top calls the refresh listener, a drag up when it is at its end calls the load-more listener, until finishRefresh/finishLoadmore. autoRefresh calls the refresh listener directly.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class SmartRefreshLayout extends PullToRefreshView implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadmoreListener(final OnLoadmoreListener listener) {
        setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                listener.onLoadmore(SmartRefreshLayout.this);
            }
        });
    }

    public void autoRefresh() {
        headerRefresh();
    }

    @Override
    public void finishRefresh() {
        onHeaderRefreshComplete();
    }

    @Override
    public void finishLoadmore() {
        onFooterRefreshComplete();
    }
}
