/*
 * Fills a grid with the subjects the user follows, followed by one extra cell that shows an add
 * icon. getCount adds that extra cell. With the default COUNT of 3, the grid is capped at 8 cells,
 * which means 7 subjects plus the add cell. getView fills cells before the last one from the list
 * and always draws the last cell as the add icon. getItem returns null for that add cell.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.DiscoveryFindMySubjectsList;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class DiscoveryFindMySubjectsGVAdapter extends BaseAdapter {
	
	private Context context;
	private List<DiscoveryFindMySubjectsList.CircleSubjectFollowInfoListBean> mList;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	/**
	 * Only the value 3 turns on the 8-cell cap in getCount. Any other value set through setCount
	 * removes the cap.
	 */
	private int COUNT = 3;
	
	public DiscoveryFindMySubjectsGVAdapter(Context context,List<DiscoveryFindMySubjectsList.CircleSubjectFollowInfoListBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
	}
	
	@Override
	public int getCount() {
		// With COUNT 3 and 10 subjects this gives 8 cells: positions 0–6 are subjects and 7 is the
		// add cell. With 5 subjects it gives 6 cells. With another COUNT and 10 subjects it gives
		// 11 cells.
		if (COUNT == 3 && mList.size() >= 8) {
			return 8;
		} 
		return 1+mList.size();
	}
	
	public void setCount(int count) {
		this.COUNT = count;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for any position past the list, such as the add cell, and for every
		// position when the list is empty.
		if (mList.size() != 0 && mList.size()-1 >= arg0) {
			return mList.get(arg0);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_gridview_discovery_mysubjects, parent, false);
			holder = new ViewHolder();
			holder.ivDiscovery_subjectImgae = (ImageView) convertView
					.findViewById(R.id.ivDiscovery_subjectImgae);
			holder.tvDiscovery_subjectName = (TextView) convertView
					.findViewById(R.id.tvDiscovery_subjectName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 最后一格显示添加按钮
		if(position < getCount()-1) {
			// This index is always within the list, because position is less than getCount() - 1,
			// which is never more than mList.size().
			DiscoveryFindMySubjectsList.CircleSubjectFollowInfoListBean bean = mList.get(position);
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + bean.getSubjectImgae(),
					holder.ivDiscovery_subjectImgae, mOptions);
			holder.tvDiscovery_subjectName.setText(bean.getSubjectName());
			
		} else {
			// The name is cleared because a recycled cell may still show a subject's name.
			holder.ivDiscovery_subjectImgae.setImageResource(R.drawable.discovery_add);
			holder.tvDiscovery_subjectName.setText("");
		}
		
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivDiscovery_subjectImgae;
		private TextView tvDiscovery_subjectName;
	}
}
