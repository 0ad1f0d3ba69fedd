/*
 * Lists follow-up search results, one row per patient with name, sex, age, diagnosis and group,
 * and starts a follow-up chat when a row is tapped. A tap stores the row index in mPosition and
 * asks CheckStatusEngine about the pair made of the logged-in user and the patient. The adapter is
 * the result listener for both engines, so each response comes back to onRetContent, which
 * branches on the engine class. An open follow-up goes straight to ChatFollowUpActivity and
 * finishes the host SearchActivity. A closed one prompts the user and, if confirmed, calls
 * OpenFollowUpEngine, whose success leads to the same chat start.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.SearchActivity;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.SearchFollowUpBean;
import com.seltenor.sdny.doctor.chat.ChatFollowUpActivity;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.CheckStatusEngine;
import com.seltenor.sdny.doctor.engine.OpenFollowUpEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.util.List;

import xg.jusmki.network.base.NetStatus;

public class RvAdapter_Search extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RetContentListener {

    private Context mContext;
    private List<SearchFollowUpBean> mList;
    private CheckStatusEngine mCheckStatusEngine;
    private OpenFollowUpEngine mOpenFollowUpEngine;
    private LoginBean mLoginBean;
    /**
     * Index of the last tapped row. Responses arrive later and read it, so a newer tap changes
     * which patient they refer to.
     */
    private int mPosition;

    public RvAdapter_Search(Context mContext,
                            List<SearchFollowUpBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mCheckStatusEngine = new CheckStatusEngine();
        mCheckStatusEngine.setRetContentListener(this);
        mOpenFollowUpEngine = new OpenFollowUpEngine();
        mOpenFollowUpEngine.setRetContentListener(this);
        // The logged-in user is read once here, and its id is sent with every status and open
        // request.
        mLoginBean = SpHelper.getUser(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchfollowup,
                parent, false);

        return new SearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SearchFollowUpBean mBean = mList.get(position);

        SearchViewHolder holder1 = (SearchViewHolder) holder;
        holder1.mTvName.setText(mBean.getUserName());
        // Empty text or the literal string "null" shows 未填. Otherwise "0" shows 女 and any other
        // value shows 男.
        if (TextUtils.isEmpty(mBean.getUserSex()) || mBean.getUserSex().equals("null")) {
            holder1.mTvSex.setText("未填");
        } else {
            String sex = mBean.getUserSex().equals("0") ? "女" : "男";
            holder1.mTvSex.setText(sex);
        }
        if (TextUtils.isEmpty(mBean.getUserBirthday()) || mBean.getUserBirthday().equals("null")) {
            holder1.mTvAge.setText("未填");
        } else {
            // Keeps only the part before the first "T", which cuts a date-time string down to its
            // date.
            String birthday = mBean.getUserBirthday().split("T")[0];
            // The age is the value DateUtils.getTwoDay returns for today's yyyy-MM-dd date and the
            // birth date, integer-divided by 365, so 730 gives 2岁 and 729 gives 1岁.
            String age = DateUtils.getTwoDay(DateUtil.getCurDateStr("yyyy-MM-dd"), birthday) / 365 + "岁";
            holder1.mTvAge.setText(age);
        }

        holder1.mTvDiagnosis.setText(mBean.getDiagnosis());
        holder1.mTvGroup.setText(mBean.getGroupName());

        holder1.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = position;
                // With no network, only an error toast is shown and no request is made. With a
                // network, a progress dialog stays up until onRetContent dismisses it.
                if (NetStatus.checkNet(mContext)) {
                    new DialogManager(mContext).showAppProgressDialog("请求中...", true);
                    mCheckStatusEngine.getList(mLoginBean.getUserId(), mBean.getUserId(), "GET");
                } else {
                    DialogManager.dismissCurAppDialog();
                    DialogManager.showMsgShortTime(mContext.getString(R.string.str_net_error));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_Name)
        TextView mTvName;
        @BindView(R.id.tv_Sex)
        TextView mTvSex;
        @BindView(R.id.tv_Age)
        TextView mTvAge;
        @BindView(R.id.tv_Diagnosis)
        TextView mTvDiagnosis;
        @BindView(R.id.tv_Group)
        TextView mTvGroup;
        @BindView(R.id.rl_content)
        RelativeLayout mRlContent;

        SearchViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through RvAdapter_Search$SearchViewHolder_ViewBinding, so
            // item_searchfollowup must contain all six ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the patient at mPosition and passes its name, head, mobile, user id and follow-up id
     * to the chat screen as string-keyed extras.
     */
    private void toFollowUpChatActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, ChatFollowUpActivity.class);
        intent.putExtra("username", mList.get(mPosition).getUserName());
        intent.putExtra("head", mList.get(mPosition).getUserHead());
        intent.putExtra("mobile", mList.get(mPosition).getUserMobile());
        intent.putExtra("toUserId", mList.get(mPosition).getUserId());
        intent.putExtra("followupId", mList.get(mPosition).getFollowUpId());
        mContext.startActivity(intent);
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T bean) {
        // The progress dialog from either request is closed first, whatever the outcome.
        DialogManager.dismissCurAppDialog();
        // Status 1 means the follow-up is already open. A toast is shown, the chat is started and
        // the host is finished, which requires mContext to be a SearchActivity.
        if (engineClass == CheckStatusEngine.class && bean.getStatus() == 1) {
            DialogManager.showMsgShortTime("开始随诊");
            toFollowUpChatActivity();
            ((SearchActivity) mContext).finish();
        } else if (engineClass == CheckStatusEngine.class && bean.getStatus() != 1) {
            // Any other status shows a confirm dialog naming the patient. Only the positive button
            // sends the open request, and the negative button does nothing.
            DialogManager manager = new DialogManager(mContext);
            manager.setDialogTitle("开启随诊");
            manager.setDialogPositive("开启");
            manager.showAppDialog(0, "您与 [" + mList.get(mPosition).getUserName() + "] " +
                    "的随诊为关闭状态，开启随诊后，您的患者才能与您进行对话。关闭随诊后，患者将不能主动发起对话，是否开启随诊", true, null);
            manager.setOnDialogBtnListener(new DialogManager.OnDialogBtnListener() {
                @Override
                public void onPositive(int position, Object data) {
                    new DialogManager(mContext).showAppProgressDialog("请求中...", true);
                    // The open request reuses the same user pair, read again through mPosition at
                    // the moment the button is pressed.
                    mOpenFollowUpEngine.getList(mLoginBean.getUserId(), mList.get(mPosition).getUserId(),
                            "GET");
                }

                @Override
                public void onNegative(int position, Object data) {

                }
            });
        }

        // This is a separate check because the branches above handle only CheckStatusEngine. A
        // successful open ends exactly like an already open status.
        if (engineClass == OpenFollowUpEngine.class && bean.getStatus() == 1) {
            DialogManager.showMsgShortTime("开始随诊");
            toFollowUpChatActivity();
            ((SearchActivity) mContext).finish();
        } else if (engineClass == OpenFollowUpEngine.class && bean.getStatus() != 1) {
            // A failed open shows the numeric status in the toast, so status 0 shows 操作失败0.
            DialogManager.showMsgShortTime("操作失败" + bean.getStatus());
        }
    }
}
