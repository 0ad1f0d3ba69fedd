/*
 * Fills a grid with one checkable cell per education type, plus a trailing "+" cell. Checked state
 * lives in checkedKeys and is mirrored to SpHelper each time a type cell is bound or toggled.
 * Tapping the "+" cell sends a broadcast with action "doctor.activitycommand" and command
 * "addType". Recycled cells switch between the two roles, so each bind resets the listeners and
 * background left by the other role.
 */
package com.seltenor.sdny.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.EducationTypeList;
import com.seltenor.sdny.doctor.helper.SpHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseEssayTypeGVAdapter extends BaseAdapter {

	private Context context;
	private List<EducationTypeList.EducationTypeListBean> typeInfoBeans;
	/**
	 * Holds "typeInfoBeans<typeId>" for each checked type. Because keys are built from ids, not
	 * positions, the selection survives reordering of the list.
	 */
	private Set<String> checkedKeys = new HashSet<String>();



	public ChooseEssayTypeGVAdapter(List<EducationTypeList.EducationTypeListBean> typeInfoBeans, Context context) {
		this.context = context;
		this.typeInfoBeans = typeInfoBeans;
	}

	@Override
	public int getCount() {
		// One extra cell for the "+" entry: 3 types give 4 cells, and position 3 is the "+".
		return typeInfoBeans.size()+1;
	}

	@Override
	public Object getItem(int position) {
		if (position<typeInfoBeans.size()) {
			return typeInfoBeans.get(position);
		}
		// The "+" cell has no backing bean.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * setBackground needs API 16, so the lint warning for newer APIs is suppressed here.
	 */
	@SuppressLint("NewApi") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_essay_type, parent, false);
			holder = new ViewHolder();
			holder.cbChoose = (CheckBox) convertView
					.findViewById(R.id.cbChoose);
			// The checkbox's original background is saved on the first inflate so a recycled cell
			// can get it back after serving as the gray "+" cell.
			holder.defaultBackground = holder.cbChoose.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position>=typeInfoBeans.size()){
			// The change listener is cleared before setChecked(false); otherwise the reset would
			// fire the previous type's listener and drop it from the selection.
			holder.cbChoose.setOnCheckedChangeListener(null);
			holder.cbChoose.setChecked(false);
			holder.cbChoose.setText("+");
			holder.cbChoose.setBackground(context.getResources().getDrawable(R.drawable.text_border_grayback));
			holder.cbChoose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent("doctor.activitycommand");
					intent.putExtra("command", "addType");
					context.sendBroadcast(intent);
				}
			});
		}else{
			final EducationTypeList.EducationTypeListBean mBean = typeInfoBeans.get(position);
			// Binding a cell writes its stored flag from the selection held by this adapter, so it is
			// "false#<typeId>" until checked. The selection is kept as
			// "true#<typeId>" or "false#<typeId>" under the key "typeInfoBeans<typeId>".
			final String key = "typeInfoBeans"+mBean.getTypeId();
			final boolean checked = checkedKeys.contains(key);
			// The "+" click listener and any earlier change listener are cleared first, so
			// restoring the checked state does not write into the previous bean's selection.
			holder.cbChoose.setOnClickListener(null);
			holder.cbChoose.setBackground(holder.defaultBackground);
			holder.cbChoose.setOnCheckedChangeListener(null);
			holder.cbChoose.setChecked(checked);
			SpHelper.setNeedOneofInfor(context,
					key, (checked?"true":"false")
							+"#"+mBean.getTypeId());
			holder.cbChoose.setText(mBean.getName());
			holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						checkedKeys.add(key);
						SpHelper.setNeedOneofInfor(context,
								"typeInfoBeans"+mBean.getTypeId(),"true"+"#"+mBean.getTypeId());
					}else{
						checkedKeys.remove(key);
						SpHelper.setNeedOneofInfor(context,
								"typeInfoBeans"+mBean.getTypeId(), "false"+"#"+mBean.getTypeId());
					}
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		private CheckBox cbChoose;
		private Drawable defaultBackground;
	}


}
