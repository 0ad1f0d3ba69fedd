/*
 * Shows a list of comments, each row with the commenter's head photo, name, submit time, the
 * commented post's text and a line "回复<recipient>:<comment>" with the recipient's name coloured.
 * getView reuses rows through a ViewHolder kept in the row's tag and rebinds every field and click
 * listener on each call. Tapping the head photo opens WeiboListByUserIdActivity for the commenter.
 * When IsToWeibo is true, tapping the row opens CommentsByWIdActivity with the post's details. The
 * image loader and its options come from BaseApplication's static fields when the adapter is
 * built.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.seltenor.sdny.doctor.activity.CommentsByWIdActivity;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdBean;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class CommentsMeAdapter extends BaseAdapter {

	// 申明一个静态常量，记录每页显示的条目数。
	public static final int PAGE_SIZE = 10;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private List<CommentsByWeiboIdBean> mCByWIdLists;
	private Context context ;
	/**
	 * Fixed at construction; decides whether getView attaches a click listener to the whole row.
	 */
	private boolean IsToWeibo;

	/**
	 * The list is kept by reference, so getCount and getView always read the caller's current
	 * list.
	 */
	public CommentsMeAdapter(List<CommentsByWeiboIdBean> cByWIdLists,Context context,boolean IsToWeibo) {
		super();
		this.mCByWIdLists = cByWIdLists;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		this.context = context;
		this.IsToWeibo = IsToWeibo;
	}

	@Override
	public int getCount() {
		return mCByWIdLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mCByWIdLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when items are inserted or removed.
		return position;
	}

	static class ViewHolder {
		ImageView ivHeadPhoto;
		TextView tvCommentName;
		TextView tvWebContens;
		TextView tvContents;
		TextView tvSubmitTime;
		RelativeLayout llall;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentsByWeiboIdBean mCsByWeiboIdBean = mCByWIdLists.get(position);
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view. setTag below is what lets the
		// else branch recover the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_commentsme, parent, false);
			holder = new ViewHolder();
			holder.ivHeadPhoto = (ImageView) convertView
					.findViewById(R.id.ivHeadPhoto);
			holder.tvCommentName = (TextView) convertView
					.findViewById(R.id.tvCommentName);
			holder.tvContents = (TextView) convertView
					.findViewById(R.id.tvContents);
			holder.tvSubmitTime = (TextView) convertView
					.findViewById(R.id.tvSubmitTime);
			holder.llall = (RelativeLayout) convertView
					.findViewById(R.id.llall);
			holder.tvWebContens = (TextView) convertView
					.findViewById(R.id.tvWebContens);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(AppParamater.connetsUpPhoto+mCsByWeiboIdBean.getFromUserHead(), holder.ivHeadPhoto,mOptions);
		String ss = mCsByWeiboIdBean.getSubmitTime();
		// The submit time must contain a "T" between date and time. A value like
		// "yyyy-MM-ddTHH:mm:ss" is shown as the date, two spaces, then the time. A value without
		// "T" leaves parts with one element.
		String[] parts = ss.split("T");
		holder.tvSubmitTime.setText(parts[0] + "  " + parts[1]);
		//作者名字
		String name = mCsByWeiboIdBean.getFromUserName();
		holder.tvWebContens.setText(mCsByWeiboIdBean.getWeiboContent());
		holder.tvCommentName.setText(name);
		String toUserName =  mCsByWeiboIdBean.getToUserName();
		String comment = ":"+mCsByWeiboIdBean.getContent();
		
		// The coloured span covers only the recipient's name. For recipient "AB" and comment "hi",
		// the text is "回复AB:hi" and the span runs from 2 to 4, which is the prefix length up to
		// the prefix length plus the name length.
		SpannableStringBuilder style=new SpannableStringBuilder("回复"+toUserName+comment);  
		style.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.text_blue)),"回复".length()  ,"回复".length()+toUserName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        holder.tvContents.setText(style);  
		
		// Set on every bind, so a recycled row opens the user of the bean it now shows.
		holder.ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToWeiboListByUserIdAc(mCsByWeiboIdBean);
			}
		});
		
		// When IsToWeibo is false, no listener is ever set on llall, so tapping the row does
		// nothing.
		if(IsToWeibo) {
			holder.llall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					gotoCommetsActiv(mCsByWeiboIdBean);
				}
			});
		}
		return convertView;
	}

	
	/**
	 * The "name" and "userId" extras come from the commenter, while "head" and the other extras
	 * describe the post.
	 */
	private void gotoCommetsActiv(CommentsByWeiboIdBean bean) {
		Intent intent = new Intent();
		intent.setClass(context, CommentsByWIdActivity.class);
		intent.putExtra("weiboId",bean.getWeiboId());
		intent.putExtra("content",bean.getWeiboContent());
		intent.putExtra("time",bean.getWeiboSubmiTime());
		intent.putExtra("commentsCount",bean.getCommentsCount());
		intent.putExtra("name",bean.getFromUserName());
		intent.putExtra("Image",bean.getWeiboImage());
		intent.putExtra("head",bean.getWeiboUserHead());
		intent.putExtra("userId",bean.getFromUserId());
		intent.putExtra("fromUserMobile", bean.getFromUserMobile());
		context.startActivity(intent);
	}
	
	
	/**
	 * Passes only the commenter's id, name and head path to their post list.
	 */
	private void goToWeiboListByUserIdAc(CommentsByWeiboIdBean bean) {
		Intent intent = new Intent();
		intent.setClass(context, WeiboListByUserIdActivity.class);
		intent.putExtra("userId",bean.getFromUserId());
		intent.putExtra("name",bean.getFromUserName());
		intent.putExtra("head",bean.getFromUserHead());
		context.startActivity(intent);
	
	}

}
