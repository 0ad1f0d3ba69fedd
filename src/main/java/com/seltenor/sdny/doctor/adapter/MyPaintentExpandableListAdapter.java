package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyPaintentGroupBean;
import com.seltenor.sdny.doctor.bean.MyPaintentInfoBean;
import com.seltenor.sdny.doctor.chat.ChatFollowUpActivity;
import com.seltenor.sdny.doctor.engine.AddClinicRemarkEngine;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.CheckStatusEngine;
import com.seltenor.sdny.doctor.engine.DeleteFollowUpGroupEngine;
import com.seltenor.sdny.doctor.engine.MoveFollowUpGroupEngine;
import com.seltenor.sdny.doctor.engine.OpenFollowUpEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;
import xg.jusmki.network.base.NetStatus;

/**
 * Clinic patients by follow-up group. Tapping a group header sends the "ExpandableListViewClick"
 * broadcast (int "groupPosition"), and the list's owner opens or closes that group; a long press
 * offers to delete the group. Tapping a patient checks the follow-up status and opens the
 * follow-up chat like RvAdapter_Search; a long press offers a remark or a move to another group.
 * Delete, move and remark results go to the listener given to setActivityRetContent.
 */
public class MyPaintentExpandableListAdapter extends BaseExpandableListAdapter implements RetContentListener {

    private Context mContext;
    private List<MyPaintentGroupBean> mList = new ArrayList<>();
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private LoginBean mLoginBean;
    private DeleteFollowUpGroupEngine mDeleteFollowUpGroupEngine;
    private MoveFollowUpGroupEngine mMoveFollowUpGroupEngine;
    private AddClinicRemarkEngine mAddClinicRemarkEngine;
    private CheckStatusEngine mCheckStatusEngine;
    private OpenFollowUpEngine mOpenFollowUpEngine;
    /**
     * The patient of the last tap; the status reply and the open dialog act on it.
     */
    private MyPaintentInfoBean mInfoBean;

    public MyPaintentExpandableListAdapter(Context context) {
        this.mContext = context;
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mheadOption;
        mLoginBean = SpHelper.getUser(context);
        mDeleteFollowUpGroupEngine = new DeleteFollowUpGroupEngine();
        mMoveFollowUpGroupEngine = new MoveFollowUpGroupEngine();
        mAddClinicRemarkEngine = new AddClinicRemarkEngine();
        mCheckStatusEngine = new CheckStatusEngine();
        mCheckStatusEngine.setRetContentListener(this);
        mOpenFollowUpEngine = new OpenFollowUpEngine();
        mOpenFollowUpEngine.setRetContentListener(this);
    }

    public void setActivityRetContent(RetContentListener listener) {
        mDeleteFollowUpGroupEngine.setRetContentListener(listener);
        mMoveFollowUpGroupEngine.setRetContentListener(listener);
        mAddClinicRemarkEngine.setRetContentListener(listener);
    }

