package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * View helpers.
 */
public class TViewUtil {

    /**
     * 列表为空时显示提示。One shared builder: the icon set here is used by every bound list the
     * next time its adapter reports a change.
     */
    public static class EmptyViewBuilder {

        private static EmptyViewBuilder mInstance;

        private Drawable mIconDrawable;
        /**
         * The hint bound to each list, so binding the same list again adds no second hint.
         */
        private WeakHashMap<RecyclerView, TextView> mEmptyViews = new WeakHashMap<>();

        private EmptyViewBuilder() {
        }

        /**
         * The context is not kept; each hint is built with its list's own context.
         */
        public static EmptyViewBuilder getInstance(Context context) {
            if (mInstance == null) {
                mInstance = new EmptyViewBuilder();
            }
            return mInstance;
        }

        /**
         * 设置提示图标
         *
         * @param drawable
         */
        public EmptyViewBuilder setIconDrawable(Drawable drawable) {
            mIconDrawable = drawable;
            return this;
        }

        /**
         * Puts a hint right after the list in the list's parent, with the list's layout params.
         * While the adapter is missing or has no items the hint shows and the list is hidden;
         * otherwise the other way round.
         *
         * @param recyclerView
         */
        public void bindView(final RecyclerView recyclerView) {
            TextView emptyView = mEmptyViews.get(recyclerView);
            if (emptyView == null) {
                emptyView = new TextView(recyclerView.getContext());
                emptyView.setText("暂无数据");
                emptyView.setTextColor(Color.parseColor("#999999"));
                emptyView.setTextSize(14);
                emptyView.setGravity(Gravity.CENTER);
                ViewGroup parent = (ViewGroup) recyclerView.getParent();
                parent.addView(emptyView, parent.indexOfChild(recyclerView) + 1,
                        recyclerView.getLayoutParams());
                mEmptyViews.put(recyclerView, emptyView);
                final TextView hint = emptyView;
                recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        mEmptyViews.put(recyclerView, hint);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        mEmptyViews.remove(recyclerView);
                    }
                });
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            update(recyclerView, hint);
                        }

                        @Override
                        public void onItemRangeInserted(int positionStart, int itemCount) {
                            update(recyclerView, hint);
                        }

                        @Override
                        public void onItemRangeRemoved(int positionStart, int itemCount) {
                            update(recyclerView, hint);
                        }
                    });
                }
            }
            update(recyclerView, emptyView);
        }

        private void update(RecyclerView recyclerView, TextView emptyView) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            boolean empty = adapter == null || adapter.getItemCount() == 0;
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, mIconDrawable, null, null);
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
