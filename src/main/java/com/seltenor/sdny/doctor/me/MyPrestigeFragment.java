/*
 * Fragment page that shows the user's total prestige, invited-friend count, rank and weekly gift
 * data inside a parent fragment's ScrollView. The content view is inflated and set up once, then
 * reused across onCreateView calls. Every onResume fires three engine requests one after another
 * without waiting. All three report to onRetContent, which tells them apart by engine class and
 * feeds text views and one DoctorPrestigeRVAdapter. Without a stored user a login dialog is shown
 * instead, and onPositive with tag 888 moves to LoginActivity.
 */
package com.seltenor.sdny.doctor.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.DoctorPrestigeRVAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.DoctorPrestigeBean;
import com.seltenor.sdny.doctor.bean.DoctorPrestigeRankList;
import com.seltenor.sdny.doctor.bean.GetGiftList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DoctorPrestigeEngine;
import com.seltenor.sdny.doctor.engine.DoctorPrestigeRankEngine;
import com.seltenor.sdny.doctor.engine.GetWeekyGiftListEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.fragment.BaseFrament;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.NFRecyclerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xg.jusmki.network.base.NetStatus;

public class MyPrestigeFragment extends BaseFrament implements RetContentListener {

    private View mContainerView;
    private NFRecyclerView rv_list;
    private TextView tv_invite;
    private TextView tv_allprestige;
    private LoginBean mLoginBean;


    /**
     * initUI copies these into rv_list once, so they must be set before the first onCreateView;
     * later changes are not seen.
     */
    public int header, content;
    private DoctorPrestigeEngine mDoctorPrestigeEngine;
    private DoctorPrestigeRankEngine mRankEngine;
    public ScrollView outer;
    private DoctorPrestigeRVAdapter mDoctorPrestigeGVAdapter;
    private TextView tv_allinvited;
    private GetWeekyGiftListEngine mGiftListEngine;

    public MyPrestigeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onPause() {
        super.onPause();
        LogPrintUtils.printSystem("onPause");
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call; later calls return the cached view, so initUI,
        // initData and initListener run once per fragment instance.
        if (mContainerView == null) {

            mContainerView = inflate.inflate(R.layout.fragment_me_prestige, container, false);
            initUI();
            initData();
            initListener();
        }

        // A reused view may still be attached to the container of an earlier call, and Android
        // throws if a view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mContainerView.getParent();
        if (parent != null) {

            parent.removeView(mContainerView);
        }
        return mContainerView;
    }

    private void initUI() {
        // The view is looked up in the parent fragment's view, not this fragment's, so this
        // fragment needs a parent fragment whose view holds R.id.outer.
        outer = (ScrollView) getParentFragment().getView().findViewById(R.id.outer);
        rv_list = (NFRecyclerView) mContainerView.findViewById(R.id.rv_list);
        rv_list.parentScrollView = outer;
        rv_list.HeaderId = header;
        rv_list.ContentContainerId = content;
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new LinearLayoutManager(mParentActivity));
        tv_invite = (TextView) mContainerView.findViewById(R.id.tv_invite);
        tv_allprestige = (TextView) mContainerView.findViewById(R.id.tv_allprestige);

