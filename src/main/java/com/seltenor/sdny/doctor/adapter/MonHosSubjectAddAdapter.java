/*
 * Lists subjects with a checkbox that mirrors each bean's isAdded value. Ticking or unticking a
 * box sends an add or delete request for the logged-in user. The adapter is the listener of both
 * engines and applies each reply. Pending beans wait in one FIFO queue per engine, so each reply
 * is paired with its request by order. On success the reply writes isAdded, and the redraw that
 * follows every reply brings each checkbox back in line with its bean. The context must be a
 * BaseActivity, because it is cast to show and dismiss progress dialogs and messages.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.SubjectInfoBean;
import com.seltenor.sdny.doctor.engine.AddSubjectByUserIdEngine;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.DeleteSubjectEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;

import java.util.LinkedList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

public class MonHosSubjectAddAdapter extends BaseAdapter implements
        BaseGSonEngine.RetContentListener{
    public static final int PAGE_SIZE = 10;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private List<SubjectInfoBean> mSubjectInfoList;
    private Context context;
    private AddSubjectByUserIdEngine mAddSubjectByUserIdEngine;
    private DeleteSubjectEngine mDeleteSubjectEngine;
    private LoginBean mLoginBean;
    private String userId = "";
    /**
     * Entries are the same objects as in mSubjectInfoList, so setIsAdded on a polled entry changes
     * the list being shown.
     */
    private final LinkedList<SubjectInfoBean> mPendingAdds = new LinkedList<SubjectInfoBean>();
    private final LinkedList<SubjectInfoBean> mPendingDeletes = new LinkedList<SubjectInfoBean>();
    public MonHosSubjectAddAdapter(List<SubjectInfoBean> mSubjectInfoList,
                                   Context context) {
        this.mSubjectInfoList = mSubjectInfoList;
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
        this.context = context;
        mAddSubjectByUserIdEngine = new AddSubjectByUserIdEngine();
        mAddSubjectByUserIdEngine.setRetContentListener(this);
        mDeleteSubjectEngine = new DeleteSubjectEngine();
        mDeleteSubjectEngine.setRetContentListener(this);
        // The user is read once, and userId is sent with every add and delete request.
        mLoginBean = SpHelper.getUser(context);
        userId = mLoginBean.getUserId();
    }

    @Override
    public int getCount() {
        return mSubjectInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubjectInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A field rather than a local, so it holds whichever row was bound last; the listeners capture
     * the bean, not this holder.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SubjectInfoBean mSubjectInfoBean = mSubjectInfoList
                .get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_mom_and_hos_subject, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
            holder.ivHeadPhoto = (ImageView) convertView
                    .findViewById(R.id.ivHeadPhoto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mSubjectInfoBean.getName());
        mImageLoader.displayImage(
                AppParamater.connetsUpPhoto + mSubjectInfoBean.getImage(),
                holder.ivHeadPhoto, mOptions);
        // The old listener is detached before setChecked, so binding a recycled row does not send
        // a request for the previous bean.
        holder.cbCheck.setOnCheckedChangeListener(null);
        // getIsAdded must not be null, since a switch on a null String throws; any value other
        // than "true" or "false" leaves the recycled checkbox state as it was.
        switch (mSubjectInfoBean.getIsAdded()) {
            case "true":
                holder.cbCheck.setChecked(true);
                break;
            case "false":
                holder.cbCheck.setChecked(false);
                break;
            default:
                break;
        }
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each request queues its row, and each reply of that engine takes the oldest
                // queued row.
                // Without a network, no request is sent and the list data is unchanged.
                if(NetStatus.checkNet(context) && isChecked){
                    ((BaseActivity)context).showAppProgressDialog("加载中...", true);
                    mPendingAdds.add(mSubjectInfoBean);
                    mAddSubjectByUserIdEngine.addSubject(userId,mSubjectInfoBean.getSubjectId(),"GET");
                }else if(NetStatus.checkNet(context) && !isChecked){
                    ((BaseActivity)context).showAppProgressDialog("加载中...", true);
                    mPendingDeletes.add(mSubjectInfoBean);
                    mDeleteSubjectEngine.deleteSubject(userId,mSubjectInfoBean.getSubjectId(),"GET");
                }else if(!NetStatus.checkNet(context)){
                    // The revert runs with the listener detached, so it does not trigger a request
                    // of its own; reattaching this same listener keeps the box active.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                    ((BaseActivity)context).dismissCurAppDialog();
                    String noNet=context.getString(R.string.str_net_error);
                    Toast.makeText(context,noNet,Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    /**
     * A status of 1 counts as success; any other status shows the matching failure message with
     * the status code appended.
     */
    @Override
    public <T extends BaseGSonBean> void onRetContent(
            Class<? extends BaseGSonEngine> clazz, T result) {
        ((BaseActivity)context).dismissCurAppDialog();
        if(clazz==AddSubjectByUserIdEngine.class && result.getStatus()==1){
            // Each reply must follow a queued request; on an empty queue poll returns null.
            mPendingAdds.poll().setIsAdded("true");
        }else if(clazz==AddSubjectByUserIdEngine.class && result.getStatus()!=1){
            mPendingAdds.poll();
            ((BaseActivity)context).showMsgShortTime("添加失败"+result.getStatus());
        }
        if(clazz==DeleteSubjectEngine.class && result.getStatus()==1){
            mPendingDeletes.poll().setIsAdded("false");
        }else if(clazz==DeleteSubjectEngine.class && result.getStatus()!=1){
            mPendingDeletes.poll();
            ((BaseActivity)context).showMsgShortTime("移除失败"+result.getStatus());
        }
        // Runs after failures too: the bean's isAdded is unchanged, so getView resets the
        // checkbox. Example: unticking an added subject whose delete fails leaves isAdded "true",
        // and the box is ticked again.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tvName;
        CheckBox cbCheck;
        ImageView ivHeadPhoto;
    }
}
