package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A RecyclerView placed inside an outer ScrollView. Nested scrolling is off, so a drag scrolls the
 * outer ScrollView as one page instead of the list on its own.
 */
public class NFRecyclerView extends RecyclerView {

    /**
     * The outer ScrollView and the ids of its header and content container, as the fragments set
     * them. The list itself does not read them.
     */
    public ScrollView parentScrollView;
    public int HeaderId;
    public int ContentContainerId;

    public NFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
