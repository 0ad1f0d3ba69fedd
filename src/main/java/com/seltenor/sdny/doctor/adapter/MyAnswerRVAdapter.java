package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.UserQuestionBean;
import com.seltenor.sdny.doctor.myinterface.RecyclerViewItemClickListener;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.util.List;

/**
 * A user's past questions as item_free_q cards, coloured by question status like MyAnswerAdapter.
 * Taps and long presses go to the listener set with setOnItemClickListener.
 */
public class MyAnswerRVAdapter extends RecyclerView.Adapter<MyAnswerRVAdapter.ViewHolder> {

    private List<UserQuestionBean.QuestionInfoListBean> mList;
    private Context context;
    private RecyclerViewItemClickListener mListener;

    public MyAnswerRVAdapter(List<UserQuestionBean.QuestionInfoListBean> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_q, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder h, int position) {
        UserQuestionBean.QuestionInfoListBean bean = mList.get(position);
        // lastChangeTime is split at its first 'T' into date and time, as in MyAnswerAdapter.
        String[] time = bean.getLastChangeTime().split("T");
        h.tvQuestTime.setText(DateUtils.getgoodTime(time[0], time[1]));
        String status = bean.getStatusX();
        if ("0".equals(status)) {
            setStatus(h, "问题待支付", false);
        } else if ("1".equals(status)) {
            setStatus(h, "问题待处理", true);
        } else if ("2".equals(status)) {
            setStatus(h, "问题未回答", true);
        } else if ("3".equals(status)) {
            setStatus(h, "问题进行中", true);
        } else if ("4".equals(status) || "5".equals(status)) {
            setStatus(h, "问题已关闭", false);
        } else if ("6".equals(status)) {
            setStatus(h, "问题已取消", false);
        } else if ("8".equals(status)) {
            setStatus(h, "有用户追问", true);
        } else if ("9".equals(status)) {
            setStatus(h, "问题关闭已评价", false);
        }
        h.tvSex.setText(("0".equals(bean.getSex()) ? "女" : "男") + "  " + bean.getAge());
        h.tvdepartment.setText(bean.getDepartment());
        h.tvQuestionContent.setText(bean.getQuestion());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnItemClickListener(v, h.getAdapterPosition());
                }
            }
        });
        h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.OnItemLongClickListener(v, h.getAdapterPosition());
                }
                return true;
            }
        });
    }

    private void setStatus(ViewHolder h, String text, boolean isOpen) {
        h.tvIsSolved.setText(text);
        h.llTop.setBackgroundResource(isOpen ? R.drawable.frame_main_radius_top : R.drawable.frame_gray_radius_top);
        h.llBottom.setBackgroundResource(isOpen ? R.drawable.frame_white_radius_bottom : R.drawable.frame_gray_radius_bottom);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestTime;
        TextView tvIsSolved;
        TextView tvQuestionContent;
        TextView tvdepartment;
        TextView tvSex;
        LinearLayout llTop, llBottom;

        ViewHolder(View itemView) {
            super(itemView);
            tvQuestTime = (TextView) itemView.findViewById(R.id.tvQuestTime);
            tvIsSolved = (TextView) itemView.findViewById(R.id.tvIsSolved);
            tvQuestionContent = (TextView) itemView.findViewById(R.id.tvQuestionContent);
            tvdepartment = (TextView) itemView.findViewById(R.id.tvdepartment);
            tvSex = (TextView) itemView.findViewById(R.id.tvSex);
            llTop = (LinearLayout) itemView.findViewById(R.id.llTop);
            llBottom = (LinearLayout) itemView.findViewById(R.id.llBottom);
        }
    }
}
