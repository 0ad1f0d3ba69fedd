/*
 * Shows one image full screen in a zoomable PhotoView, and a tap on it closes the screen. The
 * image comes from two intent extras: "images" holds the source, and "log" decides how that source
 * becomes a URI. Server images also get a centred spinner and a percent label until the load ends.
 * initData builds the loader options, reads the extras through getPreInfo, builds the view tree in
 * code, and starts the load. The view tree it builds replaces the layout set in initUI.
 */
package com.seltenor.sdny.doctor.widgets;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.photoview.PhotoView;
import com.seltenor.sdny.doctor.photoview.PhotoViewAttacher;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import oy.sdny.core.sdnycore.main.AppParamater;

public class SpaceImageDetailActivity extends BaseActivity{
	private PhotoView imageView;
	private DisplayImageOptions mOptions;
	/**
	 * The "images" extra: a file path, a full URI or a server-side name, depending on log.
	 */
	private String mDatas;
	/**
	 * The "log" extra; "local" and "chatHis" choose the two special branches in initData.
	 */
	private String log;
	private ImageLoader mImageLoader;
	@Override
	protected void initUI() {
		// This layout stays only until initData calls setContentView with the layout it builds in
		// code.
		InitSystemBarColor(true,R.color.black);
		setContentView(R.layout.activity_spaceiamge);
		
	}

	private void getPreInfo() {
		// getStringExtra returns null for a missing extra, so both fields may be null after this.
		mDatas=getIntent().getStringExtra("images");
		log=getIntent().getStringExtra("log");
		LogPrintUtils.printSystem("查看大图:"+mDatas+",标签="+log);
		
	}

	@Override
	protected void initData() {
		mImageLoader=BaseApplication.mImageLoader;
		// While loading, the view shows the loading drawable; on an empty URI or a failure it
		// shows the failed drawable. Images are cached in memory and on disk, decoded without
		// downscaling, and kept as RGB_565 at 2 bytes per pixel.
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.load_loading) 
				.showImageForEmptyUri(R.drawable.load_failed) 
				.showImageOnFail(R.drawable.load_failed) 
				.cacheInMemory(true) 
				.cacheOnDisc(true)
				.imageScaleType( ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// This must run before the branch below, which reads mDatas and log.
		getPreInfo();
		
		// lp makes the image fill the layout. tLp centres the label at its natural size, and pLp
		// centres the spinner at 220 by 220 pixels.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams tLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams pLp = new RelativeLayout.LayoutParams(
				220, 220);
		tLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		pLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		final RelativeLayout layout = new RelativeLayout(this);
		final ProgressBar mProgressBar=new ProgressBar(this);
		final TextView mTextView=new TextView(this);
		
		mTextView.setTextColor(Color.WHITE);
		mTextView.setTextSize(18);
		mTextView.setText("0%");
		imageView=new PhotoView(this);
		imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finishThis();
				
			}
		});
		// The image goes in first so that the label and spinner draw over it. The spinner is added
		// last, so it draws above the label.
		layout.addView(imageView, lp);
		layout.addView(mTextView, tLp);
		layout.addView(mProgressBar, pLp);
		setContentView(layout);
		// A missing or unknown log tag falls to the last branch. There mDatas is a name under
		// AppParamater.connetsUpPhoto; "big" goes before the last dot (or at the end). For
		// example, "a.jpg" loads "abig.jpg".
		if (log!=null&&log.equals("local")) {
			// With "local", mDatas is a file path turned into a URI by prefixing "file://".
			mImageLoader.displayImage("file://"+mDatas, imageView, mOptions);
			// These two branches pass no listener, so the progress overlay is hidden straight
			// away.
			mProgressBar.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
		}else if(log!=null&&log.equals("chatHis")){
			mImageLoader.displayImage(mDatas, imageView, mOptions);
			mProgressBar.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
		}else {
			// 加载原图（文件名后加 "big"）并显示进度
			int dot=mDatas.lastIndexOf('.');
			// The spinner and label stay visible until the load fails, completes or is cancelled.
			mImageLoader.displayImage(AppParamater.connetsUpPhoto+(dot<0?mDatas+"big":mDatas.substring(0,dot)+"big"+mDatas.substring(dot)), imageView, mOptions,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					mProgressBar.setVisibility(View.GONE);
					mTextView.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					mProgressBar.setVisibility(View.GONE);
					mTextView.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					mProgressBar.setVisibility(View.GONE);
					mTextView.setVisibility(View.GONE);
				}
			},new ImageLoadingProgressListener() {
				
				@Override
				public void onProgressUpdate(String imageUri, View view, int current,
						int total) {
					// The percentage uses integer maths: 512 of 2048 bytes gives 25%. At 100 only
					// the label hides, and the spinner waits for onLoadingComplete.
					mTextView.setText(100*current/total+"%");
					if (100*current/total==100) {
						mTextView.setVisibility(View.GONE);
					}
				}
			});
		}
		
	}

	

	@Override
	protected void initListener() {
		// imageView is created in initData, so this must run after initData. Here a click closes
		// the screen through finish().
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void msgReceive(Notice notice) {

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		//判断横竖屏
       if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE){
           int orientation = newConfig.orientation;
       }
	}


}
