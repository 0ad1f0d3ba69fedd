package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView placed inside an outer ScrollView, with the same fields as NFRecyclerView.
 */
public class NFScrollView extends ScrollView {

    /**
     * The outer ScrollView and the ids of its header and content container, as the fragments set
     * them. The view itself does not read them.
     */
    public ScrollView parentScrollView;
    public int HeaderId;
    public int ContentContainerId;

    public NFScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
