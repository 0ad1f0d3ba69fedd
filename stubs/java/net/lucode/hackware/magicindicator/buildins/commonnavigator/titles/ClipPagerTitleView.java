// Stand-in for the MagicIndicator library (not served by any registry): a title drawn in the text colour, or in the clip colour while its page is selected; its colours are set before the strip selects a page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int mTextColor;
    private int mClipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setClipColor(int color) {
        mClipColor = color;
    }

    @Override
    public void onSelected() {
        super.setTextColor(mClipColor);
    }

    @Override
    public void onDeselected() {
        super.setTextColor(mTextColor);
    }
}
