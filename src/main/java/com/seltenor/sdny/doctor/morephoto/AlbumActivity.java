package com.seltenor.sdny.doctor.morephoto;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.utils.PermissionHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: the phone's images from MediaStore in a grid. A tap selects or unselects an image in the
 * shared Bimp selection, at most PublicWay.num images.
 */
public class AlbumActivity extends BaseActivity {
	private HeaderWidget mHeaderWidget;
	private GridView gvAlbum;
	private Button btnOk;
	private AlbumGridAdapter adapter;
	private List<String> mPathList;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_album);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		gvAlbum = (GridView) findViewById(R.id.gvAlbum);
		btnOk = (Button) findViewById(R.id.btnOk);
	}

	@Override
	protected void initData() {
		mHeaderWidget.setTitle("相册");
		mHeaderWidget.setOnButtonClickListener(this);
		mPathList = new ArrayList<>();
		adapter = new AlbumGridAdapter();
		gvAlbum.setAdapter(adapter);
		setOkText();
		PermissionHelper.requestPermission(this, list -> loadImages(), Permission.Group.STORAGE);
	}

	@Override
	protected void initListener() {
		gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				selectImage(mPathList.get(arg2));
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishThis();
			}
		});
	}

	@Override
	protected void msgReceive(Notice notice) {
	}

	/**
	 * Newest images first.
	 */
	private void loadImages() {
		mPathList.clear();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mPathList.add(cursor.getString(0));
			}
			cursor.close();
		}
		adapter.notifyDataSetChanged();
	}

	private void selectImage(String path) {
		List<ImageItem> selected = Bimp.getBimp().gettempSelectBitmap();
		int index = indexOfSelected(path);
		if (index >= 0) {
			selected.remove(index);
		} else {
			if (selected.size() >= PublicWay.num) {
				showMsgShortTime("最多只能选择" + PublicWay.num + "张图片");
				return;
			}
			ImageItem item = new ImageItem();
			item.setImagePath(path);
			item.setBitmap(getSmallBitmap(path));
			selected.add(item);
		}
		adapter.notifyDataSetChanged();
		setOkText();
	}

	private int indexOfSelected(String path) {
		List<ImageItem> selected = Bimp.getBimp().gettempSelectBitmap();
		for (int i = 0; i < selected.size(); i++) {
			if (path.equals(selected.get(i).getImagePath())) {
				return i;
			}
		}
		return -1;
	}

	private void setOkText() {
		btnOk.setText("完成(" + Bimp.getBimp().gettempSelectBitmap().size() + "/" + PublicWay.num + ")");
	}

	/**
	 * The preview bitmap is scaled down to about 320 pixels high.
	 */
	private Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		int inSampleSize = opts.outHeight / 320;
		if (inSampleSize <= 0) inSampleSize = 1;
		opts.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, opts);
	}

	private class AlbumGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPathList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPathList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
				holder = new ViewHolder();
				holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
				holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path = mPathList.get(position);
			BaseApplication.mImageLoader.displayImage("file://" + path, holder.ivImage, BaseApplication.mOptions);
			holder.ivCheck.setVisibility(indexOfSelected(path) >= 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}

	private static class ViewHolder {
		ImageView ivImage;
		ImageView ivCheck;
	}
}
