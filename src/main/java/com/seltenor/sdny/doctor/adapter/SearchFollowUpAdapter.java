/*
 * Lists follow-up search results and, when a row is tapped, asks the server whether that patient's
 * follow-up is open before opening the follow-up chat. A tap stores the row index in mPosition and
 * sends a CheckStatusEngine request. Both engines report back through onRetContent, which tells
 * them apart by engine class. A status of 1 from either engine opens ChatFollowUpActivity for the
 * stored row. A closed status from the check shows a confirmation dialog whose positive button
 * sends the OpenFollowUpEngine request for that same row, and the progress dialog shown before
 * each request is closed when any reply arrives.
 */
package com.seltenor.sdny.doctor.adapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.SearchFollowUpBean;
import com.seltenor.sdny.doctor.chat.ChatFollowUpActivity;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.CheckStatusEngine;
import com.seltenor.sdny.doctor.engine.OpenFollowUpEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.util.List;

import xg.jusmki.network.base.NetStatus;

public class SearchFollowUpAdapter extends BaseAdapter implements RetContentListener {
    private final CheckStatusEngine mCheckStatusEngine;
    private final LoginBean mLoginBean;
    private OpenFollowUpEngine mOpenFollowUpEngine;
    private List<SearchFollowUpBean> mList;
    private BaseActivity mParentActivity;
    private Dialog mAppDialog;
    /**
     * Index into mList of the row last tapped. The reply callback, the dialog's positive button
     * and toFollowUpChatActivity all read it, so it must be set before any request is sent.
     */
    private int mPosition;

    /**
     * Registers this adapter as the listener of both engines, so every reply to either request
     * ends in onRetContent. The logged-in user is read once here and supplies the user id sent as
     * the first argument of each request.
     */
    public SearchFollowUpAdapter(BaseActivity parentActivity) {
        this.mParentActivity=parentActivity;
        mCheckStatusEngine = new CheckStatusEngine();
        mCheckStatusEngine.setRetContentListener(this);
        mOpenFollowUpEngine = new OpenFollowUpEngine();
        mOpenFollowUpEngine.setRetContentListener(this);
        mLoginBean = SpHelper.getUser(BaseApplication.mContext);
    }


