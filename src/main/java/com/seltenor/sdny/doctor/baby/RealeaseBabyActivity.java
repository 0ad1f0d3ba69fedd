/*
 * Lets a user record a baby entry (parent name, bed number, bar code, weight, milk, phone, free
 * text) together with either photos or one video, and upload it. Photos are taken with the camera
 * or picked in the album and collect in the shared Bimp selection list, which the grid displays. A
 * video path arrives later as a "videoPath#" command. onClickAction validates the fields and
 * checks the network. It then either compresses the selected photos in the background before
 * starting RealeaseWeiBoUpTask, or hands the video files to that task directly. The result returns
 * through onRetContent, and the canclick flag blocks a second send until then.
 */
package com.seltenor.sdny.doctor.baby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.CursorJoiner;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FindBabyViewsBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.ReleaseWeiBoEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.morephoto.AlbumActivity;
import com.seltenor.sdny.doctor.morephoto.Bimp;
import com.seltenor.sdny.doctor.morephoto.GalleryActivity;
import com.seltenor.sdny.doctor.morephoto.ImageItem;
import com.seltenor.sdny.doctor.morephoto.Res;
import com.seltenor.sdny.doctor.task.RealeaseWeiBoUpTask;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.PictureUtil;
import com.seltenor.sdny.doctor.utils.SDUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.PlayVideoActivity;
import com.seltenor.sdny.doctor.widgets.RecordVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * The engine reports back through onRetContent, and the header action button reaches
 * onClickAction. The isVideo field decides which of the two upload paths that action runs.
 */
public class RealeaseBabyActivity extends RecordVideoActivity implements RetContentListener,OnClickListener {
	/**
	 * Set in InitGridView to the add-picture icon. Being static, it outlives this instance and is
	 * replaced each time the grid is rebuilt.
	 */
	public static Bitmap bimap;

	private HeaderWidget mHeaderWidget;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private EditText et1,etparentName,etBabyNum,etbabyBarCode,etMilk,etweight,etphone;
	private FrameLayout flImage;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	private View parentView;
	private ImageView ivBabyImage;
	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	private Button bt2;
	private ReleaseWeiBoEngine mReleaseWeiBoEngine;
	private LoginBean mLoginBean;
	private MDatebaseHelper mdbHelper;
	private String TABLE="health_detection";
	/**
	 * Opened in initData and closed in onDestroy.
	 */
	private SQLiteDatabase db;
	private File img;
	private String nurseId = "";
	private String parentName = "";
	private String bedNo = "";
	private String babyBarCode = "";
	private String content = "";
	private String weight = "";
	private String milk = "";
	private String phone = "";
	/**
	 * On the photo path this list is refilled in the background with compressed copies of the
	 * selection. On the video path it collects the paths delivered through mainAcitvityCommand.
	 */
	private List<File> files;
	private boolean isVideo = false;
	/**
	 * ContentName and Content are paired by index and rewritten just before each upload.
	 */
	private String[] ContentName = new String[2];
	private String[] Content = new String[2];
	private boolean canclick=true;

