/*
 * Shows a paged history list for the stored user in one pull-to-refresh list. refreshData checks
 * login and network, then asks FindQuToDocConEngine for a page; the reply comes back in
 * onRetContent, which passes a status-1 list to SetViewMuInfor. Each trigger sets mRefreshState
 * before calling refreshData, and SetViewMuInfor reads it to either replace the list and reset the
 * page counter or append and advance it. onResume reloads page one when the stored flag under key
 * "4" is set.
 */
package com.seltenor.sdny.doctor.manswer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.HistoryAdapter;
import com.seltenor.sdny.doctor.adapter.PagerViewAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.bean.FindQByUserIdList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.FindQuToDocConEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class HistoryActivity extends BaseActivity implements RetContentListener {

	private HeaderWidget mHeaderWidget;

	private TextView tv1, tv2, tv3, tv4;

	private ListView lvMuInforList1, lvMuInforList2;

	private PullToRefreshView ptrvMuInfor1, ptrvMuInfor2;

	private HistoryAdapter mHistoryAdapter1, mHistoryAdapter2;

	private ViewPager vpager;

	private View view1;

	private List<View> lists;

	private List<FindByUserIdBean> Inforlist1, Inforlist2;

	private FindQuToDocConEngine mFindQuToDocConEngine;

	private ImageView ivBar1, ivBar2, ivBar3;

	private RelativeLayout tab1, tab2, tab3;

	/**
	 * UPDATE makes SetViewMuInfor replace the list; MORE makes it append the new page.
	 */
	private final int REFRESH_STATE_UPDATE = 0;
	private final int REFRESH_STATE_MORE = 1;

	private int mRefreshState = REFRESH_STATE_UPDATE;
	/**
	 * mCurIndex1 is the last page held in the list; footer refresh requests the page after it.
	 */
	private int mCurIndex = 1,mCurIndex1 = 1,mCurIndex2 = 1;

	private PagerViewAdapter pa;

	private int sign = 1;

	private LoginBean mLoginBean;

	private boolean isfirsttab2 = true;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_historyq);
		lvMuInforList1 = (ListView) findViewById(R.id.lvMuInforList1);
		ptrvMuInfor1 = (PullToRefreshView) findViewById(R.id.ptrvMuInfor1);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
	}

	@Override
	protected void initData() {
		mHeaderWidget.setOnButtonClickListener(this);
		mHeaderWidget.setTitle("历史记录");
		mFindQuToDocConEngine = new FindQuToDocConEngine();
		mFindQuToDocConEngine.setRetContentListener(this);

		Inforlist1 = new ArrayList<FindByUserIdBean>();
		mHistoryAdapter1 = new HistoryAdapter(Inforlist1, this);
		lvMuInforList1.setAdapter(mHistoryAdapter1);

		// Read before the first refreshData, which shows a login prompt instead of loading when
		// this is null.
		mLoginBean = SpHelper.getUser(this);
		refreshData("1", "3", "3");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after the reload is requested, so later resumes do not fetch again.
		if (SpHelper.getIsrefresh(this, "4")) {
			// Reset to UPDATE so the reply replaces the list instead of being appended.
			mRefreshState = REFRESH_STATE_UPDATE;
			refreshData("1", "3", "3");
			SpHelper.setIsrefreshone(this, "4", false);
		}
	}
	
	@Override
	protected void initListener() {
		this.lvMuInforList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}
		});

		this.ptrvMuInfor1.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				mRefreshState = REFRESH_STATE_UPDATE;
				refreshData("1", "3","3");
			}
		});

		this.ptrvMuInfor1.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				mRefreshState = REFRESH_STATE_MORE;
				// Example: with pages 1 and 2 loaded, mCurIndex1 is 2, so page 3 is asked for; the
				// counter stays 2 until that page is delivered.
				refreshData((mCurIndex1 + 1) + "", "3","3");
			}
		});

	}

	private void refreshData(String pageNow, String status, String isFree) {
		if (mLoginBean == null) {
			Toast.makeText(this, "还未登录哦~", Toast.LENGTH_SHORT).show();
			// Id 888 is matched in onPositive, which opens LoginActivity.
			showIsLogin(getString(R.string.toLogin), "去登录~", 888);
		} else {
			if (NetStatus.checkNet(this)) {
				// The dialog is dismissed when the reply reaches onRetContent.
				showAppProgressDialog(getString(R.string.str_loading), true);
				mFindQuToDocConEngine.GetFindQuToDocCon(mLoginBean.getUserId(),
						mLoginBean.getDepartmentId(), "", isFree, pageNow, "GET");

			} else {
				String msg = getString(R.string.str_net_error);
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				// No request is sent here, so both refresh indicators are stopped now rather than
				// waiting for a reply.
				ptrvMuInfor1.onHeaderRefreshComplete();
				ptrvMuInfor1.onFooterRefreshComplete();
			}
		}

	}

	/**
	 * 设置View
	 * 
	 * @param inforByidBeans
	 */
	private void SetViewMuInfor(List<FindByUserIdBean> inforByidBeans) {
		dismissCurAppDialog();
		ptrvMuInfor1.onFooterRefreshComplete();
		ptrvMuInfor1.onHeaderRefreshComplete();
		switch (mRefreshState) {
		case REFRESH_STATE_UPDATE:
			// A new first page resets the counter, so the next footer refresh asks for page 2.
			mCurIndex1 = 1;
			Inforlist1.clear();
			Inforlist1.addAll(inforByidBeans);
			mHistoryAdapter1.notifyDataSetChanged();
			break;
		case REFRESH_STATE_MORE:
			// Advanced only once the page arrives, so a reply with another status leaves it
			// unchanged and the same page is asked for again.
			mCurIndex1++;
			Inforlist1.addAll(inforByidBeans);
			mHistoryAdapter1.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clazz,
			T content) {
		// Every reply, whatever its status, closes the dialog and both refresh indicators before
		// branching.
		dismissCurAppDialog();
		ptrvMuInfor1.onFooterRefreshComplete();
		ptrvMuInfor1.onHeaderRefreshComplete();
		// Only status 1 is treated as carrying a list, and the content is cast on that basis.
		if (clazz == FindQuToDocConEngine.class && content.getStatus() == 1) { // 查看医生提问
			FindQByUserIdList mFindQByUserIdList = (FindQByUserIdList) content;
			SetViewMuInfor(mFindQByUserIdList.getSaleList());
		} else if (clazz == FindQuToDocConEngine.class
				&& content.getStatus() == 101) { // 查看医生提问
			Toast.makeText(this, "这里空空的~", Toast.LENGTH_SHORT).show();
		} else {
			// Any other engine or status shows the raw status code.
			Toast.makeText(this, "未获取" + content.getStatus(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	protected void msgReceive(Notice notice) {

	}
	@Override
	protected void onPositive(int dialogId) {
		super.onPositive(dialogId);
		// 888 is the id refreshData gives the login prompt.
		if (dialogId == 888) {
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
		}
	}
}
