/*
 * Full-screen image viewer whose layout is built in code: a zoomable PhotoView fills the screen,
 * with a percentage label and a 220×220 spinner centered over it. The "images" extra gives the
 * image location and the "log" extra chooses how it is resolved. A tap on the photo or a click on
 * the view closes the screen. Only the remote case reports progress, and the spinner and label are
 * hidden however that load ends.
 */
package com.seltenor.sdny.doctor.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.photoview.PhotoView;
import com.seltenor.sdny.doctor.photoview.PhotoViewAttacher;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * @describe 大图浏览
 */
public class SpaceImageDetailActivity extends BaseActivity {
	private PhotoView imageView;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private String mDatas;
	private String log;

	@Override
	protected void initUI() {
		// The no-title feature must be requested before any content is set; initData later
		// replaces this layout with the one built in code.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_spaceiamge);
	}

	@Override
	protected void initData() {
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		mDatas = getIntent().getStringExtra("images");
		// Full-screen params for the image, wrap-size centered params for the label, and fixed
		// 220-pixel centered params for the spinner.
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(220, 220);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		valueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		final RelativeLayout mRelativeLayout = new RelativeLayout(this);
		final ProgressBar mProgressBar = new ProgressBar(this);
		final TextView mTextView = new TextView(this);
		mTextView.setTextColor(Color.WHITE);
		mTextView.setTextSize(18);
		mTextView.setText("0%");
		imageView = new PhotoView(this);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finishThis();
			}
		});
		// The image is added first so the label and spinner draw above it.
		mRelativeLayout.addView(imageView, mParams);
		mRelativeLayout.addView(mTextView, layoutParams);
		mRelativeLayout.addView(mProgressBar, valueParams);
		setContentView(mRelativeLayout);

		// A null "log" falls through to the remote branch.
		log = getIntent().getStringExtra("log");
		// "local" loads the path given in "images" with a "file://" prefix. "chatHis" uses the
		// string as a full URI. In neither case is progress reported.
		if (log != null && log.equals("local")) {
			mImageLoader.displayImage("file://" + mDatas, imageView, mOptions);
			mProgressBar.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
		} else if (log != null && log.equals("chatHis")) {
			mImageLoader.displayImage(mDatas, imageView, mOptions);
			mProgressBar.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
		} else {
			// Any other value asks for the large version by inserting "big" before the last dot
			// (or at the end), so "abc.jpg" becomes "abcbig.jpg".
			int dot = mDatas.lastIndexOf('.');
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + (dot < 0 ? mDatas + "big" : mDatas.substring(0, dot) + "big" + mDatas.substring(dot)), imageView, mOptions,
					new ImageLoadingListener() {
						// Start needs no work because the spinner and label are already visible.
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// Complete, cancelled and failed all hide the spinner and label, so
							// neither stays on screen.
							mProgressBar.setVisibility(View.GONE);
							mTextView.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

							mProgressBar.setVisibility(View.GONE);
							mTextView.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							mProgressBar.setVisibility(View.GONE);
							mTextView.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
							// Integer percentage: current 512 of total 2048 gives 25%.
							mTextView.setText((current * 100) / total + "%");
						}
					});
		}
	}

	@Override
	protected void initListener() {
		// Relies on initData having created imageView, so it must run after initData.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void msgReceive(Notice notice) {
	}
}
