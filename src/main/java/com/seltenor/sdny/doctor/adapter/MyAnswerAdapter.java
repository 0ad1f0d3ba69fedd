package com.seltenor.sdny.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.chat.ChatQuestionsActivity;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row is an item_free_q card whose top and bottom backgrounds are chosen from the question
 * status in getView.
 */
@SuppressLint("ResourceAsColor")
public class MyAnswerAdapter extends BaseAdapter {
    public static final int PAGE_SIZE = 10;
    private boolean isFree;
    private List<FindByUserIdBean> munSolvedQuest;
    private Context context;
    private MDatebaseHelper mdbHelper;
    private Map<String, String> staff;
    private int newMsgNu = 0;
    /**
     * The list is used as given, not copied, and getView reorders it in place. isFree is only
     * forwarded in the new-message broadcast, so receivers can tell which list sent it.
     */
    public MyAnswerAdapter(List<FindByUserIdBean> munSQ, Context context, boolean isFree) {
        this.context = context;
        this.isFree = isFree;
        munSolvedQuest = munSQ;
        // Each adapter opens its own helper on the local chat database, version 2. The dict table
        // is queried through it for every row that is bound.
        mdbHelper = new MDatebaseHelper(context, "mychatdb.db3", null, 2);
        staff = new HashMap<String, String>();
    }

    @Override
    public int getCount() {
        return munSolvedQuest.size();
    }

    @Override
    public Object getItem(int i) {
        return munSolvedQuest.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final FindByUserIdBean munSQBean = munSolvedQuest.get(position);
        MyAnswerAdapter.ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_q, viewGroup, false);
            h = new MyAnswerAdapter.ViewHolder();
            h.tvQuestTime = (TextView) convertView.findViewById(R.id.tvQuestTime);
            h.tvIsSolved = (TextView) convertView.findViewById(R.id.tvIsSolved);
            h.tvQuestionContent = (TextView) convertView.findViewById(R.id.tvQuestionContent);
            h.tvdepartment = (TextView) convertView.findViewById(R.id.tvdepartment);
            h.paonotice = (ImageView) convertView.findViewById(R.id.paonotice);
            h.tvSex = (TextView) convertView.findViewById(R.id.tvSex);
            h.llAnswerIterm = (LinearLayout) convertView.findViewById(R.id.llAnswerIterm);
            h.llTop = (LinearLayout) convertView.findViewById(R.id.llTop);
            h.llBottom = (LinearLayout) convertView.findViewById(R.id.llBottom);
            convertView.setTag(h);

        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // lastChangeTime must contain at least one 'T'. The text before the first 'T' is passed as
        // the date and the text after it as the time. A value without 'T' throws
        // ArrayIndexOutOfBoundsException.
        final String time = DateUtils.getgoodTime(munSQBean.getLastChangeTime().split("T")[0], munSQBean.getLastChangeTime().split("T")[1]);
        h.tvQuestTime.setText(time);

            final String status = munSQBean.getStatus();
            // The badge is hidden first because a recycled view may still show it from an earlier
            // row. It is turned back on only when the dict lookup matches.
            h.paonotice.setVisibility(View.GONE);
        // getmapNum adds to this field instead of a local, so it must be zeroed for each row.
        // Otherwise the broadcast count would keep growing across rows.
        newMsgNu=0;
        boolean isHasaddStaff=true;
        // A match means dict has a frommobile entry equal to this question id.
        if (DbManager.getDbManager().isExistsByField(mdbHelper.getWritableDatabase(), "dict", "frommobile", munSQBean.getQuestionId())) {
                h.paonotice.setVisibility(View.VISIBLE);
            FindByUserIdBean findByUserIdBean = munSolvedQuest.get(position);
            munSolvedQuest.add(0,findByUserIdBean);
            munSolvedQuest.remove(findByUserIdBean);
            notifyDataSetChanged();
            if (!getmap(munSQBean.getQuestionId(),false)) {
                LogPrintUtils.printSystem("执行了加法==");
            }
            staff.put(munSQBean.getQuestionId(),munSQBean.getQuestionId());
        }else {
            isHasaddStaff=false;
        }

        // A question with no unread mark left (read since) is removed from staff; one just put there stays.
        getmap(munSQBean.getQuestionId(),!isHasaddStaff);

