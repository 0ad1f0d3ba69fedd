/*
 * Shows four pages of item lists in a ViewPager, with a tab label and a colour bar for each page.
 * Each page has its own list, adapter, pull-to-refresh view, page counter and first-load flag. Tab
 * clicks move the pager, and selecting a page restyles the tabs and loads that page's first batch
 * once. Pull gestures either reload page 1 or fetch the next page. refreshData sends a list
 * request and a tab-name request, and onRetContent handles both replies. It passes list items to
 * SetViewMuInfor, which replaces or appends according to mRefreshState; that field and sign are
 * each a single value shared by all four pages.
 */
package com.seltenor.sdny.doctor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.adapter.MuInforAdapter;
import com.seltenor.sdny.doctor.adapter.PagerViewAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FindInfTpBean;
import com.seltenor.sdny.doctor.bean.FindInfTpList;
import com.seltenor.sdny.doctor.bean.InforByidBean;
import com.seltenor.sdny.doctor.bean.InforByidList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.FindInfoTypEngine;
import com.seltenor.sdny.doctor.engine.InforByidEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * The fragment registers itself as the listener of both engines, so every reply arrives in
 * onRetContent, whichever request produced it.
 */
public class BabyInforFragment extends BaseFrament implements RetContentListener,View.OnClickListener {

	/**
	 * The framework recreates fragments through a public no-argument constructor, so one must
	 * exist.
	 */
	public BabyInforFragment(){}

	// 手势指示条
	private ImageView ivBar1, ivBar2, ivBar3, ivBar4;
	private ViewPager vpager;
    private PullToRefreshView ptrvMuInfor1,ptrvMuInfor2,ptrvMuInfor3,ptrvMuInfor4;
	/**
	 * The four page views, in pager order: index 0 is view1 and index 3 is view4.
	 */
	private List<View> lists;
	private MuInforAdapter mmuInforAdapter1,mmuInforAdapter2,mmuInforAdapter3,mmuInforAdapter4;
	private ListView lvMuInforList1,lvMuInforList2,lvMuInforList3,lvMuInforList4;
    /**
     * Backing data for the four adapters. SetViewMuInfor changes these lists in place and then
     * calls notifyDataSetChanged rather than assigning new lists.
     */
    private List<InforByidBean> Inforlist1,Inforlist2,Inforlist3,Inforlist4;

	private PagerViewAdapter pa;

	// fragment主界面view
	private View mContainerView;

	// fragment所属的activity
	private BaseActivity mParentActivity;
    private ListView lvInforType;
    private View view1, view2, view3, view4;
	private LinearLayout progressBar;


    //标题
    private TextView tv1, tv2, tv3, tv4;

    private InforByidEngine mInforByidEngine;
	/**
	 * The most recent successful list reply for each tab.
	 */
	private InforByidList inforByidList1,inforByidList2,inforByidList3,inforByidList4;


    private FindInfoTypEngine mFindInfoTypEngine;

	private final int REFRESH_STATE_UPDATE = 0; // 更新
	private final int REFRESH_STATE_MORE = 1; // 加载更多
	/**
	 * One mode for all four tabs. Each gesture sets it just before calling refreshData, and
	 * SetViewMuInfor reads it when the reply arrives.
	 */
	private int mRefreshState = REFRESH_STATE_UPDATE; // 刷新状态

