/*
 * Supplies an adapter view with one cell per subject, each showing the subject's image and name.
 * setData hands in the list and triggers a redraw. getView then inflates a cell only when no
 * recycled view is offered, caches its two child views in a ViewHolder stored as the view's tag,
 * and fills them from the subject at that position.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.SubjectInfoBean;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class DoctorSubjectsGVAdapter extends BaseAdapter {
    /**
     * Unset until setData is called, so setData has to come before the adapter is asked for its
     * count or items.
     */
    private List<SubjectInfoBean> mList;
    private Context context;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public DoctorSubjectsGVAdapter(Context context) {
        this.context = context;
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show on the
     * next notifyDataSetChanged.
     */
    public void setData(List<SubjectInfoBean> subjectInfoBeen) {
        this.mList = subjectInfoBeen;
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
        // The position doubles as the id, so an id names a place in the list, not a particular
        // subject.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_discovery_mysubjects, parent, false);
            holder = new ViewHolder();
            holder.ivDiscovery_subjectImgae = (ImageView) convertView.findViewById(R.id.ivDiscovery_subjectImgae);
            holder.tvDiscovery_subjectName = (TextView) convertView.findViewById(R.id.tvDiscovery_subjectName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubjectInfoBean mBean = mList.get(position);
        // The image URL is AppParamater.connetsUpPhoto with the subject's image path appended;
        // binding runs for recycled views too, so every cell shows its current subject.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + mBean.getImage(), holder.ivDiscovery_subjectImgae, mOptions);
        holder.tvDiscovery_subjectName.setText(mBean.getName());
        return convertView;
    }

    public class ViewHolder {
        private ImageView ivDiscovery_subjectImgae;
        private TextView tvDiscovery_subjectName;

    }
}
