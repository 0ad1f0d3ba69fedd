/*
 * Callbacks for when an item is selected and when its drag finishes.
 */
package com.seltenor.sdny.doctor.essay;

public interface ItemTouchHelperViewHolder {

    /**
     * item被选中的时候回调
     */
    void onItemSelected();

    /**
     * 拖拽完成后回调
     */
    void onItemClear();
}
