/*
 * Shows the doctor's total earnings and the list of earnings records, and opens withdrawal with
 * that total as the limit. The view is built once, with the NFRecyclerView tied to the parent
 * fragment's ScrollView and to the header and content ids. Every onResume requests the profits
 * through DoctorProfitsEngine, whose answer arrives in onRetContent. A status-1 answer rounds the
 * total to two decimals and stores it in ret, then sizes and sets the total text and replaces the
 * records in the adapter's list. The money icon passes that stored total to WithDrawActivity.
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.DoctorMoneyRVAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.DoctorProfitsBean;
import com.seltenor.sdny.doctor.bean.DoctorProfitsList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DoctorProfitsEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.fragment.BaseFrament;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.NFRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import xg.jusmki.network.base.NetStatus;

public class MyDoctorMoneyFragment extends BaseFrament implements RetContentListener {
    public ScrollView outer;
    private DoctorMoneyRVAdapter mDocotorMoneyAdapter;
    private View mContainerView;
    private TextView tv;

    private ImageView iv_money;
    private DoctorProfitsEngine mDoctorProfitsEngine;
    private List<DoctorProfitsBean> mDoctorProfitList;
    private LoginBean mLoginBean;
    /**
     * Layout ids the caller sets before the view is first created; initUI copies them into
     * rv_list.
     */
    public int header;
    public int content;
    private NFRecyclerView rv_list;
    /**
     * Total from the last status-1 answer, rounded to two decimals, and 0.0 until one arrives.
     */
    private double ret;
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
        // Inflated and initialised only once, so later calls reuse the view and the objects made
        // in initData.
        if (mContainerView == null) {
            mContainerView = inflater.inflate(R.layout.fragment_me_doctormoney, container, false);
            initUI();
            initData();
            initListener();

        }
        // Detaches a view kept from an earlier pass, because Android will not add a view that
        // already has a parent.
        ViewGroup parent = (ViewGroup) mContainerView.getParent();
        if (parent != null) {
            parent.removeView(mContainerView);
        }
        return mContainerView;
    }

    private void initUI() {
        // Needs the parent fragment's view to contain a ScrollView with id outer.
        outer = (ScrollView) getParentFragment().getView().findViewById(R.id.outer);
        rv_list = (NFRecyclerView) mContainerView.findViewById(R.id.rv_list);
        rv_list.parentScrollView = outer;
        rv_list.HeaderId = header;
        rv_list.ContentContainerId = content;
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new LinearLayoutManager(mParentActivity));
        rv_list.setItemAnimator(new DefaultItemAnimator());
        tv = (TextView) mContainerView.findViewById(R.id.tv);
        iv_money = (ImageView) mContainerView.findViewById(R.id.iv_money);
    }

    private void initData() {
        mDoctorProfitsEngine = new DoctorProfitsEngine();
        mDoctorProfitsEngine.setRetContentListener(this);
        mLoginBean = SpHelper.getUser(mParentActivity);

        mDoctorProfitList = new ArrayList<>();
        // The adapter is given this list instance, which SetView refills in place before notifying
        // it.
        mDocotorMoneyAdapter = new DoctorMoneyRVAdapter(mDoctorProfitList, mParentActivity);

        rv_list.setAdapter(mDocotorMoneyAdapter);

    }

    private void initListener() {
        iv_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user the login dialog is shown instead of opening withdrawal.
                if (mLoginBean == null) {
                    new DialogManager(mParentActivity).showIsLogin(true);
                    return;
                } else {
                    Intent intent = new Intent(mParentActivity, WithDrawActivity.class);
                    // Passes the current ret as a double extra named maxMoney, which is 0.0 before
                    // any status-1 answer.
                    intent.putExtra("maxMoney", ret);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void msgReceive(Notice mNotice) {

    }

    @Override
    protected void msgReceive2(String mNotice) {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadmyPro();
    }

    private void loadmyPro() {

        // Without a stored user no request is made and the login dialog is shown.
        if (mLoginBean == null) {
            new DialogManager(mParentActivity).showIsLogin(true);
            return;
        }

        if (NetStatus.checkNet(mParentActivity)) {
            mParentActivity.showAppProgressDialog(getString(R.string.str_loading),
                    true);
            mDoctorProfitsEngine.getDoctorProfits(mLoginBean.getUserId(), "GET");
        } else {
            // Closes any open app dialog before reporting that there is no network.
            mParentActivity.dismissCurAppDialog();
            String error = getString(R.string.str_net_error);
            Toast.makeText(mParentActivity, error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogPrintUtils.printSystem("onPause");
    }

    private void SetView(List<DoctorProfitsBean> newInfo) {
        // Replaces all records with the new ones rather than appending them.
        mDoctorProfitList.clear();
        mDoctorProfitList.addAll(newInfo);
        mDocotorMoneyAdapter.notifyDataSetChanged();
    }

    /**
     * Returns initialSize minus jump for each character beyond iMax, counted after removing . , "
     * ? ! : and ' from str, and never less than 5. For "1234.5" the dot is removed and 5
     * characters remain; with 35, 4 and 5 that is one step, giving 30. "12.34" leaves 4 characters
     * and keeps 35, and with these arguments ten or more characters give 5.
     */
    private int getTextSize(String str, int initialSize, int iMax, int jump) {
        String content = str;
        String replace = "[.,\"\\?!:']";
        content = Pattern.compile(replace).matcher(content).replaceAll("");
        int len = content.length(); // 获取字符长度
        int ret = initialSize;
        for (int i = 0; i < len - iMax; i++) { // 计算超出部分
            ret -= jump;
        }
        if (ret <= 5) {
            return 5;
        }
        return ret;
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> cls, T bean) {

        mParentActivity.dismissCurAppDialog();
        if (cls == DoctorProfitsEngine.class && bean.getStatus() == 1) {
            DoctorProfitsList list = (DoctorProfitsList) bean;
            // Parses the total text, scales it by 100, rounds and divides back, so 12.3456 becomes
            // 12.35; parseDouble throws if the text is not a number.
            ret = Math.round(Double.valueOf(Double.parseDouble(list.getAllprofits())) * 100) / 100.0;

            // The font shrinks as the total grows, for example 35 for 12.35 and 30 for 1234.5.
            int size = getTextSize(String.valueOf(ret), 35, 4, 5);
            tv.setTextSize(size);
            tv.setText(ret + "");
            SetView(list.getSaleList());

        } else if (cls == DoctorProfitsEngine.class && bean.getStatus() == 101) {
            // Status 101 shows a short message saying there are no earnings yet, and the total and
            // list keep their previous values.
            DialogManager.showMsgShortTime("您暂时还没有收益，回答问题可获得相应收益");

        }

    }

    @Override
    protected void onPositive(int eventType) {
        super.onPositive(eventType);
        // Event type 888 opens LoginActivity and finishes the host activity.
        if (eventType == 888) {
            Intent intentLogin = new Intent();
            intentLogin.setClass(mParentActivity, LoginActivity.class);
            startActivity(intentLogin);
            mParentActivity.finish();
        }
    }
}
