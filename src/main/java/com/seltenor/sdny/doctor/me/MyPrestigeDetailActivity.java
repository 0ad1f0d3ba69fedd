/*
 * Shows the signed-in user's prestige history as a pull-to-refresh list. initData reads the stored
 * user, wires PrestigeDetailEngine to report back through onRetContent and starts the first
 * request. Pulling the header repeats that request. Each successful result passes through
 * SetDetailView, where mRefreshState decides whether it replaces or extends mList, which is the
 * list the adapter was given. A help button opens BabyInforDetailActivity with the tag extra set
 * to weiwang.
 */
package com.seltenor.sdny.doctor.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.adapter.PrestigeDetailAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.PrestigeDetailBean;
import com.seltenor.sdny.doctor.bean.PrestigeDetailList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.PrestigeDetailEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 我的-威望-明细
 */
public class MyPrestigeDetailActivity extends BaseActivity implements RetContentListener {

    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.lvCreditsDetail)
    ListView lvCreditsDetail;
    @BindView(R.id.ptrvCreditsList)
    PullToRefreshView ptrvCreditsList;
    @BindView(R.id.btn_Help)
    Button mBtnHelp;

    private List<PrestigeDetailBean> mList;
    private PrestigeDetailAdapter mAdapter;
    /**
     * These are the values of mRefreshState: SetDetailView replaces the list contents for
     * REFRESH_STATE_UPDATE and appends for REFRESH_STATE_MORE.
     */
    private final int REFRESH_STATE_UPDATE = 0;
    private final int REFRESH_STATE_MORE = 1;
    /**
     * Starts as REFRESH_STATE_UPDATE, so the first response after initData replaces the empty
     * list.
     */
    private int mRefreshState = REFRESH_STATE_UPDATE;
    private int mCurIndex = 1;
    private LoginBean mLoginBean;
    private PrestigeDetailEngine mPrestigeDetailEngine;

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_prestigedetail);
        ButterKnife.bind(this);

        lvCreditsDetail = (ListView) findViewById(R.id.lvCreditsDetail);
        ptrvCreditsList = (PullToRefreshView) findViewById(R.id.ptrvCreditsList);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);


        mHeaderWidget.setTitle("明细");
        mHeaderWidget.setOnButtonClickListener(this);
    }


    @Override
    protected void initData() {
        mLoginBean = SpHelper.getUser(this);
        mPrestigeDetailEngine = new PrestigeDetailEngine(this);
        mPrestigeDetailEngine.setRetContentListener(this);
        // SetDetailView only edits this same list in place and then calls notifyDataSetChanged; it
        // never builds a new adapter.
        mList = new ArrayList<PrestigeDetailBean>();
        mAdapter = new PrestigeDetailAdapter(mList, this);

        lvCreditsDetail.setAdapter(mAdapter);

        // This is the initial load; it does nothing if no user is stored.
        refreshData();
    }


    @Override
    protected void initListener() {
        ptrvCreditsList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The state is reset to UPDATE before requesting, so the response replaces the
                // list instead of being appended to it.
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData();
            }
        });

        ptrvCreditsList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // This only marks the state and closes the footer spinner at once. No request is
                // sent here, so the state stays MORE until the next header pull resets it.
                mRefreshState = REFRESH_STATE_MORE;
                ptrvCreditsList.onFooterRefreshComplete();
            }
        });
        mBtnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyPrestigeDetailActivity.this, BabyInforDetailActivity.class);
                intent.putExtra("tag", "weiwang");
                startActivity(intent);
            }
        });


    }


    /**
     * Requests the list only when a user is stored and the network is up. With no user it returns
     * without touching the refresh views.
     */
    private void refreshData() {
        if (mLoginBean == null) {
            return;
        }

        if (NetStatus.checkNet(this)) {
            mPrestigeDetailEngine.getList(mLoginBean.getUserId(), "GET");
        } else {
            // Offline, the header spinner is closed here, because no onRetContent call will come
            // to close it.
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
            ptrvCreditsList.onHeaderRefreshComplete();
        }
    }

    /**
     * For UPDATE, mCurIndex is reset to 1 and the list contents are swapped. For MORE, mCurIndex
     * is incremented and the results are appended. Any other state value changes nothing.
     */
    private void SetDetailView(List<PrestigeDetailBean> detailbean) {
        switch (mRefreshState) {
            case REFRESH_STATE_UPDATE:
                mCurIndex = 1;
                mList.clear();

                mList.addAll(detailbean);
                mAdapter.notifyDataSetChanged();
                break;
            case REFRESH_STATE_MORE:
                mCurIndex++;
                mList.addAll(detailbean);
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T bean) {
        // Both spinners are closed on every callback, whatever the engine or status, so neither
        // pull direction is left spinning.
        ptrvCreditsList.onHeaderRefreshComplete();
        ptrvCreditsList.onFooterRefreshComplete();
        // Status 1 is success, and the bean is then cast to PrestigeDetailList, so this branch
        // relies on the engine delivering that type. Any other status from this engine shows the
        // 到底了 toast and leaves the list unchanged.
        if (engine == PrestigeDetailEngine.class && bean.getStatus() == 1) {
            PrestigeDetailList rest = (PrestigeDetailList) bean;
            SetDetailView(rest.getSaleList());
        } else if (engine == PrestigeDetailEngine.class && bean.getStatus() != 1) {
            showMsgShortTime("到底了");
        }

    }
}
