package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * Grid of a contact's photos; each entry is an image name on the upload server.
 */
public class ContactDetailPhotoGVAdapter extends BaseAdapter {

	private Context context;
	private List<String> mList = new ArrayList<>();
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public ContactDetailPhotoGVAdapter(Context context) {
		this.context = context;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
	}

	public void setList(List<String> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_detail_photo, parent, false);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(AppParamater.connetsUpPhoto + mList.get(position), holder.iv_photo, mOptions);
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_photo;
	}
}
