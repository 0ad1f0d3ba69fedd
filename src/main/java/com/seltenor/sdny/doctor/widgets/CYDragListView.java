package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of LayArchivesActivity. Its rows come from a plain BaseAdapter that has no way to move
 * an item, so the list only shows them in adapter order.
 */
public class CYDragListView extends ListView {

    public CYDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
