/*
 * Shows medical-record beans as list rows with a formatted date, a diagnosis, remarks and an image
 * grid, and reuses row views through a ViewHolder stored in the view's tag. When a record has a
 * non-empty image string, getView builds a new UpLoadMedicalRecordIMGAdapter from that string and
 * attaches it to the row's NoScrollGridView. When it does not, the grid's adapter is cleared.
 * Empty diagnosis and remarks are shown with fixed placeholder texts.
 */
package com.seltenor.sdny.doctor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.UserMedicalRecordInfoBean;
import com.seltenor.sdny.doctor.widgets.NoScrollGridView;

import java.util.List;

public class MyMedicalRecordAdapter extends BaseAdapter {

    private List<UserMedicalRecordInfoBean> UserMedicalRecordInfoBeans;
    private Context context;
    /**
     * Replaced by a new instance on each getView call for a record with images, and used only
     * within that same call.
     */
    private UpLoadMedicalRecordIMGAdapter imgAdapter;

    protected Dialog mAppDialog;

    public MyMedicalRecordAdapter(List<UserMedicalRecordInfoBean> UserMedicalRecordInfoBeanList, Context ctx) {
        super();
        UserMedicalRecordInfoBeans = UserMedicalRecordInfoBeanList;
        context = ctx;
    }

    @Override
    public int getCount() {
        return UserMedicalRecordInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return UserMedicalRecordInfoBeans.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder viewHolder;
        UserMedicalRecordInfoBean info1 = UserMedicalRecordInfoBeans.get(position);

        // 判断有没有图片，有就赋值
        if (!TextUtils.isEmpty(info1.getImg())) {
            // Created before the view is inflated or recycled, and attached to the grid further
            // down only under the same non-empty image check.
            imgAdapter = new UpLoadMedicalRecordIMGAdapter(context, info1.getImg());
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_my_medical_record, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            viewHolder.tvDiagnosis = (TextView) view.findViewById(R.id.tvDiagnosis);
            viewHolder.tvRemarks = (TextView) view.findViewById(R.id.tvRemarks);
            viewHolder.noScrollgridview = (NoScrollGridView) view.findViewById(R.id.noScrollgridview);

            view.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) view.getTag();

        // The part before "T" is split on "-", and its first three fields become year, month and
        // day. For example, "Y-M-DT..." is shown as "Y年M月D日". That part needs at least three
        // dash-separated fields or the indexing throws. A value that is empty or has no "T" leaves
        // the time blank.
        if (!TextUtils.isEmpty(info1.getCreationTime()) && info1.getCreationTime().contains("T")) {
            viewHolder.tvTime.setText(info1.getCreationTime().split("T")[0].split("-")[0] + "年"
                    + info1.getCreationTime().split("T")[0].split("-")[1] + "月"
                    + info1.getCreationTime().split("T")[0].split("-")[2] + "日");
        } else {
            viewHolder.tvTime.setText("");
        }

        // An empty diagnosis or remarks value shows placeholder text instead, so a recycled row
        // never keeps the previous record's text.
        if (!TextUtils.isEmpty(info1.getDiagnosis())) {
            viewHolder.tvDiagnosis.setText("诊断：" + info1.getDiagnosis());
        } else {
            viewHolder.tvDiagnosis.setText("诊断：无诊断");
        }

        if (!TextUtils.isEmpty(info1.getRemarks())) {
            viewHolder.tvRemarks.setText("备注：" + info1.getRemarks());
        } else {
            viewHolder.tvRemarks.setText("备注：无备注");
        }

        // 判断有没有图片，有就赋值
        if (!TextUtils.isEmpty(info1.getImg())) {
            viewHolder.noScrollgridview.setAdapter(imgAdapter);
        } else {
            // 复用的条目不显示上一条记录的图片
            viewHolder.noScrollgridview.setAdapter(null);
        }

        return view;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    static class ViewHolder {
        private TextView tvTime;
        private TextView tvDiagnosis;
        private TextView tvRemarks;
        private NoScrollGridView noScrollgridview;
    }
}
