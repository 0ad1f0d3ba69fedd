/*
 * Lists evaluations of a doctor, each with the patient's head photo, name, date and text, plus
 * either a star rating or a flower count. setList must be called before the RecyclerView asks for
 * the item count. mList is only ever assigned there, and getItemCount reads its size.
 * onBindViewHolder sets every view in both branches, so reused holders never keep state from an
 * earlier item.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.DoctorEvaluationBean;
import com.seltenor.sdny.doctor.roundimage.CircleDraw;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class DoctorEvaluationRVAdapter extends
		RecyclerView.Adapter<DoctorEvaluationRVAdapter.ViewHolder> {

	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private Context context;
	private List<DoctorEvaluationBean> mList;

	public DoctorEvaluationRVAdapter(Context context){
		this.context = context;
		mImageLoader = BaseApplication.mImageLoader;
		// Uses BaseApplication's mheadOption display options rather than mOptions.
		mOptions = BaseApplication.mheadOption;
	}

	/**
	 * Replaces the list reference and redraws every row, with no diffing.
	 */
	public void setList(List<DoctorEvaluationBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_evaluation, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		DoctorEvaluationBean bean = mList.get(position);
		mImageLoader.displayImage(AppParamater.connetsUpPhoto + bean.getUserHead(),
				holder.ivHeadPhoto, mOptions);
		holder.tvCommentName.setText(bean.getUserName());
		String ss = bean.getCreationTime();
		// Only the part before the first "T" is shown. A value without "T" is shown whole, because
		// split then returns a single element.
		String[] ssList =ss.split("T");
		holder.tvSubmitTime.setText(ssList[0]);
		holder.tvContents.setText(bean.getContent());
		// Null or empty content is replaced by a default thank-you text.
		if(TextUtils.isEmpty(bean.getContent())) {
			holder.tvContents.setText("谢谢医生!");
		}

		// 没有送花时显示评分，评分无效或为0时按5分显示
		if("0".equals(bean.getFlower())) {
			// A flower value of "0" means the patient gave no flowers, so the score is shown
			// instead. "3.5" gives 3.5 stars. A score that cannot be parsed, including null, falls
			// back to 5, and so does a score of 0.
			Float score = 5f;
			try {
				score = Float.parseFloat(bean.getScore());
			}catch (Exception e) {
				e.printStackTrace();
				score = 5f;
			}
			if(score == 0) {
				score = 5f;
			}
			// Both visibilities are set in each branch because the holder may have come from a row
			// that showed the other kind.
			holder.rl_flower.setVisibility(View.GONE);
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingBar.setRating(score);
		} else {
			holder.ratingBar.setVisibility(View.GONE);
			holder.rl_flower.setVisibility(View.VISIBLE);
			// Any flower value other than "0" is shown after an "x", for example "3" becomes "x3".
			holder.tv_flower.setText("x"+bean.getFlower());
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * Looks up each child view once when the row is inflated, so binding does no findViewById
	 * calls.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		CircleDraw ivHeadPhoto;
		TextView tvCommentName;
		TextView tvSubmitTime;
		TextView tvContents;
		TextView tv_flower;
		RatingBar ratingBar;
		RelativeLayout rl_flower;
		ViewHolder(View itemView) {
			super(itemView);

			ivHeadPhoto = (CircleDraw) itemView
					.findViewById(R.id.ivHeadPhoto);
			tvCommentName = (TextView) itemView
					.findViewById(R.id.tvCommentName);
			tvSubmitTime = (TextView) itemView
					.findViewById(R.id.tvSubmitTime);
			tvContents = (TextView) itemView
					.findViewById(R.id.tvContents);
			tv_flower = (TextView) itemView.findViewById(R.id.tv_flower);
			ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
			rl_flower = (RelativeLayout) itemView.findViewById(R.id.rl_flower);
		}
	}
}
