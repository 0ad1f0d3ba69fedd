/*
 * Lists private chat conversations, one per PrivateChatListBean, each with an avatar, a name with
 * an optional patient tag, a formatted time, a preview of the last message and an unread badge.
 * The badge total is the sum of three DbManager.searchMessageNum lookups against "messagenum.db3",
 * keyed by the partner's mobile, the logged-in user's mobile, the message sign and a code. The
 * database and the logged-in user are both obtained once in the constructor. setData swaps in a
 * new list and refreshes the view, and tapping a row opens ChatPrivateActivity with the partner's
 * details as extras.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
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
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.PrivateChatListBean;
import com.seltenor.sdny.doctor.chat.ChatPrivateActivity;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class PrivateChatListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so getCount works before setData. setData stores the caller's list itself, and
	 * getCount calls size on it, so that list must not be null.
	 */
	private List<PrivateChatListBean> mList;
	private MDatebaseHelper mHelper;
	private SQLiteDatabase db;
	private LoginBean mLoginBean;

	private ImageLoader mImageLoader=BaseApplication.mImageLoader;
	private DisplayImageOptions mOptions=BaseApplication.mOptions;
	public PrivateChatListAdapter(Context context) {
		this.context=context;
		this.mList=new ArrayList<PrivateChatListBean>();
		mHelper = new MDatebaseHelper(context, "messagenum.db3", null, 1);
		db = mHelper.getWritableDatabase();
		// Read once, so a later change of the logged-in user is not seen by this adapter.
		mLoginBean=SpHelper.getUser(context);
	}
	
	public void setData(List<PrivateChatListBean> data){
		this.mList=data;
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
		final PrivateChatListBean mBean=mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privatechatlist, parent, false);
			holder.iv_HeadPhoto=(ImageView) convertView.findViewById(R.id.iv_HeadPhoto);
			holder.tv_Name=(TextView) convertView.findViewById(R.id.tv_Name);
			holder.tv_Time=(TextView) convertView.findViewById(R.id.tv_Time);
			holder.tv_Content=(TextView) convertView.findViewById(R.id.tv_Content);
			holder.tv_NoticeNum=(TextView) convertView.findViewById(R.id.tv_NoticeNum);
			holder.iv_NoticeSmall=(ImageView) convertView.findViewById(R.id.iv_NoticeSmall);
			holder.rl_layout=(RelativeLayout) convertView.findViewById(R.id.rl_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 初始化数量
		int msgNum;
		// Counts for codes "60", "61" and "62" are summed. Example: 2, 0 and 1 show a badge of
		// "3", and a total of 0 hides the badge.
		int num0=DbManager.getDbManager().searchMessageNum(db, mBean.getMobile(), mLoginBean.getMobile(), mBean.getMessageSign(), "60");
		int num1=DbManager.getDbManager().searchMessageNum(db, mBean.getMobile(), mLoginBean.getMobile(), mBean.getMessageSign(), "61");
		int num2=DbManager.getDbManager().searchMessageNum(db, mBean.getMobile(), mLoginBean.getMobile(), mBean.getMessageSign(), "62");
		msgNum=num0+num1+num2;
		if (msgNum != 0) {
			holder.tv_NoticeNum.setVisibility(View.VISIBLE);
			holder.tv_NoticeNum.setText(msgNum + "");
		} else {
			holder.tv_NoticeNum.setVisibility(View.GONE);
		}

		// The avatar URL is the connetsUpPhoto prefix followed by the bean's head value.
		mImageLoader.displayImage(AppParamater.connetsUpPhoto+mBean.getHead(), holder.iv_HeadPhoto, mOptions);
		String patientName="";
		if(!TextUtils.isEmpty(mBean.getPatient())){
			// When a patient is set, its name is wrapped in a bracketed tag and appended to the
			// user name; otherwise nothing is appended.
			patientName="[讨论"+mBean.getPatient()+"的病历]";
		}
		holder.tv_Name.setText(mBean.getUserName()+patientName);
		
		if(!TextUtils.isEmpty(mBean.getModifyDate())){
		try {
			// The date and time parts around "T" go to DateUtils.getgoodTime2. A value without "T"
			// yields one part, so reading dateParts[1] throws, the catch clears the time text and
			// the loop continues.
			String dateParts[]=mBean.getModifyDate().split("T");
			holder.tv_Time.setText(DateUtils.getgoodTime2(dateParts[0],dateParts[1]));	
			} catch (Exception e) {
				e.printStackTrace();
				holder.tv_Time.setText("");
			}
		}	
		String desContent = mBean.getMessage();
		// Messages ending in an audio or image extension are replaced by a bracketed placeholder
		// label, and all others show as raw text. Matching is case-sensitive, so ".JPG" shows the
		// file name.
		if (desContent.endsWith(".mp3")||desContent.endsWith(".amr")) { 
			desContent = "[语音]";
		}else if(desContent.endsWith(".jpeg")||desContent.endsWith(".jpg")||desContent.endsWith(".png")){
			desContent = "[图片]";
		}
		holder.tv_Content.setText(desContent);
		
		// The listener is reset on each bind and captures this position's final mBean, so a
		// recycled view opens the chat for the row it currently shows.
		holder.rl_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ChatPrivateActivity.class);
				intent.putExtra("name", mBean.getUserName());
				intent.putExtra("head", mBean.getHead());
				intent.putExtra("mobile", mBean.getMobile());
				intent.putExtra("toUserId", mBean.getMedicalRecordUserId());
				intent.putExtra("Patientname", mBean.getPatient());
				context.startActivity(intent);
			}
		});	
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_HeadPhoto;
		TextView tv_Name;
		TextView tv_Time;
		TextView tv_Content;
		TextView tv_NoticeNum;
		ImageView iv_NoticeSmall;
		RelativeLayout rl_layout;
	}

}
