/*
 * Shows the logged-in doctor's evaluations in a list nested inside a parent fragment's ScrollView.
 * onCreateView builds the view only once. It wires the NFRecyclerView to the parent's scroll view
 * and to the header and content ids, and it creates the adapter and a DoctorEvaluationListEngine
 * that reports back to this fragment. Each onResume calls loadData, which sends a request for the
 * stored user. The engine's answer comes back through onRetContent, which passes the rows to
 * refreshData, and refreshData fills the shared list and switches between the list and the
 * EmptyList placeholder.
 */
package com.seltenor.sdny.doctor.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.DoctorEvaluationRVAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.DoctorEvaluationBean;
import com.seltenor.sdny.doctor.bean.DoctorEvaluationList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DoctorEvaluationListEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.fragment.BaseFrament;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.widgets.NFRecyclerView;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

/**
 * @des 我的评价列表
 */
public class MyDoctorEvaluationListFragment extends BaseFrament implements RetContentListener {
    /**
     * Layout ids that initUI copies into rvList, so the caller must set them before the view is
     * first created.
     */
    public int header;
    public int content;
    public ScrollView outer;
    private View mContainerView;
    private LinearLayout EmptyList;
    private NFRecyclerView rvList;
    private DoctorEvaluationRVAdapter mAdapter;
    private List<DoctorEvaluationBean> list;
    private DoctorEvaluationListEngine mEngine;
    private LoginBean mLoginBean;
    /**
     * Modes for refreshData: 0 replaces the rows and resets mCurIndex to 1, while 1 appends them
     * and advances mCurIndex by one.
     */
    private final int REFRESH_STATE_UPDATE = 0,
            REFRESH_STATE_MORE = 1;
    private int mRefreshState = REFRESH_STATE_UPDATE;
    private int mCurIndex = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only on the first call, so the user, engine and
        // adapter are created once per fragment instance.
        if (mContainerView == null) {
            mContainerView = inflater.inflate(R.layout.fragment_myevaluation, container, false);
            initUI();
            initData();
            initListener();
        }
        // A cached view may still be attached to a container from an earlier pass, and Android
        // throws when a view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mContainerView.getParent();
        if (parent != null) {
            parent.removeView(mContainerView);
        }
        return mContainerView;
    }

    private void initUI() {
        // Requires this fragment to be nested in a parent fragment whose view already holds a
        // ScrollView with id outer.
        outer = (ScrollView) getParentFragment().getView().findViewById(R.id.outer);
        rvList = (NFRecyclerView) mContainerView.findViewById(R.id.rv_list);
        rvList.parentScrollView = outer;
        rvList.HeaderId = header;
        rvList.ContentContainerId = content;
        EmptyList = (LinearLayout) mContainerView.findViewById(R.id.EmptyList);
    }

    private void initData() {
        list = new ArrayList<>();
        mAdapter = new DoctorEvaluationRVAdapter(mParentActivity);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mParentActivity));
        rvList.setItemAnimator(new DefaultItemAnimator());

        rvList.setAdapter(mAdapter);
        // The adapter and the fragment share this one list instance, which refreshData changes in
        // place.
        mAdapter.setList(list);
        // The stored user is read only here, so a login made after the view is built is not seen
        // by loadData.
        mLoginBean = SpHelper.getUser(mParentActivity);
        mEngine = new DoctorEvaluationListEngine();
        mEngine.setRetContentListener(this);
    }

    @Override
    protected void msgReceive(Notice mNotice) {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {

        // Without a stored user no request is sent, and a login dialog is shown instead.
        if (mLoginBean == null) {
            new DialogManager(mParentActivity).showIsLogin(true);
            return;
        }

        if (NetStatus.checkNet(mParentActivity)) {
            mParentActivity.showAppProgressDialog(getString(R.string.str_loading),
                    true);
            // The progress dialog opened above is closed in onRetContent when the engine answers.
            mEngine.getList(mLoginBean.getUserId(), "", "", "GET");
        } else {
            String error = getString(R.string.str_net_error);
            Toast.makeText(mParentActivity, error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onPositive(int eventType) {
        super.onPositive(eventType);
        // Event type 888 opens LoginActivity and finishes the host activity, so Back does not
        // return to it.
        if (eventType == 888) {
            Intent intentLogin = new Intent();
            intentLogin.setClass(mParentActivity, LoginActivity.class);
            startActivity(intentLogin);
            mParentActivity.finish();
        }
    }

    private void refreshData(List<DoctorEvaluationBean> newInfo) {
        // For example, with 3 rows shown and a response of 2 rows, update mode leaves 2 rows with
        // mCurIndex 1, while more mode leaves 5 rows.
        switch (mRefreshState) {
            case REFRESH_STATE_UPDATE:
                mCurIndex = 1;
                list.clear();
                list.addAll(newInfo);
                mAdapter.setList(list);
                break;
            case REFRESH_STATE_MORE:
                mCurIndex += 1;
                list.addAll(newInfo);
                mAdapter.setList(list);
                break;
        }
        // An empty result hides the RecyclerView and shows the EmptyList placeholder, and any rows
        // make the list visible again.
        if (list.size() == 0) {
            EmptyList.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            EmptyList.setVisibility(View.GONE);
        }
    }


    @Override
    protected void msgReceive2(String mNotice) {

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> cls, T bean) {
        // The dialog is dismissed first, for every engine and status.
        mParentActivity.dismissCurAppDialog();
        // Statuses 1 and 101 are handled the same way: the response's sale list goes to
        // refreshData.
        if (cls == DoctorEvaluationListEngine.class && bean.getStatus() == 1) {
            DoctorEvaluationList list = (DoctorEvaluationList) bean;
            refreshData(list.getSaleList());
        } else if (cls == DoctorEvaluationListEngine.class && bean.getStatus() == 101) {
            DoctorEvaluationList list = (DoctorEvaluationList) bean;
            refreshData(list.getSaleList());
        } else if (cls == DoctorEvaluationListEngine.class && bean.getStatus() != 1 && bean.getStatus() != 101) {
            rvList.setVisibility(View.GONE);

        }

    }
    private void initListener() {
    }

}
