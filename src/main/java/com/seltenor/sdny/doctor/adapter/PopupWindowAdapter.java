/*
 * Fills item_simple_item1 rows of a popup list with strings, shown in a configurable colour and,
 * once setListImg has supplied at least one icon, with an icon on every row.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {

	private List<String> list_text;
	private List<Integer> list_img = new ArrayList<Integer>();
	private Context context;
	/**
	 * Holds a colour resource id that getView resolves through getColor, so setTextColor expects a
	 * resource id and not an ARGB value.
	 */
	private int textcolor=R.color.main_word;
	/**
	 * Only setListImg sets this to true, and nothing sets it back to false. A later empty list
	 * therefore makes every row show the default icon through padding.
	 */
	private boolean isShowImg=false;
	
	public PopupWindowAdapter(Context context, List<String> list_text) {
		this.context=context;
		this.list_text=list_text;
	}

	public int getCount() {
		return list_text.size();
	}

	public Object getItem(int position) {
		return list_text.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		String text = list_text.get(position);

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_item1, parent, false);
			holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_text.setText(text);
		holder.tv_text.setTextColor(context.getResources().getColor(textcolor));
		if(isShowImg){
			holder.iv_icon.setVisibility(View.VISIBLE);
			// Example: 5 texts and 2 icons add 3 default icons, so rows 2 to 4 show the default.
			// The padding stays in list_img.
			if(list_img.size()<list_text.size()){
				// pad missing icons with the default image
				int missing=list_text.size()-list_img.size();
				for(int i=0;i<missing;i++){
					list_img.add(R.drawable.icon_default_img);
				}}
			holder.iv_icon.setImageResource(list_img.get(position));
		}else{
			holder.iv_icon.setVisibility(View.GONE);		
		}
		return convertView;
	}

	/**
	 * Copies the given ids into the adapter's own list; the size check tests the argument. No
	 * refresh is triggered here.
	 */
	public void setListImg(List<Integer> list_img) {
		this.list_img.clear();
		this.list_img.addAll(list_img);
		if(list_img!=null&&list_img.size()>0){
			this.isShowImg=true;
		}
	}


	public void setTextColor(int color) {
		this.textcolor=color;
	}

	private class ViewHolder {
		TextView tv_text;
		ImageView iv_icon;
	}

}
