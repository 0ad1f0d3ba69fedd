package com.seltenor.sdny.doctor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 全局Application：保存应用上下文和图片加载配置。
 * 极光推送与Bugly在闪屏页同意隐私政策后才初始化，这里不做。
 */
public class BaseApplication extends Application {

    public static Context mContext;

    public static ImageLoader mImageLoader;

    /**
     * 普通图片
     */
    public static DisplayImageOptions mOptions;

    /**
     * 医生头像
     */
    public static DisplayImageOptions mheadOption;

    /**
     * 患者头像
     */
    public static DisplayImageOptions mUserheadOption;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());

        mOptions = buildOptions();
        mheadOption = buildOptions();
        mUserheadOption = buildOptions();

        mImageLoader = ImageLoader.getInstance();
        if (!mImageLoader.isInited()) {
            mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    private DisplayImageOptions buildOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_loading)
                .showImageForEmptyUri(R.drawable.load_failed)
                .showImageOnFail(R.drawable.load_failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
