/*
 * Shows quick-reply texts in a RecyclerView and lets the host react to per-row edit and delete
 * buttons. The adapter keeps a reference to the caller's list rather than a copy, so resetDatas
 * changes that same list object. One shared flag decides whether the button group is visible on
 * every row, and showOrHideBtnGroup flips it and rebinds all rows. Each bind stores the row
 * position as the tag of both buttons. The adapter's own onClick reads that tag to pass the
 * matching entry and its position to the registered OnBtnGroupClickListener.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.QuickAnswerList;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：快捷回复回复列表页面的加载列表Adapter
 */

public class QuickAnswerListAdapter extends
        RecyclerView.Adapter<QuickAnswerListAdapter.MyViewHolder> implements View.OnClickListener {

    private List<MyViewHolder> viewholders = new ArrayList<>();
    private Context mContext;
    private List<QuickAnswerList.ReturnInfoListEntity> mDatas;

    //编辑和删除按钮默认不显示
    private boolean isShowBtnGroup = false;

    //编辑和删除按钮出现的动画资源
    private final Animation mQuickInAnimation;
    //编辑和删除按钮消失的动画资源
    private final Animation mQuickOutAnimation;

    public QuickAnswerListAdapter(Context context, List<QuickAnswerList.ReturnInfoListEntity> mAutoMessageList) {
        // Stores the given list itself, so changes made later through resetDatas are seen by the
        // caller, and changes made by the caller are seen here.
        mDatas = mAutoMessageList;
        mContext = context;
        mQuickInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_quickanswer_editoranddelete_in);
        mQuickOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_quickanswer_editoranddelete_out);
    }

    //设置编辑和删除按钮的点击事件
    public void setOnBtnGroupClickListener(OnBtnGroupClickListener OnBtnGroupClickListener) {
        mOnBtnGroupClickListener = OnBtnGroupClickListener;
    }

    private OnBtnGroupClickListener mOnBtnGroupClickListener = null;

    /**
     * 重置界面中的列表数据
     *
     * @param list
     */
    public void resetDatas(List<QuickAnswerList.ReturnInfoListEntity> list) {
        // Does nothing if either list is null. Otherwise it clears and refills the existing list
        // object, then redraws every row, so a null initial list can never be filled through this
        // method.
        if (null != mDatas && null != list) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quickanswerlist, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Both buttons of every row share this adapter as their click listener. onClick tells them
        // apart by view id and finds the row through the tag set during binding.
        view.findViewById(R.id.btn_QuickAnswer_editor).setOnClickListener(this);
        view.findViewById(R.id.btn_QuickAnswer_delete).setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        viewholders.add(holder);
        holder.tv_Content.setText(mDatas.get(position).content);
        //判断,显示隐藏编辑和删除按钮
        holder.fl_BtnGroup.setVisibility(isShowBtnGroup ? View.VISIBLE : View.GONE);

        //设置编辑和删除按钮的tag
        holder.itemView.findViewById(R.id.btn_QuickAnswer_editor).setTag(position);
        // Tags are set again on each bind, so a recycled row reports its current position: a
        // holder reused for row 3 carries tag 3 on both buttons.
        holder.itemView.findViewById(R.id.btn_QuickAnswer_delete).setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void showOrHideBtnGroup(boolean show) {
        // Visibility is applied only in onBindViewHolder, so every row must be rebound for the new
        // flag to take effect.
        isShowBtnGroup = show;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set, and while the list is null or empty.
        if (null == mOnBtnGroupClickListener || null == mDatas || mDatas.size() <= 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_QuickAnswer_editor:
                // The tag holds a boxed int position. It is cast back both to pick the entry and
                // to pass the index along with it.
                mOnBtnGroupClickListener.onEditorClick(mDatas.get((int) v.getTag()), (int) v.getTag());
                break;
            case R.id.btn_QuickAnswer_delete:
                mOnBtnGroupClickListener.onDeleteClick(mDatas.get((int) v.getTag()), (int) v.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Content;          //QuickAnswerList快捷回复内容

        FrameLayout fl_BtnGroup;    //右边按钮父控件Layout
        ImageView btn_Editor;       //编辑按钮
        ImageView btn_Delete;       //删除按钮

        public MyViewHolder(View view) {
            super(view);
            tv_Content = (TextView) view.findViewById(R.id.item_tv_QuickContent);
            fl_BtnGroup = (FrameLayout) view.findViewById(R.id.fl_QuickAnswer_RightBtnGroup);
            btn_Editor = (ImageView) view.findViewById(R.id.btn_QuickAnswer_editor);
            btn_Delete = (ImageView) view.findViewById(R.id.btn_QuickAnswer_delete);
        }
    }


    /**
     * 编辑和删除按钮的点击监听
     */
    public interface OnBtnGroupClickListener {
        //删除按钮被点击
        void onDeleteClick(QuickAnswerList.ReturnInfoListEntity mReturnInfoList, int position);

        //编辑按钮被按钮被点击
        void onEditorClick(QuickAnswerList.ReturnInfoListEntity returnInfoList, int position);
    }
}
