package com.seltenor.sdny.doctor.myinterface;

import android.view.View;

/**
 * RecyclerView的点击监听
 */
public interface RecyclerViewItemClickListener {
    /**
     * item点击事件
     * @param view
     * @param position
     */
    void OnItemClickListener(View view,int position);

    /**
     * item长按事件
     * @param view
     * @param position
     */
    void OnItemLongClickListener(View view,int position);

}
