/*
 * Binds a list of ContactsBean rows into an indexed friend list showing each friend's name and
 * head photo, with a section label above the first row of each index group. setData and setIndexer
 * must both be called before the list draws, because getCount and getView use the list and the
 * indexer without checks. The image loader and its display options are taken from
 * BaseApplication's shared fields at construction, so every row loads its photo through the same
 * loader.
 */
package com.seltenor.sdny.doctor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.ContactsBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.engine.DoctorReferralEngine;
import com.seltenor.sdny.doctor.engine.setQuestionStatusEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class MyFriendListLVAdapter extends BaseAdapter {

    private Context mContext;
    private List<ContactsBean> mList;
    private SectionIndexer mIndexer;
    protected Dialog mAppDialog;
    private LoginBean mLoginBean;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOption;
    private int type;
    private String toUserId = "";
    private String username = "";
    private String questionId = "";
    private DoctorReferralEngine mDoctorReferralEngine;
    private setQuestionStatusEngine mSetQuestionStatusEngine;

    public MyFriendListLVAdapter(Context mContext) {
        this.mContext = mContext;
        mLoginBean = SpHelper.getUser(mContext);
        mImageLoader = BaseApplication.mImageLoader;
        mOption = BaseApplication.mOptions;
    }

    /**
     * Keeps the given list by reference and triggers a redraw; the indexer is set separately.
     */
    public void setData(List<ContactsBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setIndexer(SectionIndexer indexer) {
        mIndexer = indexer;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when the list is replaced.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        ContactsBean bean = mList.get(i);

        // Inflates only when no recycled view is offered; otherwise it reuses the holder cached on
        // the view's tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friendlist, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_Name = (TextView) view.findViewById(R.id.tv_Name);
            holder.sort_key = (TextView) view.findViewById(R.id.sort_key);
            holder.iv_HeadPhoto = (ImageView) view.findViewById(R.id.iv_HeadPhoto);
            holder.rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            holder.sort_key_layout = (LinearLayout) view.findViewById(R.id.sort_key_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_Name.setText(bean.getName());
        // The photo URL is the AppParamater.connetsUpPhoto prefix followed by the bean's head
        // value, and the loader fills the ImageView asynchronously with the shared options.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + bean.getHead(), holder.iv_HeadPhoto, mOption);

        // The label shows only when i is the first position of its section, for example row 3 when
        // section B starts at 3. Other rows hide it, so recycled rows drop a stale header.
        int section = mIndexer.getSectionForPosition(i);
        // 如果i是该分组的第一个位置，则显示sortKeyLayout
        if (i == mIndexer.getPositionForSection(section)) {
            holder.sort_key.setText(bean.getLabel());
            holder.sort_key_layout.setVisibility(View.VISIBLE);
        } else {
            holder.sort_key_layout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    private class ViewHolder {
        TextView tv_Name, sort_key;
        ImageView iv_HeadPhoto;
        RelativeLayout rl_container;
        LinearLayout sort_key_layout;
    }

}
