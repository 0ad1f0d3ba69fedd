/*
 * Loads two subject lists, designation "1" and "2", into the two pages of a ViewPager; each page
 * is inflated from its own layout with a pull-to-refresh wrapper and a ListView. The tab TextViews
 * and page swipes stay in step: a tab click moves the pager, and onPageSelected restyles the tabs,
 * records the page in sign and attaches that page's adapter. Requests go through refreshSubject to
 * GetSubjectEngine, and the answer comes back in onRetContent, which uses sign to choose the list
 * that SetSubjectInfo replaces. The first designation loads at start, the second only the first
 * time its page is shown, and later reloads come from pulling down.
 */
package com.seltenor.sdny.doctor.mzone;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.MonHosSubjectAddAdapter;
import com.seltenor.sdny.doctor.adapter.PagerViewAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.SubjectInfoBean;
import com.seltenor.sdny.doctor.bean.SubjectInfoList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.GetSubjectEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 添加专科 母亲专科、医院专科
 */
@SuppressLint("InflateParams")
public class MonHosSubjectAddActivity extends BaseActivity implements RetContentListener,View.OnClickListener{
	private TextView tvMother, tvHospital;
	private ViewPager vpager;
	private View viewMother, viewHospital;
	private List<View> lists;
	private PagerViewAdapter pa;
	private ListView lvMother, lvHospital;
	private MonHosSubjectAddAdapter mMotherAdapter, mHospitalAdapter;
	/**
	 * The last successful responses for each page, kept after their rows are copied into the
	 * adapter lists.
	 */
	private SubjectInfoList mSubjectInfoListMother,mSubjectInfoListHospital;
	
	private List<SubjectInfoBean> mListMother,mListHospital;
	private PullToRefreshView ptrvSubjectMother,ptrvSubjectHospital;
	private HeaderWidget mHeaderWidget;
	private LinearLayout progressBar;
	
	private GetSubjectEngine mGetSubjectEngine;
	
	private LoginBean mLoginBean;
	
