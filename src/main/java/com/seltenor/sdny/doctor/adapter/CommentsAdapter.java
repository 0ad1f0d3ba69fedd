/*
 * Lists comments on weibo posts, each showing the sender's avatar, a "sender 回复 receiver" line
 * with both names in blue, the content and the submit time. For comments sent by the logged-in
 * user, a delete icon opens a dialog. Confirming stores the row index and sends a delete request
 * through DeleteWBCommEngine. The result returns through onRetContent, which removes that row on
 * success. Tapping the avatar opens the sender's weibo list, and when IsToWeibo is set, tapping
 * the row opens the comment page of the commented post.
 */
package com.seltenor.sdny.doctor.adapter;

import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.CommentsByWIdActivity;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DeleteWBCommEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.ClientUtils;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

/***
 * 评论的adapter
 *
 */
public class CommentsAdapter extends BaseAdapter implements RetContentListener {
	private List<CommentsByWeiboIdBean> mCByWIdLists;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private Context context;
	public static final int PAGE_SIZE = 10;
	private Dialog mCameraOption;
	/**
	 * Row index of the comment whose delete was confirmed last. The delete result removes the
	 * row at this index.
	 */
	private int mposition;
	/**
	 * When true, tapping a row opens the comment page for the post it belongs to.
	 */
	private boolean IsToWeibo;
	private LoginBean mLoginBean;
	private DeleteWBCommEngine mDeleteWBCommEngine;

	public CommentsAdapter(List<CommentsByWeiboIdBean> mCByWIdLists,
			Context context, boolean IsToWeibo) {
		this.mCByWIdLists = mCByWIdLists;
		this.mImageLoader = BaseApplication.mImageLoader;
		this.mOptions = BaseApplication.mheadOption;
		this.context = context;
		this.IsToWeibo = IsToWeibo;
		mLoginBean = SpHelper.getUser(context);
		mDeleteWBCommEngine = new DeleteWBCommEngine();
		// The adapter is the engine's result listener, so delete outcomes come back to
		// onRetContent.
		mDeleteWBCommEngine.setRetContentListener(this);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentsByWeiboIdBean mCsByWeiboIdBean = mCByWIdLists.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_comments, parent, false);
			holder = new ViewHolder();
			holder.ivHeadPhoto = (ImageView) convertView
					.findViewById(R.id.ivHeadPhoto);
			holder.tvCommentName = (TextView) convertView
					.findViewById(R.id.tvCommentName);
			holder.tvContents = (TextView) convertView
					.findViewById(R.id.tvContents);
			holder.tvSubmitTime = (TextView) convertView
					.findViewById(R.id.tvSubmitTime);
			holder.commentsdelete = (ImageView) convertView
					.findViewById(R.id.commentsdelete);
			holder.llall = (LinearLayout) convertView
					.findViewById(R.id.llall);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The stored head value is appended to the AppParamater.connetsUpPhoto base to form the
		// image address.
		mImageLoader.displayImage(AppParamater.connetsUpPhoto+mCsByWeiboIdBean.getFromUserHead(),
				holder.ivHeadPhoto, mOptions);
		// submitTime must contain a 'T'; "<date>T<time>" is shown as "<date>  <time>" with two
		// spaces.
		holder.tvSubmitTime.setText(mCsByWeiboIdBean.getSubmitTime().split(
				"T")[0]
				+ "  " + mCsByWeiboIdBean.getSubmitTime().split("T")[1]);

