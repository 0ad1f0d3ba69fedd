/*
 * Builds adapter rows from a list of checkup record beans, showing each record's week, check date,
 * next date, hospital and an optional high-risk score. Rows are numbered in reverse, so position 0
 * gets the highest count, and the matching ordinal label is taken from a fixed label table. Each
 * row is inflated once and reused through a ViewHolder kept in the view tag. Tapping a row's link
 * stores the record's checkId through SpHelper and opens LookLayRecordActivity with the week and
 * the raw check date in a Bundle.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.findCheckRecyPregIdBean;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.only.LookLayRecordActivity;

import java.util.List;

public class layRecordLineAdapter extends BaseBaseAdapter {

    /**
     * Backing list; getCount, getItem and the reverse numbering in getView all read it directly,
     * so it must not be null.
     */
    private List<findCheckRecyPregIdBean> mfindCheckRecyPregIdList;
    private Context context;

    public layRecordLineAdapter(List<findCheckRecyPregIdBean> mfindCheckRecyPregIdList, Context context) {
        this.mfindCheckRecyPregIdList = mfindCheckRecyPregIdList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mfindCheckRecyPregIdList.size();
    }

    @Override
    public Object getItem(int position) {
        return mfindCheckRecyPregIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void positive(int date, int month, int year, String[] monthFrom) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final findCheckRecyPregIdBean mfindCheckRecyPregIdBean = mfindCheckRecyPregIdList.get(position);
        ViewHolder holder = null;
        // Reuses a recycled row when one is passed in; its ViewHolder was stored in the tag when
        // that row was first inflated.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layrecod_line, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.tvlayTime = (TextView) view.findViewById(R.id.tvlayTime);
            holder.tvlayweek = (TextView) view.findViewById(R.id.tvlayweek);
            holder.tvNextlayTime = (TextView) view.findViewById(R.id.tvNextlayTime);
            holder.tvlayHospital = (TextView) view.findViewById(R.id.tvlayHospital);
            holder.ClickToSee = (TextView) view.findViewById(R.id.ClickToSee);
            holder.rlAllItem = (LinearLayout) view.findViewById(R.id.rlAllItem);
            holder.llHighRisk = (LinearLayout) view.findViewById(R.id.llHighRisk);
            holder.tvRiskMark = (TextView) view.findViewById(R.id.tvRiskMark);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reset first because a recycled row may still show the high-risk block from an earlier
        // record; it is shown again below only when the flag matches.
        holder.llHighRisk.setVisibility(View.GONE);
        holder.tvlayweek.setText("孕" + mfindCheckRecyPregIdBean.getDueDate() + "周");
        // Numbering counts down: with 5 records, position 0 shows 5 and takes label index 4, while
        // the last position shows 1 and takes index 0.
        holder.num.setText(getCount()-position + "");
        holder.time.setText(LaychectTimes[getCount() - position-1]);
        // Keeps only the text before the first 'T', dropping any time part of the returned
        // timestamp.
        holder.tvlayTime.setText(mfindCheckRecyPregIdBean.getCheckDate().split("T")[0]);
        holder.tvlayHospital.setText(mfindCheckRecyPregIdBean.getCheckHospital());
        holder.tvNextlayTime.setText(mfindCheckRecyPregIdBean.getNextDate().split("T")[0]);
        // Only the exact string "1" marks a record as high risk; the score is then shown with a
        // "分" suffix.
        if(mfindCheckRecyPregIdBean.getIsHighRisk().equals("1")){
            holder.llHighRisk.setVisibility(View.VISIBLE);
            holder.tvRiskMark.setText(mfindCheckRecyPregIdBean.getRiskMark()+"分");
        }
        // A new listener is attached on every bind, so a recycled row opens the record now bound
        // to it and not the one it showed before.
        holder.ClickToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkId is saved through SpHelper before the activity starts, while week and
                // the unsplit checkDate travel in the Intent extras.
                SpHelper.setNeedOneofInfor(context, "checkId", mfindCheckRecyPregIdBean.getCheckId());
                Intent wbintent = new Intent(context, LookLayRecordActivity.class);
                Bundle dataBundle = new Bundle();
                dataBundle.putString("week", mfindCheckRecyPregIdBean.getDueDate());
                dataBundle.putString("checkDate", mfindCheckRecyPregIdBean.getCheckDate());
                wbintent.putExtras(dataBundle);
                context.startActivity(wbintent);
            }
        });


        return view;
    }

    static class ViewHolder {
        TextView tvlayweek, tvlayTime, ClickToSee, tvNextlayTime, tvlayHospital, time, num, tvRiskMark;
        LinearLayout rlAllItem, llHighRisk;
    }


    /**
     * Ordinal labels indexed by count minus position minus one; the same block of 26 labels
     * appears three times, giving 78 entries, so index 26 shows the first label again.
     */
    private String[] LaychectTimes = {"第一次产检", "第二次产检", "第三次产检",
            "第四次产检", "第五次产检", "第六次产检", "第七次产检", "第八次产检", "第九次产检",
            "第十次产检", "第十一次产检", "第十二次产检", "第十三次产检", "第十四次产检", "第十五次产检", "第十六次产检",
            "第十七次产检", "第十八次产检", "第十九次产检", "第二十次产检", "第二十一次产检", "第二十二次产检",
            "第二十三次产检", "第二十四次产检", "第二十五次产检", "第二十六次产检",


            "第一次产检", "第二次产检", "第三次产检",
            "第四次产检", "第五次产检", "第六次产检", "第七次产检", "第八次产检", "第九次产检",
            "第十次产检", "第十一次产检", "第十二次产检", "第十三次产检", "第十四次产检", "第十五次产检", "第十六次产检",
            "第十七次产检", "第十八次产检", "第十九次产检", "第二十次产检", "第二十一次产检", "第二十二次产检",
            "第二十三次产检", "第二十四次产检", "第二十五次产检", "第二十六次产检",

            "第一次产检", "第二次产检", "第三次产检",
            "第四次产检", "第五次产检", "第六次产检", "第七次产检", "第八次产检", "第九次产检",
            "第十次产检", "第十一次产检", "第十二次产检", "第十三次产检", "第十四次产检", "第十五次产检", "第十六次产检",
            "第十七次产检", "第十八次产检", "第十九次产检", "第二十次产检", "第二十一次产检", "第二十二次产检",
            "第二十三次产检", "第二十四次产检", "第二十五次产检", "第二十六次产检",
    };
}
