/*
 * Renders health record entries as rows with a formatted date and content that depends on the
 * entry's type and value. Entries of type "401" show their sign text plus up to three images from
 * a ';'-separated value, and each image opens a detail screen when tapped. For other types, values
 * containing "*2" or "*3" become a '+'-joined label built from fixed numeric codes, and the image
 * strip is hidden. gotoBigImage hands the tapped path, its screen position and its size to
 * SpaceImageDetailActivity.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.bean.HealthDateDB;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class LayRecordAdapter extends BaseAdapter {
    private List<HealthDateDB> mHealthDateDBList;
    private List<FindByUserIdBean> munSolvedQuest;
    private Context context;
    public final static int PAGE_SIZE = 10;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public LayRecordAdapter(List<HealthDateDB> mHealthDateDBList, Context context) {
        this.context = context;
        this.mHealthDateDBList = mHealthDateDBList;
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
    }

    @Override
    public int getCount() {
        return mHealthDateDBList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHealthDateDBList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final HealthDateDB mHealthDateDB = mHealthDateDBList.get(position);
        // Declared final so the click listeners below can reach this row's image views.
        final ViewHolder viewHolder;
        // New rows look up all child views once and cache them in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layrecord, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvtime = (TextView) convertView.findViewById(R.id.tvtime);
            viewHolder.tvcontent = (TextView) convertView.findViewById(R.id.tvcontent);
            viewHolder.ivlay1 = (ImageView) convertView.findViewById(R.id.ivlay1);
            viewHolder.ivlay2 = (ImageView) convertView.findViewById(R.id.ivlay2);
            viewHolder.ivlay3 = (ImageView) convertView.findViewById(R.id.ivlay3);
            viewHolder.alllay = (LinearLayout) convertView.findViewById(R.id.alllay);
            viewHolder.llAnswerIterm = (LinearLayout) convertView.findViewById(R.id.llAnswerIterm);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String drid = mHealthDateDB.getDrid();
        LogPrintUtils.printSystem("recordtimerecordtimerecordtime：" + drid+mHealthDateDB.getDrvalue());

        // drid needs at least eight characters, read as four, two and two; for "12345678" the
        // label is "1234.56.78".
        String recordtime = drid.substring(0, 4) + "." + drid.substring(4, 6) + "." + drid.substring(6, 8);
        viewHolder.tvtime.setText(recordtime);

        // The type is compared as text. Only "401" rows show the image strip, while the two label
        // branches below are chosen from the value, not the type.
        if (mHealthDateDB.getDrtype().equals("401")) {
            viewHolder.tvcontent.setText(mHealthDateDB.getSign());
            viewHolder.alllay.setVisibility(View.VISIBLE);

            final String  driamge = mHealthDateDB.getDrvalue();
            // All three images are hidden before filling, so a recycled row never keeps an earlier
            // entry's images; only the paths found below are made visible again.
            viewHolder.ivlay1.setVisibility(View.GONE);
            viewHolder.ivlay2.setVisibility(View.GONE);
            viewHolder.ivlay3.setVisibility(View.GONE);

            // With a ';' the value is split and at most the first three parts are used. split
            // drops trailing empty parts, so "a;" gives one part, while ";b" gives an empty first
            // part that is skipped and puts "b" in the second slot.
            if (driamge.contains(";")) {

                final String[] driamge1 = driamge.split(";");
                for (int i=0;i<driamge1.length;i++){
                    LogPrintUtils.printSystem("driamge1.lengthdriamge1.length:"+driamge1.length);
                    LogPrintUtils.printSystem(driamge1[i]);
                }
                // Empty parts and the literal text "null" are not loaded.
                if (!(driamge1[0].equals("")||driamge1[0].equals("null")
                )) {
                    mImageLoader.displayImage(AppParamater.connetsUpPhoto + driamge1[0], viewHolder.ivlay1, mOptions);
                    viewHolder.ivlay1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener captures this slot's part, so a tap opens the same path
                            // the slot shows.
                            gotoBigImage(viewHolder.ivlay1,driamge1[0] );
                        }
                    });
                    viewHolder.ivlay1.setVisibility(View.VISIBLE);
                }
                // The length check guards the index, since the split may yield a single part.
                if (driamge1.length >=2 ) {
                if (!(driamge1[1].equals("")||driamge1[1].equals("null") )){

                    mImageLoader.displayImage(AppParamater.connetsUpPhoto + driamge1[1], viewHolder.ivlay2, mOptions);
                    viewHolder.ivlay2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gotoBigImage(viewHolder.ivlay2,driamge1[1] );
                        }
                    });
                    viewHolder.ivlay2.setVisibility(View.VISIBLE);
                }
                }
                // The third image appears only when the split yields at least three parts.
                if (  driamge1.length>=3){
                   if(  !(driamge1[2].equals("") ||driamge1[2].equals("null"))){

                       mImageLoader.displayImage(AppParamater.connetsUpPhoto + driamge1[2], viewHolder.ivlay3, mOptions);
                       viewHolder.ivlay3.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               gotoBigImage(viewHolder.ivlay3,driamge1[2] );
                           }
                       });
                       viewHolder.ivlay3.setVisibility(View.VISIBLE);
                   }
                    }
            }else{

                // Without a ';' the whole value is taken as one path. Empty and "null" values are
                // skipped.
                if (!(driamge.equals("")||driamge.equals("null"))) {
                // A value with no ';' fills only the first slot.
                mImageLoader.displayImage(AppParamater.connetsUpPhoto +driamge , viewHolder.ivlay1, mOptions);
              viewHolder.ivlay1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      gotoBigImage(viewHolder.ivlay1,driamge );
                  }
              });
                viewHolder.ivlay1.setVisibility(View.VISIBLE);
                }
            }
        } else if (mHealthDateDB.getDrvalue().contains("*2")) {
            String drivalue = mHealthDateDB.getDrvalue();
            String mlable = "";
            if (drivalue.contains("201")) {
                mlable = mlable + "水果";
            }
            if (drivalue.contains("202")) {
                mlable = mlable + "+蔬菜";
            }
            if (drivalue.contains("203")) {
                mlable = mlable + "+牛奶";
            }
            if (drivalue.contains("204")) {
                mlable = mlable + "+鸡蛋";
            }
            if (drivalue.contains("205")) {
                mlable = mlable + "+肉类";
            }
            if (drivalue.contains("206")) {
                mlable = mlable + "+豆类";
            }
            viewHolder.tvcontent.setText(mlable);
            // Label rows carry no images, so the whole strip is hidden.
            viewHolder.alllay.setVisibility(View.GONE);
        } else if (mHealthDateDB.getDrvalue().contains("*3")) {

            // Same scheme with codes 301 to 311; for example, 301 and 304 give "发热+宫缩".
            String drivalue = mHealthDateDB.getDrvalue();
            String mlable = "";
            if (drivalue.contains("301")) {
                mlable = mlable + "发热";
            }
            if (drivalue.contains("302")) {
                mlable = mlable + "+呕吐";
            }
            if (drivalue.contains("303")) {
                mlable = mlable + "+浮肿";
            }
            if (drivalue.contains("304")) {
                mlable = mlable + "+宫缩";
            }
            if (drivalue.contains("305")) {
                mlable = mlable + "+腰酸";
            }
            if (drivalue.contains("306")) {
                mlable = mlable + "+便秘";
            }
            if (drivalue.contains("307")) {
                mlable = mlable + "+流涕";
            }
            if (drivalue.contains("308")) {
                mlable = mlable + "+乳房胀痛";
            }
            if (drivalue.contains("309")) {
                mlable = mlable + "+白带异常";
            }
            if (drivalue.contains("310")) {
                mlable = mlable + "+小腹坠涨";
            }
            if (drivalue.contains("311")) {
                mlable = mlable + "+食欲不振";
            }
            viewHolder.tvcontent.setText(mlable);
            viewHolder.alllay.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Opens SpaceImageDetailActivity for one image, with the path in "images", "log" set to "out"
     * and "position" fixed at 1.
     */
    private void gotoBigImage(ImageView view,String images) {
        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
        intent.putExtra("log","out");
        intent.putExtra("images",images
                );

        intent.putExtra("position",1);
        int[] location = new int[2];
        // getLocationOnScreen fills x and then y; both are sent with the view's width and height
        // so the detail screen learns where the thumbnail sits.
        view.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        intent.putExtra("width", view.getWidth());
        intent.putExtra("height", view.getHeight());
        context.startActivity(intent);

    }

    /**
     * Holds the child views of item_layrecord so each inflated row is searched only once.
     */
    static class ViewHolder {
        TextView tvtime;
        LinearLayout llAnswerIterm;
        TextView tvcontent;
        ImageView ivlay1;
        ImageView ivlay2;
        ImageView ivlay3;
        LinearLayout alllay;
    }

}
