/*
 * Shows hospitals from a nested province, city and hospital list as rows of image, name and
 * introduction. A new row builds a ViewHolder whose constructor binds its annotated fields through
 * ButterKnife; recycled rows get that holder back from the view tag. Images load through the
 * shared ImageLoader.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.HospitalsByGradeBean;
import com.seltenor.sdny.doctor.roundimage.CircleDraw;

import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class HospitalInforAdapter extends BaseAdapter {
    private List<HospitalsByGradeBean.ProvinceListBean.CityListBean.HospitalListBean> mList;
    private Context mContext;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    public HospitalInforAdapter(Context mContext, List<HospitalsByGradeBean.ProvinceListBean.CityListBean.HospitalListBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
        mImageLoader = BaseApplication.mImageLoader;
        // Uses BaseApplication.mOptions, not the head-photo options that FansOrFollAdapter uses.
        mOptions = BaseApplication.mOptions;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @Descriptiong 实现 与ViewHolder的绑定
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalsByGradeBean.ProvinceListBean.CityListBean.HospitalListBean item = mList.get(position);
        ViewHolder holder;
        // Only a freshly inflated row is bound; the tag keeps its holder so later binds skip the
        // view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospitalbygrade, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every bind because a recycled row still shows the previous hospital.
        holder.mTvHospitalName.setText(item.getHospitalName());
        holder.mTvIntroduction.setText(item.getTPhospitalInfo());

        // The image URL is the shared photo prefix followed by the hospital's image path.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + item.getTPhospitalImage(), holder.mIvHospitalImage, mOptions);

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.ivHospitalImage)
        CircleDraw mIvHospitalImage;
        @BindView(R.id.tvHospitalName)
        TextView mTvHospitalName;
        @BindView(R.id.tvIntroduction)
        TextView mTvIntroduction;
        @BindView(R.id.llall)
        RelativeLayout mLlall;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
