// Stand-in for the MagicIndicator library (not served by any registry): a horizontal row of the adapter's titles over its indicator, scrolling to the selected title. By default the titles share the width equally; setAdjustCustomMode(true), called before setAdapter, keeps the widths the title views set themselves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout mContainer;
    private final LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private boolean mAdjustCustomMode;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mTitles.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustCustomMode(boolean adjustCustomMode) {
        mAdjustCustomMode = adjustCustomMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mIndicator = adapter.getIndicator(getContext());
        mContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mContainer.addView(mTitles, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            if (mAdjustCustomMode && title.getLayoutParams() != null) {
                mTitles.addView(title);
            } else {
                mTitles.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
        onPageSelected(0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        mIndicator.onPositionChanged(mTitles, position, positionOffset);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < mTitles.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == position) title.onSelected();
            else title.onDeselected();
        }
        onPageScrolled(position, 0);
        View selected = mTitles.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