        tv_allinvited = (TextView) mContainerView.findViewById(R.id.tv_allinvited);
    }


    private void initData() {
        // The user is read only here, so a login made later is not seen by refreshData or the
        // click handlers while this instance lives.
        mLoginBean = SpHelper.getUser(mParentActivity);
        mDoctorPrestigeEngine = new DoctorPrestigeEngine();
        mDoctorPrestigeEngine.setRetContentListener(this);
        mRankEngine = new DoctorPrestigeRankEngine();
        mRankEngine.setRetContentListener(this);
        mGiftListEngine = new GetWeekyGiftListEngine();
        mGiftListEngine.setRetContentListener(this);

        mDoctorPrestigeGVAdapter = new DoctorPrestigeRVAdapter(mParentActivity);
        rv_list.setAdapter(mDoctorPrestigeGVAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail or contacts screens refreshes the
        // numbers.
        refreshData();
    }

    private void refreshData() {
        if (mLoginBean == null) {
            // With no stored user, this shows the login prompt and sends no requests.
            DialogManager dialogManager = new DialogManager(mParentActivity);
            dialogManager.showIsLogin(true);
            return;
        }
        if (NetStatus.checkNet(mParentActivity)) {
            // One progress dialog covers all three requests, and the first onRetContent to arrive
            // dismisses it.
            mParentActivity.showAppProgressDialog(getString(R.string.str_loading), true);
            mDoctorPrestigeEngine.getDoctorPrestigeLists(mLoginBean.getUserId(), "GET");
            mRankEngine.getDoctorPrestigeRankLists(mLoginBean.getUserId(), "GET");
            mGiftListEngine.getList(mLoginBean.getUserId(), "GET");
        } else {
            String noNetwork = getString(R.string.str_net_error);
            Toast.makeText(mParentActivity, noNetwork, Toast.LENGTH_SHORT).show();
        }
    }

    private void initListener() {
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Both click handlers do nothing when no user is stored.
                if (mLoginBean == null) {
                    return;
                }


                Intent intent = new Intent(mParentActivity, MobileContactsActivity.class);
                startActivity(intent);


            }
        });

        tv_allprestige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginBean == null) {
                    return;
                }

                Intent intent = new Intent(mParentActivity, MyPrestigeDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    // Shrinks the text size by "text" for each character beyond "frist", ignoring punctuation; never below 5
    private int getTextSize(String string, int start, int frist, int text) {
        // Only these punctuation characters are removed before counting. With the call in
        // onRetContent (start 50, frist 1, text 5), 1,234 becomes 1234: 4 characters, 3 steps,
        // size 35. One character or none keeps 50. Ten or more characters reach the floor of 5.
        String regex = "[.,\"\\?!:']";
        Matcher m = Pattern.compile(regex).matcher(string);
        String txet = m.replaceAll("");
        int ps = txet.length();
        int textsize = start;
        for (int i = 0; i < ps - frist; i++) {
            textsize = textsize - text;
        }
        if (textsize <= 5) {
            return 5;
        } else {
            return textsize;
        }


    }


    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T bean) {
        // Each reply is matched by engine class through separate if blocks, and only the blocks
        // for the calling engine act.
        mParentActivity.dismissCurAppDialog();
        // On status 1, the total's font size is set from its character count, the totals are
        // filled in, and the gap and location go to the adapter for its rank text. Any other
        // status shows 0 as the total.
        if (engine == DoctorPrestigeEngine.class && bean.getStatus() == 1) {
            DoctorPrestigeBean bean1 = (DoctorPrestigeBean) bean;
            int size = getTextSize(bean1.getPrestige(), 50, 1, 5);
            tv_allprestige.setTextSize(size);
            tv_allprestige.setText(bean1.getPrestige());
            tv_allinvited.setText(bean1.getFriends());
            mDoctorPrestigeGVAdapter.setRankText(bean1.getPrestgeGap(),bean1.getLocation());

        } else if (engine == DoctorPrestigeEngine.class && bean.getStatus() != 1) {
            tv_allprestige.setText("0");
        }

        // A rank reply with a status other than 1 leaves the adapter's rank data untouched.
        if (engine == DoctorPrestigeRankEngine.class && bean.getStatus() == 1) {
            DoctorPrestigeRankList bean1 = (DoctorPrestigeRankList) bean;
            mDoctorPrestigeGVAdapter.addRankList(bean1.getSaleList());

        } else if (engine == DoctorPrestigeRankEngine.class && bean.getStatus() != 1) {

        }
        // The gift list is passed to the adapter whatever the status, so a reply with another
        // status still supplies whatever getSaleList holds.
        if (engine == GetWeekyGiftListEngine.class && bean.getStatus() == 1) {
            GetGiftList bean1 = (GetGiftList) bean;
            mDoctorPrestigeGVAdapter.addGiftList(bean1.getSaleList());

        } else if (engine == GetWeekyGiftListEngine.class && bean.getStatus() != 1) {
            GetGiftList bean1 = (GetGiftList) bean;
            mDoctorPrestigeGVAdapter.addGiftList(bean1.getSaleList());
        }


    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void msgReceive2(String msg) {

    }


    @Override
    protected void onPositive(int tag) {
        super.onPositive(tag);
        // Tag 888 replaces the host activity with the login screen; other tags get only the base
        // class handling.
        if (tag == 888) {
            Intent intent = new Intent();
            intent.setClass(mParentActivity, LoginActivity.class);
            startActivity(intent);
            mParentActivity.finish();

        }


    }
}
