/*
 * Shows a paged, pull-to-refresh list of comments under two tabs, type "1" and type "2". Each tab
 * has its own list, adapter and page counter, and both share one ListView. Tab clicks and pull
 * gestures set the type and a refresh state, then call loadmyComment, which asks ComentsMeEngine
 * for a page. The engine answers through onRetContent, which ends the pull and dialog indicators
 * and passes the rows to SetViewMyZone. SetViewMyZone then replaces or appends to the list of
 * whichever type is current at that moment.
 */
package com.seltenor.sdny.doctor.mzone;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.CommentsMeAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdBean;
import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.ComentsMeEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class CommentsMeActivity extends BaseActivity implements RetContentListener{
	private PullToRefreshView ptrvComMe;
	private ComentsMeEngine mComentsMeEngine;
	private LoginBean mLoginBean;
	private ListView lvComMe;
	private HeaderWidget mHeaderWidget;
	/**
	 * The refresh state tells SetViewMyZone whether a result replaces the list (UPDATE) or is
	 * appended to it (MORE), so it must be set before each load call.
	 */
	private final int REFRESH_STATE_UPDATE = 0;
	private final int REFRESH_STATE_MORE = 1;
	private int mRefreshState = REFRESH_STATE_UPDATE;
	private CommentsMeAdapter mCommentsAdapter,mCommentsAdapter2;
	private List<CommentsByWeiboIdBean> CommentsList,CommentsList2;
	/**
	 * mCurIndex1 and mCurIndex2 hold the last page loaded for each type; mCurIndex is only a
	 * scratch copy used when asking for the next page.
	 */
	private int mCurIndex=1,mCurIndex1=1,mCurIndex2=1;
	private TextView tvCommentMe,tvIComment;
	/**
	 * The current tab, "1" or "2"; it picks both the request type and which list a response fills.
	 */
	private String type = "1";
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_commentme);
		ptrvComMe = (PullToRefreshView) findViewById(R.id.ptrvComMe);
		lvComMe = (ListView) findViewById(R.id.lvComMe);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		tvCommentMe = (TextView) findViewById(R.id.tvCommentMe);
		tvIComment = (TextView) findViewById(R.id.tvIComment);
	}

	@Override
	protected void initData() {
		mHeaderWidget.setOnButtonClickListener(this);
		mHeaderWidget.setTitle("评论");
		mComentsMeEngine=new ComentsMeEngine();
		mComentsMeEngine.setRetContentListener(this);
		CommentsList = new ArrayList<CommentsByWeiboIdBean>();
		mCommentsAdapter = new CommentsMeAdapter(CommentsList, this,true);

		CommentsList2= new ArrayList<>();
		mCommentsAdapter2 = new CommentsMeAdapter(CommentsList2, this,true);
		// Both adapters exist from the start, and switching tabs only swaps which one the ListView
		// shows, so each tab keeps the rows it has loaded.
		lvComMe.setAdapter(mCommentsAdapter);
		// With no stored user, every later load stops with a login prompt.
		mLoginBean = SpHelper.getUser(this);
		loadmyComment("1", type);
		
	}

	@Override
	protected void initListener() {
		ptrvComMe.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				mRefreshState = REFRESH_STATE_UPDATE;
				loadmyComment("1", type);
			}
		});
		ptrvComMe.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {	//上拉加载更多
				mRefreshState = REFRESH_STATE_MORE;
				// Takes the counter of the current tab: with mCurIndex1 at 1 this asks for page 2,
				// and the counter becomes 2 only once that page arrives.
				mCurIndex=type.equals("1") ? mCurIndex1 : mCurIndex2;
				int pageNo=mCurIndex+1;
				loadmyComment(pageNo+"", type);
			}
		});
		
		tvCommentMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = "1";
				mRefreshState = REFRESH_STATE_UPDATE;
				tvCommentMe.setTextColor(getResources().getColor(R.color.main_blue));
				tvIComment.setTextColor(getResources().getColor(R.color.main_word));
				lvComMe.setAdapter(mCommentsAdapter);
				loadmyComment("1", type);
			}
		});
		tvIComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRefreshState = REFRESH_STATE_UPDATE;
				tvCommentMe.setTextColor(getResources().getColor(R.color.main_word));
				tvIComment.setTextColor(getResources().getColor(R.color.main_blue));
				type = "2";
				lvComMe.setAdapter(mCommentsAdapter2);
				loadmyComment("1", type);
			}
		});
	}
	/**
	 * Needs a logged-in user and a network; the type parameter hides the field of the same name.
	 */
	private void loadmyComment(String PageIndex,String type){
		if (mLoginBean==null){
			showMsgShortTime("请先登录");
			return;
		}
		if(NetStatus.checkNet(this)){
			showAppProgressDialog(getString(R.string.str_loading), false);
			mComentsMeEngine.getCommentMe(mLoginBean.getUserId(),type,PageIndex, "GET");
		}else{
			// Without a network both pull indicators are ended here, since no callback will arrive
			// to end them.
			dismissCurAppDialog();
			showMsgShortTime(getString(R.string.str_net_error));
			ptrvComMe.onHeaderRefreshComplete();
			ptrvComMe.onFooterRefreshComplete();
		}
	}
	/**
	 * Routes by the type field as it stands when the response arrives, so the list filled is that
	 * of the tab shown at that moment.
	 */
	private void SetViewMyZone(List<CommentsByWeiboIdBean> list) {
		if (type.equals("1")) {
			switch (mRefreshState) {
				case REFRESH_STATE_UPDATE:
					// A fresh first page resets the counter so a later footer pull asks for page
					// 2.
					mCurIndex1 = 1;
					CommentsList.clear();
					CommentsList.addAll(list);
					mCommentsAdapter.notifyDataSetChanged();
					break;
				case REFRESH_STATE_MORE:
					mCurIndex1++;
					CommentsList.addAll(list);
					mCommentsAdapter.notifyDataSetChanged();
					break;
			}
		} else {
			switch (mRefreshState) {
				case REFRESH_STATE_UPDATE:
					mCurIndex2 = 1;
					CommentsList2.clear();
					CommentsList2.addAll(list);
					mCommentsAdapter2.notifyDataSetChanged();
					break;
				case REFRESH_STATE_MORE:
					mCurIndex2++;
					CommentsList2.addAll(list);
					mCommentsAdapter2.notifyDataSetChanged();
					break;
			}
		}
	}
	@Override
	protected void msgReceive(Notice notice) {
		
	}

	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> className, T baseBean) {
		// Both indicators are ended because the callback does not say which gesture started the
		// request.
		ptrvComMe.onFooterRefreshComplete();
		ptrvComMe.onHeaderRefreshComplete();
		dismissCurAppDialog();
		// Status 1 carries rows. Status 101 means no rows, read as the end of the list while
		// paging and as an empty result otherwise; any other status is a failure. The page counter
		// does not move on 101, so a further pull asks for the same page.
		if (className==ComentsMeEngine.class &(baseBean.getStatus()==1)) {
			SetViewMyZone(((CommentsByWeiboIdList) baseBean).getSaleList());
		}else if (className==ComentsMeEngine.class &(baseBean.getStatus()==101)) {
			if (mRefreshState==REFRESH_STATE_MORE) {
				showMsgShortTime("到底了");
			}else{
				showMsgShortTime("当前用户还没有评论");
			}
		}else{
			showMsgShortTime("加载失败");
		}
	}

}