    public void setList(List<MyPaintentGroupBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getUserList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getUserList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final MyPaintentGroupBean bean = mList.get(groupPosition);
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mypatient_group, parent, false);
            holder = new GroupHolder();
            holder.rl_Group = (RelativeLayout) convertView.findViewById(R.id.rl_Group);
            holder.tv_GroupName = (TextView) convertView.findViewById(R.id.tv_GroupName);
            holder.tv_GroupNum = (TextView) convertView.findViewById(R.id.tv_GroupNum);
            holder.tv_Arrow = (TextView) convertView.findViewById(R.id.tv_Arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.tv_GroupName.setText(bean.getGroupName());
        holder.tv_GroupNum.setText("(" + bean.getUserList().size() + ")");
        holder.tv_Arrow.setText(isExpanded ? "收起" : "展开");
        holder.rl_Group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("ExpandableListViewClick");
                intent.putExtra("groupPosition", groupPosition);
                mContext.sendBroadcast(intent);
            }
        });
        holder.rl_Group.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogManager manager = new DialogManager(mContext);
                manager.setDialogTitle("删除分组");
                manager.setDialogPositive("删除");
                manager.setOnDialogBtnListener(new DialogManager.OnDialogBtnListener() {
                    @Override
                    public void onPositive(int dialogId, Object tag) {
                        if (NetStatus.checkNet(mContext)) {
                            new DialogManager(mContext).showAppProgressDialog("请求中...", true);
                            mDeleteFollowUpGroupEngine.getList(bean.getGroupId(), "GET");
                        } else {
                            DialogManager.showMsgShortTime(mContext.getString(R.string.str_net_error));
                        }
                    }

                    @Override
                    public void onNegative(int dialogId, Object tag) {

                    }
                });
                manager.showAppDialog(0, "确定删除分组【" + bean.getGroupName() + "】吗？", true, null);
                return true;
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MyPaintentInfoBean bean = mList.get(groupPosition).getUserList().get(childPosition);
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mypatient_child, parent, false);
            holder = new ChildHolder();
            holder.rl_Child = (RelativeLayout) convertView.findViewById(R.id.rl_Child);
            holder.iv_Head = (ImageView) convertView.findViewById(R.id.iv_Head);
            holder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
            holder.tv_Sex = (TextView) convertView.findViewById(R.id.tv_Sex);
            holder.tv_Age = (TextView) convertView.findViewById(R.id.tv_Age);
            holder.tv_Diagnosis = (TextView) convertView.findViewById(R.id.tv_Diagnosis);
            holder.tv_Remark = (TextView) convertView.findViewById(R.id.tv_Remark);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + bean.getUserHead(), holder.iv_Head, mOptions);
        holder.tv_Name.setText(bean.getUserName());
        // The literal text "null" counts as unset, the same as empty; "0" is female.
        if (TextUtils.isEmpty(bean.getUserSex()) || bean.getUserSex().equals("null")) {
            holder.tv_Sex.setText("未填");
        } else {
            holder.tv_Sex.setText(bean.getUserSex().equals("0") ? "女" : "男");
        }
        if (TextUtils.isEmpty(bean.getUserBirthday()) || bean.getUserBirthday().equals("null")) {
            holder.tv_Age.setText("未填");
        } else {
            String birthday = bean.getUserBirthday().split("T")[0];
            holder.tv_Age.setText(DateUtils.getTwoDay(DateUtil.getCurDateStr("yyyy-MM-dd"), birthday) / 365 + "岁");
        }
        holder.tv_Diagnosis.setText(bean.getDiagnosis());
        if (TextUtils.isEmpty(bean.getRemark()) || bean.getRemark().equals("null")) {
            holder.tv_Remark.setVisibility(View.GONE);
        } else {
            holder.tv_Remark.setVisibility(View.VISIBLE);
            holder.tv_Remark.setText("备注：" + bean.getRemark());
        }
        holder.rl_Child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoBean = bean;
                if (NetStatus.checkNet(mContext)) {
                    new DialogManager(mContext).showAppProgressDialog("请求中...", true);
                    mCheckStatusEngine.getList(mLoginBean.getUserId(), bean.getUserId(), "GET");
                } else {
                    DialogManager.dismissCurAppDialog();
                    DialogManager.showMsgShortTime(mContext.getString(R.string.str_net_error));
                }
            }
        });
        holder.rl_Child.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPatientOption(bean);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Bottom list for a long-pressed patient: item 0 edits the remark, item 1 moves the patient to
     * another group.
     */
    private void showPatientOption(final MyPaintentInfoBean bean) {
        List<String> options = new ArrayList<>();
        options.add("修改备注");
        options.add("移动分组");
        DialogManager manager = new DialogManager(mContext);
        manager.setOnItemClickListener(new DialogManager.OnItemClickListenr() {
            @Override
            public void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    showRemarkDialog(bean);
                } else {
                    showMoveDialog(bean);
                }
            }
        });
        manager.showSelectBtnDialog(options);
    }

    private void showRemarkDialog(final MyPaintentInfoBean bean) {
        DialogManager manager = new DialogManager(mContext);
        manager.setDialogTitle("修改备注");
        manager.setOnDialogEditBtnListener(new DialogManager.OnDialogEditBtnListener() {
            @Override
            public void onEditPositive(int dialogId, CharSequence info, Object tag) {
                if (NetStatus.checkNet(mContext)) {
                    new DialogManager(mContext).showAppProgressDialog("请求中...", true);
                    mAddClinicRemarkEngine.getList(bean.getFollowUpId(), info.toString(), "GET");
                } else {
                    DialogManager.showMsgShortTime(mContext.getString(R.string.str_net_error));
                }
            }

            @Override
            public void onEditNegative(int dialogId, CharSequence info, Object tag) {

            }
        });
        manager.showEditDialog(0, "请输入备注", true, null);
    }

    private void showMoveDialog(final MyPaintentInfoBean bean) {
        List<String> groupNames = new ArrayList<>();
        for (MyPaintentGroupBean group : mList) {
            groupNames.add(group.getGroupName());
        }
        DialogManager manager = new DialogManager(mContext);
        manager.setOnItemClickListener(new DialogManager.OnItemClickListenr() {
            @Override
            public void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetStatus.checkNet(mContext)) {
                    new DialogManager(mContext).showAppProgressDialog("请求中...", true);
                    mMoveFollowUpGroupEngine.getList(mList.get(position).getGroupId(), bean.getFollowUpId(), "GET");
                } else {
                    DialogManager.showMsgShortTime(mContext.getString(R.string.str_net_error));
                }
            }
        });
        manager.showSelectBtnDialog(groupNames);
    }

    private void toFollowUpChatActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, ChatFollowUpActivity.class);
        intent.putExtra("username", mInfoBean.getUserName());
        intent.putExtra("head", mInfoBean.getUserHead());
        intent.putExtra("mobile", mInfoBean.getUserMobile());
        intent.putExtra("toUserId", mInfoBean.getUserId());
        intent.putExtra("followupId", mInfoBean.getFollowUpId());
        mContext.startActivity(intent);
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T bean) {
        DialogManager.dismissCurAppDialog();
        // Status 1 means the follow-up is open, so the chat starts at once; otherwise the doctor
        // is asked to open it first.
        if (engineClass == CheckStatusEngine.class && bean.getStatus() == 1) {
            DialogManager.showMsgShortTime("开始随诊");
            toFollowUpChatActivity();
        } else if (engineClass == CheckStatusEngine.class && bean.getStatus() != 1) {
            DialogManager manager = new DialogManager(mContext);
            manager.setDialogTitle("开启随诊");
            manager.setDialogPositive("开启");
            manager.setOnDialogBtnListener(new DialogManager.OnDialogBtnListener() {
                @Override
                public void onPositive(int dialogId, Object tag) {
                    new DialogManager(mContext).showAppProgressDialog("请求中...", true);
                    mOpenFollowUpEngine.getList(mLoginBean.getUserId(), mInfoBean.getUserId(), "GET");
                }

                @Override
                public void onNegative(int dialogId, Object tag) {

                }
            });
            manager.showAppDialog(0, "您与 [" + mInfoBean.getUserName() + "] " +
                    "的随诊为关闭状态，开启随诊后，您的患者才能与您进行对话。关闭随诊后，患者将不能主动发起对话，是否开启随诊", true, null);
        }

        if (engineClass == OpenFollowUpEngine.class && bean.getStatus() == 1) {
            DialogManager.showMsgShortTime("开始随诊");
            toFollowUpChatActivity();
        } else if (engineClass == OpenFollowUpEngine.class && bean.getStatus() != 1) {
            DialogManager.showMsgShortTime("操作失败" + bean.getStatus());
        }
    }

    static class GroupHolder {
        RelativeLayout rl_Group;
        TextView tv_GroupName;
        TextView tv_GroupNum;
        TextView tv_Arrow;
    }

    static class ChildHolder {
        RelativeLayout rl_Child;
        ImageView iv_Head;
        TextView tv_Name;
        TextView tv_Sex;
        TextView tv_Age;
        TextView tv_Diagnosis;
        TextView tv_Remark;
    }
}
