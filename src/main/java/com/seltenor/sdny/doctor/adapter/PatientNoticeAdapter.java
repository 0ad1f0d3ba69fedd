package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient check-in notices. Each entry is "patientname@#@#time@#@#isread" as built by
 * DbManager.searchPatientList; isread "0" shows the unread dot.
 */
public class PatientNoticeAdapter extends BaseAdapter {

    private Context context;
    private List<String> mList = new ArrayList<>();

    public PatientNoticeAdapter(Context context) {
        this.context = context;
    }

    public void SetData(List<String> list) {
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
        String[] notice = mList.get(position).split("@#@#");
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_notice, parent, false);
            holder = new ViewHolder();
            holder.tv_Content = (TextView) convertView.findViewById(R.id.tv_Content);
            holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_Time);
            holder.iv_Unread = (ImageView) convertView.findViewById(R.id.iv_Unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_Content.setText("患者【" + notice[0] + "】在您处报到成功。");
        holder.tv_Time.setText(notice[1]);
        holder.iv_Unread.setVisibility("0".equals(notice[2]) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_Content;
        TextView tv_Time;
        ImageView iv_Unread;
    }
}
