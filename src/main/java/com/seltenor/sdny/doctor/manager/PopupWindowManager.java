/*
 * Shows a string list in a popup dropped below an anchor view. A tap writes the item's text into
 * the given TextView, reports it to the optional listener and closes the popup. Each showWindow
 * call builds a new adapter and popup and keeps them in fields, and the click handler clears the
 * popup field.
 */
package com.seltenor.sdny.doctor.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.OnlyStringAdapter;

import java.util.List;

public class PopupWindowManager {
    private Context mContext;
    private OnlyStringAdapter mAdapter;
	private PopupWindow popupWindow;
    /**
     * Optional; it must be set before the user taps for that tap to be reported.
     */
    private OnItemClickListenr listenr;
    
	public PopupWindowManager(Context context){
        this.mContext = context;
	}
    public static interface OnItemClickListenr{
        public void OnPopWindowClick(AdapterView<?> parent, View view, int position, long id);
     }
    public void setItemListener(OnItemClickListenr value){
        this.listenr = value;
    }
    /**
     * 在parent下方显示列表，选中项写入displayTxt
     * */
	@SuppressLint("InflateParams")
	public void showWindow(View parent,final TextView displayTxt,final List<String> list) {
        View listContentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list2, null);
        ListView listview = (ListView) listContentView.findViewById(R.id.ListView);
        mAdapter = new OnlyStringAdapter(list, mContext);
        listview.setAdapter(mAdapter);
        popupWindow = new PopupWindow(listContentView);
		// The width copies the anchor's, so the anchor should already be laid out; before layout
		// getWidth is 0.
		popupWindow.setWidth(parent.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// Focusable lets the popup take touches and the back key, and with outside touches allowed
		// a tap elsewhere closes it.
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(parent, 0, 0);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is written before the listener runs, so the listener sees the new text;
                // the popup closes last.
                displayTxt.setText(list.get(position));
                if(listenr != null){
                    listenr.OnPopWindowClick(parent, view, position, id);
                }
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

	}
}
