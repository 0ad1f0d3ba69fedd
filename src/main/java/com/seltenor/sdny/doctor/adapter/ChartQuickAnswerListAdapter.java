/*
 * Shows quick-reply texts in a RecyclerView and reports taps by row position. onCreateViewHolder
 * inflates each row and registers the adapter itself as that row's click listener.
 * onBindViewHolder fills the text and stores the row's position in the view tag, and onClick reads
 * that tag back before calling the listener set through setOnItemClickListener. addDatas replaces
 * the contents of the list given to the constructor in place.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.QuickAnswerList;

import java.util.List;

/**
 * 快捷回复列表适配器
 */
public class ChartQuickAnswerListAdapter extends RecyclerView.Adapter<ChartQuickAnswerListAdapter.MyViewHolder> implements View.OnClickListener{


    /**
     * Stays null until setOnItemClickListener is called; taps made while it is null are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    private List<QuickAnswerList.ReturnInfoListEntity> mDatas;
    private Context mContext;

    public ChartQuickAnswerListAdapter(Context context, List<QuickAnswerList.ReturnInfoListEntity> datas){
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Clears and refills the existing list instead of replacing the reference, so the list the
     * caller passed to the constructor changes too; does nothing if either list is null.
     */
    public void addDatas(List<QuickAnswerList.ReturnInfoListEntity> datas){
        if (this.mDatas != null && datas != null){
            this.mDatas.clear();
            this.mDatas.addAll(datas);
            notifyDataSetChanged();
        }

    }

    public List<QuickAnswerList.ReturnInfoListEntity> getDatas(){
        return this.mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quick_answer,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_Content.setText(mDatas.get(position).content);
        // The tag is the position at bind time; onClick casts it back to int to report which row
        // was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return this.mDatas == null ? 0 : this.mDatas.size();
    }


    public interface OnItemClickListener{
        public void onItemClick(View view,int postion);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_Content;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_Content = (TextView)itemView.findViewById(R.id.item_tv_QuickContent);
        }
    }
}
