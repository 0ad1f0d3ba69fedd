/*
 * Shows the logged-in user's own posts in a pull-to-refresh list, with a profile header on top.
 * initData reads the stored user. If there is one, it builds the header and loads page 1 through
 * WeiBoListEngine; otherwise it shows an empty view that opens login. The pull listeners set
 * mRefreshState before calling loadmyWeiBo. When the asynchronous result reaches onRetContent,
 * SetViewMyZone uses that state either to replace the list or to append a page and advance
 * mCurIndex. onResume can put a locally stored pending post at the top, and commands from the main
 * activity reload page 1.
 */
package com.seltenor.sdny.doctor.mzone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.adapter.WeiBoListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.WeiBoBean;
import com.seltenor.sdny.doctor.bean.WeiBoList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.WeiBoListEngine;
import com.seltenor.sdny.doctor.helper.BitmapCache;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.me.PrivateInfoActivity;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class MyZoneActivity extends BaseActivity implements RetContentListener,View.OnClickListener {

	private ListView lvWeiBoList;
	private PullToRefreshView ptrvWeiBo;
	private LinearLayout llEmptyList;
	private BitmapCache mBitmapCache;
	private HeaderWidget mHeaderWidget;
	private Bitmap headBitmap;
	private WeiBoListEngine weiBoListEngine;
	private String userId;
	private View headView;
	private LoginBean mLoginBean;
	private ImageView ivHeadPhoto;
	private TextView tvIntrodution;
	private ImageView ivReleaseweb;

	/**
	 * Backing list shared with weiBoListAdapter and changed in place so that notifyDataSetChanged
	 * shows updates; it is created only when a user is stored.
	 */
	private List<WeiBoBean> weiBoList;
	private WeiBoList bmweiBoList;
	private WeiBoListAdapter weiBoListAdapter;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private String ImageViewUrl;
	private TextView tvname;


	int unusedIndex;
	/**
	 * Values of mRefreshState: UPDATE replaces the list with page 1, and MORE appends the next
	 * page.
	 */
	private final int REFRESH_STATE_UPDATE = 0;
	private final int REFRESH_STATE_MORE = 1;
	boolean istrue = true;
	int counter = 0;
	private int mRefreshState = REFRESH_STATE_UPDATE;
	/**
	 * Last page number applied to the list. It changes only when a successful response arrives, so
	 * after a failed or skipped request the next footer pull asks for the same page again.
	 */
	private int mCurIndex = 1;
	/**
	 * Both pull listeners load only while this equals 1.
	 */
	private int curentState = 1;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_my_zone);
		lvWeiBoList = (ListView) findViewById(R.id.lvWeiBoList);
		ptrvWeiBo = (PullToRefreshView) findViewById(R.id.ptrvWeiBo);
		llEmptyList = (LinearLayout) findViewById(R.id.llEmptyList);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		ivReleaseweb=(ImageView)findViewById(R.id.ivReleaseweb);

	}

	@Override
	protected void initData() {
		this.mHeaderWidget.setTitle("动态");
		this.mHeaderWidget.setOnButtonClickListener(this);
		mBitmapCache = BitmapCache.getInstance();
		headBitmap = mBitmapCache.getBitmap(R.drawable.myweibo_head, this);
		weiBoListEngine = new WeiBoListEngine();
		weiBoListEngine.setRetContentListener(this);

		// The stored user decides whether the feed or the empty login view is shown.
		mLoginBean = SpHelper.getUser(MyZoneActivity.this);

		if (mLoginBean != null) {
			userId = mLoginBean.getUserId();
			ImageViewUrl = SpHelper.getUser(MyZoneActivity.this).getHead();
			mImageLoader = BaseApplication.mImageLoader;

			mOptions = BaseApplication.mOptions;
			weiBoList = new ArrayList<WeiBoBean>();
			weiBoListAdapter = new WeiBoListAdapter(weiBoList, MyZoneActivity.this);
			// The header is added before setAdapter, which ListView on older Android versions
			// requires.
			addWeiBoHead(ImageViewUrl);
			lvWeiBoList.setAdapter(weiBoListAdapter);
			// Page indexes go to the engine as strings, and "1" is the first page.
			loadmyWeiBo("1");
		} else {
			llEmptyList.setVisibility(View.VISIBLE);
			llEmptyList.setOnClickListener(this);
		}


	}

	@Override
	protected void initListener() {
		ptrvWeiBo.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The state is set before the request so that the later asynchronous result knows
				// whether to replace or append.
				mRefreshState = REFRESH_STATE_UPDATE;
				if (curentState == 1) {
					loadmyWeiBo("1");
				}
			}
		});
		ptrvWeiBo.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				mRefreshState = REFRESH_STATE_MORE;
				if (curentState == 1) {
					// Asks for the page after the last applied one. For example, mCurIndex 2 gives
					// "3", and mCurIndex becomes 3 only once that page arrives.
					loadmyWeiBo(mCurIndex + 1 + "");
				}
			}
		});

		ivReleaseweb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyZoneActivity.this, RealeaseWeiBoActivity.class);
				// Stores subjectId "0" in preferences before the release screen opens.
				SpHelper.setNeedOneofInfor(MyZoneActivity.this, "subjectId", "0");
				startActivity(intent);

			}
		});


	}

	/**
	 * Applies one loaded page according to mRefreshState. For example, after pages 1 and 2
	 * mCurIndex is 2. A header refresh resets it to 1 and replaces the list, while a footer load
	 * appends and makes it 3.
	 */
	private void SetViewMyZone(List<WeiBoBean> saleList) {
		switch (mRefreshState) {
		case REFRESH_STATE_UPDATE:
			mCurIndex = 1;
			weiBoList.clear();
			weiBoList.addAll(saleList);
			weiBoListAdapter.notifyDataSetChanged();
			break;
		case REFRESH_STATE_MORE:
			mCurIndex++;
			weiBoList.addAll(saleList);
			weiBoListAdapter.notifyDataSetChanged();
			break;
		}

	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	private void addWeiBoHead(String head) {
		headView = getLayoutInflater().inflate(R.layout.head_weibo, null);
		ImageView iv = (ImageView) headView.findViewById(R.id.ivImage);
		LinearLayout llbackfade = (LinearLayout) headView.findViewById(R.id.llbackfade);
		tvIntrodution = (TextView) headView.findViewById(R.id.tvIntrodution);
		ivHeadPhoto = (ImageView) headView.findViewById(R.id.ivHeadPhoto);
		iv.setImageBitmap(headBitmap);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		tvname = (TextView)headView.findViewById(R.id.tvname);

		tvIntrodution.setText("简介："+mLoginBean.getIntroduction());
		// The department, then "--", then the real name with the doctor suffix, or only the suffix
		// when the name is empty.
		tvname.setText(mLoginBean.getDepartment() + "--"
				+ (TextUtils.isEmpty(mLoginBean.getRealname()) ? "医生" : mLoginBean.getRealname() + "医生"));
		mImageLoader.displayImage(AppParamater.connetsUpPhoto + head, ivHeadPhoto, mOptions);

		ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToWeiboListByUserIdAc();
			}
		});
		llbackfade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MyZoneActivity.this, PrivateInfoActivity.class);
				startActivity(intent);

			}
		});
		// Each call adds another header, so onRetContent removes the previous one before calling
		// this again.
		lvWeiBoList.addHeaderView(headView);
	}

	public void loadmyWeiBo(String index) {
		// Without a network no request is sent. Both refresh indicators are stopped so that
		// neither stays spinning, and mRefreshState and mCurIndex keep their values.
		if (NetStatus.checkNet(this)) {
			weiBoListEngine.getWeiBoList(userId, index, "GET");
		} else {
			Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
			ptrvWeiBo.onHeaderRefreshComplete();
			ptrvWeiBo.onFooterRefreshComplete();
		}
	}

	private void goToWeiboListByUserIdAc() {
		// Reads the user again from SpHelper instead of using mLoginBean, and shows a message and
		// stops when none is stored.
		LoginBean user = SpHelper.getUser(this);
		if (user == null) {
			showMsgShortTime("您还没登录，快去登录吧~");
			return;
		}
		String userId = user.getUserId();
		String userRealName = user.getRealname();
		String head = user.getHead();

		Intent intent = new Intent();
		intent.setClass(this, WeiboListByUserIdActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("name", userRealName);
		intent.putExtra("head", head);
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		// Only the empty view is acted on here, and it gets this listener only when no user is
		// stored; any other view id is ignored.
		if (v.getId() == R.id.llEmptyList) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Flag "6" gates insertion of the pending entry. It is cleared at once so that each time
		// it is set, at most one entry is added.
		boolean starIsChanged = SpHelper.getIsrefresh(this, "6");
		String isVisiableWeibo = null;

		if (starIsChanged) {
			SpHelper.setIsrefreshone(this, "6", false);
			isVisiableWeibo = SpHelper.getNeedOneofInfor(this, "NoVisiableWeiboContent");
			// The stored value has the form "content#image". The part before the last "#" becomes the text and the rest
			// the image, and the entry is placed first and marked as still uploading.
			if (!TextUtils.isEmpty(isVisiableWeibo) && isVisiableWeibo.contains("#")) {
				WeiBoBean mWeiBoBean = new WeiBoBean();
				mWeiBoBean.setContent(isVisiableWeibo.substring(0, isVisiableWeibo.lastIndexOf("#")));
				// For example, "text#a#b.jpg" splits at the last "#" into content "text#a" and
				// image "b.jpg".
				mWeiBoBean.setImage(isVisiableWeibo.substring(isVisiableWeibo.lastIndexOf("#") + 1));
				mWeiBoBean.setIfIsUpService(true);
				weiBoList.add(0, mWeiBoBean);
				// A new adapter over the same list is created and set.
				weiBoListAdapter = new WeiBoListAdapter(weiBoList, this);

				lvWeiBoList.setAdapter(weiBoListAdapter);
			}

		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clasz, T bean) {

		// Both indicators are stopped on every response, since either pull may have started the
		// request.
		ptrvWeiBo.onFooterRefreshComplete();
		ptrvWeiBo.onHeaderRefreshComplete();
		if (clasz == WeiBoListEngine.class & bean.getStatus() == 1) {
			// Rebuilding the header picks up the head path now stored, so a changed avatar appears
			// after a reload.
			lvWeiBoList.removeHeaderView(headView);
			ImageViewUrl = SpHelper.getUser(MyZoneActivity.this).getHead();
			addWeiBoHead(ImageViewUrl);
			bmweiBoList = (WeiBoList) bean;
			// getSaleList holds the entries of the returned page.
			SetViewMyZone(bmweiBoList.getSaleList());
			llEmptyList.setVisibility(View.GONE);
		} else if (clasz == WeiBoListEngine.class & bean.getStatus() == 101) {
			Toast.makeText(MyZoneActivity.this, "已经到最底部了 ", Toast.LENGTH_SHORT).show();
		} else if (clasz == WeiBoListEngine.class & bean.getStatus() != 1) {
			// Any other non-1 status from this engine shows the failure toast.
			showImgToast("操作失败\n云伴君也不知道怎么了~", R.drawable.icon_no, Gravity.CENTER);
		}

	}

	@Override
	protected void msgReceive(Notice notice) {
		
	}

	@Override
	protected void mainAcitvityCommand(String command) {

		super.mainAcitvityCommand(command);
		// Both upload outcomes reload page 1 in replace mode, so the list is rebuilt from the
		// server response and any locally inserted pending entry is dropped.
		switch (command) {
		case "UpreleasebabySuccess":
			mRefreshState = REFRESH_STATE_UPDATE;
			loadmyWeiBo("1");
			break;
		case "UpWeiBoFailed":
			mRefreshState = REFRESH_STATE_UPDATE;
			loadmyWeiBo("1");
			break;
		default:
			break;
		}
	}

}
