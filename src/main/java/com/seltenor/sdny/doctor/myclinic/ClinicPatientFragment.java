/*
 * Shows the logged-in doctor's patients in an expandable list of groups, loaded by
 * GetClinicListByDoctorIdEngine on each onResume, on pull-down refresh and on push notices of type
 * 14, 70, 71 or 72. The create-group dialog sends the new name through AddFollowUpGroupEngine.
 * Every engine result comes back through onRetContent, which ends the refresh states, dismisses
 * the progress dialog and reloads the list after a successful change. A broadcast receiver toggles
 * groups open and shut. A notice banner is shown when the local database reports an unread patient
 * entry or a type-14 notice arrives.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.SearchActivity;
import com.seltenor.sdny.doctor.adapter.MyPaintentExpandableListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyPaintentGroupBean;
import com.seltenor.sdny.doctor.bean.MyPaintentGroupList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.AddClinicRemarkEngine;
import com.seltenor.sdny.doctor.engine.AddFollowUpGroupEngine;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DeleteFollowUpGroupEngine;
import com.seltenor.sdny.doctor.engine.GetClinicListByDoctorIdEngine;
import com.seltenor.sdny.doctor.engine.MoveFollowUpGroupEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.fragment.BaseFrament;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 描述：     门诊 --> 我的患者
 */

public class ClinicPatientFragment extends BaseFrament implements RetContentListener {
    /**
     * These view fields are filled by ButterKnife.bind in initUI, through
     * ClinicPatientFragment_ViewBinding, and stay null until then.
     */
    @BindView(R.id.rl_Search)
    RelativeLayout mRlSearch;
    @BindView(R.id.tv_CreateGroup)
    TextView mTvCreateGroup;
    @BindView(R.id.elv_list)
    ExpandableListView mElvList;
    @BindView(R.id.ptrvChat)
    PullToRefreshView mPtrvChat;
    @BindView(R.id.tv_PatientNotice)
    TextView mTvPatientNotice;
    @BindView(R.id.iv_CloseNotice)
    ImageView mIvCloseNotice;
    @BindView(R.id.rl_Notice)
    RelativeLayout mRlNotice;
    private MyPaintentExpandableListAdapter mAdapter;
    private LoginBean mLoginBean;
    /**
     * This is the same list instance given to the adapter; displayData refills it in place rather
     * than replacing it.
     */
    private List<MyPaintentGroupBean> mList;
    private GetClinicListByDoctorIdEngine mGetClinicListByDoctorIdEngine;
    private AddFollowUpGroupEngine mAddFollowUpGroupEngine;
    private MDatebaseHelper mHelper;
    /**
     * Opened once in initData and kept for the fragment's life; onResume queries it for unread
     * patient entries.
     */
    private SQLiteDatabase dbDatabase;
    /**
     * The inflated root is cached so that inflation and setup run once, even when onCreateView is
     * called again for the same fragment.
     */
    private View mContainerView;
    /**
     * Stays null while unregistered, so register adds at most one receiver and onDestroy knows
     * whether to remove it.
     */
    private Receiver receiver;
    /**
     * True until the first clinic-list response of any status; only that response may auto-expand
     * group 0, so later reloads leave the user's expanded groups as they are.
     */
    private boolean isfristIn = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the view is inflated and initialised; later calls reuse the same view
        // with its adapter and listeners.
        if (mContainerView == null) {
            mContainerView = inflater.inflate(R.layout.fragment_mypatient, container, false);
            //初始化界面、数据和监听
            initUI();
            initData();
            initListener();
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned; otherwise adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mContainerView.getParent();
        if (parent != null) {
            parent.removeView(mContainerView);
        }
        return mContainerView;
    }

    /**
     * Plain string messages from the base class are ignored by this screen.
     */
    @Override
    protected void msgReceive2(String s) {

    }

    /**
     * Binds the view fields; it must run before initData and initListener, which both use them.
     */
    protected void initUI() {
        ButterKnife.bind(this, mContainerView);
        // 去掉列表组的指示器
        mElvList.setGroupIndicator(null);
    }

