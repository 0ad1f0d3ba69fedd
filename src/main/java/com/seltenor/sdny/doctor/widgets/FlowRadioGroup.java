/*
 * Lays out radio buttons in a wrapping grid of fixed-width cells, starting a new row whenever the
 * next cell would pass the group's width. onMeasure and onLayout walk the visible children the
 * same way, so both reach the same row breaks. onMeasure reports the total height, and onLayout
 * places each child in its cell.
 */
package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.seltenor.sdny.doctor.utils.DensityUtil;

public class FlowRadioGroup extends RadioGroup {

    private Context mContext;

    public FlowRadioGroup(Context context) {
        super(context);
        mContext = context;
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every cell uses this width whatever the child's own measured width, and onLayout must
        // compute the same value or rows would break differently.
        int childWidth = DensityUtil.dip2px(mContext, 150);
        int childCount = getChildCount();
        int widthLine = 0;
        int heightLine = 0;
        int row = 0;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Passing 0 for both specs means UNSPECIFIED with size 0, so each child reports
                // the size it wants.
                child.measure(0, 0);
                int childHeight = child.getMeasuredHeight();
                widthLine += childWidth;
                // The height is rows so far times the current child's height, so with no visible
                // children it stays 0.
                heightLine = childHeight + row * childHeight;
                // Example: width 1000 and cell 450 give running totals 450, 900, 1350; the third
                // child wraps to row 1 and the total restarts at 450.
                if (widthLine > width) {
                    row = row + 1;
                    widthLine = childWidth;
                    heightLine = childHeight + row * childHeight;
                }
            }
        }
        // The incoming height spec is ignored; the height comes only from the row count.
        setMeasuredDimension(width, heightLine);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int childWidth = DensityUtil.dip2px(mContext, 150);
        int x = 0;
        int y = 0;
        int width = r - l;
        int row = 0;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childHeight = child.getMeasuredHeight();
                // x tracks the right edge of the current cell, so a child spans x - childWidth to
                // x.
                x += childWidth;
                y = row * childHeight + childHeight;
                if (x > width) {
                    row = row + 1;
                    x = childWidth;
                    y = row * childHeight + childHeight;
                }
                child.layout(x - childWidth, y - childHeight, x, y);
            }
        }
    }
}
