package com.seltenor.sdny.doctor.widgets;

/**
 *      观察者模式，Activity和RecyclerView.Adapter通信工具接口
 */

public interface DragListener {

    /**
     * Sentinel meaning no id. Implementers must not use -1 as a real id or tag.
     */
    int NO_ID = -1;

    /**
     * 交换数据集
     * @param oldPostion
     * @param newPostion
     */
    boolean onMoveItem(int oldPostion, int newPostion);

    /**
     * 获取当前对象的 position
     * @param object
     */
    int getPosition(Object object);

    /**
     * 拖拽结束
     * @param viewTag
     */
    void onDragEnd(int viewTag);

    /**
     * 通知 item 刷新
     * @param tag
     */
    void notifyItemChange(int tag,int viewId);
}
