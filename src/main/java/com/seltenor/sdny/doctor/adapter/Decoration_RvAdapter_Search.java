/*
 * Draws a solid divider after each child of a linear RecyclerView, either below it or to its
 * right. The constructor checks the orientation, converts the thickness from dip to pixels and
 * prepares a fill paint in the given colour. getItemOffsets reserves a gap of mItemSize after
 * every item. onDraw then fills exactly that gap for each attached child, so both methods depend
 * on the same orientation and size.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltenor.sdny.doctor.utils.DensityUtil;

public class Decoration_RvAdapter_Search extends RecyclerView.ItemDecoration {

	private Paint mPaint;

	private int mOrientation = LinearLayoutManager.VERTICAL;
	/**
	 * Thickness in pixels. The default of 1 is always replaced by the converted value in the
	 * constructor.
	 */
	private int mItemSize = 1;

	/**
	 * @param context
	 * @param orientation
	 *            列表方向
	 * @param colorRes
	 *            分割线颜色
	 * @param itemSize
	 *            分割线高度（宽度）
	 */
	public Decoration_RvAdapter_Search(@NonNull Context context, int orientation, @ColorRes int colorRes, float itemSize) {
		// Any orientation other than VERTICAL or HORIZONTAL makes the constructor throw, so the
		// object is never used with an invalid value.
		mOrientation = orientation;
		if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
			throw new IllegalArgumentException("请传入正确的参数");
		}
		// itemSize is given in dip and converted to pixels here. Both drawing and offsets use this
		// pixel value.
		mItemSize = DensityUtil.dip2px(context, itemSize);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(context.getResources().getColor(colorRes));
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

	/**
	 * Each bar spans the list's width inside its padding. It starts at the child's bottom plus its
	 * bottom margin, which is where the gap reserved by getItemOffsets begins.
	 */
	private void drawVertical(Canvas c, RecyclerView parent) {

		final int left = parent.getPaddingLeft();
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mItemSize;
			c.drawRect(left, top, right, bottom, mPaint);
		}
	}

	/**
	 * This is the mirror of drawVertical. Each bar spans the padded height and starts at the
	 * child's right edge plus its right margin.
	 */
	private void drawHorizontal(Canvas c, RecyclerView parent) {

		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mItemSize;
			c.drawRect(left, top, right, bottom, mPaint);
		}
	}

	/**
	 * Every item gets the gap, the last one included, so a divider is also drawn after the final
	 * child.
	 */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, mItemSize);
		} else {
			outRect.set(0, 0, mItemSize, 0);
		}
	}

}
