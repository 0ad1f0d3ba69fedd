package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.DoctorStateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the doctor's status notices. The current one (now is "true") is shown in blue.
 */
public class DoctorStateGVAdapter extends BaseAdapter {

    private Context context;
    private List<DoctorStateBean> mList = new ArrayList<>();

    public DoctorStateGVAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DoctorStateBean> list) {
        this.mList = list;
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
        DoctorStateBean bean = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_state, parent, false);
            holder = new ViewHolder();
            holder.tv_State = (TextView) convertView.findViewById(R.id.tv_State);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_State.setText(bean.getDoctorState());
        if ("true".equals(bean.getNow())) {
            holder.tv_State.setBackgroundColor(Color.parseColor("#4A90E2"));
            holder.tv_State.setTextColor(Color.WHITE);
        } else {
            holder.tv_State.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.tv_State.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_State;
    }
}
