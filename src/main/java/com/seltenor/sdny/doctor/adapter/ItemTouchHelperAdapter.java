/*
 * Callbacks for dismissing the item at a position and moving one between positions.
 */
package com.seltenor.sdny.doctor.adapter;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
