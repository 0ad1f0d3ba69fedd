package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.HealthDateDB;

import java.util.List;

/**
 * One health record per row: the day taken from the first eight characters of drid, and the
 * recorded value.
 */
public class ChartDbListAdapter extends BaseAdapter {

	private Context context;
	private List<HealthDateDB> mHealthDateDBList;

	public ChartDbListAdapter(Context context, List<HealthDateDB> mHealthDateDBList) {
		this.context = context;
		this.mHealthDateDBList = mHealthDateDBList;
	}

	@Override
	public int getCount() {
		return mHealthDateDBList.size();
	}

	@Override
	public Object getItem(int position) {
		return mHealthDateDBList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthDateDB mHealthDateDB = mHealthDateDBList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_db_list, parent, false);
			holder = new ViewHolder();
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// drid starts with yyyyMMdd, e.g. "20141205..." shows as "2014.12.05".
		String drid = mHealthDateDB.getDrid();
		holder.tvDate.setText(drid.substring(0, 4) + "." + drid.substring(4, 6) + "." + drid.substring(6, 8));
		holder.tvValue.setText(mHealthDateDB.getDrvalue());
		return convertView;
	}

	static class ViewHolder {
		TextView tvDate;
		TextView tvValue;
	}
}
