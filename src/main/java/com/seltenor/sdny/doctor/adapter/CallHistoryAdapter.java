package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.telbookingBean;

import java.util.List;

/**
 * Rows of the doctor's phone bookings. Bookings with status 1 or 3 still wait for the doctor and
 * are shown in blue, the others in gray.
 */
public class CallHistoryAdapter extends BaseAdapter {

    private List<telbookingBean> mTelbookings;
    private Context context;

    public CallHistoryAdapter(List<telbookingBean> telbookings, Context context) {
        this.mTelbookings = telbookings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mTelbookings.size();
    }

    @Override
    public Object getItem(int position) {
        return mTelbookings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        telbookingBean bean = mTelbookings.get(position);
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false);
            h = new ViewHolder();
            h.tvName = (TextView) convertView.findViewById(R.id.tvName);
            h.tvSex = (TextView) convertView.findViewById(R.id.tvSex);
            h.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            h.tvBookingTime = (TextView) convertView.findViewById(R.id.tvBookingTime);
            h.tvLinkTel = (TextView) convertView.findViewById(R.id.tvLinkTel);
            h.tvCost = (TextView) convertView.findViewById(R.id.tvCost);
            h.tvIntroduction = (TextView) convertView.findViewById(R.id.tvIntroduction);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.tvName.setText(bean.getUserRealName());
        h.tvSex.setText(("0".equals(bean.getSex()) ? "女" : "男") + "  " + bean.getAge());
        String status = bean.getStatus();
        if ("0".equals(status)) {
            h.tvStatus.setText("待支付");
        } else if ("1".equals(status)) {
            h.tvStatus.setText("待通话");
        } else if ("2".equals(status)) {
            h.tvStatus.setText("已完成");
        } else if ("3".equals(status)) {
            h.tvStatus.setText("待确认");
        } else if ("4".equals(status)) {
            h.tvStatus.setText("已取消");
        } else {
            h.tvStatus.setText("");
        }
        h.tvStatus.setTextColor("1".equals(status) || "3".equals(status) ? Color.parseColor("#4A90E2") : Color.parseColor("#999999"));
        h.tvBookingTime.setText("预约时间：" + bean.getBookingTime().replace("T", " "));
        h.tvLinkTel.setText("联系电话：" + bean.getLinkTel());
        h.tvCost.setText("费用：" + bean.getCost() + "元");
        h.tvIntroduction.setText(bean.getIntroduction());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvSex;
        TextView tvStatus;
        TextView tvBookingTime;
        TextView tvLinkTel;
        TextView tvCost;
        TextView tvIntroduction;
    }
}
