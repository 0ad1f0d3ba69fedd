/*
 * Binds a list of image paths to rows that each show one ImageView, loaded through the
 * application's shared ImageLoader and display options. The mode flag, fixed in the constructor,
 * picks both the URI prefix and whether a click listener is attached. In server mode a tap joins
 * the whole list into one ";"-separated string and starts SpaceImageMorePhotoScroActivity at the
 * tapped position.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.widgets.SpaceImageMorePhotoScroActivity;

import java.util.List;
import java.util.Map;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * Image grid. When ifisUpService is true, list holds local paths, shown with a "file://" prefix and
 * with no tap action. Otherwise the paths are server-relative and tapping opens the full set.
 */
public class WeiBoGvArchAdapter extends BaseAdapter {
    private Map<String, String> staff;
    private Context context;
    private List<String> list;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
/**
 * Set once from the constructor argument and never changed afterwards, so every row of one adapter
 * uses the same mode.
 */
private boolean ifisUpService=false;
    private LoginBean mLoginBean;

    public WeiBoGvArchAdapter(Context context, List<String> list, boolean ifisUpService) {

        this.context = context;
        this.list = list;
        this.ifisUpService = ifisUpService;
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;

    }

    @Override
    public int getCount() {
        // The list reference passed in is kept as is, so changes the caller makes to it appear
        // here after notifyDataSetChanged.
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup pare) {

        final String select = list.get(position);
        final ViewHolder holderRef;

        if (convertView == null) {
            convertView = LayoutInflater.from(pare.getContext()).inflate(R.layout.item_baby_achivies_imagegv, pare, false);

            holderRef = new ViewHolder();
            holderRef.ivadd = (ImageView) convertView.findViewById(R.id.ivadd);
            convertView.setTag(holderRef);

        } else {

            holderRef = (ViewHolder) convertView.getTag();
        }
        if(ifisUpService){
            mImageLoader.displayImage("file://" + select, holderRef.ivadd, mOptions);
        }else {
            mImageLoader.displayImage(AppParamater.connetsUpPhoto + select, holderRef.ivadd, mOptions);
            holderRef.ivadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the joined string at click time, so it reflects the list as it is
                    // then. deleteCharAt removes the trailing separator, so ["a.jpg", "b.jpg"]
                    // gives "a.jpg;b.jpg". The list holds at least the tapped item, so the buffer
                    // is never empty at this point.
                    StringBuffer images = new StringBuffer();
                    for (String s : list) {
                        images.append(s + ";");
                    }
                    images.deleteCharAt(images.length() - 1);
                    gotoBigImage(holderRef.ivadd, images.toString(),position);
                }
            });

        }

        return convertView;
    }


    static class ViewHolder {
        private ImageView ivadd;
    }

    /**
     * Hands over the joined paths and the tapped index, so the viewer can open on the image that
     * was tapped. No screen location or size is sent.
     */
    private void gotoBigImage(ImageView v, String Images,int position) {
        Intent intent = new Intent(context, SpaceImageMorePhotoScroActivity.class);
        intent.putExtra("images", Images);
        intent.putExtra("log", "out");
        intent.putExtra("position",position);
        context.startActivity(intent);
    }
}
