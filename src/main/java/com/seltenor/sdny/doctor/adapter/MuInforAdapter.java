/*
 * Shows an information list in which each row has an image, title, time and read count. When
 * setIsTopBigView(true) is set, row 0 uses a larger header layout whose heights are derived from
 * ClientUtils.getScreenX. Time strings containing "T" are reformatted, and rows dated fewer than 4
 * days back by DateUtils.getTwoDay show the ivbg marker. Tapping any row opens
 * BabyInforDetailActivity with the bean's fields as extras.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.bean.InforByidBean;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class MuInforAdapter extends BaseAdapter {
	public static final int PAGE_SIZE = 10;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private List<InforByidBean> mInforByidlist;
	private Context context;
	/**
	 * Only position 0 is affected; changing the field does not redraw, so rows already shown keep
	 * their layout until they are rebound.
	 */
	private boolean IsTopBigView=false;

	public MuInforAdapter(Context context, List<InforByidBean> minforbyidlist) {
		this.mInforByidlist = minforbyidlist;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		this.context = context;
	}
	public void setIsTopBigView(boolean IsTopBigView){
		this.IsTopBigView=IsTopBigView;
	}
	@Override
	public int getCount() {
		return mInforByidlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mInforByidlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final InforByidBean mInforByidBean = mInforByidlist.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_mu_infor, parent, false);
			holder = new ViewHolder();
			holder.ivHeadPhoto = (ImageView) convertView
					.findViewById(R.id.ivHeadPhoto);
			holder.ivbg = (ImageView) convertView
					.findViewById(R.id.ivbg);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.llall=(LinearLayout)convertView.findViewById(R.id.llall);
			holder.rlNormal=(RelativeLayout)convertView.findViewById(R.id.rlNormal);
			holder.rlFirstInfor=(RelativeLayout)convertView.findViewById(R.id.rlFirstInfor);
			holder.tvTimeFirst=(TextView)convertView.findViewById(R.id.tvTimeFirst);
			holder.tvTitleFirst=(TextView)convertView.findViewById(R.id.tvTitleFirst);
			holder.ivHeadPhotoFirst=(ImageView)convertView
					.findViewById(R.id.ivHeadPhotoFirst);
			holder.llbackFirst=(LinearLayout)convertView.findViewById(R.id.llbackFirst);
			holder.tvReadCount=(TextView)convertView.findViewById(R.id.tvReadCount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The marker and header layout start hidden on every bind, because a recycled view may
		// come from the header row or a recent row.
		holder.ivbg.setVisibility(View.GONE);
		holder.rlFirstInfor.setVisibility(View.GONE);
		if (position==0&&IsTopBigView) {
			holder.rlFirstInfor.setVisibility(View.VISIBLE);
			holder.rlNormal.setVisibility(View.GONE);
			// The casts require the parent of rlFirstInfor to be a LinearLayout and the parent of
			// llbackFirst to be a RelativeLayout.
			LinearLayout.LayoutParams headViewParams = (LinearLayout.LayoutParams) holder.rlFirstInfor.getLayoutParams();
			// The int cast truncates: a getScreenX value of 1080 gives 1080/1.898 = 569 here, and
			// 1080/6.54 = 165 for llbackFirst below.
			headViewParams.height=(int)(ClientUtils.getScreenX(context)/1.898);;
			holder.rlFirstInfor.setLayoutParams(headViewParams);
			RelativeLayout.LayoutParams mBackParams=(RelativeLayout.LayoutParams) holder.llbackFirst.getLayoutParams();
			mBackParams.height=(int)(ClientUtils.getScreenX(context)/6.54);
			holder.llbackFirst.setLayoutParams(mBackParams);
			mImageLoader.displayImage(
					AppParamater.connetsUpPhoto+ mInforByidBean.getImg(),
					holder.ivHeadPhotoFirst, mOptions);
			holder.tvTitleFirst.setText(mInforByidBean.getTitle());
			// Time is expected as "yyyy-MM-ddTHH:mm:ss". Splitting on "T" and joining with a space
			// gives the "yyyy-MM-dd HH:mm:ss" input pattern. Without a "T", the time text is
			// cleared.
			if (mInforByidBean.getTime().contains("T")) {
				// Only the first two parts around "T" are used, so any text after a second "T" is
				// dropped.
				holder.tvTimeFirst.setText(DateUtils.StringToStringFormat("yyyy年MM月dd日HH:mm", "yyyy-MM-dd HH:mm:ss",  mInforByidBean.getTime().split("T")[0] + " " +  mInforByidBean.getTime().split("T")[1]));
			} else {
				holder.tvTimeFirst.setText("");
			}
		}else {
			holder.rlNormal.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(AppParamater.connetsUpPhoto
							+ mInforByidBean.getImg(),
					holder.ivHeadPhoto, mOptions);
			if (mInforByidBean.getTime().contains("T")) {
				holder.tvTime.setText(DateUtils.friendly_time( mInforByidBean.getTime().split("T")[0] + " " +  mInforByidBean.getTime().split("T")[1]));
				// The result compares today against the date part alone; a result of 3 shows ivbg
				// and 4 leaves it hidden.
				int daycount=DateUtils.getTwoDay(DateUtil.getCurDateStr("yyyy-MM-dd"), mInforByidBean.getTime().split("T")[0]);
				if(daycount<4)
					holder.ivbg.setVisibility(View.VISIBLE);
			} else {
				holder.tvTime.setText("");
			}

			holder.tvTitle.setText(mInforByidBean.getTitle());
			holder.tvReadCount.setText(mInforByidBean.getReadcount());
		}
		// Reset on each bind so a click opens the bean now shown, not the one a recycled view held
		// before.
		holder.llall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToDetail(mInforByidBean);
			}
		});
		return convertView;
	}
	/**
	 * Passes the raw time string, still containing its "T", not the reformatted display text.
	 */
	private  void goToDetail(InforByidBean infor){
		Intent i=new Intent(context, BabyInforDetailActivity.class);
		i.putExtra("id",infor.getId());
		i.putExtra("title", infor.getTitle());
		i.putExtra("time", infor.getTime());
		i.putExtra("source", infor.getSource());
		i.putExtra("content", infor.getContent());
		i.putExtra("image", infor.getImg());
		context.startActivity(i); 
	}
	static class ViewHolder {
		ImageView ivHeadPhoto,ivHeadPhotoFirst,ivbg;
		LinearLayout llall,llbackFirst;
		TextView tvTime, tvTitle,tvTimeFirst,tvTitleFirst,tvReadCount;
		RelativeLayout rlNormal,rlFirstInfor;
	}

}
