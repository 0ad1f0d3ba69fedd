/*
 * Lists users as rows of head photo, name and a follow toggle, and lets the user follow or
 * unfollow them from the row. Tapping the toggle calls addDeFollow, which stores the row position,
 * shows a progress dialog and starts the unfollow or follow engine. onRetContent then dismisses
 * the dialog, toasts the outcome and, on success, flips that row's flag and refreshes the list.
 * Tapping the photo opens WeiboListByUserIdActivity for that user.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.FansOrFollActivity;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FansListBean;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.FollowedEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.unFollowedEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

public class FansOrFollAdapter extends BaseAdapter implements RetContentListener {
    private List<FansListBean> mFansLists;
    private Context context;
    public final static int PAGE_SIZE = 10;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private String log;
    private FollowedEngine mFollowedEngine;
    private unFollowedEngine munFollowedEngine;
    /**
     * Row index of the latest follow or unfollow request; addDeFollow writes it and onRetContent
     * reads it to find the item to update.
     */
    private int mposition;

    public FansOrFollAdapter(List<FansListBean> mFansLists, Context context, String log) {
        this.context = context;
        this.log = log;
        this.mFansLists = mFansLists;
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mheadOption;
        mFollowedEngine = new FollowedEngine();
        // Both engines report to this adapter, so onRetContent must tell their results apart by
        // the engine class it receives.
        mFollowedEngine.setRetContentListener(this);
        munFollowedEngine = new unFollowedEngine();
        munFollowedEngine.setRetContentListener(this);
    }
    @Override
    public int getCount() {
        return mFansLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mFansLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final FansListBean mFansListBean = mFansLists.get(position);
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its child views; recycled rows take the cached
        // ViewHolder back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fanslist, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivHeadPhoto = (ImageView) convertView.findViewById(R.id.ivHeadPhoto);
            viewHolder.isFollowed = (TextView) convertView.findViewById(R.id.isFollowed);
            viewHolder.tvname = (TextView) convertView.findViewById(R.id.tvname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The head image URL is the shared photo prefix followed by the bean's head path.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + mFansListBean.getHead(), viewHolder.ivHeadPhoto, mOptions);
        // The flag is compared as the text "true"; any other value shows the add-follow label and
        // sends status 0. Listeners are set on every bind so a recycled row never keeps the
        // previous row's user or position.
        if (mFansListBean.getIsFollowed().equals("true")) {
            viewHolder.isFollowed.setText("√已关注");
            viewHolder.isFollowed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDeFollow(1, mFansListBean.getUserId(), position);
                }
            });
        } else {
            viewHolder.isFollowed.setText("+添加关注");
            viewHolder.isFollowed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDeFollow(0, mFansListBean.getUserId(), position);
                }
            });
        }
        viewHolder.tvname.setText(mFansListBean.getName());

        viewHolder.ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWeiboListByUserIdAc(mFansListBean);
            }
        });

        return convertView;
    }


    /**
     * Passes the user's id, name and head path as the extras "userId", "name" and "head".
     */
    private void goToWeiboListByUserIdAc(FansListBean fansListBean) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, WeiboListByUserIdActivity.class);
        mIntent.putExtra("userId", fansListBean.getUserId());
        mIntent.putExtra("name", fansListBean.getName());
        mIntent.putExtra("head", fansListBean.getHead());
        context.startActivity(mIntent);
    }

    /**
     * Status 1 calls the unfollow engine and 0 the follow engine, each with the target id, the
     * logged-in user's id from SpHelper and "GET"; the context must be a BaseActivity for the
     * dialog call.
     */
    private void addDeFollow(int status, String targetId, int position) {
        // Stored before the request so the result callback knows which row to change.
        this.mposition = position;
        // Without a network only an error toast appears: no dialog is shown and no request is
        // started.
        if (NetStatus.checkNet(context)) {
            ((BaseActivity) context).showAppProgressDialog(context.getString(R.string.str_loading), false);
            switch (status) {
                case 1:
                    munFollowedEngine.getunFollow(targetId, SpHelper.getUser(context).getUserId(), "GET");
                    break;
                case 0:
                    mFollowedEngine.getFollow(targetId, SpHelper.getUser(context).getUserId(), "GET");
                    break;
            }


        } else {
            String mErrorMsg = context.getString(R.string.str_net_error);
            Toast.makeText(context, mErrorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A status of 1 counts as success for either engine. The dialog is dismissed first so it
     * closes whatever the outcome, which needs the context to be a FansOrFollActivity.
     */
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> mExcuteCls, T mContentBean) {
        ((FansOrFollActivity) context).dismissCurAppDialog();
        if (mExcuteCls == unFollowedEngine.class && mContentBean.getStatus() == 1) {
            Toast.makeText(context, "解除关注成功", Toast.LENGTH_SHORT).show();
            //解除关注成功
            mFansLists.get(mposition).setIsFollowed("false");
            // Rebinding shows the add-follow label and wires the button to follow again.
            notifyDataSetChanged();
        } else if (mExcuteCls == unFollowedEngine.class && mContentBean.getStatus() != 1) {
            Toast.makeText(context, "解除关注失败", Toast.LENGTH_SHORT).show();
        }

        if (mExcuteCls == FollowedEngine.class && mContentBean.getStatus() == 1) {
            //关注成功
            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
            // On the next bind the row shows the followed label with an unfollow action.
            mFansLists.get(mposition).setIsFollowed("true");
            notifyDataSetChanged();
        } else if (mExcuteCls == FollowedEngine.class && mContentBean.getStatus() != 1) {
            Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Holds the three child views of item_fanslist so each inflated row is searched only once.
     */
    static class ViewHolder {
        ImageView ivHeadPhoto;
        TextView isFollowed;
        TextView tvname;
    }

}
