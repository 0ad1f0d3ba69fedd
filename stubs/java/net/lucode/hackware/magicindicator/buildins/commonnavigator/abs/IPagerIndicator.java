// Stand-in for the MagicIndicator library (not served by any registry): the mark under the selected title (a View drawn behind the titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {

    /** titles holds the title views; the mark stands at title position, moved positionOffset towards the next. */
    void onPositionChanged(ViewGroup titles, int position, float positionOffset);
}
