/*
 * Drop-down list popup anchored below a view, filled by PopupWindowAdapter with titles and
 * optional images. A constructor builds and measures the list layout once and sizes the popup from
 * that measured width. setType may set an animation and x and y offsets, which showPopupWindow
 * then uses. An item tap is sent to the OnItemClickListenr and closes the popup.
 */
package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.PopupWindowAdapter;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;

import java.util.List;

public class MyPopupWindow {

    private View layout;
    private ListView listview;
    private RelativeLayout rl_popupwindow;
    private PopupWindow popupWindow;
    private Context context;
    private PopupWindowAdapter adapter;

    /**
     * Only this type value is handled by setType; any other value sets the animation style alone.
     */
    public static final int TYPE_TOPRIGHT = 2;

    private OnItemClickListenr listenr;
    private int xoffset = 0;
    private int yoffset = 0;

    public MyPopupWindow(Context context, List<String> listtitle) {
        this.context = context;
        layout = LayoutInflater.from(context).inflate(R.layout.popupwindow_list, null);
        listview = (ListView) layout.findViewById(R.id.ListView);
        rl_popupwindow = (RelativeLayout) layout.findViewById(R.id.rl_popupwindow);
        adapter = new PopupWindowAdapter(context, listtitle);
        listview.setAdapter(adapter);
        // Measuring with 0 specs gives the list's wanted width, and that width is fixed for the
        // popup's lifetime and also used by setType.
        layout.measure(0, 0);
        popupWindow = new PopupWindow(layout, layout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside, or the back key, dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public MyPopupWindow(Context context, List<String> listtitle, List<Integer> listImg) {
        this.context = context;
        layout = LayoutInflater.from(context).inflate(R.layout.popupwindow_list, null);
        listview = (ListView) layout.findViewById(R.id.ListView);
        rl_popupwindow = (RelativeLayout) layout.findViewById(R.id.rl_popupwindow);
        adapter = new PopupWindowAdapter(context, listtitle);
        adapter.setListImg(listImg);
        listview.setAdapter(adapter);
        layout.measure(0, 0);
        popupWindow = new PopupWindow(layout, layout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void showPopupWindow(View view) {
        // A non-null background is set because older platform versions only dismiss on an outside
        // touch when the popup has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view, xoffset, yoffset);
        // The item listener is set on every show and calls listenr with no null check, so
        // setOnItemClickListenr must run before an item can be tapped.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listenr.OnPopWindowClick(parent, view, position, id);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Call this before showPopupWindow, since offsets are read only when the popup is shown.
     */
    public void setType(int type) {
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        switch (type) {
        case TYPE_TOPRIGHT:
            // Example: if getScreenX returns 1080 and the popup measured 400 wide, xoffset is 1080
            // - 400 - 10 = 670 pixels to the right of the anchor's left edge.
            xoffset = ClientUtils.getScreenX(context) - layout.getMeasuredWidth() - 10;
            // A negative offset lifts the popup up over the bottom of the anchor by the value
            // dip2px returns.
            yoffset = -DensityUtil.dip2px(context, 14);
            rl_popupwindow.setBackgroundResource(R.drawable.popwindows_bg);
            break;
        }
    }

    public void setListImg(List<Integer> listImg) {
        // Images added after construction reach the adapter but do not change the popup width
        // measured in the constructor.
        adapter.setListImg(listImg);
    }

    public void setTextColor(int color) {
        adapter.setTextColor(color);
    }

    public interface OnCancelClickListenr {

        public void OnCancelClick(View view);
    }

    public interface OnItemClickListenr {

        public void OnPopWindowClick(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnItemClickListenr(OnItemClickListenr listenr) {
        this.listenr = listenr;
    }

}
