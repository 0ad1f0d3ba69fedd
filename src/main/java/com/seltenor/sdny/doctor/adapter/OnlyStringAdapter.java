package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.utils.DensityUtil;

import java.util.List;

/**
 * One text per row. Text size is in sp and padding in dp; both apply to every row.
 */
public class OnlyStringAdapter extends BaseAdapter {

	private List<String> mList;
	private Context context;
	private int textSize = 14;
	private int textPadding = 10;
	private int textGravity = Gravity.LEFT;

	public OnlyStringAdapter(List<String> list, Context context) {
		this.mList = list;
		this.context = context;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextPadding(int textPadding) {
		this.textPadding = textPadding;
	}

	public void setTextGravity(int textGravity) {
		this.textGravity = textGravity;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_only_string, parent, false);
			holder = new ViewHolder();
			holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_text.setText(mList.get(position));
		holder.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		int padding = DensityUtil.dip2px(context, textPadding);
		holder.tv_text.setPadding(padding, padding, padding, padding);
		holder.tv_text.setGravity(textGravity);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_text;
	}
}
