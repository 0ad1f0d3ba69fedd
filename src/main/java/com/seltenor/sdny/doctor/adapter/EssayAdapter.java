/*
 * Shows a list of essays, each row with its title, its type tags, a formatted date and an edit
 * icon for drafts. getView binds the essay at a position into a recycled or newly inflated row and
 * sets click handlers again on each bind, so they act on that essay. A row tap with isDraft "0"
 * opens the published essay in BabyInforDetailActivity, and with "1" opens
 * MyEducationEssayActivity on the draft. The edit icon opens the editor whatever the draft state.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.bean.EssayInfoList;
import com.seltenor.sdny.doctor.essay.MyEducationEssayActivity;

import java.util.List;

public class EssayAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list itself, not a copy; there is no setter, so new data means changing this
     * list and calling notifyDataSetChanged.
     */
    private List<EssayInfoList.EssayListInfoBean> mEssayInfoList;

    public EssayAdapter(List<EssayInfoList.EssayListInfoBean> mEssayInfoList, Context mContext){
        this.mContext = mContext;
        this.mEssayInfoList = mEssayInfoList;
    }
    @Override
    public int getCount() {
        return mEssayInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEssayInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fetched before the row is set up and kept final so the listeners below capture this
        // position's essay.
        final EssayInfoList.EssayListInfoBean mBean = mEssayInfoList.get(position);
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_essay, parent, false);
            holder = new ViewHolder();
            holder.llAll = (LinearLayout) convertView.findViewById(R.id.llAll);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvClassification = (TextView)convertView.findViewById(R.id.tvClassification);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivEditEssay = (ImageView) convertView.findViewById(R.id.ivEditEssay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Published essays ("0") go to the detail screen with title, id, doctorId and tag "essay";
        // drafts ("1") go to the editor with isDraft "1", body and title; any other value does
        // nothing.
        holder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.equals(mBean.getIsDraft(),"0")){
                    Intent intent = new Intent();
                    intent.setClass(mContext, BabyInforDetailActivity.class);
                    intent.putExtra("title",mBean.getTitle());
                    intent.putExtra("id",mBean.getId());
                    intent.putExtra("doctorId",mBean.getDoctorId());
                    intent.putExtra("tag","essay");
                    mContext.startActivity(intent);
                }else if(TextUtils.equals(mBean.getIsDraft(),"1")){
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyEducationEssayActivity.class);
                    intent.putExtra("essayId",mBean.getId());
                    intent.putExtra("isDraft", "1");
                    intent.putExtra("body", mBean.getContent());
                    intent.putExtra("title", mBean.getTitle());
                    mContext.startActivity(intent);
                }
            }
        });
        // The edit icon is shown only for drafts; only the values "0" and "1" change its
        // visibility.
        if(TextUtils.equals(mBean.getIsDraft(),"0")){
            holder.ivEditEssay.setVisibility(View.GONE);
        }else if(TextUtils.equals(mBean.getIsDraft(),"1")){
            holder.ivEditEssay.setVisibility(View.VISIBLE);
        }
        // Like the row click, this passes the draft's title to the editor.
        holder.ivEditEssay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyEducationEssayActivity.class);
                intent.putExtra("essayId",mBean.getId());
                intent.putExtra("isDraft", "1");
                intent.putExtra("body", mBean.getContent());
                intent.putExtra("title", mBean.getTitle());
                mContext.startActivity(intent);
            }
        });
        List<EssayInfoList.EssayListInfoBean.TypeInfoBean> mListTypeInfo = mBean.getTypeInfo();
        // Tags are wrapped in and joined by "#": types A and B give "#A#B#".
        String mTypeInfo = "#";
        for (EssayInfoList.EssayListInfoBean.TypeInfoBean mListTypeInfoBean :mListTypeInfo){
            mTypeInfo += mListTypeInfoBean.getType() + "#" ;
        }
        holder.tvTitle.setText(mBean.getTitle());
        // With no types the field is cleared instead of showing a lone "#", which also wipes text
        // left from a recycled row.
        if (mListTypeInfo.size()!=0){
            holder.tvClassification.setText(mTypeInfo);
        }else {
            holder.tvClassification.setText("");
        }
        // Only the date before "T" is kept, split on "-" and joined as year 年, month 月, day 日. For
        // example, "yyyy-MM-ddThh:mm" becomes "yyyy年MM月dd日". Without a "T" the time view is
        // cleared.
        if(mBean.getTime().contains("T")){
            holder.tvTime.setText(mBean.getTime().split("T")[0].split("-")[0] +"年"+ mBean.getTime().split("T")[0].split("-")[1] + "月"+ mBean.getTime().split("T")[0].split("-")[2] + "日");
        }else {
            holder.tvTime.setText("");
        }
        return convertView;
    }
    /**
     * Caches the row's views; it is stored as the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder{
        LinearLayout llAll;
        TextView tvTitle;
        TextView tvClassification;
        TextView tvTime;
        ImageView ivEditEssay;

    }
}
