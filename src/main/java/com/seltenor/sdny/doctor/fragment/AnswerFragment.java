/*
 * Shows a four-page answer screen in a ViewPager: two question lists fetched with type "1" and
 * "0", a call-booking list, and a patient-contact list, each in its own pull-to-refresh view. Tabs
 * and swipes switch pages. Pulls, resumes, pushed notices and screen-on events all go through
 * refreshData, which picks one of three engines. Every engine reports back to onRetContent, which
 * routes the result by engine class and status into the matching SetView method. All four lists
 * share one mRefreshState flag, so each response is read as a reload or an appended page according
 * to the value set by the most recent request.
 */
package com.seltenor.sdny.doctor.fragment;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.CallHistoryAdapter;
import com.seltenor.sdny.doctor.adapter.MyAnswerAdapter;
import com.seltenor.sdny.doctor.adapter.MyOnlyPatienAdapter;
import com.seltenor.sdny.doctor.adapter.PagerViewAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.bean.FindQByUserIdList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.PatientContactsBean;
import com.seltenor.sdny.doctor.bean.PatientContactsList;
import com.seltenor.sdny.doctor.bean.telbookingBean;
import com.seltenor.sdny.doctor.bean.telbookingList;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.FindQuToDocConEngine;
import com.seltenor.sdny.doctor.engine.PatientContanctsEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.findTelBookingEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class AnswerFragment extends BaseFrament implements View.OnClickListener, RetContentListener {

    /**
     * Values 0 and 1 of these constants are what the SetView switches match as literals, so both
     * must keep these numbers.
     */
    private final int REFRESH_STATE_UPDATE = 0;
    private final int REFRESH_STATE_MORE = 1;
    /**
     * Shared by all four lists and read only when a response arrives, so the last request made
     * decides how every later response is merged.
     */
    private int mRefreshState = REFRESH_STATE_UPDATE;

    private RelativeLayout tab1;
    private RelativeLayout tab2;
    private RelativeLayout tab3;
    private RelativeLayout tab4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private ImageView ivBar1;
    private ImageView ivBar2;
    private ImageView ivBar3;
    private ImageView ivBar4;
    private LinearLayout llEmptyList;
    private ListView lvInforType;
    private TextView noticePpZone0;
    private TextView noticePpZone1;
    private TextView noticePpZone2;
    private TextView noticePpZone3;

    private MyAnswerAdapter mMyAnswerAdapter1;
    private MyAnswerAdapter mMyAnswerAdapter2;
    private CallHistoryAdapter mCallHistoryAdapter;
    private MyOnlyPatienAdapter mOnlyPatienAdapter;
    private List<FindByUserIdBean> Inforlist1;
    private List<FindByUserIdBean> Inforlist2;
    private List<telbookingBean> mtelbookings;
    private List<PatientContactsBean> mPatientlist;
    private ListView lvMuInforList1;
    private ListView lvMuInforList2;
    private ListView lvMuInforList3;
    private ListView lvMuInforList4;
    private PullToRefreshView ptrvMuInfor1;
    private PullToRefreshView ptrvMuInfor2;
    private PullToRefreshView ptrvMuInfor3;
    private PullToRefreshView ptrvMuInfor4;
    /**
     * One-based page index per list, reset to 1 on a reload and raised by one only when an
     * appended page succeeds; footer pulls request this value plus one.
     */
    private int mCurIndex1 = 1;
    private int mCurIndex2 = 1;
    private int mCurIndex3 = 1;
    private int mCurIndex4 = 1;
    private PagerViewAdapter pa;
    private ViewPager vpager;
    private List<View> lists;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private TextView tvDesc;
    private LinearLayout llEmptyList3;
    private LinearLayout llEmptyList4;

    private LoginBean mLoginBean;
    private View mContainerView;
    private FindQuToDocConEngine mFindQuToDocConEngine;
    private findTelBookingEngine mfindTelBookingEngine;
    private PatientContanctsEngine mPatientContanctsEngine;

    /**
     * Set on each page change to the selected page index, 0 to 3.
     */
    private int curPage = 0;
    private boolean isfirsttab2 = true;
    private boolean isfirsttab3 = true;
    //新消息数量
    private int NewMsgFree = 0;     //免费
    private int NewMsgNoFree = 0;   //收费
    private int NewnoticeSms = 0;   //我的患者短信数量
    /**
     * Opened once in initData and used by SetViewOnlyPatient to look up each contact's mobile
     * number.
     */
    private SQLiteDatabase db;
    private MDatebaseHelper mdbHelper;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree, the adapters, the loaded lists and the page indexes are all kept in
        // fields, so setup and the first loads run only on the first call; later calls return the
        // same view with its data.
        if (mContainerView == null) {
            mContainerView = inflater.inflate(R.layout.fragment_answer, container, false);
            initUI();
            initData();
            initListener();
        }

        // 缓存的mContainerView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个mContainerView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mContainerView.getParent();
        if (parent != null) {
            parent.removeView(mContainerView);
        }

        return mContainerView;
    }

    private void initUI() {
        vpager = (ViewPager) mContainerView.findViewById(R.id.vpager);
        llEmptyList = (LinearLayout) mContainerView.findViewById(R.id.llEmptyList);
        tvDesc = (TextView) mContainerView.findViewById(R.id.tvDesc);
        tab1 = (RelativeLayout) mContainerView.findViewById(R.id.tab1);
        tab2 = (RelativeLayout) mContainerView.findViewById(R.id.tab2);
        tab3 = (RelativeLayout) mContainerView.findViewById(R.id.tab3);
        tab4 = (RelativeLayout) mContainerView.findViewById(R.id.tab4);
        tv1 = (TextView) mContainerView.findViewById(R.id.tv1);
        tv2 = (TextView) mContainerView.findViewById(R.id.tv2);
        tv3 = (TextView) mContainerView.findViewById(R.id.tv3);
        tv4 = (TextView) mContainerView.findViewById(R.id.tv4);
        ivBar1 = (ImageView) mContainerView.findViewById(R.id.ivBar1);
        ivBar2 = (ImageView) mContainerView.findViewById(R.id.ivBar2);
        ivBar3 = (ImageView) mContainerView.findViewById(R.id.ivBar3);
        ivBar4 = (ImageView) mContainerView.findViewById(R.id.ivBar4);

        noticePpZone0 = (TextView) mContainerView.findViewById(R.id.noticePpZone0);
        noticePpZone1 = (TextView) mContainerView.findViewById(R.id.noticePpZone1);
        noticePpZone2 = (TextView) mContainerView.findViewById(R.id.noticePpZone2);
        noticePpZone3 = (TextView) mContainerView.findViewById(R.id.noticePpZone3);
    }

    private void initData() {
        mLoginBean = SpHelper.getUser(mParentActivity);
        // The database is opened before the login check, so it exists even when the rest of setup
        // is skipped.
        mdbHelper = new MDatebaseHelper(mParentActivity, "mychatdb.db3", null, 2);
        db = mdbHelper.getWritableDatabase();
        // Without a stored user, the engines, pages, pull views and adapters are never built;
        // onResume and refreshData check mLoginBean before they touch any of them.
        if (mLoginBean == null) {
            llEmptyList.setVisibility(View.VISIBLE);
            tvDesc.setText("请登录并填写个人信息");
            return;
        }
        mFindQuToDocConEngine = new FindQuToDocConEngine();
        mFindQuToDocConEngine.setRetContentListener(this);
        mfindTelBookingEngine = new findTelBookingEngine();
        mfindTelBookingEngine.setRetContentListener(this);
        mPatientContanctsEngine = new PatientContanctsEngine();
        mPatientContanctsEngine.setRetContentListener(this);

        // Tab 1 is highlighted by hand because the page listener is attached later, in
        // initListener, and so cannot color the first page.
        ivBar1.setBackgroundResource(R.color.main_blue);
        tv1.setTextColor(getResources().getColor(R.color.main_blue));

        // The order of adds fixes the page index of each tab: 0 for the type "1" questions, 1 for
        // type "0", 2 for calls and 3 for patients, matching onClick and msgReceive.
        lists = new ArrayList<View>();
        LayoutInflater lf = mParentActivity.getLayoutInflater();
        view1 = lf.inflate(R.layout.tab_answer1, null);
        view2 = lf.inflate(R.layout.tab_answer2, null);
        view3 = lf.inflate(R.layout.tab_answer3, null);
        view4 = lf.inflate(R.layout.tab_answer4, null);
        lists.add(view1);
        lists.add(view2);
        lists.add(view3);
        lists.add(view4);
        pa = new PagerViewAdapter(lists);
        vpager.setAdapter(pa);
        vpager.setCurrentItem(0);

        initViewUI();
        initView1();
        // All four first loads go out in the reload state, so each response clears its list and
        // sets its page index to 1.
        mRefreshState = REFRESH_STATE_UPDATE;
        refreshData("1", "", "1");
        refreshData("1", "", "0");
        refreshData("1", "", "tel");
        refreshData("1","","OnlyPatient");
    }

    private void initListener() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The highlight is reset on every tab and then set on the selected one, so exactly
                // one tab is colored at a time.
                curPage = arg0;
                clearAllBar();
                switch (arg0) {
                    case 0:
                        ivBar1.setBackgroundResource(R.color.main_blue);
                        tv1.setTextColor(getResources().getColor(R.color.main_blue));
                        break;
                    case 1:
                        ivBar2.setBackgroundResource(R.color.main_blue);
                        tv2.setTextColor(getResources().getColor(R.color.main_blue));
                        break;
                    case 2:
                        ivBar3.setBackgroundResource(R.color.main_blue);
                        tv3.setTextColor(getResources().getColor(R.color.main_blue));
                        break;
                    case 3:
                        ivBar4.setBackgroundResource(R.color.main_blue);
                        tv4.setTextColor(getResources().getColor(R.color.main_blue));
                        // Only selecting the last page also resets the shared refresh state; the
                        // other pages leave it as it is.
                        mRefreshState = REFRESH_STATE_UPDATE;
                        break;
                }
            }
        });
    }

    /**
     * True when any of the four profile fields is the empty string; it calls equals on each
     * getter's result, so each of the four must be non-null.
     */
    private boolean istrue(){
        return mLoginBean.getRealname().equals("")||mLoginBean.getHospital().equals("")||mLoginBean.getDepartment().equals("")||mLoginBean.getJobTitle().equals("");
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mLoginBean == null) {
            llEmptyList.setVisibility(View.VISIBLE);
            tvDesc.setText("请登录并填写个人信息");
            return;
        }
        //refresh
        if (SpHelper.getIsrefresh(mParentActivity, "14")) {
            mRefreshState = REFRESH_STATE_UPDATE;
            refreshData("1", "", "1");
            SpHelper.setIsrefreshone(mParentActivity, "14", false);
        }
        if (SpHelper.getIsrefresh(mParentActivity, "15")) {
            mRefreshState = REFRESH_STATE_UPDATE;
            refreshData("1", "", "0");
            SpHelper.setIsrefreshone(mParentActivity, "15", false);
        }
        // The patient adapter exists only if initView1 ran, which happens only when a user was
        // stored at initData.
        if (mOnlyPatienAdapter!=null) {
            if (SpHelper.getIsrefresh(mParentActivity, "1")) {
                SpHelper.setIsrefreshone(mParentActivity, "1", false);
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData("1", "", "OnlyPatient");
                mOnlyPatienAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * These views are looked up inside the page layouts rather than mContainerView; pages 3 and 4
     * each have their own llEmptyList, kept apart from the fragment-level one.
     */
    private void initViewUI() {
        lvMuInforList1 = (ListView) view1.findViewById(R.id.lvMuInforList1);
        lvMuInforList2 = (ListView) view2.findViewById(R.id.lvMuInforList2);
        lvMuInforList3 = (ListView) view3.findViewById(R.id.lvMuInforList3);
        lvMuInforList4 = (ListView) view4.findViewById(R.id.lvMuInforList4);
        llEmptyList3 = (LinearLayout) view3.findViewById(R.id.llEmptyList);
        llEmptyList4 = (LinearLayout) view4.findViewById(R.id.llEmptyList);

        ptrvMuInfor1 = (PullToRefreshView) view1.findViewById(R.id.ptrvMuInfor1);
        ptrvMuInfor2 = (PullToRefreshView) view2.findViewById(R.id.ptrvMuInfor2);
        ptrvMuInfor3 = (PullToRefreshView) view3.findViewById(R.id.ptrvMuInfor3);
        ptrvMuInfor4 = (PullToRefreshView) view4.findViewById(R.id.ptrvMuInfor4);
        // Each header pull sets the reload state and asks for page one; each footer pull sets the
        // append state and asks for the list's current index plus one.
        ptrvMuInfor1.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData("1", "", "1");
            }
        });
        ptrvMuInfor1.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                // The int addition runs before the string concatenation: with mCurIndex1 at 3 this
                // sends "4", and a successful reply then moves mCurIndex1 to 4.
                refreshData(mCurIndex1 + 1 + "", "", "1");
            }
        });
        ptrvMuInfor2.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData("1", "", "0");
            }
        });
        ptrvMuInfor2.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                refreshData(mCurIndex2 + 1 + "", "", "0");
            }
        });
        // Tabs 3 and 4 pass "0" as isTure, but refreshData forwards that argument only on its
        // default branch, so it has no effect for these two types.
        ptrvMuInfor3.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData("1", "0", "tel");
            }
        });
        ptrvMuInfor3.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                refreshData(mCurIndex3 + 1 + "", "0", "tel");
            }
        });
        ptrvMuInfor4.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData("1", "0", "OnlyPatient");
            }
        });
        ptrvMuInfor4.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                refreshData(mCurIndex4 + 1+ "", "0", "OnlyPatient");
            }
        });
    }

    /**
     * The SetView methods and onRetContent only clear, fill and notify these four lists in place
     * and never reassign them.
     */
    private void initView1() {
        Inforlist1 = new ArrayList<FindByUserIdBean>();
        mMyAnswerAdapter1 = new MyAnswerAdapter(Inforlist1, mParentActivity, true);
        lvMuInforList1.setAdapter(mMyAnswerAdapter1);
        Inforlist2 = new ArrayList<FindByUserIdBean>();
        mMyAnswerAdapter2 = new MyAnswerAdapter(Inforlist2, mParentActivity, false);
        lvMuInforList2.setAdapter(mMyAnswerAdapter2);
        mtelbookings = new ArrayList<telbookingBean>();
        mCallHistoryAdapter = new CallHistoryAdapter(mtelbookings, mParentActivity);
        lvMuInforList3.setAdapter(mCallHistoryAdapter);
        mPatientlist = new ArrayList<PatientContactsBean>();
        mOnlyPatienAdapter = new MyOnlyPatienAdapter(mPatientlist,mParentActivity);
        lvMuInforList4.setAdapter(mOnlyPatienAdapter);

    }

    /**
     * Type "tel" goes to the call-booking engine and "OnlyPatient" to the patient-contact engine,
     * both with the user id and page index. Any other value, here "1" or "0", goes to the question
     * engine together with the department id and isTure. Results come back through onRetContent,
     * not through a return value.
     */
    private void refreshData(String pageIndex, String isTure, String Type) {
        // A department id is required even for the call and patient lists, which do not send it.
        // Every early return completes all eight header and footer spinners, when they exist,
        // because the caller that started a pull is not known here.
        if (mLoginBean == null || TextUtils.isEmpty(mLoginBean.getDepartmentId())) {
            // The pull views exist only when initData got past its login check, hence the null
            // guard.
            if (ptrvMuInfor1 != null) {
                ptrvMuInfor1.onFooterRefreshComplete();
                ptrvMuInfor1.onHeaderRefreshComplete();
                ptrvMuInfor2.onFooterRefreshComplete();
                ptrvMuInfor2.onHeaderRefreshComplete();
                ptrvMuInfor3.onFooterRefreshComplete();
                ptrvMuInfor3.onHeaderRefreshComplete();
                ptrvMuInfor4.onHeaderRefreshComplete();
                ptrvMuInfor4.onFooterRefreshComplete();
            }
            llEmptyList.setVisibility(View.VISIBLE);
            tvDesc.setText("请填写个人信息");
            return;
        }
        //检查是否打开网络，如果关闭会提示
        if (NetStatus.checkNet(mParentActivity)) {
            mParentActivity.showAppProgressDialog(mParentActivity.getString(R.string.str_loading), true);
        } else {
            // Once the login check has passed, initData built the pull views, so no null guard is
            // needed in this branch.
            ptrvMuInfor1.onFooterRefreshComplete();
            ptrvMuInfor1.onHeaderRefreshComplete();
            ptrvMuInfor2.onFooterRefreshComplete();
            ptrvMuInfor2.onHeaderRefreshComplete();
            ptrvMuInfor3.onFooterRefreshComplete();
            ptrvMuInfor3.onHeaderRefreshComplete();
            ptrvMuInfor4.onHeaderRefreshComplete();
            ptrvMuInfor4.onFooterRefreshComplete();
            String mNetError = mParentActivity.getString(R.string.str_net_error);
            Toast.makeText(mParentActivity, mNetError, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (Type) {
            case "tel":
                mfindTelBookingEngine.findTelBooking(mLoginBean.getUserId(), pageIndex, "GET");
                break;
            case "OnlyPatient":
                mPatientContanctsEngine.GetPatientContancts(pageIndex,mLoginBean.getUserId(),"GET");
                break;
            default:
                mFindQuToDocConEngine.GetFindQuToDocCon(mLoginBean.getUserId(), mLoginBean.getDepartmentId(), isTure, Type, pageIndex, "GET");
                break;
        }
    }

    /**
     * Resets all four tabs to the normal bar and text color before one of them is highlighted.
     */
    private void clearAllBar() {
        ivBar1.setBackgroundResource(R.color.bar_normal);
        ivBar2.setBackgroundResource(R.color.bar_normal);
        ivBar3.setBackgroundResource(R.color.bar_normal);
        ivBar4.setBackgroundResource(R.color.bar_normal);
        tv1.setTextColor(getResources().getColor(R.color.main_word));
        tv2.setTextColor(getResources().getColor(R.color.main_word));
        tv3.setTextColor(getResources().getColor(R.color.main_word));
        tv4.setTextColor(getResources().getColor(R.color.main_word));
    }

    /**
     * The list is chosen by the response's own ReIsFree value, "1" for the first list and anything
     * else for the second, not by the request that was made.
     */
    private void SetViewMuInfor(List<FindByUserIdBean> InforList, String ReIsFree) {
        if (ReIsFree.equals("1")) {
            // Case 0 is a reload: the index goes back to 1 and the list is replaced. Case 1 is an
            // appended page: with mCurIndex1 at 2, a successful footer reply raises it to 3 and
            // adds the rows at the end.
            switch (mRefreshState) {
                case 0:
                    mCurIndex1 = 1;
                    Inforlist1.clear();
                    Inforlist1.addAll(InforList);
                    mMyAnswerAdapter1.notifyDataSetChanged();
                    break;
                case 1:
                    mCurIndex1++;
                    Inforlist1.addAll(InforList);
                    mMyAnswerAdapter1.notifyDataSetChanged();
                    break;
            }
        } else {
            switch (mRefreshState) {
                case 0:
                    mCurIndex2 = 1;
                    Inforlist2.clear();
                    Inforlist2.addAll(InforList);
                    mMyAnswerAdapter2.notifyDataSetChanged();
                    break;
                case 1:
                    mCurIndex2++;
                    Inforlist2.addAll(InforList);
                    mMyAnswerAdapter2.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Same merge rule as the question lists, applied to the call list and its index.
     */
    private void SetViewCall(List<telbookingBean> Inforlist) {
        switch (mRefreshState) {
            case 0:
                mCurIndex3 = 1;
                mtelbookings.clear();
                mtelbookings.addAll(Inforlist);
                mCallHistoryAdapter.notifyDataSetChanged();
                break;
            case 1:
                mCurIndex3++;
                mtelbookings.addAll(Inforlist);
                mCallHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Merges like the other lists, then recomputes the patient badge over the whole merged list.
     */
    private void SetViewOnlyPatient(List<PatientContactsBean> saleList) {
        switch (mRefreshState){
            case 0:
                mCurIndex4 = 1;
                mPatientlist.clear();
                mPatientlist.addAll(saleList);
                mOnlyPatienAdapter.notifyDataSetChanged();
                break;
            case 1:
                mCurIndex4++;
                mPatientlist.addAll(saleList);
                mOnlyPatienAdapter.notifyDataSetChanged();
                break;
        }
        // The badge is hidden first, then shown again when any contact's mobile number matches the
        // database check. The counter only grows, but setnotice treats every nonzero value alike,
        // so the badge shows exactly when at least one contact matched in this pass.
        setnotice(0, noticePpZone3);
        for (PatientContactsBean patientContacts : mPatientlist) {
            if(DbManager.getDbManager().searchdbState(db, patientContacts.getMobile())){
                NewnoticeSms++;
                setnotice(NewnoticeSms, noticePpZone3);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tab1:
                vpager.setCurrentItem(0);
                break;
            case R.id.tab2:
                vpager.setCurrentItem(1);
                break;
            case R.id.tab3:
                vpager.setCurrentItem(2);
                break;
            case R.id.tab4:
                vpager.setCurrentItem(3);
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T data) {
        mParentActivity.dismissCurAppDialog();
        ptrvMuInfor1.onFooterRefreshComplete();
        ptrvMuInfor1.onHeaderRefreshComplete();
        ptrvMuInfor2.onFooterRefreshComplete();
        ptrvMuInfor2.onHeaderRefreshComplete();
        ptrvMuInfor3.onFooterRefreshComplete();
        ptrvMuInfor3.onHeaderRefreshComplete();
        ptrvMuInfor4.onHeaderRefreshComplete();
        ptrvMuInfor4.onFooterRefreshComplete();
        llEmptyList.setVisibility(View.GONE);

        // Status 1 carries rows; for the question engine the reply is cast to its list type and
        // routed by its free flag.
        if (engineClass == FindQuToDocConEngine.class && data.getStatus() == 1) {
            FindQByUserIdList FindQByUserId = (FindQByUserIdList) data;
            SetViewMuInfor(FindQByUserId.getSaleList(), FindQByUserId.getReIsFree());
        } else if (engineClass == FindQuToDocConEngine.class && data.getStatus() == 101) {
            if (mRefreshState == REFRESH_STATE_UPDATE) {
                DialogManager.showMsgShortTime("没有新的问题");
            } else {
                DialogManager.showMsgShortTime("到底了~");
            }
        } else if (engineClass == FindQuToDocConEngine.class && data.getStatus() != 1) {
            new DialogManager(mParentActivity).showImgToast("操作失败" + "\n" + "云伴君也不知道怎么了~", R.drawable.icon_no2, Gravity.CENTER);
        }

        // A successful call reply fills the call list, sets the call badge from the reply's count
        // and hides that page's empty view.
        if (engineClass == findTelBookingEngine.class && data.getStatus() == 1) {
            telbookingList ReTelbook = (telbookingList) data;
            SetViewCall(ReTelbook.getSaleList());
            newMsgCall(ReTelbook.getCallint());
            llEmptyList3.setVisibility(View.GONE);
        }else if (engineClass == findTelBookingEngine.class && data.getStatus() == 101) {
            if (mRefreshState == REFRESH_STATE_UPDATE) {
                mtelbookings.clear();
                mCallHistoryAdapter.notifyDataSetChanged();
                llEmptyList3.setVisibility(View.VISIBLE);
            } else {
                DialogManager.showMsgShortTime("到底了~");
            }
        }
        if (engineClass == PatientContanctsEngine.class && data.getStatus() == 1) {
            PatientContactsList saleList = (PatientContactsList) data;
            SetViewOnlyPatient(saleList.getSaleList());
            llEmptyList4.setVisibility(View.GONE);
        }else if (engineClass == PatientContanctsEngine.class && data.getStatus() == 101) {
            // Like the call list, the patient list decides between empty and end of list by the
            // shared refresh state, so a page-one reload that returns 101 clears it.
            if (mRefreshState == REFRESH_STATE_UPDATE) {
                mPatientlist.clear();
                mOnlyPatienAdapter.notifyDataSetChanged();
                llEmptyList4.setVisibility(View.VISIBLE);
            } else {
                DialogManager.showMsgShortTime("到底了~");
            }
        } else if (engineClass == PatientContanctsEngine.class && data.getStatus() != 1) {
            // Any patient reply whose status is neither 1 nor 101 asks the user to refresh again.
            DialogManager.showMsgShortTime("请重新刷新");
        }
    }



    @Override
    protected void msgReceive(Notice msg) {
        mRefreshState = REFRESH_STATE_UPDATE;
        if (msg.getNoticeType().equals("4") && msg.getMessageSign().equals("0")) {
            refreshData("1", "", "1");
        }
        if (msg.getNoticeType().equals("4") && msg.getMessageSign().equals("1")) {
            refreshData("1", "", "0");
        }
        if (msg.getNoticeType().equals("10")) {
            vpager.setCurrentItem(2);
            refreshData("1", "", "tel");
        }
        if (msg.getNoticeType().equals("11")) {
            vpager.setCurrentItem(1);
            refreshData("1", "", "0");
            // Clearing flag "15" here, and flag "14" below, keeps onResume from repeating the
            // reload that was just made.
            SpHelper.setIsrefreshone(mParentActivity, "15", false);
        }
        if (msg.getNoticeType().equals("12")) {
            vpager.setCurrentItem(0);
            refreshData("1", "", "1");
            SpHelper.setIsrefreshone(mParentActivity, "14", false);
        }
        if (msg.getNoticeType().equals("0")) {
                vpager.setCurrentItem(3);
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData("1", "", "OnlyPatient");
        }
        if (msg.getNoticeType().equals("2")) {
            vpager.setCurrentItem(3);
            mRefreshState = REFRESH_STATE_UPDATE;
            refreshData("1", "", "OnlyPatient");
        }
        if (msg.getNoticeType().equals("1")) {
            vpager.setCurrentItem(3);
            mRefreshState = REFRESH_STATE_UPDATE;
            refreshData("1", "", "OnlyPatient");
        }
        if (msg.getNoticeType().equals("6")) {
            vpager.setCurrentItem(3);
            mRefreshState = REFRESH_STATE_UPDATE;
            refreshData("1", "", "OnlyPatient");
            SpHelper.setIsrefreshone(mParentActivity, "12", false);
        }
    }

    /**
     * A zero count hides the badge. Any other count shows it with empty text, so the badge marks
     * that there are new items but not how many.
     */
    private void setnotice(int notice, TextView allnotice) {
        if (notice == 0) {
            allnotice.setVisibility(View.GONE);
        } else {
            allnotice.setText("");
            allnotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void msgReceive2(String action) {
        //亮屏，刷新免费问题列表
        if ("action_screen_on".equals(action)) {
            Logger.d("亮屏了，问题页面刷新免费问题列表");
            mRefreshState = REFRESH_STATE_UPDATE;
            refreshData("1", "", "1");
        }
    }

    @Override
    protected void newMsgNum(int Num, boolean mIs) {
        if (mIs) {
            setnotice(Num, noticePpZone0);
        } else {
            setnotice(Num, noticePpZone1);
        }
    }

    /**
     * Drives the call tab's badge from the count that comes with each successful call-booking
     * reply.
     */
    private void newMsgCall(int Num) {
        setnotice(Num, noticePpZone2);
    }
}
