/*
 * Shows a paged chat history with one other user in a pull-to-refresh list. initData reads the
 * peer's mobile and avatar from the intent, binds an adapter to a shared list and asks for page 1,
 * and a header pull asks for the next page. GetChatlogsEngine answers through onRetContent, which
 * replaces or appends rows depending on mRefreshState and advances mCurIndex.
 */
package com.seltenor.sdny.doctor.only;

import android.view.Gravity;
import android.widget.ListView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ChartHistAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.bean.MyDoctorChatList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.GetChatlogsEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class HistoryChatActivity extends BaseActivity implements
		RetContentListener {

	private HeaderWidget mHeaderWidget;
	private ListView lvChatHis;
	private PullToRefreshView ptrvChatHis;
	private List<MyDoctorChatDB> mMyDoChatDBs;
	private ChartHistAdapter mChartHistAdapter;
	private GetChatlogsEngine mGetChatlogsEngine;
	private LoginBean mLoginBean;
	/**
	 * Both come from the intent extras of the same names; theOtherMobile is sent as the peer in
	 * every request.
	 */
	private String theOtherMobile, patientHead;
	// 当前索引,用来记录上拉位置
	private int mCurIndex = 1;
	final private int REFRESH_STATE_UPDATE = 0;
	final private int REFRESH_STATE_MORE = 1;
	private int mRefreshState = REFRESH_STATE_UPDATE;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_chat_history);
		ptrvChatHis = (PullToRefreshView) findViewById(R.id.ptrvChatHis);
		lvChatHis = (ListView) findViewById(R.id.lvChatHis);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
	}

	@Override
	protected void initData() {
		mHeaderWidget.setOnButtonClickListener(this);
		mGetChatlogsEngine = new GetChatlogsEngine(this);
		mGetChatlogsEngine.setRetContentListener(this);
		mHeaderWidget.setTitle("漫游记录");
		theOtherMobile = getIntent().getStringExtra("theOtherMobile");
		patientHead = getIntent().getStringExtra("patientHead");
		// The adapter holds this same list, so clear/addAll followed by notifyDataSetChanged
		// refreshes the view.
		mMyDoChatDBs = new ArrayList<MyDoctorChatDB>();
		mChartHistAdapter = new ChartHistAdapter(
				mMyDoChatDBs, patientHead,
				HistoryChatActivity.this);
		lvChatHis.setAdapter(mChartHistAdapter);
		mLoginBean = SpHelper.getUser(HistoryChatActivity.this);
		refreshHisChatData(1);
	}

	@Override
	protected void initListener() {
		ptrvChatHis
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						mRefreshState = REFRESH_STATE_MORE;
						// mCurIndex is not advanced here but only when a page arrives, so a failed
						// pull asks for the same page again.
						refreshHisChatData(mCurIndex + 1);
					}
				});
	}

	private void refreshHisChatData(int pageIndex) {
		if (NetStatus.checkNet(HistoryChatActivity.this)) {
			showAppProgressDialog(getString(R.string.str_loading), false);
			// Pages hold 20 rows: the offset is (pageIndex - 1) * 20, so page 1 sends "0" and page
			// 3 sends "40".
			mGetChatlogsEngine.getChatlogs(theOtherMobile,
					mLoginBean.getMobile(),
					String.valueOf((pageIndex - 1) * 20), "20", "GET");
		} else {
			String msg = getString(R.string.str_net_error);
			showImgToast(msg, R.drawable.icon_cry, Gravity.CENTER);
			// The request is skipped here, so onRetContent will not run and the header spinner
			// must be stopped now.
			ptrvChatHis.onHeaderRefreshComplete();
		}
	}

	@Override
	protected void msgReceive(Notice notice) {

	}

	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> ecls, T content) {
		// The dialog and both pull indicators are cleared before any status check, so they stop on
		// every engine result.
		dismissCurAppDialog();
		ptrvChatHis.onHeaderRefreshComplete();
		ptrvChatHis.onFooterRefreshComplete();
		if (ecls == GetChatlogsEngine.class && content.getStatus() == 1) {
			MyDoctorChatList mMyDoctorChatList = null;
			mMyDoctorChatList = (MyDoctorChatList) content;
			switch (mRefreshState) {
			case REFRESH_STATE_UPDATE:
				mCurIndex = 1;
				mMyDoChatDBs.clear();
				mMyDoChatDBs.addAll(mMyDoctorChatList.getSaleList());
				mChartHistAdapter.notifyDataSetChanged();
				break;
			case REFRESH_STATE_MORE:
				mCurIndex += 1;
				mMyDoChatDBs.addAll(mMyDoctorChatList.getSaleList());
				mChartHistAdapter.notifyDataSetChanged();
				break;
			}
			// Selects the new page's size minus one; with 20 rows received that is position 19.
			lvChatHis.setSelection(mMyDoctorChatList.getSaleList().size()-1);
		} else if (ecls == GetChatlogsEngine.class
				&& content.getStatus() == 101) {
			// Status 101 means no rows: a "no chat history yet" message on the first load, a "no
			// more" message after a pull.
			if(mRefreshState != REFRESH_STATE_MORE){
				showMsgShortTime("你和他/她还没有聊天记录哦~");		
			}else{
				showMsgShortTime("没有了哦~");
			}
		}
	}

}
