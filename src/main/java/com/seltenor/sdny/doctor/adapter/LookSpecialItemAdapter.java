/*
 * Shows a check's items as a list, with two kinds of row. Rows whose creation date is "head" are
 * project headers: they show a project name looked up in laycheckitem.db3 and an optional image.
 * Other rows show the item's name and unit from the same database, then either a stored reading or
 * the item's normal range. The constructor opens the item database and reads checkId once. Each
 * bind queries item metadata directly, while readings go through makeAThread and getValueItem,
 * which opens checkitemdetail.db3 on first use. Pressing a row's toNormal control rewrites
 * valueString for every row of that project and redraws the list.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.seltenor.sdny.doctor.bean.GetCheckItemBean;
import com.seltenor.sdny.doctor.bean.GetCheckItemList;
import com.seltenor.sdny.doctor.bean.findCheckDetailBean;
import com.seltenor.sdny.doctor.bean.findCheckDetailList;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class LookSpecialItemAdapter extends BaseAdapter{
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private MDatebaseHelper mdbHelper;
	private SQLiteDatabase db;
	private Context context;
	/**
	 * Held by reference, so the toNormal touch handler changes valueString on the caller's beans
	 * in place.
	 */
	private List<findCheckDetailBean> list;
	/**
	 * Created in the constructor, so it is bound to that thread's looper; makeAThread posts its
	 * reading lookups to it.
	 */
	private Handler nHandler;
	private MDatebaseHelper mdbHelperDetail;
	private SQLiteDatabase dbDetail;
	/**
	 * Read once at construction, so later changes to the stored "checkId" are not seen by this
	 * adapter.
	 */
	private String checkId="";
	public LookSpecialItemAdapter(List<findCheckDetailBean> list,
								  Context context) {
		this.list = list;
		this.context = context;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		// Opens database version 1; db serves both the item lookups and the project-name lookups
		// made in every getView.
		mdbHelper=new MDatebaseHelper(this.context, "laycheckitem.db3", null, 1);
		db=mdbHelper.getWritableDatabase();
		checkId=SpHelper.getNeedOneofInfor(context,"checkId");
		nHandler=new Handler();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final findCheckDetailBean mfindCheckDetailBean = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_lookspecial_item, parent, false);
			holder = new ViewHolder();
			holder.tvname=(TextView)convertView.findViewById(R.id.tvname);
			holder.tvunit=(TextView)convertView.findViewById(R.id.tvunit);
			holder.llYY=(RelativeLayout)convertView.findViewById(R.id.llYY);
			holder.llHaveUnit=(LinearLayout)convertView.findViewById(R.id.llHaveUnit);
			holder.ivRecord=(ImageView)convertView.findViewById(R.id.ivRecord);
			holder.toNormal=(TextView)convertView.findViewById(R.id.toNormal);
			holder.llAllItem=(RelativeLayout)convertView.findViewById(R.id.llAllItem);
			holder.etvalue=(TextView)convertView.findViewById(R.id.etvalue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep whatever a previous bind set, so colours, visibility and the value
		// tag are reset before the row type is chosen; 8 is View.GONE and 0 is View.VISIBLE.
		holder.etvalue.setTextColor(context.getResources().getColor(R.color.word_yellow));
		// A cleared tag no longer matches the key of any lookup still pending for an earlier row,
		// so that lookup will not overwrite this row.
		holder.etvalue.setTag(null);
		holder.llHaveUnit.setVisibility(8);
		holder.llYY.setVisibility(8);
		holder.ivRecord.setVisibility(8);
		holder.tvname.setTextColor(context.getResources().getColor(R.color.word_back));
		holder.llAllItem.setBackgroundColor(context.getResources().getColor(R.color.white));
		// The getCreationDate value must not be null here.
		if (mfindCheckDetailBean.getCreationDate().equals("head") ) {
			holder.llAllItem.setBackgroundColor(context.getResources().getColor(R.color.lineGray));
			holder.tvname.setTextColor(context.getResources().getColor(R.color.main_blue));
			holder.llYY.setVisibility(0);
			// The image shows only when the value is neither empty nor the literal text "null".
			if(!mfindCheckDetailBean.getImages().equals("null")&&!TextUtils.isEmpty(mfindCheckDetailBean.getImages())){
				holder.ivRecord.setVisibility(0);
				mImageLoader.displayImage(AppParamater.connetsUpPhoto
						+ mfindCheckDetailBean.getImages(),
						holder.ivRecord, mOptions);
			}
			holder.tvname.setText(getBigprojectName(mfindCheckDetailBean.getProjectId()));
		}else {
			holder.llHaveUnit.setVisibility(0);
			// Uses the first matching item; when nothing matches, name and unit are blank.
			GetCheckItemList mGetCheckItemList=initLaySmallCheckItemList(mfindCheckDetailBean.getItemId());
			boolean hasItem=mGetCheckItemList.getSize()!=0;
			holder.tvname.setText(hasItem?mGetCheckItemList.getSaleList().get(0).getItem():"");
			holder.tvunit.setText(hasItem?mGetCheckItemList.getSaleList().get(0).getUnit():"");
			// A value other than "normal" shows the stored reading. Its key is checkId, "_" and
			// itemId, so checkId "12" and itemId "5" give "12_5".
			if (!mfindCheckDetailBean.getValueString().equals("normal")) {
				makeAThread(holder.etvalue,checkId+"_"+mfindCheckDetailBean.getItemId());
			}else {
				holder.etvalue.setTextColor(context.getResources().getColor(R.color.green_light));
				holder.etvalue.setText(hasItem?mGetCheckItemList.getSaleList().get(0).getNormalRange():"");
			}
		}
		// Replaced on every bind so the listener captures this row's bean and not a recycled one.
		holder.toNormal.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					// While pressed or moving, every row sharing this projectId gets "normal" and
					// shows its normal range; any other action, such as up or cancel, sets "" so
					// getView loads stored readings again. Example: rows with projectId "3" switch
					// together. Returning true consumes the gesture, so later events of the same
					// touch reach this listener.
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						for(int position=0;position<list.size();position++) {
							if(list.get(position).getProjectId().equals(mfindCheckDetailBean.getProjectId())) {
								list.get(position).setValueString("normal");
							}
						}
						notifyDataSetChanged();
						break;
					default:
						for(int position=0;position<list.size();position++) {
							if(list.get(position).getProjectId().equals(mfindCheckDetailBean.getProjectId())) {
								list.get(position).setValueString("");
							}
						}
						notifyDataSetChanged();
						break;
				}
				return true;
			}
		});
		holder.ivRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoBigImage(mfindCheckDetailBean.getImages());
			}
		});
		return convertView;
	}
	private GetCheckItemList initLaySmallCheckItemList(String id){
		return DbManager.getDbManager().searchMylayCheckSmallItem(db,id);
	}
	/**
	 * Returns the project name of the first match, or "" when the project id is not found.
	 */
	private String getBigprojectName(String id){
		GetCheckItemList mGetCheckItemList =DbManager.getDbManager().searchMylayCheckItem(db,id);
		if (mGetCheckItemList.getSize()!=0) {
			return mGetCheckItemList.getSaleList().get(0).getProject();
		}
		return "";
	}
	/**
	 * The view is tagged with the key before the thread starts. The posted runnable writes only if
	 * the tag still equals that key, so a view rebound to another row keeps its new text. The
	 * thread itself only posts, and getValueItem runs on the handler's thread.
	 */
	private void makeAThread(final TextView value,final String checkitemId) {
		value.setTag(checkitemId);
		new Thread(new Runnable(){
			@Override
			public void run() {
				nHandler.post(new Runnable(){
					@Override
					public void run() {
						if (checkitemId.equals(value.getTag())) {
							value.setText(getValueItem(checkitemId));
						}
					}
				});		
			}
		}).start();
	}
	/**
	 * Opens checkitemdetail.db3 on the first call and reuses the same helper and database
	 * fields afterwards. Returns "" when no value is stored for the key.
	 */
	private String getValueItem(String id){
		if (dbDetail==null) {
			mdbHelperDetail=new MDatebaseHelper(context, "checkitemdetail.db3", null, 1);
			dbDetail=mdbHelperDetail.getWritableDatabase();
		}
		findCheckDetailList mfindCheckDetailList =DbManager.getDbManager().searchlayCheckItemValue(dbDetail,id);
		if (mfindCheckDetailList.getSize()!=0) {
			return mfindCheckDetailList.getSaleList().get(0).getValueString();
		}
		return "";
	}
	/**
	 * Caches the row's views once per inflated layout and is stored as the row view's tag.
	 */
	static class ViewHolder {
		LinearLayout llBoy, llGirl;
		TextView tvname,tvunit;
		LinearLayout llHaveUnit;
		RelativeLayout llYY,llAllItem;
		ImageView ivRecord;
		TextView etvalue,toNormal;
	};
	/**
	 * Passes the single stored image path under "images"; the "log" and "position" extras are
	 * fixed values.
	 */
	private void gotoBigImage(String path) {
		Intent intent = new Intent(context, SpaceImageDetailActivity.class);
		intent.putExtra("log", "out");
		intent.putExtra("images", path);
		intent.putExtra("position", 1);
		context.startActivity(intent);
	}
}
