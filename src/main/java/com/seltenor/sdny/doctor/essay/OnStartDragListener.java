package com.seltenor.sdny.doctor.essay;

import android.support.v7.widget.RecyclerView;

/**
 * 长按拖动开始时回调的接口
 */
public interface OnStartDragListener {
    /**
     * 在长按拖动开始时调用该方法
     * @param viewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