	@Override
	protected void initUI() {
		parentView = getLayoutInflater().inflate(
				R.layout.activity_releababy, null);
		setContentView(parentView);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		et1= (EditText) findViewById(R.id.et1);
		etparentName= (EditText) findViewById(R.id.etparentName);
		etBabyNum= (EditText) findViewById(R.id.etBabyNum);
		etbabyBarCode= (EditText) findViewById(R.id.etbabyBarCode);
		etMilk= (EditText) findViewById(R.id.etMilk);
		etweight= (EditText) findViewById(R.id.etweight);
		etphone= (EditText) findViewById(R.id.etphone);
		flImage= (FrameLayout) findViewById(R.id.flImage);
		noScrollgridview= (GridView) findViewById(R.id.noScrollgridview);
		ivBabyImage= (ImageView) findViewById(R.id.ivBabyImage);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initData() {
		// Opens or creates the local database file at schema version 1. initData relies on the
		// views that initUI has already bound.
		mdbHelper = new MDatebaseHelper(this, "myhealthdb.db3", null, 1);
		// 得到一个可写的数据库
		db = mdbHelper.getWritableDatabase();
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		mReleaseWeiBoEngine = new ReleaseWeiBoEngine();
		mReleaseWeiBoEngine.setRetContentListener(this);
		mHeaderWidget.setOnButtonClickListener(this);
		mHeaderWidget.setActionVisible(true);
		mLoginBean = SpHelper.getUser(this);
		// The three prefill extras are read only when parentName is present; bedNo and babyBarCode
		// are then taken as they come.
		if (getIntent().getStringExtra("parentName") != null) {
			parentName = getIntent().getStringExtra("parentName");
			bedNo = getIntent().getStringExtra("bedNo");
			babyBarCode = getIntent().getStringExtra("babyBarCode");
			etparentName.setText(parentName);
			etbabyBarCode.setText(babyBarCode);
			etBabyNum.setText(bedNo);
		}

		mHeaderWidget.setTitle("发布");
		String log = getIntent().getStringExtra("log");
		// The caller must supply the log extra, because a switch on a null String throws
		// NullPointerException. Both photo modes show the grid and hide the video frame, and
		// "logVideo" does the reverse; any other value leaves the layout's visibilities as they
		// are.
		switch(log){
		case "logcamera":
			photo();
			flImage.setVisibility(View.GONE);
			noScrollgridview.setVisibility(View.VISIBLE);
			 break;
		case "logcameraPhoto":
			  Intent intent = new Intent(this, AlbumActivity.class);
			  startActivity(intent);
			  overridePendingTransition(R.anim.activity_translate_in,
					  R.anim.activity_translate_out);
			  flImage.setVisibility(View.GONE);
			  noScrollgridview.setVisibility(View.VISIBLE);
			 break;
		case "logVideo":
			noScrollgridview.setVisibility(View.GONE);
			flImage.setVisibility(View.VISIBLE);
		Intent i = new Intent(this, RecordVideoActivity.class);
		startActivity(i);
		break;
		}
		 // The shared selection is cleared here, after the camera or album has been launched.
		 // Their results come back only after this method returns, so they land in the emptied
		 // list rather than being wiped.
		 files = new ArrayList<>();
		Bimp.getBimp().gettempSelectBitmap().clear();
		InitGridView();

	}

	@Override
	protected void initListener() {
		ivBabyImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first file is played. In video mode that is the recorded path, and with
				// an empty list the tap does nothing.
				if (files.size()!=0) {
					Intent i = new Intent(RealeaseBabyActivity.this,PlayVideoActivity.class);
					i.putExtra("MediaUrl", files.get(0).toString());
					System.out.println("files:"+files.get(0).toString());
					startActivity(i);
				}
			}
		});

	}

	@Override
	protected void msgReceive(Notice notice) {
	}

	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> clazz, T content) {
		// Success means the release engine answered with status 1; every other case shows the
		// failure with its status. Both branches reopen the send guard so the user can retry.
		if (clazz == ReleaseWeiBoEngine.class && content.getStatus() == 1) {
			canclick=true;
			finish();
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(RealeaseBabyActivity.this, "上传成功", 0).show();
		} else {
			canclick = true;
			showMsgShortTime("发布失败" + content.getStatus());
		}
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onClickAction() {
		super.onClickAction();
		phone = etphone.getText().toString().trim();
		parentName = etparentName.getText().toString().trim();
		bedNo = etBabyNum.getText().toString().trim();
		babyBarCode = etbabyBarCode.getText().toString().trim();
		weight = etweight.getText().toString().trim();
		milk = etMilk.getText().toString().trim();
		// The phone is optional and is checked only when non-empty. The pattern takes an optional
		// leading 0, then 1, one of 3, 4, 5, 7 or 8, and nine more digits. For example,
		// 13812345678 passes, while 12345678901 fails on its second digit.
		if (!TextUtils.isEmpty(phone)) {
		if (!ClientUtils.patternCode("^0{0,1}(13[0-9]|15[0-9]|18[0-9]|14[0-9]|17[0-9])[0-9]{8}$",phone)) {
			showMsgShortTime("请输入正确的手机号~");
			return;
		}
			
		}
		if (TextUtils.isEmpty(parentName)||TextUtils.isEmpty(bedNo)||TextUtils.isEmpty(babyBarCode)) {
			showMsgShortTime("父母名字或者床号或住院号不能为空~");
			return;
		}
		if (NetStatus.checkNet(this)) {
			// Flag "16" is set whenever the network is up, even if an upload is already running
			// and the guard below skips this one.
			SpHelper.setIsrefreshone(RealeaseBabyActivity.this, "16", true);
			// This guard blocks a second upload while one is running. It is set back to true in
			// both branches of onRetContent, when there is nothing to send, and when no user is stored.
			if (canclick) {
				canclick=false;
				if (isVideo ) {
					RealeaseBabyVideo();
				}else {
					RealeaseBabyPhoto();
				}
			}
		}else {
			String msg=getString(R.string.str_net_error);
			Toast.makeText(this, msg, 0).show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void RealeaseBabyPhoto() {
		// Without a stored user, dialog 888 is shown; onPositive handles it by opening the login
		// screen.
		if(mLoginBean==null){
			showIsLogin(getString(R.string.toLogin),"去登录~", 888);
			this.dismissCurAppDialog();
			canclick = true;
		}
		else {
			String et = et1.getText().toString().trim();
			// The send is refused only when there is no selected image and no text; either one
			// alone is enough.
			if (Bimp.getBimp().gettempSelectBitmap().size() == 0
					&& TextUtils.isEmpty(et)) {
				showMsgShortTime("您什么都没有有记录哦~");
				this.dismissCurAppDialog();
				canclick = true;
			} else {
				this.showAppProgressDialog(getString(R.string.str_loading), false);
			// Each free-text value except nurseId is passed through Uri.encode, so for example a
			// bed number "A 12" is sent as "A%2012". uploadIdType is always 123.
			String url = AppParamater.connetsUpPhoto+ "uploadFiles" + "?" + "nurseId="
					+ mLoginBean.getUserId() + "&bedNo=" + Uri.encode(bedNo)
					+ "&babyBarCode=" + Uri.encode(babyBarCode) + "&weight=" + Uri.encode(weight)
					+ "&milk=" + Uri.encode(milk) + "&phone=" + Uri.encode(phone) + "&uploadIdType=" +123;
			

			// Names and values are paired by index. Only these two fields pass through
			// StringToURlEcode; the other values are encoded into the query string with Uri.encode.
			ContentName[0] = "parentName";
			ContentName[1] = "content";
			Content[0] = StringToURlEcode(parentName);
			Content[1] = StringToURlEcode(et);
			System.out.println("url:" + url);

			// Compression runs in doInBackground, off the main thread. The upload starts in
			// onPostExecute on the main thread, so it never sees a half-filled files list.
			new AsyncTask<String, String, CursorJoiner.Result>() {

				@Override
				protected CursorJoiner.Result doInBackground(String... params) {

					StringBuffer Stringfiles =new StringBuffer();
					// Clearing first matters on a retry after a failure: without it, copies from
					// the earlier attempt would be uploaded again.
					files.clear();
					for (ImageItem mImageItem : Bimp.getBimp().gettempSelectBitmap()) {
						Stringfiles.append(mImageItem.getImagePath()+";");
					    // Each selected image is shrunk into a new file under PHOTO_PATH whose
					    // name starts with the current time in milliseconds, and the path returned
					    // is wrapped in a File.
					    File file = new File(PictureUtil.getsaveSmallImge(
								ConstantValue.PHOTO_PATH + System.currentTimeMillis() + "babyvideo.jpeg",
								mImageItem.getImagePath()));
						files.add(file);
					}
					// The guard avoids calling deleteCharAt on an empty buffer, which would throw;
					// with paths present it drops the trailing ";".
					if (Stringfiles.length()!=0) {
					Stringfiles.deleteCharAt(Stringfiles.length() - 1);
					}
					return null;
				}

				@Override
				protected void onPostExecute(CursorJoiner.Result result) {

					super.onPostExecute(result);
					// The tag "releasebaby" and the paired name and value arrays travel with the
					// URL and files to the upload task.
					RealeaseWeiBoUpTask RealeaseTask = new RealeaseWeiBoUpTask(
							RealeaseBabyActivity.this, url, files, "releasebaby",
							ContentName, Content);
					RealeaseTask.execute();

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}
			}.execute();

			}
		}

	}
	@SuppressLint("SimpleDateFormat")
	private void RealeaseBabyVideo() {
		if(mLoginBean==null){
			showIsLogin(getString(R.string.toLogin),"去登录~", 888);
			this.dismissCurAppDialog();
			canclick = true;
		}
		else {
			String et = et1.getText().toString().trim();
			//如果视频和文字都空的不能发送
			if (files.size()==0
					&& TextUtils.isEmpty(et)) {
				showMsgShortTime("您什么都没有有记录哦~");
				this.dismissCurAppDialog();
				canclick = true;
			} else {
				this.showAppProgressDialog(getString(R.string.str_loading), false);
			String url = AppParamater.connetsUpPhoto+ "uploadFiles" + "?" + "nurseId="
					+ mLoginBean.getUserId() + "&bedNo=" + Uri.encode(bedNo)
					+ "&babyBarCode=" + Uri.encode(babyBarCode) + "&weight=" + Uri.encode(weight)
					+ "&milk=" + Uri.encode(milk) + "&phone=" + Uri.encode(phone) + "&uploadIdType=" +123;
			

			ContentName[0] = "parentName";
			ContentName[1] = "content";
			Content[0] = StringToURlEcode(parentName);
			Content[1] = StringToURlEcode(et);
			System.out.println("url:" + url);
			System.out.println("'files:" + files.get(0).getName().toString());
					// Video files are sent as received, with no background compression step.
					RealeaseWeiBoUpTask RealeaseTask = new RealeaseWeiBoUpTask(
							RealeaseBabyActivity.this, url, files, "releasebaby",
							ContentName, Content);
					RealeaseTask.execute();
				
			
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// photo() sets flag "21". Android delivers onActivityResult before onResume, so the
		// captured image is already in the selection when the grid is rebuilt here, and the flag
		// is cleared so this happens once per capture.
		if (SpHelper.getIsrefresh(this, "21")) {
			SpHelper.setIsrefreshone(this, "21", false);
			InitGridView();
		}
	}
	@Override
	protected void onPositive(int dialogId) {
		super.onPositive(dialogId);
		// 888 is the id used by both upload methods when no user is stored.
		if (dialogId==888) {
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
			finish();

		}
	}

	@SuppressLint("InflateParams")
	private void InitGridView() {
		// Each call creates a new popup and a new adapter, replacing the previous ones.
		Res.init(this);
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.icon_addpic_unfocused);
		pop = new PopupWindow(RealeaseBabyActivity.this);

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		                                                    
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);


		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with focusable and outside-touchable lets a touch outside
		// the popup dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the popup's root area closes it, just like the cancel button.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// The camera, album and cancel buttons each dismiss the popup and clear the slide-in
		// animation started when it opened.
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						RealeaseBabyActivity.this,
						AlbumActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The cell whose index equals the selection size is the trailing add cell.
						// It opens the source popup and hides the keyboard. Any other index opens
						// GalleryActivity on that image, with "position" set to "1".
						if (arg2 == Bimp.getBimp().gettempSelectBitmap().size()) {
							Log.i("ddddddd", "----------");
							ll_popup.startAnimation(AnimationUtils
									.loadAnimation(RealeaseBabyActivity.this,
											R.anim.activity_translate_in));
							pop.showAtLocation(parentView, Gravity.BOTTOM, 0,
									0);
							mimm.hideSoftInputFromWindow(et1.getWindowToken(),
									0);
						} else {
							Intent intent = new Intent(RealeaseBabyActivity.this,
									GalleryActivity.class);
							intent.putExtra("position", "1");
							intent.putExtra("ID", arg2);
							startActivity(intent);
						}
					}

				});
	}




	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onDestroy() {
		// Closes the database opened in initData.
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Refreshes the grid when returning from the album or gallery, which change the shared
		// selection.
		adapter.update();
		super.onRestart();
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			// For example, 3 selected images give 4 cells, the last being the add cell. At 9
			// images the count stays 9, so no add cell appears.
			if (Bimp.getBimp().gettempSelectBitmap().size() == 9) {
				return 9;
			}
			return (Bimp.getBimp().gettempSelectBitmap().size() + 1);
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The add icon is decoded afresh each time this cell is drawn.
			if (position == Bimp.getBimp().gettempSelectBitmap().size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Other positions show the bitmap stored on the selected ImageItem at that index.
				holder.image.setImageBitmap(Bimp.getBimp().gettempSelectBitmap()
						.get(position).getBitmap());
			}
			return convertView;
		}

		/**
		 * The handler is created on the thread that builds the adapter, which is the main thread
		 * in InitGridView, so the refresh runs where views may be touched. It refreshes the
		 * activity's current adapter field, not necessarily this instance.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Moves Bimp.max one step up when it differs from the selection size, then posts a refresh
		 * either way. For example, max 2 with 4 selected becomes 3.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					if (Bimp.max == Bimp.getBimp().gettempSelectBitmap().size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					} else {
						Bimp.max += 1;
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				}
			}).start();
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;
	// 拍照
			protected String mImageFileName;
	public void photo() {
		SpHelper.setIsrefreshone(this, "21", true);
		System.gc();

		if (!SDUtil.existSDCard()) {
			showMsgShortTime(getStringMethod(R.string.str_sd_disabled));
		} else {
			// The threshold is 10 in whatever unit SDUtil reports.
			if (SDUtil.getSDFreeSize() < 10) {
				showMsgShortTime(getStringMethod(R.string.str_sd_capacity));
			} else {


				// mkdir creates only the last path segment, so the parent of PHOTO_PATH must
				// already exist.
				File file = new File(ConstantValue.PHOTO_PATH);
				if (!file.exists())
					file.mkdir();
				mImageFileName = System.currentTimeMillis() + ".jpeg";
				// 调用系统照相机 并创建目标文件uri
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra("orientation", 0);
				// The camera writes straight to this file, so the result intent's data is not
				// needed later.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						file, mImageFileName)));
				startActivityForResult(intent, TAKE_PICTURE);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// A result code of -1 is RESULT_OK. A cancelled capture, or one taken when 9 images
			// are already selected, is not added.
			if (Bimp.getBimp().gettempSelectBitmap().size() < 9
					&& resultCode == -1) {

				// This path is built by plain concatenation. It matches the capture target only if
				// PHOTO_PATH ends with a separator.
				String filePath = ConstantValue.PHOTO_PATH + mImageFileName;
				// 从文件路径获得二进制位图
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(getDiskBitmap(filePath));
				takePhoto.setImagePath(filePath);
				Bimp.getBimp().gettempSelectBitmap().add(takePhoto);
			}
			break;
		}
	}
	/**
	 * 先读取图片尺寸 根据图片高度进行缩放
	 */
	private Bitmap getDiskBitmap(String pathString) {
		// Two passes: the first reads only the dimensions, the second decodes with a sample size
		// of height divided by 320, rounded down and at least 1. For example, a 2448-pixel-high
		// photo gives 7, which BitmapFactory rounds down to the power of two 4, for about 612
		// pixels. A 300-pixel photo gives 0, which becomes 1.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置为true,decodeFile先不创建内存返回，但是可以获得图片的大小  
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathString, opts);
		opts.inJustDecodeBounds = false;  
		float aspectRatio = opts.outHeight / (float)320;  
		// 得到图片合适的缩放大小，填充进inSampleSize  
		int inSampleSize =(int)aspectRatio;  
		if(inSampleSize <=0) inSampleSize = 1;  
		opts.inSampleSize = inSampleSize;  
		Bitmap bitmap = BitmapFactory.decodeFile(pathString, opts);                // 缩放后，真正加载图片  
		int bmpWidth=bitmap.getWidth();  
		int bmpHeight=bitmap.getHeight();  
		System.out.println(bmpWidth+" "+bmpHeight);
		return bitmap;
	}
	@Override
	protected void mainAcitvityCommand(String command) {
		super.mainAcitvityCommand(command);
		switch(command){
		case "UpreleasebabySuccess":
			finishThis();
			  break;
	default:
			if (command.contains("videoPath#")) {
				String [] videoPaths = command.split("#");
				files.add(new File(videoPaths[1]));
				if (ClientUtils.fileIsExists(videoPaths[1])) {
					asynToImage(new FindBabyViewsBean(), ivBabyImage,
							videoPaths[1],videoPaths[1]);
				}
				isVideo = true;
			}
			break;
		}
	}
	
	private void asynToImage(final FindBabyViewsBean mFindBabyViewsBean,final ImageView image,final String Url,
							 final String lastmedia) {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				String res = null;
				if (!PictureUtil.saveBitmapToLocalPaht(ClientUtils.createVideoThumbnail(Url, 300, 300), ConstantValue.VIDEO_THUMBNAIL_PATH
						+ lastmedia.substring(0,lastmedia.length()-4)
						+ ".jpeg").equals("")) {
					System.out.println("ConstantValue.VIDEO_THUMBNAIL_PAT"+ConstantValue.VIDEO_THUMBNAIL_PATH
							+ lastmedia.substring(0,lastmedia.length()-4)
							+ ".jpeg");
					mFindBabyViewsBean.setVideoThumbnailPath(ConstantValue.VIDEO_THUMBNAIL_PATH
					+ lastmedia.substring(0,lastmedia.length()-4)
							+ ".jpeg");
					res ="true";
				}
				return res;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result!=null) {
					// 显示本地视频缩略图
					mImageLoader.displayImage("file://"+mFindBabyViewsBean.getVideoThumbnailPath(), image, mOptions);
					super.onPostExecute(result);
				}
			}
		}.execute();
	}

}
