/*
 * Shows the user's private chat sessions in a list and reloads them from the server whenever the
 * fragment resumes or a matching notice arrives. onCreateView builds the view once and then runs
 * initUI, initData and initListener in that order, because initData attaches the adapter to the
 * ListView that initUI finds. loadData asks GetPrivateChatListEngine for the list using the stored
 * user's mobile number. The engine answers through onRetContent, which copies a successful result
 * into the adapter's backing list.
 */
package com.seltenor.sdny.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.PrivateChatListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.PrivateChatListBean;
import com.seltenor.sdny.doctor.bean.PrivateChatListList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.GetPrivateChatListEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

/**
 * 会话列表
 * 
 */
public class ChatListFragment extends BaseFrament implements
		RetContentListener {
	/**
	 * Cached across onCreateView calls, so inflating and initialising run only once per fragment
	 * instance.
	 */
	private View mContainerView;
	private LoginBean mLoginBean;
	private List<PrivateChatListBean> mList;
	private PrivateChatListAdapter mAdapter;
	private GetPrivateChatListEngine mChatListEngine;
	private ListView lv_chatlist;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContainerView == null) {
			mContainerView = inflater.inflate(R.layout.fragment_chatlist,
					container, false);
			initUI();
			initData();
			initListener();
		}
		// A reused view may still sit in its old container, and a view that has a parent cannot be
		// added again, so it is removed first.
		ViewGroup parent = (ViewGroup) mContainerView.getParent();
		if (parent != null) {
			parent.removeView(mContainerView);
		}
		return mContainerView;
	}

	private void initUI() {
		lv_chatlist = (ListView) mContainerView.findViewById(R.id.lv_chatlist);
	}

	private void initListener() {

	}

	private void initData() {
		// May be null when no user is stored, in which case loadData returns without requesting.
		mLoginBean = SpHelper.getUser(mParentActivity);
		mChatListEngine = new GetPrivateChatListEngine();
		mChatListEngine.setRetContentListener(this);
		mAdapter = new PrivateChatListAdapter(mParentActivity);
		// The adapter keeps this same list; setChatList refills it in place instead of replacing
		// it.
		mList = new ArrayList<PrivateChatListBean>();
		mAdapter.setData(mList);
		lv_chatlist.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		if(mLoginBean == null){
			return;
		}
		// Without a network connection it shows an error toast instead of sending a request.
		if (NetStatus.checkNet(mParentActivity)) {
			mChatListEngine.getList(mLoginBean.getMobile(), "GET");
		} else {
			String out = getString(R.string.str_net_error);
			DialogManager dialogManager = new DialogManager(mParentActivity);
			dialogManager.showImgToast(out, R.drawable.icon_cry,
					Gravity.CENTER);
		}
	}

	/**
	 * setData
	 * */

	private void setChatList(List<PrivateChatListBean> saleList) {
		mList.clear();
		mList.addAll(saleList);
		mAdapter.setData(mList);
		
	}

	@Override
	protected void msgReceive(Notice notice) {
		// Only notice types "60", "61" and "62" trigger a reload; other notices are ignored.
		if(notice.getNoticeType().equals("60") || notice.getNoticeType().equals("61") || notice.getNoticeType().equals("62")){
			loadData();
		}
	}

	@Override
	protected void msgReceive2(String msgs) {

	}

	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> clname, T bean) {
		// Status 1 marks success, and the bean is then cast to PrivateChatListList; any other
		// status leaves the current list unchanged.
		if (clname == GetPrivateChatListEngine.class && bean.getStatus() == 1) {
			PrivateChatListList privateChatList = (PrivateChatListList) bean;
			setChatList(privateChatList.getSaleList());
		} else if (clname == GetPrivateChatListEngine.class
				&& bean.getStatus() != 1) {

		}

	}
}