    /**
     * mCurIndex1 to mCurIndex4 hold the last page number each tab has shown. A footer pull asks
     * for that number plus one.
     */
    private int mCurIndex = 1,mCurIndex1 = 1,mCurIndex2 = 1, mCurIndex3 = 1 ,mCurIndex4 = 1; // 当前加载页数
    /**
     * sign is the tab, 1 to 4, that receives the next InforByidEngine reply. It is set when the
     * request is sent and read when the reply arrives.
     */
    private int sign = 1;
    /**
     * Each flag is true until its page has been loaded once. Page 1's flag is cleared in initData
     * because that page is loaded there.
     */
    private boolean isfirstrefresh1 = true,isfirstrefresh2 = true,isfirstrefresh3 = true,isfirstrefresh4 = true;

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a BaseActivity; any other activity makes this cast throw
		// ClassCastException.
		mParentActivity = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so setup and the first load run only once, even if the view
		// is requested again.
		if (mContainerView == null) {
			mContainerView = inflater.inflate(R.layout.fragment_babyinfor, container,false);
			initUI();// 初始化控件
			initData();// 初始化数据
			initListener();// 初始化事件
		}
		// A cached view may still be attached to an earlier parent. A view can have only one
		// parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) mContainerView.getParent();
		if (parent != null) {
			parent.removeView(mContainerView);
		}
		return mContainerView;
	}

	private void initUI() {
		vpager = (ViewPager) mContainerView.findViewById(R.id.vpager);
		tv1 = (TextView) mContainerView.findViewById(R.id.tv1);
		tv2 = (TextView) mContainerView.findViewById(R.id.tv2);
		tv3 = (TextView) mContainerView.findViewById(R.id.tv3);
		tv4 = (TextView) mContainerView.findViewById(R.id.tv4);

        ivBar1 = (ImageView) mContainerView.findViewById(R.id.ivBar1);
        ivBar2 = (ImageView) mContainerView.findViewById(R.id.ivBar2);
        ivBar3 = (ImageView) mContainerView.findViewById(R.id.ivBar3);
        ivBar4 = (ImageView) mContainerView.findViewById(R.id.ivBar4);
		progressBar = (LinearLayout) mContainerView.findViewById(R.id.progressBar);
	}

	@SuppressLint("InflateParams")
	private void initData() {
		// Both engines must exist before refreshData runs further down.
		mInforByidEngine = new InforByidEngine();
		mInforByidEngine.setRetContentListener(this);
        mFindInfoTypEngine = new FindInfoTypEngine();
        mFindInfoTypEngine.setRetContentListener(this);
        // The page listener is only registered later in initListener, so setCurrentItem(0) below
        // fires no onPageSelected. For that reason the first tab is styled here and page 1 is
        // loaded explicitly.
        ivBar1.setBackgroundResource(R.color.main_blue);
        tv1.setTextColor(getResources().getColor(R.color.main_blue));
		lists = new ArrayList<View>();
		LayoutInflater mLi = mParentActivity.getLayoutInflater();
		view1 = mLi.inflate(R.layout.layout1, null);
		view2 = mLi.inflate(R.layout.layout2, null);
		view3 = mLi.inflate(R.layout.layout3, null);
		view4 = mLi.inflate(R.layout.layout4, null);
		lists.add(view1);
		lists.add(view2);
		lists.add(view3);
		lists.add(view4);

		// 每个页面的view
		pa = new PagerViewAdapter(lists);
		vpager.setAdapter(pa);
		vpager.setCurrentItem(0);
        // Order matters here. initViewUI finds the list views, initView1 gives them adapters, and
        // only then can a reply be shown.
        initViewUI();
        initView1();
        refreshData(1,"1");
        isfirstrefresh1 = false;


	}

	private void initViewUI() {
		lvMuInforList1 = (ListView) view1.findViewById(R.id.lvMuInforList1);
		lvMuInforList2 = (ListView) view2.findViewById(R.id.lvMuInforList2);
		lvMuInforList3 = (ListView) view3.findViewById(R.id.lvMuInforList3);
		lvMuInforList4 = (ListView) view4.findViewById(R.id.lvMuInforList4);

		ptrvMuInfor1 = (PullToRefreshView) view1.findViewById(R.id.ptrvMuInfor1);
		ptrvMuInfor2 = (PullToRefreshView) view2.findViewById(R.id.ptrvMuInfor2);
		ptrvMuInfor3 = (PullToRefreshView) view3.findViewById(R.id.ptrvMuInfor3);
		ptrvMuInfor4 = (PullToRefreshView) view4.findViewById(R.id.ptrvMuInfor4);

        // A header pull always reloads page 1 in UPDATE mode, which resets that tab's counter when
        // the reply arrives.
        ptrvMuInfor1.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData(1,"1");
            }
        });
        ptrvMuInfor1.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                // With mCurIndex1 at 3, this asks for page "4". The counter only becomes 4 if that
                // reply succeeds, so a failed request asks for the same page again.
                refreshData(1,""+(mCurIndex1+1));
            }
        });
        ptrvMuInfor2.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData(2,"1");
            }
        });
        ptrvMuInfor2.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                refreshData(2,""+(mCurIndex2+1));
            }
        });
        ptrvMuInfor3.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData(3,"1");
            }
        });
        ptrvMuInfor3.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                refreshData(3,""+(mCurIndex3+1));
            }
        });
        ptrvMuInfor4.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData(4,"1");
            }
        });
        ptrvMuInfor4.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                refreshData(4,""+(mCurIndex4+1));            }
        });


	}

	private void initView1() {
        //宝宝资讯list视图
		Inforlist1 = new ArrayList<InforByidBean>();
        // Only the first tab's adapter is given the big top view.
        mmuInforAdapter1 = new MuInforAdapter(mParentActivity,Inforlist1);
		mmuInforAdapter1.setIsTopBigView(true);
        lvMuInforList1.setAdapter(mmuInforAdapter1);
        Inforlist2 = new ArrayList<InforByidBean>();
        mmuInforAdapter2 = new MuInforAdapter(mParentActivity,Inforlist2);
        lvMuInforList2.setAdapter(mmuInforAdapter2);
        Inforlist3 = new ArrayList<InforByidBean>();
        mmuInforAdapter3 = new MuInforAdapter(mParentActivity,Inforlist3);
        lvMuInforList3.setAdapter(mmuInforAdapter3);
        Inforlist4 = new ArrayList<InforByidBean>();
        mmuInforAdapter4 = new MuInforAdapter(mParentActivity,Inforlist4);
        lvMuInforList4.setAdapter(mmuInforAdapter4);
    }

    private void initListener() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        // onPageSelected un-highlights all tabs, then highlights the selected one. The first time
        // a page is shown, it also loads page 1 of its list and clears that page's flag, so later
        // visits do not reload it.
        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                clearAllBar();
                switch (position) {
                    case 0:
                        ivBar1.setBackgroundResource(R.color.main_blue);
                        tv1.setTextColor(getResources().getColor(R.color.main_blue));
                        lvMuInforList1.setAdapter(mmuInforAdapter1);
                        if(isfirstrefresh1){
                            // The first load of a page replaces its list.
                            mRefreshState = REFRESH_STATE_UPDATE;
                            refreshData(1,"1");
                            isfirstrefresh1 = false;
                        }
                        break;

                    case 1:
                        ivBar2.setBackgroundResource(R.color.main_blue);
                        tv2.setTextColor(getResources().getColor(R.color.main_blue));
                        if(isfirstrefresh2){
                            mRefreshState = REFRESH_STATE_UPDATE;
                            refreshData(2,"1");
                            isfirstrefresh2 = false;
                        }
                        break;

                    case 2:
                        ivBar3.setBackgroundResource(R.color.main_blue);
                        tv3.setTextColor(getResources().getColor(R.color.main_blue));
                        if(isfirstrefresh3){
                            mRefreshState = REFRESH_STATE_UPDATE;
                            refreshData(3,"1");
                            isfirstrefresh3 = false;
                        }
                        break;
                    case 3:
                        ivBar4.setBackgroundResource(R.color.main_blue);
                        tv4.setTextColor(getResources().getColor(R.color.main_blue));
                        if(isfirstrefresh4){
                            mRefreshState = REFRESH_STATE_UPDATE;
                            refreshData(4,"1");
                            isfirstrefresh4 = false;
                        }
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }


        });
    }


	/**
	 * 更新数据
	 *
	 * @param type
	 *            页面
     * @param page
     *            页数
	 */
	private void refreshData(int type, String page) {
        // When there is no network, nothing is sent and sign is left unchanged, so a later reply
        // is still routed to the tab that requested it.
        if (NetStatus.checkNet(mParentActivity)) {
			progressBar.setVisibility(View.VISIBLE);
			sign = type;
			// The arithmetic happens before the string concatenation, so type 2 becomes 6 and then
			// "6". The page size is fixed at 20.
			mInforByidEngine.getInforByid(type+4+"",page,"20","GET");
            // The tab names are requested again with every list request, so the labels are updated
            // each time.
            mFindInfoTypEngine.getfindInfoTypes("GET");
		} else {
			String errorMsg = mParentActivity.getString(R.string.str_net_error);
			Toast.makeText(mParentActivity, errorMsg, Toast.LENGTH_SHORT).show();
			// Any type other than 1, 2 or 3 maps to the fourth pull view. Both header and footer
			// are completed so that whichever spinner is showing stops.
			PullToRefreshView ptrv = type == 1 ? ptrvMuInfor1 : type == 2 ? ptrvMuInfor2 : type == 3 ? ptrvMuInfor3 : ptrvMuInfor4;
			ptrv.onHeaderRefreshComplete();
			ptrv.onFooterRefreshComplete();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> clazz, T result) {
		// The progress indicator is hidden for every reply, list or tab names, whatever its
		// status.
		progressBar.setVisibility(View.GONE);
		// Status 1 is checked first, then 101, and any other status from the list engine falls
		// through to the generic failure toast.
		if (clazz == InforByidEngine.class&&result.getStatus() == 1) {
			mParentActivity.dismissCurAppDialog();
            switch (sign) {
                case 1:
                    inforByidList1 = (InforByidList) result;
                    SetViewMuInfor(inforByidList1.getSaleList());
                    break;
                case 2:
                    inforByidList2 = (InforByidList) result;
                    SetViewMuInfor(inforByidList2.getSaleList());
                    break;
                case 3:
                    inforByidList3 = (InforByidList) result;
                    SetViewMuInfor(inforByidList3.getSaleList());
                    break;
                case 4:
                    inforByidList4 = (InforByidList) result;
                    SetViewMuInfor(inforByidList4.getSaleList());
                    break;
            }
		}
		else if (clazz == InforByidEngine.class&&result.getStatus() == 101) {
            // Status 101 only shows a message. The list and the page counter stay as they were, so
            // the next footer pull asks for the same page.
            mParentActivity.dismissCurAppDialog();
            mParentActivity.showMsgShortTime("到最底了...");
        }
		else if (clazz == InforByidEngine.class&&result.getStatus() != 1) {

                mParentActivity.dismissCurAppDialog();
                DialogManager dm = new DialogManager(mParentActivity);
                dm.showImgToast("操作失败\n云伴君也不知道怎么了~", R.drawable.icon_no, Gravity.CENTER);
        }

        // The reply must hold at least eight entries; the four tabs take their names from entries
        // 4 to 7.
        if (clazz == FindInfoTypEngine.class&&result.getStatus() == 1) {
            FindInfTpList findInfTpList = (FindInfTpList) result;
            tv1.setText(findInfTpList.getSaleList().get(4).getName());
            tv2.setText(findInfTpList.getSaleList().get(5).getName());
            tv3.setText(findInfTpList.getSaleList().get(6).getName());
            tv4.setText(findInfTpList.getSaleList().get(7).getName());
        }

        // All four pull views are completed after any reply, not just the one belonging to sign.
        ptrvMuInfor1.onFooterRefreshComplete();
        ptrvMuInfor1.onHeaderRefreshComplete();
        ptrvMuInfor2.onFooterRefreshComplete();
        ptrvMuInfor2.onHeaderRefreshComplete();
        ptrvMuInfor3.onFooterRefreshComplete();
        ptrvMuInfor3.onHeaderRefreshComplete();
        ptrvMuInfor4.onFooterRefreshComplete();
        ptrvMuInfor4.onHeaderRefreshComplete();
	}

    /**
     * The item at index i is sent to the detail screen as six extras. i must be a valid index into
     * inforList's items.
     */
    private void goToDetail(int i, InforByidList inforList) {
                Intent intent = new Intent(mParentActivity,BabyInforDetailActivity.class);
                intent.putExtra("id",inforList.getSaleList().get(i).getId());
                intent.putExtra("title",inforList.getSaleList().get(i).getTitle());
                intent.putExtra("time",inforList.getSaleList().get(i).getTime());
                intent.putExtra("source",inforList.getSaleList().get(i).getSource());
                intent.putExtra("content",inforList.getSaleList().get(i).getContent());
                intent.putExtra("image",inforList.getSaleList().get(i).getImg());
                startActivity(intent);
    }



    /**
     * Resets all four bars and labels to the normal colours, so the caller only has to highlight
     * one.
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
     * Uses sign to pick the tab. UPDATE resets the counter to 1 and replaces the list; MORE adds
     * one to the counter and appends. For example, a tab on page 2 that receives a MORE reply
     * moves to page 3 with the new items added at the end. A sign outside 1 to 4 changes nothing.
     */
    private void SetViewMuInfor(List<InforByidBean> list) {
        if(sign == 1){
            switch (mRefreshState) {
                case REFRESH_STATE_UPDATE:
                    mCurIndex1 = 1;
                    Inforlist1.clear();
                    Inforlist1.addAll(list);
                    mmuInforAdapter1.notifyDataSetChanged();
                    break;
                case REFRESH_STATE_MORE:
                    // The counter advances only here, after a successful reply, so it always
                    // matches the pages actually shown.
                    mCurIndex1++;
                    Inforlist1.addAll(list);
                    mmuInforAdapter1.notifyDataSetChanged();
                    break;
            }
        }
        else if(sign == 2){
            switch (mRefreshState) {
                case REFRESH_STATE_UPDATE:
                    LogPrintUtils.printSystem("进来了2");
                    mCurIndex2 = 1;
                    Inforlist2.clear();
                    Inforlist2.addAll(list);
                    mmuInforAdapter2.notifyDataSetChanged();
                    break;
                case REFRESH_STATE_MORE:
                    LogPrintUtils.printSystem("进来了1");
                    mCurIndex2++;
                    Inforlist2.addAll(list);
                    mmuInforAdapter2.notifyDataSetChanged();
                    break;
            }
        }
        else if(sign == 3){
            switch (mRefreshState) {
                case REFRESH_STATE_UPDATE:
                    LogPrintUtils.printSystem("进来了3");
                    mCurIndex3 = 1;
                    Inforlist3.clear();
                    Inforlist3.addAll(list);
                    mmuInforAdapter3.notifyDataSetChanged();
                    break;
                case REFRESH_STATE_MORE:
                    mCurIndex3++;
                    Inforlist3.addAll(list);
                    mmuInforAdapter3.notifyDataSetChanged();
                    break;
            }
        }
        else if(sign == 4){
            switch (mRefreshState) {
                case REFRESH_STATE_UPDATE:
                    mCurIndex4 = 1;
                    Inforlist4.clear();
                    Inforlist4.addAll(list);
                    mmuInforAdapter4.notifyDataSetChanged();
                    break;
                case REFRESH_STATE_MORE:
                    mCurIndex4++;
                    Inforlist4.addAll(list);
                    mmuInforAdapter4.notifyDataSetChanged();
                    break;
            }
        }

    }

	@Override
	protected void msgReceive(Notice notice) {

	}

	@Override
	protected void msgReceive2(String msg) {

	}


	@Override
    public void onClick(View v) {
        // Each tab label moves the pager to its page. The page listener then restyles the tabs
        // and, on the first visit, loads that page.
        switch (v.getId()) {
        case R.id.tv1:
            vpager.setCurrentItem(0);
            break;
        case R.id.tv2:
            vpager.setCurrentItem(1);
            break;
        case R.id.tv3:
            vpager.setCurrentItem(2);
            break;
        case R.id.tv4:
            vpager.setCurrentItem(3);
            break;
        default:
            break;
        }
    }

}
