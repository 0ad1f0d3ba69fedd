package com.seltenor.sdny.doctor.mzone;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.morephoto.AlbumActivity;
import com.seltenor.sdny.doctor.morephoto.Bimp;
import com.seltenor.sdny.doctor.morephoto.GalleryActivity;
import com.seltenor.sdny.doctor.morephoto.ImageItem;
import com.seltenor.sdny.doctor.task.RealeaseWeiBoUpTask;
import com.seltenor.sdny.doctor.utils.PictureUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * 发布微博: text with up to 9 photos picked in AlbumActivity (Bimp selection). The post is shown
 * at once in the zone lists (SpHelper "NoVisiableWeiboContent" + flag "6") and uploaded by
 * RealeaseWeiBoUpTask with log "2".
 */
public class RealeaseWeiBoActivity extends BaseActivity {

	private HeaderWidget mHeaderWidget;
	private EditText etContent;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	private LoginBean mLoginBean;
	private String subjectId = "";
	private List<File> files;
	private String[] ContentName = new String[1];
	private String[] Content = new String[1];
	private boolean canclick = true;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_releaseweibo);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		etContent = (EditText) findViewById(R.id.etContent);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
	}

	@Override
	protected void initData() {
		mHeaderWidget.setTitle("发布");
		mHeaderWidget.setActionVisible(true);
		mHeaderWidget.setOnButtonClickListener(this);
		mLoginBean = SpHelper.getUser(this);
		// MainActivity passes the subject in the intent; MyZoneActivity and subjectIdzoneActivity
		// store it in SpHelper before opening this screen.
		subjectId = getIntent().getStringExtra("subjectId");
		if (subjectId == null) {
			subjectId = SpHelper.getNeedOneofInfor(this, "subjectId");
		}
		files = new ArrayList<>();
		Bimp.getBimp().gettempSelectBitmap().clear();

		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		noScrollgridview.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The cell after the selected images is the add cell.
				if (arg2 == Bimp.getBimp().gettempSelectBitmap().size()) {
					mimm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
					Intent intent = new Intent(RealeaseWeiBoActivity.this, AlbumActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_translate_in,
							R.anim.activity_translate_out);
				} else {
					Intent intent = new Intent(RealeaseWeiBoActivity.this, GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onRestart() {
		// The album and the gallery change the shared selection.
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	protected void msgReceive(Notice notice) {
	}

	@Override
	public void onClickAction() {
		if (mLoginBean == null) {
			showIsLogin(getString(R.string.toLogin), "去登录~", 888);
			return;
		}
		final String content = etContent.getText().toString().trim();
		if (Bimp.getBimp().gettempSelectBitmap().size() == 0 && TextUtils.isEmpty(content)) {
			showMsgShortTime("您什么都没有写哦~");
			return;
		}
		if (!NetStatus.checkNet(this)) {
			Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!canclick) {
			return;
		}
		canclick = false;
		final String url = AppParamater.connetsUpPhoto + "uploadFiles" + "?" + "userId="
				+ mLoginBean.getUserId() + "&subjectId=" + subjectId + "&uploadIdType=" + 110;
		ContentName[0] = "content";
		Content[0] = StringToURlEcode(content);
		showAppProgressDialog(getString(R.string.str_loading), false);

		// The photos are compressed off the main thread; the upload starts when all files are
		// ready.
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				new File(ConstantValue.PHOTO_PATH).mkdirs();
				StringBuffer images = new StringBuffer();
				for (ImageItem mImageItem : Bimp.getBimp().gettempSelectBitmap()) {
					images.append(mImageItem.getImagePath() + ";");
					files.add(new File(PictureUtil.getsaveSmallImge(
							ConstantValue.PHOTO_PATH + System.currentTimeMillis() + "weibo.jpeg",
							mImageItem.getImagePath())));
				}
				if (images.length() != 0) {
					images.deleteCharAt(images.length() - 1);
				}
				return images.toString();
			}

			@Override
			protected void onPostExecute(String images) {
				dismissCurAppDialog();
				// The zone lists show this post at once as "content#images" ("null" = no image)
				// and replace it when the upload ends.
				SpHelper.setNeedOneofInfor(RealeaseWeiBoActivity.this, "NoVisiableWeiboContent",
						content + "#" + (TextUtils.isEmpty(images) ? "null" : images));
				SpHelper.setIsrefreshone(RealeaseWeiBoActivity.this, "6", true);
				RealeaseWeiBoUpTask RealeaseTask = new RealeaseWeiBoUpTask(
						RealeaseWeiBoActivity.this, url, files, "2", ContentName, Content);
				RealeaseTask.execute();
				Bimp.getBimp().gettempSelectBitmap().clear();
				finishThis();
			}
		}.execute();
	}

	@Override
	protected void onPositive(int dialogId) {
		super.onPositive(dialogId);
		if (dialogId == 888) {
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
			finish();
		}
	}

	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Up to 9 images, plus the add cell while fewer are selected.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == Bimp.getBimp().gettempSelectBitmap().size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
			} else {
				holder.image.setImageBitmap(Bimp.getBimp().gettempSelectBitmap()
						.get(position).getBitmap());
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}
}
