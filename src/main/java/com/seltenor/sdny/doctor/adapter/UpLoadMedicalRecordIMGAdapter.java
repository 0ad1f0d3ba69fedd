/*
 * Adapts medical record images whose server-relative paths arrive joined in one string separated
 * by ";". getCount, getItem and getView each split that string again. Each image loads from
 * AppParamater.connetsUpPhoto plus its path through the application's shared ImageLoader and
 * options. Tapping an image starts SpaceImageDetailActivity with that single path and the image's
 * position and size on screen.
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
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import oy.sdny.core.sdnycore.main.AppParamater;

public class UpLoadMedicalRecordIMGAdapter extends BaseAdapter {
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private String imageList;
    private Context context;

    public UpLoadMedicalRecordIMGAdapter(Context context, String imageList) {
        this.context = context;
        this.imageList = imageList;
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
    }

    @Override
    public int getCount() {
        // String.split drops trailing empty pieces, so "a.jpg;b.jpg;" counts 2 items, the same as
        // "a.jpg;b.jpg".
        return imageList.split(";").length;
    }


    @Override
    public Object getItem(int position) {
        return imageList.split(";")[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // imageList is set only in the constructor, so splitting it again on each bind gives the
        // same items that getCount counted.
        final String ImagePath = imageList.split(";")[position];
        final ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_medical_record_image, parent, false);
            vh = new ViewHolder();
            vh.ivMedicalRecordIMG = (ImageView) convertView.findViewById(R.id.ivMedicalRecordIMG);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        LogPrintUtils.printSystem("ImagePath"+ImagePath);
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + ImagePath, vh.ivMedicalRecordIMG, mOptions);
        // The listener is set on every bind, so a recycled view opens the path of its current
        // item.
        vh.ivMedicalRecordIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageView) {
                    gotoBigImage((ImageView) v, ImagePath);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivMedicalRecordIMG;
    }

    /**
     * Passes only the one tapped path, with position fixed to 1. It also passes the view's screen
     * coordinates from getLocationOnScreen and its current width and height.
     */
    private void gotoBigImage(ImageView v, String ImagePath) {
        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
        intent.putExtra("log", "out");
        intent.putExtra("images", ImagePath);
        intent.putExtra("position", 1);
        int locationX = 0;
        int locationY = 0;
        int width = 0;
        int height = 0;
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        locationX = location[0];
        locationY = location[1];
        width = v.getWidth();
        height = v.getHeight();
        intent.putExtra("locationX", locationX);
        intent.putExtra("locationY", locationY);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        context.startActivity(intent);
    }
}
