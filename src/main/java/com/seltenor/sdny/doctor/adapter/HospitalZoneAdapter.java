/*
 * Fills a list of topic rows from GetSubjectBean records: image, name, newest post as
 * "author:text", post count and a relative creation time. Rows are recycled through a ViewHolder
 * kept in the view's tag. Tapping a row opens subjectIdzoneActivity with the topic's id, intro,
 * image and name.
 */
package com.seltenor.sdny.doctor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.GetSubjectBean;
import com.seltenor.sdny.doctor.engine.DeleteWBEngine;
import com.seltenor.sdny.doctor.mzone.subjectIdzoneActivity;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class HospitalZoneAdapter extends BaseAdapter
{
	private List<GetSubjectBean> mGetSubjectBeanList;
	private Context context;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	public static final int PAGE_SIZE = 10;// 每页加载10条
	private DeleteWBEngine mDeleteWBEngine;
	protected Dialog mCameraOption;
	private int mposition;

	public HospitalZoneAdapter(List<GetSubjectBean> mGetSubjectBeanList,
			Context mcontext)
	{
		this.mGetSubjectBeanList = mGetSubjectBeanList;
		context = mcontext;
		mImageLoader = BaseApplication.mImageLoader;// 获取ImageLoader实例
		mOptions = BaseApplication.mOptions;// 显示图片的配置
	}

	@Override
	public int getCount()
	{
		return mGetSubjectBeanList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mGetSubjectBeanList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder mviewHolder;

		final GetSubjectBean mGetSubjectBean = mGetSubjectBeanList.get(position);

		// A new row is inflated and its holder cached only when no view is offered for reuse;
		// otherwise the cached holder is used.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_hospital_comunication, parent, false);
			mviewHolder = new ViewHolder();
			mviewHolder.ivHospitalImage = (ImageView) convertView
					.findViewById(R.id.ivHospitalImage);
			mviewHolder.tvHospitalName = (TextView) convertView
					.findViewById(R.id.tvHospitalName);
			mviewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			mviewHolder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			mviewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			mviewHolder.llall = (RelativeLayout) convertView.findViewById(R.id.llall);
			convertView.setTag(mviewHolder);
		}
		else
		{
			mviewHolder = (ViewHolder) convertView.getTag();
		}
		// The image path is relative and is appended to the AppParamater.connetsUpPhoto prefix.
		mImageLoader.displayImage(AppParamater.connetsUpPhoto
				+ mGetSubjectBean.getImage(), mviewHolder.ivHospitalImage,
				mOptions);
		
		mviewHolder.tvHospitalName.setText(mGetSubjectBean.getName());
		// Author and text are joined with a colon, so author "a" and post "hi" display as "a:hi".
		mviewHolder.tvContent.setText(mGetSubjectBean.getNewWeiboUserName()+":"+mGetSubjectBean.getNewWeibo());
		mviewHolder.tvNum.setText(mGetSubjectBean.getWeiboCount());
		// The time is shown only when the creation time contains 'T'. The part before the 'T' and
		// the part after it are joined with a space for friendly_time. Otherwise tvTime is cleared.
		if (mGetSubjectBean.getCreatTime().contains("T")) {
			mviewHolder.tvTime.setText(DateUtils
				.friendly_time(mGetSubjectBean.getCreatTime().split("T")[0]
						+ " " + mGetSubjectBean.getCreatTime().split("T")[1]));
		} else {
			mviewHolder.tvTime.setText("");
		}
		// The listener is replaced on every bind, so a recycled row opens the topic it currently
		// shows.
		mviewHolder.llall.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(context,subjectIdzoneActivity.class);
				i.putExtra("subjectId", mGetSubjectBean.getSubjectId());
				i.putExtra("intro", mGetSubjectBean.getIntro());
				i.putExtra("image", mGetSubjectBean.getImage());
				i.putExtra("name", mGetSubjectBean.getName());
				
				context.startActivity(i);
			}
		});
		return convertView;
	}

	
	/**
	 * Holds the row's views, looked up once when the layout is inflated.
	 */
	static class ViewHolder
	{
		TextView tvHospitalName, tvContent, tvNum, tvTime;
		ImageView ivHospitalImage;
		RelativeLayout llall;
	}
}