    /**
     * mLoginBean may be null when no user is stored; loadData then asks for login instead of
     * requesting. The loading dialog opened here is closed by onRetContent or by loadData's
     * offline branch, and the first request is made by onResume, not here.
     */
    protected void initData() {
        mLoginBean = SpHelper.getUser(mParentActivity);
        mHelper = new MDatebaseHelper(mParentActivity, "messagenum.db3", null, 2);
        dbDatabase = mHelper.getWritableDatabase();
        mList = new ArrayList<>();

        mAdapter = new MyPaintentExpandableListAdapter(mParentActivity);
        mAdapter.setActivityRetContent(this);
        mAdapter.setList(mList);
        mElvList.setAdapter(mAdapter);
        if (mList.size() != 0) {
            mElvList.expandGroup(0);
        }
        // Both engines report to this fragment's onRetContent, which tells them apart by engine
        // class.
        mGetClinicListByDoctorIdEngine = new GetClinicListByDoctorIdEngine();
        mGetClinicListByDoctorIdEngine.setRetContentListener(this);
        mAddFollowUpGroupEngine = new AddFollowUpGroupEngine();
        mAddFollowUpGroupEngine.setRetContentListener(this);
        (new DialogManager(mParentActivity)).showAppProgressDialog("正在加载...", true);
    }

    /**
     * The null check keeps repeated onResume calls from registering a second receiver; it is
     * unregistered only in onDestroy.
     */
    private void register() {
        if (receiver == null) {
            receiver = new Receiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ExpandableListViewClick");
            mParentActivity.registerReceiver(receiver, filter);
        }
    }

