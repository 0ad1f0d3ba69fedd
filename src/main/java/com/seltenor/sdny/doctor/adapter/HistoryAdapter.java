/*
 * Lists questions from FindByUserIdBean records, showing each asker's avatar, display name,
 * account mobile and question text. A notice icon appears when the local chat database has a
 * "dict" row whose frommobile equals the mobile joined with the question id. Tapping a row opens
 * ChatActiviity with that asker's and question's details as extras.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.ChatActiviity;
import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class HistoryAdapter extends BaseAdapter {

	private Context context;
	private List<FindByUserIdBean> munSolvedQuest;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private MDatebaseHelper mdbHelper;
	private SQLiteDatabase db;

	
	
	public static final int PAGE_SIZE = 10;// 每页加载10条

	public HistoryAdapter(List<FindByUserIdBean> unSolvedQuest, Context context) {
		this.context = context;
		munSolvedQuest = unSolvedQuest;
		mImageLoader = BaseApplication.mImageLoader;// 获取ImageLoader实例
		mOptions = BaseApplication.mOptions;// 显示图片的配置
		// Opens "mychatdb.db3" at schema version 2 when the adapter is built; getView uses this
		// helper for its lookup.
		mdbHelper = new MDatebaseHelper(context, "mychatdb.db3", null, 2);
		db = mdbHelper.getWritableDatabase();
	}

	@Override
	public int getCount() {
		return munSolvedQuest.size();
	}

	@Override
	public Object getItem(int position) {
		return munSolvedQuest.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mviewHolder;
		
		final FindByUserIdBean munSQBean = munSolvedQuest.get(position);
		
		// Recycled rows reuse their ViewHolder, so every view below is reset on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_history, parent, false);
			mviewHolder = new ViewHolder();
			mviewHolder.ivHeadPhoto = (ImageView) convertView.findViewById(R.id.ivHeadPhoto);
			mviewHolder.paonotice = (ImageView) convertView.findViewById(R.id.paonotice);
			mviewHolder.tvQuestionContent = (TextView) convertView.findViewById(R.id.tvQuestionContent);
			mviewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			mviewHolder.tvMobile = (TextView) convertView.findViewById(R.id.tvMobile);
			mviewHolder.llAnswerIterm = (LinearLayout) convertView
					.findViewById(R.id.llAnswerIterm);

			convertView.setTag(mviewHolder);
		} else {
			mviewHolder = (ViewHolder) convertView.getTag();
		}
		
		mImageLoader.displayImage(AppParamater.connetsUpPhoto + munSQBean.getHead(), mviewHolder.ivHeadPhoto, mOptions);

		// An empty name falls back to a fixed default label; a null name would throw on equals.
		String s= munSQBean.getName().equals("") ?"云伴用户": munSQBean.getName();
		mviewHolder.tvName.setText(s);
		mviewHolder.tvMobile.setText("账号:" + munSQBean.getMobile());
		
		// Hidden first, because a recycled row may still show the icon from an earlier question.
		mviewHolder.paonotice.setVisibility(View.GONE);
		DbManager mdbManager = DbManager.getDbManager();
		// The key is the mobile followed directly by the question id with no separator, so mobile
		// "m1" and question 7 give "m17".
		if (mdbManager.isExistsByField(mdbHelper.getWritableDatabase(), "dict",
				"frommobile", ""+munSQBean.getMobile()+munSQBean.getQuestionId())) {

			mviewHolder.paonotice.setVisibility(View.VISIBLE);
		}
			
		mviewHolder.tvQuestionContent.setText(munSQBean.getQuestion());
		// The listener captures this position's bean, and rebinding replaces it, so a recycled row
		// opens the question it currently shows.
		mviewHolder.llAnswerIterm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				Intent i = new Intent();
				i.setClass(context, ChatActiviity.class);
				i.putExtra("toUserId", munSQBean.getUserId());//对方userId 
				i.putExtra("questionId", munSQBean.getQuestionId());//提问的id 
				i.putExtra("question", munSQBean.getQuestion());//提问的content 
				i.putExtra("realname", munSQBean.getName());
				i.putExtra("mobile", munSQBean.getMobile());
				i.putExtra("image", munSQBean.getImagePath());
				i.putExtra("head", munSQBean.getHead());
				i.putExtra("sex", munSQBean.getSex());
				i.putExtra("age", munSQBean.getAge());
				context.startActivity(i);
			}
		});
		return convertView;
	}
	


	static class ViewHolder {
		ImageView ivHeadPhoto,paonotice;
		TextView  tvName, tvMobile,tvQuestionContent;
		LinearLayout llAnswerIterm;
	}
}
