/*
 * Draws solid divider bars in a RecyclerView, one per visible child, placed either under each item
 * or to its right. The constructor fixes the orientation, converts the thickness from dp to pixels
 * and builds the fill paint. getItemOffsets then reserves that many pixels after each item, and
 * onDraw paints a bar into the gap, spanning the parent's padded width or height.
 */
package com.seltenor.sdny.doctor.adapter.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int mOrientation = LinearLayoutManager.VERTICAL;
    /**
     * Divider thickness in whole pixels; the constructor always overwrites this default with the
     * converted dp value.
     */
    private int mItemSize = 1;

    /**
     * 传递画笔的颜色--color.xml下的颜色
     * 传递LinearLayoutManager.VERTICAL 或 LinearLayoutManager.HORIZONTAL
     * 自定义线的宽度
     **/
    public DividerItemDecoration(Context context, int orientation, int dividerColorResId, float thickness) {
        // Any orientation value other than the two LinearLayoutManager constants is ignored,
        // leaving the vertical default.
        if (orientation == LinearLayoutManager.VERTICAL
                || orientation == LinearLayoutManager.HORIZONTAL) {
            mOrientation = orientation;
        }

        // Converts dp to pixels and truncates toward zero: 1dp at density 2.0 gives 2px, but 0.4dp
        // at density 1.5 gives 0.6, cast to 0, so no space or bar appears.
        mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thickness, context.getResources().getDisplayMetrics());

        //分割线的画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = context.getResources().getColor(dividerColorResId);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just below the child's bottom margin: a child ending at y=100 with an
            // 8px bottom margin and a 2px thickness gets a bar from 108 to 110.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int childCount = parent.getChildCount();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same rule as drawVertical, along x: the bar begins at the child's right edge plus
            // its right margin.
            final int left = child.getRight() +params.rightMargin ;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Reserves space after every item, the last included, so the bar drawn in onDraw fills
            // this gap instead of covering the next child.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }
}