    protected void initListener() {
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mParentActivity, SearchActivity.class);
                intent.putExtra("type", SearchActivity.TYPE_FOLLOWUP_PATIENTNAME);
                startActivity(intent);
            }
        });

        // Asks for a group name; the trimmed text and the user id are sent, and the outcome is
        // reported in onRetContent.
        mTvCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogManager manager = new DialogManager(mParentActivity);
                manager.setDialogTitle("新建分组");
                manager.showEditDialog(1, "请输入分组名", true, null);
                manager.setOnDialogEditBtnListener(new DialogManager.OnDialogEditBtnListener() {
                    @Override
                    public void onEditPositive(int DialogId, CharSequence text, Object obj) {
                        // With no network, any open dialog is dismissed and an error toast is
                        // shown, so no request is made.
                        if (NetStatus.checkNet(mParentActivity)) {
                            (new DialogManager(mParentActivity)).showAppProgressDialog("创建中...", true);
                            mAddFollowUpGroupEngine.getList(text.toString().trim(), mLoginBean.getUserId(), "GET");
                        } else {
                            DialogManager.dismissCurAppDialog();
                            DialogManager.showMsgShortTime(mParentActivity.getString(R.string.str_net_error));
                        }
                    }

                    @Override
                    public void onEditNegative(int DialogId, CharSequence text, Object obj) {

                    }
                });
            }
        });

        //刷新监听事件
        mPtrvChat.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                loadData();
            }
        });

        // There is no paging, so a pull-up refresh is closed at once.
        mPtrvChat.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mPtrvChat.onFooterRefreshComplete();
            }
        });

        mRlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mParentActivity, PatientNoticeActivity.class);
                startActivity(intent);
            }
        });

        // Hiding the banner lasts until the next onResume finds unread entries or a type-14 notice
        // arrives.
        mIvCloseNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlNotice.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The list reloads each time the fragment becomes visible. The banner is set from the unread
     * check on the user's mobile number and is left as it is when no user is logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
        register();
        if (mLoginBean != null) {
            boolean has2 = DbManager.getDbManager().searchPatientUnread(dbDatabase, mLoginBean.getMobile());
            if (has2) {
                mRlNotice.setVisibility(View.VISIBLE);
            } else {
                mRlNotice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a stored user, a login prompt is shown and no request is sent.
        if (mLoginBean == null) {
            (new DialogManager(mParentActivity)).showIsLogin(true);
            return;
        }
        // The request result arrives in onRetContent; offline, the current progress dialog is
        // closed here because no callback will come.
        if (NetStatus.checkNet(mParentActivity)) {
            mGetClinicListByDoctorIdEngine.getList(mLoginBean.getUserId(), "GET");
        } else {
            DialogManager.dismissCurAppDialog();
            DialogManager.showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    /**
     * The shared list is cleared and refilled so the adapter keeps the same reference. Group 0 is
     * expanded only when the list has entries and isfristIn is still true.
     */
    private void displayData(List<MyPaintentGroupBean> list) {
        mList.clear();
        mList.addAll(list);

        mAdapter.setList(mList);
        if (list.size() != 0 && isfristIn) {
            mElvList.expandGroup(0);
        }
    }

    @Override
    protected void msgReceive(Notice notice) {
        if (notice.getNoticeType().equals("14")) {
            // 推送 14：刷新列表并提示患者报到成功
            loadData();
            String str = DateUtil.getCurDateStr("yyyy-MM-dd");
            String[] str2 = str.split("-");
            String year = str2[0];
            String month = str2[1];
            String day = str2[2];
            mRlNotice.setVisibility(View.VISIBLE);
            mTvPatientNotice.setText("患者【"+notice.getContent()+"】于"+year+"年"+month+"月"+day+"日在您处报到成功。");

        }
        // Types 70, 71 and 72 only trigger a reload.
        if (notice.getNoticeType().equals("70") || notice.getNoticeType().equals("71") || notice.getNoticeType().equals("72")) {
            loadData();
        }
    }

    /**
     * 各种接口回调
     *
     * @param clz     的回调代表某个接口请求的实体
     * @param content 接口返回的数据
     */
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clz, T content) {
        // Each callback, from any engine and with any status, first stops both refresh indicators
        // and closes the progress dialog.
        mPtrvChat.onFooterRefreshComplete();
        mPtrvChat.onHeaderRefreshComplete();
        DialogManager.dismissCurAppDialog();
        // Status 1 shows the list. Status 101 also shows it, with an empty-list toast. Any other
        // status shows a toast with the code and keeps the current list.
        if (clz == GetClinicListByDoctorIdEngine.class) {
            switch (content.getStatus()) {
                case 1:
                    displayData(((MyPaintentGroupList) content).getSaleList());
                    break;
                case 101:
                    DialogManager.showMsgShortTime("还没有患者在您处报到");
                    displayData(((MyPaintentGroupList) content).getSaleList());
                    break;
                default:
                    DialogManager.showMsgShortTime("获取患者列表失败" + content.getStatus());
                    break;
            }
            // This is cleared even after a failed response, so a first failure means group 0 is
            // never auto-expanded later.
            isfristIn = false;
        }

        // A successful group creation reloads the list so the new group appears.
        if (clz == AddFollowUpGroupEngine.class && content.getStatus() == 1) {
            loadData();
            DialogManager.showMsgShortTime("创建成功");
        } else if (clz == AddFollowUpGroupEngine.class & content.getStatus() != 1) {
            DialogManager.showMsgShortTime("创建失败:" + content.getStatus());
        }

        // Delete, move and remark requests are not started in this class; their results reach this
        // listener through whoever holds it, such as the adapter given it in initData. Each
        // success triggers a reload.
        if (clz == DeleteFollowUpGroupEngine.class && content.getStatus() == 1) {
            DialogManager.showMsgShortTime("删除成功");
            loadData();
        } else if (clz == DeleteFollowUpGroupEngine.class && content.getStatus() != 1) {
            DialogManager.showMsgShortTime("删除失败:" + content.getStatus());
        }

        if (clz == MoveFollowUpGroupEngine.class && content.getStatus() == 1) {
            DialogManager.showMsgShortTime("操作成功");
            loadData();
        } else if (clz == MoveFollowUpGroupEngine.class && content.getStatus() != 1) {
            DialogManager.showMsgShortTime("操作失败:" + content.getStatus());
        }

        if (clz == AddClinicRemarkEngine.class && content.getStatus() == 1) {
            DialogManager.showMsgShortTime("操作成功");
            loadData();
        } else if (clz == AddClinicRemarkEngine.class && content.getStatus() != 1) {
            DialogManager.showMsgShortTime("操作失败" + content.getStatus());
        }
    }

    /**
     * Toggles the group named by the groupPosition extra, which defaults to 0 when the extra is
     * missing.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ExpandableListViewClick":
                    int groupPosition = intent.getIntExtra("groupPosition", 0);
                    if (mElvList.isGroupExpanded(groupPosition)) {
                        mElvList.collapseGroup(groupPosition);
                    } else {
                        mElvList.expandGroup(groupPosition);
                    }
                    break;
            }
        }
    }

    /**
     * The receiver is unregistered here and cleared, so a later register call would create a new
     * one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mParentActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Message code 1 hides the notice banner; other codes are ignored.
     */
    private class MyHandler extends android.os.Handler{

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    mRlNotice.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
