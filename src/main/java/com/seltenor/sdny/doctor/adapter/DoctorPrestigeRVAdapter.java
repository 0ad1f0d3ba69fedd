/*
 * Feeds a RecyclerView with one header row followed by one row per gift. The header shows three
 * ranked doctors from the rank list, the user's own place and prestige gap, and a gift heading
 * that appears only when gifts exist. Every later row shows one gift and its claim state. Callers
 * replace data through setRankText, addRankList and addGiftList, and each of these rebinds the
 * whole list. Position 0 maps to the header type and position n to gift n-1, and this one mapping
 * picks the layout, the Holder's view lookups and the binding branch.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.DoctorPrestigeRankBean;
import com.seltenor.sdny.doctor.bean.GiftBean;
import com.seltenor.sdny.doctor.me.ContactDetailActivity;
import com.seltenor.sdny.doctor.me.GiftStatusDetailActivity;
import com.seltenor.sdny.doctor.me.SameGiftListActivity;
import com.seltenor.sdny.doctor.me.UpLoadAddressForGiftActivity;
import com.seltenor.sdny.doctor.roundimage.CircleDraw;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class DoctorPrestigeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * The image loader and both display options are the application-wide ones read from
     * BaseApplication in the constructor; mheadOption is used for the three doctor photos and
     * mOptions for gift images.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private DisplayImageOptions mheadOption;
    /**
     * Filled only through addRankList; while it is empty, the header's three doctor slots are left
     * unbound.
     */
    private List<DoctorPrestigeRankBean> mRankList =new ArrayList<>();
    private List<GiftBean> mGiftList;
    private Context context;
    /**
     * Both strings are shown as given; the default "0" for location keeps the rank row visible,
     * because only "1" hides it.
     */
    private String prestgeGap = "0";
    private String location = "0";

    public DoctorPrestigeRVAdapter(Context context) {
        this.context = context;
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
        mheadOption = BaseApplication.mheadOption;
        mGiftList = new ArrayList<>();
    }

    /**
     * Sets the user's place and prestige gap shown in the header and rebinds; neither value is
     * parsed, both are only displayed as text.
     */
    public void setRankText(String prestgeGap, String location) {
        this.prestgeGap = prestgeGap;
        this.location = location;
        notifyDataSetChanged();
    }

    /**
     * Clears and then copies in the given entries, so it replaces the rank list rather than
     * appending to it.
     */
    public void addRankList(List<DoctorPrestigeRankBean> rankBeen) {
        mRankList.clear();
        mRankList.addAll(rankBeen);
        notifyDataSetChanged();
    }

    /**
     * The parameter shares the field's name, so "this." selects the field; clearing first means
     * repeated calls never duplicate gifts.
     */
    public void addGiftList(List<GiftBean> mGiftList) {
        this.mGiftList.clear();
        this.mGiftList.addAll(mGiftList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: with no gifts the count is 1 and only the header shows,
        // and with 4 gifts it is 5.
        return mGiftList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and gift rows use different layouts; the Holder is told the type so it looks up
        // only that layout's views.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_prestigelist, parent, false);
            return new Holder(view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_gift, parent, false);
            return new Holder(view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {

            // The gift heading inside the header follows the gift list, so it depends on the
            // rebind that addGiftList triggers through notifyDataSetChanged.
            if (mGiftList.size() != 0) {
                ((Holder) holder).rl_GiftHead.setVisibility(View.VISIBLE);
            } else {
                ((Holder) holder).rl_GiftHead.setVisibility(View.GONE);

            }
            if(mRankList.size()!=0){

                // Reads entries 0, 1 and 2, so a non-empty rank list is expected to hold at least
                // three doctors; they are final so the click listeners below can capture them.
                final DoctorPrestigeRankBean on = mRankList.get(0);
                final DoctorPrestigeRankBean second = mRankList.get(1);
                final DoctorPrestigeRankBean third = mRankList.get(2);

                if (holder instanceof Holder) {
                    Holder myHolder = ((Holder) holder);
                    // Slot 1 shows entry 1, slot 2 shows entry 0 and slot 3 shows entry 2; for a
                    // list A, B, C, slot 1 is B, slot 2 is A and slot 3 is C.
                    myHolder.tv_name1.setText(second.getDoctorName());
                    myHolder.tv_prestige1.setText(second.getDoctorPrestige());
                    // Each photo URL is AppParamater.connetsUpPhoto with the doctor's head path
                    // appended.
                    mImageLoader.displayImage(AppParamater.connetsUpPhoto + second.getHead(), myHolder.ivHeadPhoto1,mheadOption);

                    myHolder.tv_name2.setText(on.getDoctorName());
                    myHolder.tv_prestige2.setText(on.getDoctorPrestige());
                    mImageLoader.displayImage(AppParamater.connetsUpPhoto + on.getHead(), myHolder.ivHeadPhoto2,mheadOption);
                    myHolder.tv_name3.setText(third.getDoctorName());
                    myHolder.tv_prestige3.setText(third.getDoctorPrestige());
                    mImageLoader.displayImage(AppParamater.connetsUpPhoto + third.getHead(), myHolder.ivHeadPhoto3,mheadOption);
                    myHolder.tv_rank.setText(location);
                    // When location is "1" the rank row is hidden; tv_rest is only written while
                    // the row is shown, so it keeps its last text while hidden.
                    if ("1".equals(location)) {
                        myHolder.ll_rank.setVisibility(View.GONE);
                    } else {
                        myHolder.ll_rank.setVisibility(View.VISIBLE);
                        myHolder.tv_rest.setText(prestgeGap);
                    }
                    // Each photo opens ContactDetailActivity for the doctor in its slot, passing
                    // the doctor id as userId and the friend value as status; listeners are set
                    // again on every bind, so a reused header always refers to the current
                    // doctors.
                    myHolder.ivHeadPhoto1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ContactDetailActivity.class);
                            intent.putExtra("userId", second.getDoctorId());
                            intent.putExtra("status", second.getFriend());
                            context.startActivity(intent);
                        }
                    });
                    myHolder.ivHeadPhoto2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ContactDetailActivity.class);
                            intent.putExtra("userId", on.getDoctorId());
                            intent.putExtra("status", on.getFriend());
                            context.startActivity(intent);
                        }
                    });
                    myHolder.ivHeadPhoto3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ContactDetailActivity.class);
                            intent.putExtra("userId", third.getDoctorId());
                            intent.putExtra("status", third.getFriend());
                            context.startActivity(intent);
                        }
                    });
                }
            }

        } else {
            // The header takes layout position 0, so the gift index is one less; the row at layout
            // position 3 shows gift 2.
            final int pos = getRealPositionInList(holder);
            GiftBean mBean = mGiftList.get(pos);
            if (mGiftList.size() != 0) {
                if (holder instanceof Holder) {
                    Holder myHolder = (Holder) holder;
                    myHolder.tvGiftName.setText(mBean.getName());
                    myHolder.tvNeedScore.setText(mBean.getLeastPrestige());
                    String convertible = mBean.getConvertible();
                    String text;
                    int background;
                    // Convertible "0", "1" and "2" pick the button caption (claim, claimable,
                    // claimed) and its background; any other value gets an empty caption with the
                    // "0" background.
                    switch (convertible) {
                        case "0":
                            text = "领取";
                            background = R.drawable.doctor_noreach;
                            break;
                        case "1":
                            text = "可领取";
                            background = R.drawable.doctor_noreceive;
                            break;
                        case "2":
                            text = "已领取";
                            background = R.drawable.doctor_received;
                            break;
                        default:
                            text = "";
                            background = R.drawable.doctor_noreach;
                            break;
                    }
                    myHolder.tv_isReceived.setText(text);
                    myHolder.tv_isReceived.setBackgroundResource(background);

                    // The gift image URL uses the same prefix plus the gift's image path, loaded
                    // with the general options rather than the head-photo ones.
                    mImageLoader.displayImage(AppParamater.connetsUpPhoto + mBean.getImage(), myHolder.ivHeadPhoto, mOptions);

                    // The handler rereads mGiftList at pos when tapped, so it acts on the gift at
                    // that index at tap time. "0" shows a toast saying the prestige level is not
                    // reached, "1" opens the address upload screen with the gift id as gid, "2"
                    // opens the status detail screen with the same gid, and any other value does
                    // nothing.
                    myHolder.tv_isReceived.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switch (mGiftList.get(pos).getConvertible()) {
                                case "0":
                                    Toast.makeText(context, "您尚未达到该威望值", Toast.LENGTH_SHORT).show();
                                    break;
                                case "1":
                                    Intent intent = new Intent();
                                    intent.setClass(context, UpLoadAddressForGiftActivity.class);
                                    intent.putExtra("gid", mGiftList.get(pos).getId());
                                    context.startActivity(intent);
                                    break;
                                case "2":
                                    Intent intent1 = new Intent();
                                    intent1.setClass(context, GiftStatusDetailActivity.class);
                                    intent1.putExtra("gid", mGiftList.get(pos).getId());
                                    context.startActivity(intent1);
                                    break;

                            }
                        }
                    });
                    // A row tap opens the list of gifts sharing its groupId only for states "0"
                    // and "1"; claimed gifts ("2") and other values ignore the tap.
                    myHolder.ll_GiftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if ("0".equals(mGiftList.get(pos).getConvertible())||"1".equals(mGiftList.get(pos).getConvertible())) {
                                Intent intent = new Intent(context, SameGiftListActivity.class);
                                intent.putExtra("groupId", mGiftList.get(pos).getGroupid());
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Uses the holder's layout position, so the index follows the row's current place in the
     * layout; the header at position 0 gives -1.
     */
    public int getRealPositionInList(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is a gift row.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }


    /**
     * Holds the views for either row type; only the fields for the type given to the constructor
     * are looked up, and the rest stay null, so a holder is only bound by the branch matching its
     * type.
     */
    class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_GiftLayout;
        RelativeLayout rl_GiftHead;
        TextView tv_name1;
        TextView tv_name2;
        TextView tv_name3;
        TextView tv_prestige1;
        TextView tv_prestige2;
        TextView tv_prestige3;
        TextView tv_rank;
        LinearLayout ll_rank;
        TextView tv_rest;
        TextView tv_isReceived;
        TextView tvGiftName;
        TextView tvNeedScore;
        ImageView ivHeadPhoto;
        CircleDraw ivHeadPhoto1;
        CircleDraw ivHeadPhoto2;
        CircleDraw ivHeadPhoto3;

        public Holder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_NORMAL) {
                ll_GiftLayout = (LinearLayout) itemView.findViewById(R.id.ll_GiftLayout);
                ivHeadPhoto = (ImageView) itemView.findViewById(R.id.ivHeadPhoto);//礼品图片
                tvGiftName = (TextView) itemView.findViewById(R.id.tvGiftName);//礼品名称
                tvNeedScore = (TextView) itemView.findViewById(R.id.tvNeedScore);//礼品所需威望值
                tv_isReceived = (TextView) itemView.findViewById(R.id.tv_isReceived);//可领取Or已领取
            } else {
                tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);
                tv_name2 = (TextView) itemView.findViewById(R.id.tv_name2);
                tv_name3 = (TextView) itemView.findViewById(R.id.tv_name3);
                tv_prestige1 = (TextView) itemView.findViewById(R.id.tv_prestige1);
                tv_prestige2 = (TextView) itemView.findViewById(R.id.tv_prestige2);
                tv_prestige3 = (TextView) itemView.findViewById(R.id.tv_prestige3);
                ivHeadPhoto1 = (CircleDraw) itemView.findViewById(R.id.ivHeadPhoto1);
                ivHeadPhoto2 = (CircleDraw) itemView.findViewById(R.id.ivHeadPhoto2);
                ivHeadPhoto3 = (CircleDraw) itemView.findViewById(R.id.ivHeadPhoto3);
                tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
                tv_rest = (TextView) itemView.findViewById(R.id.tv_rest);
                ll_rank = (LinearLayout) itemView.findViewById(R.id.ll_rank);
                rl_GiftHead = (RelativeLayout) itemView.findViewById(R.id.rl_GiftHead);
            }
        }
    }


}