        // The count is broadcast every time a row is bound, not once per list.
        sendnewMsgNumber(getmapNum());
            // A null status throws here. Statuses with no branch, such as "7", leave the label and
            // backgrounds from whatever row last used this view.
            if (status.equals("0")) {//待支付
                h.tvIsSolved.setText("问题待支付");
                h.llTop.setBackgroundResource(R.drawable.frame_gray_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_gray_radius_bottom);

            } else if (status.equals("1")) {//待处理
                h.tvIsSolved.setText("问题待处理");
                h.llTop.setBackgroundResource(R.drawable.frame_main_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_white_radius_bottom);
            } else if (status.equals("2")) {//未回答
                h.tvIsSolved.setText("问题未回答");
                h.llTop.setBackgroundResource(R.drawable.frame_main_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_white_radius_bottom);
            } else if (status.equals("3")) {//进行中
                h.tvIsSolved.setText("问题进行中");
                h.llTop.setBackgroundResource(R.drawable.frame_main_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_white_radius_bottom);
            } else if (status.equals("4")) {
                h.tvIsSolved.setText("问题已关闭");
                h.llTop.setBackgroundResource(R.drawable.frame_gray_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_gray_radius_bottom);
            } else if (status.equals("5")) {//已关闭
                h.tvIsSolved.setText("问题已关闭");
                h.llTop.setBackgroundResource(R.drawable.frame_gray_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_gray_radius_bottom);
            } else if (status.equals("6")) {//已取消
                h.tvIsSolved.setText("问题已取消");
                h.llTop.setBackgroundResource(R.drawable.frame_gray_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_gray_radius_bottom);
            } else if (status.equals("8")) {//有用户追问
                h.tvIsSolved.setText("有用户追问");
                h.llTop.setBackgroundResource(R.drawable.frame_main_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_white_radius_bottom);
            } else if (status.equals("9")) {//关闭已评价
                h.tvIsSolved.setText("问题关闭已评价");
                h.llTop.setBackgroundResource(R.drawable.frame_gray_radius_top);
                h.llBottom.setBackgroundResource(R.drawable.frame_gray_radius_bottom);
            }


        // Only "0" is shown as female; any other value shows male. A null sex throws.
        h.tvSex.setText((munSQBean.getSex().equals("0") ? "女" : "男") + "  " + munSQBean.getAge());
        h.tvdepartment.setText(munSQBean.getDepartment());
        // When the department is empty, the hospital name is shown in its place.
        if (TextUtils.isEmpty(munSQBean.getDepartment())){
            h.tvdepartment.setText(munSQBean.getHos());
        }
        h.tvQuestionContent.setText(munSQBean.getQuestion());
        h.llAnswerIterm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The refresh flag depends on the item's own isFree string, not on the adapter's
                // isFree field.
                if ("0".equals(munSQBean.getIsFree())) {
                    SpHelper.setIsrefreshone(context, "15", true);

                } else {
                    SpHelper.setIsrefreshone(context, "14", true);

                }
                Intent it = new Intent();
                it.setClass(context, ChatQuestionsActivity.class);
                it.putExtra("type", munSQBean.getType());
                it.putExtra("toUserId", munSQBean.getUserId());
                it.putExtra("isFree", munSQBean.getIsFree());
                it.putExtra("questionId", munSQBean.getQuestionId());
                it.putExtra("question", munSQBean.getQuestion());
                it.putExtra("realname", munSQBean.getRealname());
                it.putExtra("name", munSQBean.getName());
                it.putExtra("status", munSQBean.getStatus());
                it.putExtra("mobile", munSQBean.getMobile());
                it.putExtra("image", munSQBean.getImagePath());
                it.putExtra("head", munSQBean.getHead());
                it.putExtra("department", munSQBean.getDepartment());
                it.putExtra("sex", munSQBean.getSex());
                it.putExtra("age", munSQBean.getAge());
                it.putExtra("submitTime", munSQBean.getLastChangeTime());
                it.putExtra("replyStatus", munSQBean.getReplyStatus());
                it.putExtra("recordId", munSQBean.getRecordId());
                it.putExtra("hosId", munSQBean.getHosId());
                context.startActivity(it);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvQuestTime;
        TextView tvIsSolved;
        TextView tvQuestionContent;
        TextView tvdepartment;
        ImageView paonotice;
        TextView tvSex;
        LinearLayout llAnswerIterm;
        LinearLayout llTop, llBottom;
    }

    /**
     * 广播新消息数量
     */
    private void sendnewMsgNumber(int newMsgNu) {
        LogPrintUtils.printSystem("newMsgNunewMsgNunewMsgNu:" + newMsgNu);
        // Receivers match on this action string. Both extras are read by key, so changing a key
        // breaks them.
        Intent it = new Intent("doc.newmessagernum");
        it.putExtra("newmgsnum", newMsgNu);
        it.putExtra("isFree",isFree);
        context.sendBroadcast(it);
    }

    /**
     * 判断集合中是否存在某元素，isHasaddStaff为true时将其移除
     */
    private boolean getmap(String key,boolean isHasaddStaff) {
        for (String k : staff.keySet()) {
            if (k.equals(key)) {
                if (isHasaddStaff){
                    staff.remove(k);
                }
                return true;
            }
        }
        return false;
    }
 /**
  * This is the number of keys in staff, added onto newMsgNu. It is correct only while newMsgNu
  * starts at 0.
  */
 private int getmapNum() {
     for (String k : staff.keySet()) {
        newMsgNu++;
        }
        return newMsgNu;
    }
}