		String strFrom = mCsByWeiboIdBean.getFromUserName();
		String strTo = mCsByWeiboIdBean.getToUserName();
		// With a 3-character sender name, characters 0–3 are colored, "回复" covers 3–5 uncolored,
		// and the receiver name is colored from 5 to the end.
		SpannableStringBuilder style = new SpannableStringBuilder(strFrom + "回复"
				+ strTo);
		style.setSpan(new ForegroundColorSpan(parent.getContext()
				.getResources().getColor(R.color.text_blue)), 0, strFrom
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(parent.getContext()
				.getResources().getColor(R.color.text_blue)), strFrom
				.length() + "回复".length(), style.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvCommentName.setText(style);
		holder.tvContents.setText(mCsByWeiboIdBean.getContent());
		holder.ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToWeiboListByUserIdAc(mCsByWeiboIdBean);
			}
		});
		// With no saved login, the delete icon's visibility is left unchanged, so it keeps
		// whatever the layout or the recycled row last set.
		if (mLoginBean != null) {
			if (mCsByWeiboIdBean.getFromUserId().equals(mLoginBean.getUserId())) {
				holder.commentsdelete.setVisibility(View.VISIBLE);
			} else {
				holder.commentsdelete.setVisibility(View.GONE);
			}
		}
		// The listener is attached on every row, but only a visible icon can receive the tap.
		holder.commentsdelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showdeletewbCommet(mCsByWeiboIdBean.getId(),position);
			}
		});
		// When IsToWeibo is false, no row click listener is attached.
		if (IsToWeibo) {
			holder.llall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoCommetsActiv(mCsByWeiboIdBean);
				}
			});
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView ivHeadPhoto;
		TextView tvCommentName, tvContents, tvSubmitTime;
		ImageView commentsdelete;
		LinearLayout llall;
	}

	/**
	 * 跳转到评论的分活页面
	 * 
	 * @param mBean
	 */
	private void gotoCommetsActiv(CommentsByWeiboIdBean mBean) {
		// The extras describe the commented post (id, content, time, count, author, image, head,
		// user id), not the comment itself.
		Intent intent = new Intent();
		intent.setClass(context, CommentsByWIdActivity.class);
		intent.putExtra("weiboId", mBean.getWeiboId());
		intent.putExtra("content", mBean.getWeiboContent());
		intent.putExtra("time", mBean.getWeiboSubmiTime());
		intent.putExtra("commentsCount", mBean.getCommentsCount());
		intent.putExtra("name", mBean.getWeiboUserRealname());
		intent.putExtra("Image", mBean.getWeiboImage());
		intent.putExtra("head", mBean.getWeiboUserHead());
		intent.putExtra("userId", mBean.getWeiboUserId());
		context.startActivity(intent);
	}

	/**
	 * The extras identify the comment's sender, not the post's author.
	 */
	private void goToWeiboListByUserIdAc(CommentsByWeiboIdBean mBean) {
		Intent intent = new Intent();
		intent.setClass(context, WeiboListByUserIdActivity.class);
		intent.putExtra("userId", mBean.getFromUserId());
		intent.putExtra("name", mBean.getFromUserName());
		intent.putExtra("head", mBean.getFromUserHead());
		context.startActivity(intent);
	}
	/**
	 * A new dialog is built on every call and kept in mCameraOption so both buttons can dismiss
	 * it. The shared two-option layout is reused, with its second option and icon hidden.
	 */
	protected void showdeletewbCommet(final String weiboCommetId,final int position) {
		View view = View.inflate(context, R.layout.dialog_personinfor2_select,
				null);
		TextView tvDelete = (TextView) view.findViewById(R.id.tv1);
		TextView tvOption2 = (TextView) view.findViewById(R.id.tv2);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv3);
		ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
		iv2.setVisibility(View.GONE);
		TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
		tvtitle.setText("评论");
		tvOption2.setVisibility(View.GONE);
		tvDelete.setText("删除该评论");
		tvCancel.setText("取消");
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row index is saved at confirm time for onRetContent; confirming another
				// delete before the result arrives replaces it.
				mposition = position;
				mDeleteWBCommEngine.deletewbCommet(weiboCommetId,
						"GET");
				mCameraOption.dismiss();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraOption.dismiss();
			}
		});
		mCameraOption = new Dialog(context, R.style.ThemeTransparent);
		mCameraOption.setCancelable(true);
		mCameraOption.setCanceledOnTouchOutside(true);
		// The division happens first, so a 1080-pixel screen gives 1080/6*5 = 900.
		int width = ClientUtils.getScreenX(context) / 6 * 5;
		ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mCameraOption.setContentView(view, layout);
		mCameraOption.show();
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> engineClass, T bean) {
		// Only DeleteWBCommEngine results are handled: status 1 removes the mposition row and
		// refreshes, 102 reports a parameter error, 100 reports a request error, and other
		// statuses are ignored.
		if(engineClass ==DeleteWBCommEngine.class && bean.getStatus() == 1){
			Toast.makeText(context, "成功删除该评论", Toast.LENGTH_SHORT).show();
			mCByWIdLists.remove(mposition); 
			CommentsAdapter.this.notifyDataSetChanged(); 
		}else if(engineClass ==DeleteWBCommEngine.class && bean.getStatus() == 102){
			Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
		}else if(engineClass ==DeleteWBCommEngine.class && bean.getStatus() == 100){
			Toast.makeText(context, "请求异常", Toast.LENGTH_SHORT).show();
		}
	}

}
