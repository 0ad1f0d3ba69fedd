package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.bean.PatientContactsBean;
import com.seltenor.sdny.doctor.chat.ChatMyDoctorActiviity;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * This adapter lists patients with their gestational week, age flags and an unread notice looked
 * up in the local chat database.
 */
public class MyOnlyPatienAdapter extends BaseAdapter {

	/**
	 * 每页10条记录
	 */
	public static final int PAGE_SIZE = 10;

	private List<PatientContactsBean> mPatients;

	private Context context;
	
	/**
	 * Shared across rows and overwritten on every bind.
	 */
	private String mname="";
	
	private SQLiteDatabase db;
	
	private	ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private MDatebaseHelper mdbHelper;
	
	public MyOnlyPatienAdapter(List<PatientContactsBean> msgDatas, Context ctx) {
		super();
		context = ctx;
		// Each adapter instance opens "mychatdb.db3" at schema version 2. The writable handle is
		// used for the notice lookup in getView.
		mdbHelper = new MDatebaseHelper(context, "mychatdb.db3", null, 2);
		//得到一个可写的数据库
		 db = mdbHelper.getWritableDatabase();
		
		mPatients = msgDatas;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
	}

	@Override
	public int getCount() {
		return mPatients.size();
	}

	@Override
	public Object getItem(int position) {
		return mPatients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final ViewHolder holder;
		final PatientContactsBean mPatientsBean = mPatients
				.get(position);
		if (v == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.mpatient_item, parent, false);
			holder = new ViewHolder();
			holder.ivHeadPhoto = (ImageView) v
					.findViewById(R.id.ivHeadPhoto);
			holder.paonotice=(ImageView) v
					.findViewById(R.id.paonotice);
			holder.tvPatientName = (TextView) v
					.findViewById(R.id.tvPatientName);
			holder.tvcontent = (TextView) v.findViewById(R.id.tvcontent);
			holder.llAComments = (RelativeLayout) v
					.findViewById(R.id.llAComments);
			holder.tvdueDate = (TextView) v.findViewById(R.id.tvdueDate);
			v.setTag(holder);

		} else
			holder = (ViewHolder) v.getTag();
		mImageLoader.displayImage(AppParamater.connetsUpPhoto
				+ mPatientsBean.getHead(), holder.ivHeadPhoto, mOptions);
		
		// The literal string "null" counts as missing, and the name falls back to the mobile
		// number.
		if (!TextUtils.isEmpty(mPatientsBean.getRealname())&&!mPatientsBean.getRealname().equals("null")) {
			mname=mPatientsBean.getRealname();
		}else {
			mname=mPatientsBean.getMobile();
		}
		
		String curdate=DateUtil.getCurDateStr("yyyy-MM-dd");
		int daysToDueDate=DateUtils.getTwoDay(mPatientsBean.getDueDate(),curdate);
		// daysToDueDate is subtracted from a 280-day term. For example, 40 gives 240 days, shown
		// as 34周2天.
		holder.tvdueDate.setText("孕周："+(280-daysToDueDate)/7+"周"+(280-daysToDueDate)%7+"天");
		
		holder.tvPatientName.setText(mname);
		String mbirthday=mPatientsBean.getBirthday();
		// A birthday with neither "null" nor "-" shows only sex. Otherwise the part before "T" is
		// treated as the date.
		if (!mbirthday.contains("null")&&!mbirthday.contains("-")) {
			LogPrintUtils.printSystem("mbirthdaymbirthday"+mbirthday);
			holder.tvcontent.setText("性别："+ mPatientsBean.getSex());
		} else {
			mbirthday= mPatientsBean.getBirthday().split("T")[0];
			String mmbirthday=DateUtil.getCurDateStr("yyyy-MM-dd");
			int age=DateUtils.getTwoDay(mmbirthday,mbirthday);
			// Age in whole years is days divided by 365. For example, 12775 days gives 35岁.
			String ageText=age/365+"岁";
				holder.tvcontent.setText("性别："+ mPatientsBean.getSex()
						+ "    年龄："+ageText);
				// The default color is reset first so a recycled row does not stay red.
				holder.tvcontent.setTextColor(context.getResources().
						getColor(R.color.main_word));
				
				// 18×365 days or fewer is flagged 低龄 and 35×365 or more is flagged 高龄, both in
				// red.
				if (age<=365*18) {
					holder.tvcontent.setTextColor(Color.RED);
					holder.tvcontent.setText("性别："+ mPatientsBean.getSex()
							+ "    年龄："+ageText + " (低龄)");
				}else if (age>=365*35) {
					holder.tvcontent.setTextColor(Color.RED);
					holder.tvcontent.setText("性别："+ mPatientsBean.getSex()
							+ "    年龄："+ageText + " (高龄)");
				}
		}
		
		// The notice icon shows when this patient's mobile number is found in the chat database.
		boolean ishave=		DbManager.getDbManager().
				searchdbState(db,mPatientsBean.getMobile());
		if (ishave) {
			holder.paonotice.setVisibility(View.VISIBLE);
			
			PatientContactsBean mToptPatientsBean= mPatients
					.get(position);
			mPatients.add(0,mToptPatientsBean);
			mPatients.remove(mToptPatientsBean);	
			notifyDataSetChanged();
		}else {
			holder.paonotice.setVisibility(View.GONE);
		}
		holder.llAComments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(context, ChatMyDoctorActiviity.class);
				// The raw realname is passed here, not the mobile-number fallback shown in the
				// list.
				intent.putExtra("name",mPatientsBean.getRealname());
				intent.putExtra("head",mPatientsBean.getHead());
				intent.putExtra("mobile",mPatientsBean.getMobile());
				intent.putExtra("toUserId",mPatientsBean.getUserId());
				context.startActivity(intent);
			}
		});
		return v;
	}

	static class ViewHolder {
		ImageView ivHeadPhoto,paonotice;
		TextView tvPatientName;
		TextView tvcontent;
		TextView tvdueDate;
		RelativeLayout llAComments;
	}

	private void goToWeiboListByUserIdAc(PatientContactsBean pcBean) {
		Intent intent = new Intent();
		intent.setClass(context, WeiboListByUserIdActivity.class);
		intent.putExtra("userId", pcBean.getUserId());
		intent.putExtra("name", pcBean.getName());
		intent.putExtra("head", pcBean.getHead());
		context.startActivity(intent);
	}
}