	/**
	 * The page shown, 1 or 2 (pager index plus one). onRetContent routes each reply by it, so a
	 * reply that arrives after the user switches pages fills the page shown at that moment.
	 */
	private int sign=1;
	private String userId ="";
	private String type="1";
	/**
	 * True until the second page has been shown once; it gates that page's first load.
	 */
	private boolean isFirstRefresh1=true;
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_mom_hos_subject);
		tvMother = (TextView) findViewById(R.id.tvMother);
		tvHospital = (TextView) findViewById(R.id.tvHospital);
		vpager = (ViewPager) findViewById(R.id.vpager);
		progressBar = (LinearLayout) findViewById(R.id.progressBar);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
	}

	@Override
	protected void initData() {
		mGetSubjectEngine = new GetSubjectEngine();
		mGetSubjectEngine.setRetContentListener(this);
		lists = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// The page views are inflated with no parent view, which is what the InflateParams lint
		// suppression on the class covers.
		viewMother = inflater.inflate(R.layout.subject_layout1, null);
		viewHospital = inflater.inflate(R.layout.subject_layout2, null);
		ptrvSubjectMother=(PullToRefreshView) viewMother.findViewById(R.id.ptrvSubjectMother);
		ptrvSubjectHospital=(PullToRefreshView) viewHospital.findViewById(R.id.ptrvSubjectHospital);
		lists.add(viewMother);
		lists.add(viewHospital);
		pa = new PagerViewAdapter(lists);
		vpager.setAdapter(pa);
		vpager.setCurrentItem(0);
		
		mLoginBean = SpHelper.getUser(MonHosSubjectAddActivity.this);
		// userId is read once here and reused by every later request.
		userId=mLoginBean.getUserId();
		// listview_mother
		lvMother = (ListView) viewMother.findViewById(R.id.lvMother);
		// listview_hospital
		lvHospital = (ListView) viewHospital.findViewById(R.id.lvHospital);
		
		mListMother = new ArrayList<SubjectInfoBean>();
		mMotherAdapter = new MonHosSubjectAddAdapter(mListMother, this);
		lvMother.setAdapter(mMotherAdapter);
		
		// Styles the first tab directly, since tabs are otherwise styled only in onPageSelected.
		tvMother.setBackgroundResource(R.drawable.btn_gray_selectedleft);
		// The first designation loads right away; sign starts at 1, so its reply lands in the
		// mother list.
		refreshSubject(userId, "1");
		
		mListHospital = new ArrayList<SubjectInfoBean>();
		// The second adapter is built now but attached to its ListView only when page index 1 is
		// selected.
		mHospitalAdapter = new MonHosSubjectAddAdapter(mListHospital, this);
	}

	@Override
	protected void initListener() {
		tvMother.setOnClickListener(this);
		tvHospital.setOnClickListener(this);
		mHeaderWidget.setOnButtonClickListener(this);
		vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Pager index 0 or 1 becomes sign 1 or 2, matching the designation strings "1" and
				// "2".
				sign=arg0+1;
				switch (arg0) {
				case 0:
					tvMother
							.setBackgroundResource(R.drawable.btn_gray_selectedleft);
					tvHospital.setBackgroundResource(0);
					lvMother.setAdapter(mMotherAdapter);
					break;
				case 1:
					tvHospital
							.setBackgroundResource(R.drawable.btn_gray_selectedright);
					tvMother.setBackgroundResource(0);
					lvHospital.setAdapter(mHospitalAdapter);
					// Later visits keep the rows already loaded; only a pull on that page reloads
					// them.
					if (isFirstRefresh1) {
						refreshSubject(userId, "2");
						isFirstRefresh1=false;
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		ptrvSubjectMother.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				refreshSubject(userId, "1");
			}
		});
		
		ptrvSubjectHospital.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				refreshSubject(userId, "2");
			}
		});
	}
	/**
	 * Every request uses the fixed "1" and "100" arguments, and no footer listener is set, so each
	 * list is one request deep.
	 */
	private void refreshSubject(String doctorId,String designation){
		if(NetStatus.checkNet(this)){
			showAppProgressDialog("加载中...", false);
			mGetSubjectEngine.getSubject(doctorId,designation,"1","100","GET");
		}else{
			Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Replaces and never appends, so each load is a full reload of the chosen list; any type other
	 * than "1" or "2" is ignored.
	 */
	private void SetSubjectInfo(List<SubjectInfoBean> list,String type) {
		if (type.equals("1")) {
			mListMother.clear();
			mListMother.addAll(list);
			mMotherAdapter.notifyDataSetChanged();
		} else if (type.equals("2")) {
			mListHospital.clear();
			mListHospital.addAll(list);
			mHospitalAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Clears the reference after dismissing, so a second call does nothing.
	 */
	protected void dismissProgressDialog() {
		if (mAppDialog != null) {
			mAppDialog.dismiss();
			mAppDialog = null;
		}
	}
	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> className, T baseBean) {
		// Only GetSubjectEngine replies are handled; status 1 fills a list and any other status is
		// only logged.
		if (className == GetSubjectEngine.class
				&& baseBean.getStatus() == 1) {
			dismissCurAppDialog();
			switch (sign) {
			case 1:
				mSubjectInfoListMother = (SubjectInfoList) baseBean;
				SetSubjectInfo(mSubjectInfoListMother.getSaleList(),"1");
				break;
			case 2:
				mSubjectInfoListHospital = (SubjectInfoList) baseBean;
				SetSubjectInfo(mSubjectInfoListHospital.getSaleList(),"2");
				break;
			default:
				break;
			}
		} else if (className == GetSubjectEngine.class
				&& baseBean.getStatus() != 1) {
			dismissCurAppDialog();
			LogPrintUtils.printSystem("getStatus" + baseBean.getStatus());
		}
		// Both pull views are ended on every reply because the reply does not say which page
		// asked.
		ptrvSubjectMother.onHeaderRefreshComplete();
		ptrvSubjectHospital.onHeaderRefreshComplete();
	}

	@Override
	protected void msgReceive(Notice notice) {
		
	}

	@Override
	public void onClick(View v) {
		// Only the two tab ids are handled. Moving the pager to a new page also triggers
		// onPageSelected, which restyles the tabs again and updates sign.
		switch (v.getId()) {
		case R.id.tvMother:
			vpager.setCurrentItem(0);
			tvMother.setBackgroundResource(R.drawable.btn_gray_selectedleft);
			tvHospital.setBackgroundResource(0);
			break;
		case R.id.tvHospital:
			vpager.setCurrentItem(1);
			tvHospital
					.setBackgroundResource(R.drawable.btn_gray_selectedright);
			tvMother.setBackgroundResource(0);
			break;
		}
	}
	
    
}
