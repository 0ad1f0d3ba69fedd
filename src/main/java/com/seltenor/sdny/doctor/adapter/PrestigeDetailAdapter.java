package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.PrestigeDetailBean;

import java.util.List;

/**
 * Prestige ledger rows: what earned it, when, and how many points.
 */
public class PrestigeDetailAdapter extends BaseAdapter {

    private List<PrestigeDetailBean> mList;
    private Context context;

    public PrestigeDetailAdapter(List<PrestigeDetailBean> list, Context context) {
        this.mList = list;
        this.context = context;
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
        PrestigeDetailBean bean = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prestige_detail, parent, false);
            holder = new ViewHolder();
            holder.tv_Description = (TextView) convertView.findViewById(R.id.tv_Description);
            holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_Time);
            holder.tv_Prestige = (TextView) convertView.findViewById(R.id.tv_Prestige);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_Description.setText(bean.getDescription());
        // The 'T' between date and time is shown as a space.
        holder.tv_Time.setText(bean.getTime().replace("T", " "));
        holder.tv_Prestige.setText("+" + bean.getDoctorPrestige());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_Description;
        TextView tv_Time;
        TextView tv_Prestige;
    }
}
