/*
 * Binds a list of ContactsBean rows into a grouped contacts list. Each row shows name, phone and a
 * status badge chosen from the contact's status string, and the first row of every index section
 * also shows that section's label. Callers set the data with setData and the section mapping with
 * setIndexer before the list draws, because getCount and getView read both without checks. Tapping
 * a row's name area opens ContactDetailActivity with that contact's fields, but only if a stored
 * login user was found when the adapter was built.
 */
package com.seltenor.sdny.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.ContactsBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.me.ContactDetailActivity;

import java.util.List;

@SuppressLint({"NewApi", "ResourceAsColor"})
public class MyContactsAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContactsBean> mList;
    private SectionIndexer mIndexer;
    // Scratch fields rewritten on every getView call from the row being bound, so they hold only
    // the most recent row's values; the click handler rereads mList instead of using them.
    private String status = "101";
    private String name = "";
    private String mobile = "";
    private String userId = "";
    // Read once from SpHelper in the constructor; if it is null, row taps are ignored.
    private LoginBean mLoginBean;

    public MyContactsAdapter(Context mContext) {
        this.mContext = mContext;
        mLoginBean = SpHelper.getUser(mContext);
    }

    // Keeps the given list by reference and asks the list view to redraw.
    public void setData(List<ContactsBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    // Maps positions to sections; its order must match the list passed to setData, or headers
    // appear above the wrong rows.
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
        // The position doubles as the id, so ids are not stable across setData calls.
        return i;
    }

    @Override
    public View getView(final int i, View contentView, ViewGroup viewGroup) {

        ViewHolder holder;
        ContactsBean bean = mList.get(i);
        // Inflates a new row only when there is no recycled view; the holder caches the child
        // lookups on the view's tag, so recycled rows skip findViewById.
        if (contentView == null) {
            contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contacts, viewGroup, false);
            holder = new ViewHolder();
            holder.name = (TextView) contentView.findViewById(R.id.tv_name);
            holder.sortKeyLayout = (LinearLayout) contentView.findViewById(R.id.sort_key_layout);
            holder.name_layout = (LinearLayout) contentView.findViewById(R.id.name_layout);
            holder.tv_phone = (TextView) contentView.findViewById(R.id.tv_phone);
            holder.sortKey = (TextView) contentView.findViewById(R.id.sort_key);
            holder.tv_status = (TextView) contentView.findViewById(R.id.tv_status);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        name = bean.getName();
        mobile = bean.getMobile();
        userId = bean.getUserId();
        holder.name.setText(name);
        holder.tv_phone.setText("电话:" + mobile);
        status = bean.getUserStatue();
        // Five-dip spacing converted to pixels, applied to all four sides in each branch after the
        // background is set.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dip_five);
        // Status "0" gives a plain grey "added" label, "1" a blue "add" button, an empty string a
        // blue "invite" button, and any other value an empty grey label. Every branch resets
        // background, text, color and padding because a recycled row may still show another state.
        switch (status) {
            case "0":
                holder.tv_status.setBackground(null);
                holder.tv_status.setText("已添加");
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.minor_word));
                holder.tv_status.setPadding(padding, padding, padding, padding);
                break;
            case "1":
                holder.tv_status.setBackgroundResource(R.drawable.btn_blue2_selector);
                holder.tv_status.setPadding(padding, padding, padding, padding);
                holder.tv_status.setText("添加");
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "":
                holder.tv_status.setBackgroundResource(R.drawable.btn_blue2_selector);
                holder.tv_status.setText("邀请");
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_status.setPadding(padding, padding, padding, padding);
                break;
            default:
                holder.tv_status.setBackground(null);
                holder.tv_status.setText("");
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.minor_word));
                holder.tv_status.setPadding(padding, padding, padding, padding);
                break;
        }

        // Example: with A rows at 0 to 2 and B rows at 3 to 5, row 3 maps to section B, whose
        // first position is 3, so the header shows with its label. Row 4 also maps to B but 4 is
        // not 3, so the header is hidden; this else branch matters because a recycled view may
        // still have its header visible.
        int section = mIndexer.getSectionForPosition(i);
        // 如果i是该分组的第一个位置，则显示sortKeyLayout
        if (i == mIndexer.getPositionForSection(section)) {
            holder.sortKey.setText(bean.getLabel());
            holder.sortKeyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sortKeyLayout.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the one from the view's previous row; at
        // click time it reads mList at the captured position rather than the shared scratch
        // fields.
        holder.name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no login user loaded at construction, the tap does nothing.
                if (mLoginBean == null) {
                    return;
                }
                Intent it = new Intent(mContext, ContactDetailActivity.class);
                it.putExtra("status", mList.get(i).getUserStatue());
                it.putExtra("name", mList.get(i).getName());
                it.putExtra("mobile", mList.get(i).getMobile());
                it.putExtra("userId", mList.get(i).getUserId());
                it.putExtra("head", mList.get(i).getHead());
                mContext.startActivity(it);
            }
        });

        return contentView;
    }

    // Holds one row's child views and is stored as that row view's tag.
    static class ViewHolder {
        TextView name;//姓名
        TextView tv_phone;//电话
        TextView tv_status; //添加状态
        LinearLayout sortKeyLayout;//索引
        TextView sortKey;
        LinearLayout name_layout;
    }
}
