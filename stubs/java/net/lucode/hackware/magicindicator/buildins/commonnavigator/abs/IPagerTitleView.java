// Stand-in for the MagicIndicator library (not served by any registry): a title of the strip (a View), told when its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}
