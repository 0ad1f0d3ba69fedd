package com.seltenor.sdny.doctor.baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * One baby view of BabyVideoListAdapter: plays its video (a local copy first, else the server
 * file) or shows its photos (media with ".jp", ';'-separated), with the time, text, weight and
 * milk.
 */
public class babyVidieoPlayActivity extends BaseActivity {
	private HeaderWidget mHeaderWidget;
	private VideoView vvVideo;
	private LinearLayout llImages;
	private TextView tvTime, tvContent, tvWeight, tvMilk;
	private String media = "";

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_baby_video_play);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		vvVideo = (VideoView) findViewById(R.id.vvVideo);
		llImages = (LinearLayout) findViewById(R.id.llImages);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvContent = (TextView) findViewById(R.id.tvContent);
		tvWeight = (TextView) findViewById(R.id.tvWeight);
		tvMilk = (TextView) findViewById(R.id.tvMilk);
	}

	@Override
	protected void initData() {
		mHeaderWidget.setTitle("宝宝视频");
		mHeaderWidget.setOnButtonClickListener(this);
		media = getIntent().getStringExtra("media");
		tvTime.setText(getIntent().getStringExtra("creationTime").replace("T", " "));
		tvContent.setText(getIntent().getStringExtra("content"));
		tvWeight.setText("体重：" + getIntent().getStringExtra("weight"));
		tvMilk.setText("奶量：" + getIntent().getStringExtra("milk"));

		if (media.contains(".jp")) {
			vvVideo.setVisibility(View.GONE);
			int margin = DensityUtil.dip2px(this, 8);
			for (String image : media.split(";")) {
				ImageView iv = new ImageView(this);
				iv.setAdjustViewBounds(true);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = margin;
				llImages.addView(iv, params);
				BaseApplication.mImageLoader.displayImage(AppParamater.connetsUpPhoto + image, iv, BaseApplication.mOptions);
			}
		} else {
			llImages.setVisibility(View.GONE);
			// A copy is looked up by the last segment of the path, as PlayVideoActivity does.
			String[] medi = media.split("/");
			String LoacalPath = ConstantValue.VIDEO_THUMBNAIL_PATH + medi[medi.length - 1];
			if (ClientUtils.fileIsExists(LoacalPath)) {
				vvVideo.setVideoPath(LoacalPath);
			} else {
				vvVideo.setVideoPath(AppParamater.connetsUpPhoto + media);
			}
			vvVideo.setMediaController(new MediaController(this));
			vvVideo.start();
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vvVideo.stopPlayback();
	}

	@Override
	protected void msgReceive(Notice notice) {

	}
}
