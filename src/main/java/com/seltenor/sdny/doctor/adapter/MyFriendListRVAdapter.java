/*
 * Binds contact beans to friend-list rows that show a name, a head photo and an alphabet header,
 * and reacts to taps and long presses on each row. The header is shown only on the row that the
 * injected SectionIndexer reports as the first of its section. A tap opens ContactDetailActivity
 * with the contact's fields as extras. A long press opens a one-option dialog whose option sends a
 * delete-friend request through DeleteFriendEngine, and the result goes to the fragment passed to
 * setFragment. setIndexer must be called before rows are bound, because onBindViewHolder uses the
 * indexer without a null check.
 */
package com.seltenor.sdny.doctor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.ContactsBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.engine.DeleteFriendEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.me.ContactDetailActivity;
import com.seltenor.sdny.doctor.me.MyFriendsFragment;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * 好友列表的adapter
 */
public class MyFriendListRVAdapter extends RecyclerView.Adapter<MyFriendListRVAdapter.ViewHolder> {

    private Context context;
    //绑定的Fragment，接收删除好友的结果
    private MyFriendsFragment myFriendsFragment;
    /**
     * Maps positions to sections; read on every bind to decide whether a row shows its section
     * header.
     */
    private SectionIndexer mIndexer;

    private List<ContactsBean> mList;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * Holds the dialog from the latest long press so that the delete option's click handler can
     * dismiss it.
     */
    private Dialog mAppDialog;

    private DeleteFriendEngine mDeleteFriendEngine;
    /**
     * Logged-in user, read once at construction; its userId is sent as the requesting side of each
     * delete request.
     */
    private LoginBean mLoginBean;

    public MyFriendListRVAdapter(List<ContactsBean> list, Context context) {

        this.context = context;

        mList = list;

        // Image loader and display options are taken from the application's shared instances
        // rather than built per adapter.
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mheadOption;

        mDeleteFriendEngine = new DeleteFriendEngine();

        mLoginBean = SpHelper.getUser(context);
    }

    public void setFragment(Fragment fragment) {
        // The cast means only a MyFriendsFragment may be passed; any other Fragment type throws
        // ClassCastException.
        myFriendsFragment = (MyFriendsFragment) fragment;
    }

    public void setIndexer(SectionIndexer indexer) {
        mIndexer = indexer;
    }


    @Override
    public MyFriendListRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myfriendlist, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ContactsBean bean = mList.get(position);

        holder.tv_Name.setText(bean.getName());

        // The photo URL is the fixed connetsUpPhoto prefix joined directly to the bean's head
        // value.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + bean.getHead(), holder.iv_HeadPhoto,
                mOptions);

        int section = mIndexer.getSectionForPosition(position);

        // Example: rows 0 to 2 belong to section "A" and row 3 starts "B". getPositionForSection
        // gives 0 for rows 0 to 2, so only row 0 shows "A". For row 3 it gives 3, so that row
        // shows "B".
        if (position == mIndexer.getPositionForSection(section)) {
            // 显示字母
            holder.sort_key.setText(bean.getLabel());

            holder.sort_key_layout.setVisibility(View.VISIBLE);
        } else {
            // 隐藏字母
            holder.sort_key_layout.setVisibility(View.GONE);
        }

        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from mList at click time using the position captured when
                // the row was bound.
                Intent mIntent = new Intent(context, ContactDetailActivity.class);

                mIntent.putExtra("status", "0");

                //详情用户的userId
                mIntent.putExtra("userId", mList.get(position).getUserId());
                mIntent.putExtra("name", mList.get(position).getName());
                mIntent.putExtra("head", mList.get(position).getHead());
                mIntent.putExtra("mobile", mList.get(position).getMobile());


                context.startActivity(mIntent);
            }
        });

        holder.rl_container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View dialogView = View.inflate(context, R.layout.dialog_singlestring, null);

                RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_Layout);

                TextView textView = (TextView) dialogView.findViewById(R.id.tv_String);

                textView.setText("删除好友");

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除好友的接口方法
                        mDeleteFriendEngine.setRetContentListener(myFriendsFragment);

                        loadData(mList.get(position).getUserId());

                        mAppDialog.dismiss();
                    }
                });

                // A new dialog is built on every long press and replaces the previous reference in
                // mAppDialog.
                mAppDialog = new Dialog(context, R.style.ThemeTransparent);
                mAppDialog.setCancelable(true);
                mAppDialog.setCanceledOnTouchOutside(true);
                mAppDialog.setContentView(dialogView);

                mAppDialog.show();

                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_Name;
        TextView sort_key;

        ImageView iv_HeadPhoto;

        RelativeLayout rl_container;

        LinearLayout sort_key_layout;

        ViewHolder(View view) {
            super(view);

            tv_Name = (TextView) view.findViewById(R.id.tv_Name);
            sort_key = (TextView) view.findViewById(R.id.sort_key);
            iv_HeadPhoto = (ImageView) view.findViewById(R.id.iv_HeadPhoto);
            rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            sort_key_layout = (LinearLayout) view.findViewById(R.id.sort_key_layout);
        }
    }

    //删除好友的接口请求
    private void loadData(String useId) {
        // The request is sent only when the network check passes; otherwise a short toast shows
        // the network-error string and nothing is sent.
        if (NetStatus.checkNet(context)) {
            mDeleteFriendEngine.deleteFriend(mLoginBean.getUserId(), useId, "GET");
        } else {
            String err = context.getString(R.string.str_net_error);
            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
        }
    }
}
