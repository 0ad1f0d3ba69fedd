/*
 * Shows a pregnancy's check-up records in a pull-to-refresh list by chaining two requests. A
 * check-item request runs first, and the record request for the pregnantId from the launching
 * Intent is sent only when that first request answers with status 1. Both engines report to the
 * single onRetContent callback, which tells them apart by engine class, closes the progress dialog
 * and ends any refresh animation. Record results replace the contents of the adapter's backing
 * list in place, so the adapter built in initData keeps showing the same ArrayList.
 */
package com.seltenor.sdny.doctor.only;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.layRecordLineAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.findCheckRecyPregIdBean;
import com.seltenor.sdny.doctor.bean.findCheckRecyPregIdList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.GetCheckItemEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.findCheckRecodByPregmentIdEngine;
import com.seltenor.sdny.doctor.widgets.CYDragListView;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 产检档案
 */
public class LayArchivesActivity extends BaseActivity implements RetContentListener {
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mmHeaderWidget;
    @BindView(R.id.ivLine)
    ImageView mivLine;
    @BindView(R.id.lvLayArchives)
    CYDragListView mlvLayArchives;
    @BindView(R.id.ptrvLayArchives)
    PullToRefreshView mptrvLayArchives;
    @BindView(R.id.llEmptyList)
    LinearLayout mllEmptyList;
    private layRecordLineAdapter mlayRecordLineAdapter;
    /**
     * Backing list shared with mlayRecordLineAdapter; it is changed only with clear and addAll,
     * never reassigned, so the adapter keeps seeing it.
     */
    private List<findCheckRecyPregIdBean> mfindCheckRecyPregIdLists;
    private findCheckRecodByPregmentIdEngine mfindCheckRecodByPregmentIdEngine;
    private GetCheckItemEngine mGetCheckItemEngine;
    private String pregnantId;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_layarchives);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Intent intent= getIntent();
        // Passed unchanged to the record request in loadCheckRecod; it is null when the Intent
        // carries no such extra.
        pregnantId=intent.getStringExtra("pregnantId");
        mmHeaderWidget.setTitle("产检档案");
        mmHeaderWidget.setOnButtonClickListener(this);
        mfindCheckRecodByPregmentIdEngine= new findCheckRecodByPregmentIdEngine(this);
        mfindCheckRecodByPregmentIdEngine.setRetContentListener(this);
        mGetCheckItemEngine=new GetCheckItemEngine(this);
        mGetCheckItemEngine.setRetContentListener(this);
        mfindCheckRecyPregIdLists=new ArrayList<>();
        mlayRecordLineAdapter=new layRecordLineAdapter(mfindCheckRecyPregIdLists,this);
        mlvLayArchives.setAdapter(mlayRecordLineAdapter);
        // Starts the chain when the screen is created; the record list is fetched only after the
        // check-item step succeeds.
        loadFindCheckPregmentId();
    }

    @Override
    protected void initListener() {
        mptrvLayArchives.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A pull-down repeats the whole two-step load, starting with the item sync.
                loadFindCheckPregmentId();
            }
        });
        mptrvLayArchives.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // There is no paging, so a pull-up just ends the footer animation at once.
                mptrvLayArchives.onFooterRefreshComplete();
            }
        });

    }

    /**
     * 同步所以的化验单子项
     */
    private void loadFindCheckPregmentId() {
        //先同步
        if (NetStatus.checkNet(LayArchivesActivity.this)) {
            showAppProgressDialog("加载中...", true);
            // The answer arrives in onRetContent, which calls loadCheckRecod on status 1.
            mGetCheckItemEngine.GetCheckItemList("","GET");
        } else {
            // When offline, closes any open dialog and shows the network-error toast instead of
            // sending a request.
            dismissCurAppDialog();
            showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry, Gravity.CENTER);
        }
    }
    /**
     * Second step of the chain, reached only from onRetContent after a status-1 check-item answer.
     */
    private void loadCheckRecod(){
        if (NetStatus.checkNet(LayArchivesActivity.this)) {
            showAppProgressDialog("加载中...", true);
            mfindCheckRecodByPregmentIdEngine.findCheckRecordByPreg(pregnantId,"GET");
        } else {
            dismissCurAppDialog();
            showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry, Gravity.CENTER);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载同步后需要的
     * @param iinfor
     */
    private void SetViewLayArchives(List<findCheckRecyPregIdBean> iinfor) {
        // Replaces rather than appends, so each refresh shows only the latest result set.
        mfindCheckRecyPregIdLists.clear();
        mfindCheckRecyPregIdLists.addAll(iinfor);
        mlayRecordLineAdapter.notifyDataSetChanged();
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T bean) {
        // Runs for every callback from either engine, so the dialog opened before each request is
        // closed and the empty view is hidden before the status is examined.
        dismissCurAppDialog();
        mllEmptyList.setVisibility(View.GONE);
        // 停止刷新
        mptrvLayArchives.onFooterRefreshComplete();
        mptrvLayArchives.onHeaderRefreshComplete();
        // Status 1 means records came back, and the bean is cast to the list type to read them.
        // Status 101 is treated as an empty result and shows the empty view without the line
        // image. Any other status shows the failure text with the code appended, so status 500
        // shows as 访问服务器失败500.
        if (engine == findCheckRecodByPregmentIdEngine.class && bean.getStatus() == 1) {
            mivLine.setVisibility(View.VISIBLE);
            SetViewLayArchives(((findCheckRecyPregIdList) bean).getSaleList());
        } else if (engine == findCheckRecodByPregmentIdEngine.class && bean.getStatus() == 101) {
            mllEmptyList.setVisibility(View.VISIBLE);
            mivLine.setVisibility(View.GONE);
            showMsgShortTime("这里空空的~");
        } else if (engine == findCheckRecodByPregmentIdEngine.class && bean.getStatus() != 1) {
            showMsgShortTime("访问服务器失败" + bean.getStatus());
        }
        // This is a separate if chain, so it also checks callbacks from the check-item engine.
        // Status 1 triggers the record request, 101 is accepted silently, and any other code shows
        // the failure text.
        if (engine == GetCheckItemEngine.class && bean.getStatus() == 1) {
            loadCheckRecod();
        } else if (engine == GetCheckItemEngine.class && bean.getStatus() == 101) {
        } else if (engine == GetCheckItemEngine.class && bean.getStatus() != 1) {
            showMsgShortTime("访问服务器失败" + bean.getStatus());
        }

    }
}