    /**
     * Replaces the whole list and redraws. It must be called before the adapter is shown, because
     * getCount and getView read mList without a null check.
     */
    public void setData(List<SearchFollowUpBean> list) {
        this.mList = list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchFollowUpBean bean = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchfollowup, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
            viewHolder.tv_Sex = (TextView) convertView.findViewById(R.id.tv_Sex);
            viewHolder.tv_Age = (TextView) convertView.findViewById(R.id.tv_Age);
            viewHolder.tv_Diagnosis = (TextView) convertView.findViewById(R.id.tv_Diagnosis);
            viewHolder.tv_Group = (TextView) convertView.findViewById(R.id.tv_Group);
            viewHolder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_Name.setText(bean.getUserName());
        // A literal "null" string is treated like an empty one and shows the not-filled
        // placeholder. Otherwise "0" shows the female label and any other value shows the male
        // label.
        if (bean.getUserSex().equals("null") || TextUtils.isEmpty(bean.getUserSex())) {
            viewHolder.tv_Sex.setText("未填");
        } else {
            viewHolder.tv_Sex.setText((bean.getUserSex().equals("0") ? "女" : "男"));
        }
        if (bean.getUserBirthday().equals("null") || TextUtils.isEmpty(bean.getUserBirthday())) {
            viewHolder.tv_Age.setText("未填");
        } else {
            // Keeps only the date part before "T", so "1990-05-01T00:00:00" becomes "1990-05-01".
            // The getTwoDay result between today and that date is then divided by 365 with
            // whole-number division, so 3652 gives 10.
            String tempBirth = bean.getUserBirthday().split("T")[0];
            long tempAge = DateUtils.getTwoDay(DateUtil.getCurDateStr("yyyy-MM-dd"), tempBirth) / 365;
            viewHolder.tv_Age.setText(tempAge + "岁");
        }
        viewHolder.tv_Diagnosis.setText(bean.getDiagnosis());
        viewHolder.tv_Group.setText(bean.getGroupName());

        // The listener is set again on each bind, so a recycled row always refers to its current
        // position.
        viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the request so that the asynchronous reply and any later dialog
                // act on this row.
                mPosition = position;
                // Without a network only a toast is shown and no progress dialog is opened, so
                // nothing is left waiting for a reply.
                if (NetStatus.checkNet(mParentActivity)) {
                    mParentActivity.showAppProgressDialog("请求中...", true);
                    mCheckStatusEngine.getList(mLoginBean.getUserId(), mList.get(position).getUserId(), "GET");
                } else {
                    String netStrError = mParentActivity.getString(R.string.str_net_error);
                    Toast.makeText(mParentActivity, netStrError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    /**
     * Receives replies from both engines, and tClass says which request answered. The two
     * if-chains are separate, but any given tClass matches at most one branch, so each reply leads
     * to at most one action.
     */
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> tClass, T t) {

        // Closes the progress dialog opened before the request, for every reply whatever its
        // status.
        mParentActivity.dismissCurAppDialog();

        if (tClass == CheckStatusEngine.class && t.getStatus() == 1) {
            mParentActivity.showMsgShortTime("开始随诊");
            toFollowUpChatActivity();
        }else if (tClass == CheckStatusEngine.class && t.getStatus() != 1) {

            // Null button texts keep the layout's own labels, and false makes the dialog close
            // only through its buttons.
            showOpenFollowUpDialog("开启随诊", "当前随诊为关闭状态，是否开启随诊", null, null, false);
        }


        if (tClass == OpenFollowUpEngine.class && t.getStatus() == 1) {
            mParentActivity.showMsgShortTime("开始随诊");
            toFollowUpChatActivity();
        } else if (tClass == OpenFollowUpEngine.class && t.getStatus() != 1) {
            mParentActivity.showMsgShortTime("操作失败");
        }
    }

    /**
     * Reads every extra from the row at mPosition, so it depends on that row still sitting at that
     * index in mList when the reply arrives.
     */
    private void toFollowUpChatActivity() {
        Intent intent = new Intent();
        intent.setClass(mParentActivity, ChatFollowUpActivity.class);
        // 聊天名字
        intent.putExtra("username", mList.get(mPosition).getUserName());
        // 患者头像
        intent.putExtra("head", mList.get(mPosition).getUserHead());
        // 患者手机号码
        intent.putExtra("mobile", mList.get(mPosition).getUserMobile());
        // 患者userId
        intent.putExtra("toUserId", mList.get(mPosition).getUserId());
        // 随诊id
        intent.putExtra("followupId", mList.get(mPosition).getFollowUpId());
        mParentActivity.startActivity(intent);
    }

    /**
     * Builds the confirmation dialog at five sixths of the screen width. The division runs first,
     * so a 1000-pixel screen gives 1000 / 6 = 166, times 5 = 830.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showOpenFollowUpDialog(CharSequence title, CharSequence msg, CharSequence positiveStr, CharSequence negativeStr, final boolean isMissing) {
        View contentView = View.inflate(mParentActivity, R.layout.dialog_more_option, null);
        int widthDia = ClientUtils.getScreenX(mParentActivity) / 6 * 5;
        ViewGroup.LayoutParams diaLayoutParam = new ViewGroup.LayoutParams(widthDia, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tvMessage);
        Button btnNegative = (Button) contentView.findViewById(R.id.btnNegative);
        Button btnPositive = (Button) contentView.findViewById(R.id.btnPositive);
        //设置属性
        tvMsg.setGravity(Gravity.CENTER);
        //set title
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        //setmsg
        tvMsg.setText(msg);
        //set positive button
        if (!TextUtils.isEmpty(positiveStr)) {
            btnPositive.setText(positiveStr);
        }
        //set negative button
        if (!TextUtils.isEmpty(negativeStr)) {
            btnNegative.setText(negativeStr);
        }
        // Both button listeners read mAppDialog only when clicked; the field is assigned below,
        // after the listeners are set but before the dialog can be shown.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppDialog.isShowing()) {
                    mAppDialog.dismiss();
                }
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppDialog.isShowing()) {
                    mAppDialog.dismiss();
                }
                // After the confirmation closes, the open request is sent for the stored row, and
                // its reply returns to onRetContent under OpenFollowUpEngine.
                mParentActivity.showAppProgressDialog("请求中...", true);
                mOpenFollowUpEngine.getList(mLoginBean.getUserId(), mList.get(mPosition).getUserId(), "GET");
            }
        });

        // A new Dialog is created on every call and replaces the field, so the buttons always act
        // on the newest dialog.
        mAppDialog = new Dialog(mParentActivity, R.style.ThemeTransparent);
        // isMissing controls both cancelling by the back key and cancelling by a touch outside the
        // dialog.
        mAppDialog.setCancelable(isMissing);
        mAppDialog.setCanceledOnTouchOutside(isMissing);
        mAppDialog.setContentView(contentView, diaLayoutParam);
        // API 17以上才可用
        if(!mParentActivity.isDestroyed()){
            mAppDialog.show();
        }
    }

    /**
     * Holds the row's views so getView can bind recycled rows without searching for them again.
     */
    static class ViewHolder {
        TextView tv_Name;
        TextView tv_Sex;
        TextView tv_Age;
        TextView tv_Diagnosis;
        TextView tv_Group;
        RelativeLayout rl_content;
    }
}
