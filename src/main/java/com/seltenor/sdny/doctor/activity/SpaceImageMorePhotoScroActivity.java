/*
 * Shows a full-screen, swipeable gallery of the images named in the "images" intent extra, a
 * semicolon-separated list, and opens it at the page given by the "position" extra. initUI
 * inflates the layout and finds the pager and nine dot indicators. initData needs those views, so
 * it must run after initUI. It splits the list, makes one dot visible per image and installs
 * SamplePagerAdapter. initListener keeps the focused dot in step with the page and makes each dot
 * jump to its page. The "log" extra chooses how a page loads its image: as a local file, as a URI
 * used as given, or as a server preview replaced by a larger version while a percentage label
 * shows progress.
 */
package com.seltenor.sdny.doctor.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.seltenor.sdny.doctor.adapter.GuideAdapter;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.photoview.PhotoView;
import com.seltenor.sdny.doctor.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class SpaceImageMorePhotoScroActivity extends BaseActivity {

	private ViewPager vpager;
	private String image;
	private GuideAdapter pa;
	private View dot0;
	private View dot1;
	private View dot2;
	private View dot3;
	private View dot4;
	private View dot5;
	private View dot6;
	private View dot7;
	private View dot8;
	private List<View> mDots;
	/**
	 * Index of the page whose dot is drawn focused; onPageSelected resets that dot before focusing
	 * the new one.
	 */
	private int oldPosition = 0;
	private int currentItem = 0;
	private ImageView iv;
	private ImageView iv2;
	private PhotoView imageView1;
	private String[] mDatas;
	private PhotoView imageView2;
	private PhotoView imageView3;
	private ArrayList<View> lists;
	private LinearLayout ll;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private int mLocationX;
	private int mLocationY;
	private int mWidth;
	private int mHeight;
	private String log;

	@Override
	protected void initUI() {
		// Android only accepts window features requested before setContentView, so this call must
		// stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_spaceiamge);

		vpager = (ViewPager) findViewById(R.id.vpager);
		dot0 = findViewById(R.id.dot_0);
		dot1 = findViewById(R.id.dot_1);
		dot2 = findViewById(R.id.dot_2);
		dot3 = findViewById(R.id.dot_3);
		dot4 = findViewById(R.id.dot_4);
		dot5 = findViewById(R.id.dot_5);
		dot6 = findViewById(R.id.dot_6);
		dot7 = findViewById(R.id.dot_7);
		dot8 = findViewById(R.id.dot_8);
	}

	@Override
	protected void initData() {
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		String mmDatas;
		mmDatas = getIntent().getStringExtra("images");
		mDots = new ArrayList<View>();
		mDots.add(dot0);
		log = getIntent().getStringExtra("log");
		// A single image has no ';'. Its only dot is hidden but still kept as mDots[0], so the
		// focusing code below works with one page.
		if (!mmDatas.contains(";")) {
			mDatas = new String[] { mmDatas };
			dot0.setVisibility(View.GONE);
		} else {
			// For "a;b;c" this gives three entries, and dot2 is added by the check below, so mDots
			// is [dot0, dot1, dot2]. String.split drops trailing empty strings, so "a;b;" gives
			// two pages, not three.
			mDatas = mmDatas.split(";");
			dot1.setVisibility(View.VISIBLE);
			mDots.add(dot1);
		}
		// Each threshold adds the next dot, so mDots.size() equals mDatas.length up to nine
		// images; pages past the ninth have no dot, which is why onPageSelected checks indexes
		// against mDots.size().
		if (mDatas.length >= 3) {
			dot2.setVisibility(View.VISIBLE);
			mDots.add(dot2);
		}
		if (mDatas.length >= 4) {
			dot3.setVisibility(View.VISIBLE);
			mDots.add(dot3);
		}
		if (mDatas.length >= 5) {
			dot4.setVisibility(View.VISIBLE);
			mDots.add(dot4);
		}
		if (mDatas.length >= 6) {
			dot5.setVisibility(View.VISIBLE);
			mDots.add(dot5);
		}
		if (mDatas.length >= 7) {
			dot6.setVisibility(View.VISIBLE);
			mDots.add(dot6);
		}
		if (mDatas.length >= 8) {
			dot7.setVisibility(View.VISIBLE);
			mDots.add(dot7);
		}
		if (mDatas.length >= 9) {
			dot8.setVisibility(View.VISIBLE);
			mDots.add(dot8);
		}
		vpager.setAdapter(new SamplePagerAdapter(mDatas));
		// oldPosition starts at the opening page so the first page change resets that page's dot
		// rather than dot 0.
		oldPosition = getIntent().getIntExtra("position", 0);
		currentItem = oldPosition;
		vpager.setCurrentItem(currentItem);
		System.out.println("currentItemcurrentItemcurrentItem:" + currentItem);
		mDots.get(currentItem).setBackgroundResource(R.drawable.dot_focused);
	}

	@Override
	protected void initListener() {

		vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// oldPosition always holds the current page, so the next selection knows
				// which dot to reset.
				if (position < mDots.size()) {
					mDots.get(position).setBackgroundResource(R.drawable.dot_focused);
				}
				if (oldPosition < mDots.size()) {
					mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
				}
				currentItem = position;
				oldPosition = position;
				System.out.println(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

		// Dot i jumps straight to page i; the resulting page change then moves the focus through
		// onPageSelected.
		dot0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(0);

			}
		});
		dot1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(1);

			}
		});
		dot2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(2);

			}
		});
		dot3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(3);

			}
		});
		dot4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(4);

			}
		});
		dot5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(5);

			}
		});
		dot6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(6);

			}
		});
		dot7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(7);

			}
		});
		dot8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vpager.setCurrentItem(8);

			}
		});
	}

	@Override
	protected void msgReceive(Notice notice) {

	}

	/**
	 * Builds one page per image name. Each page is a new layout created in instantiateItem and
	 * removed again in destroyItem. The layout is also the key object, so isViewFromObject
	 * compares by identity.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		private String[] mmDatas;

		public SamplePagerAdapter(String[] mDatas) {
			mmDatas = mDatas;
		}

		@Override
		public int getCount() {
			return mmDatas.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// LayoutParams sizes are in pixels, so the spinner is a fixed 220 by 220 px square
			// whatever the screen density.
			RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(220, 220);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			valueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			final RelativeLayout mRelativeLayout = new RelativeLayout(container.getContext());
			final ProgressBar mProgressBar = new ProgressBar(container.getContext());
			final TextView mTextView = new TextView(container.getContext());
			mTextView.setTextColor(Color.WHITE);
			mTextView.setTextSize(18f);
			mTextView.setText("0%");
			final PhotoView imageView = new PhotoView(container.getContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// A tap anywhere on the photo closes the gallery.
			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					finishThis();
				}
			});

			if (log != null && log.equals("local")) {
				mImageLoader.displayImage("file://" + mmDatas[position], imageView, mOptions);
				mTextView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
			} else if (log != null && log.equals("chatHis")) {
				mImageLoader.displayImage(mmDatas[position], imageView, mOptions);
				mTextView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
			} else {

				// Any other "log" value, including none, treats entries as names on the server:
				// this request shows the preview straight into the view.
				mImageLoader.displayImage(AppParamater.connetsUpPhoto + mmDatas[position], imageView, mOptions);
				// Load the large version ("<name>big.<ext>") over the preview, showing progress
				String mmName = mmDatas[position];
				int mmDot = mmName.lastIndexOf('.');
				// Only the last dot counts: "photo.jpg" gives "photobig.jpg", "a.b.png" gives
				// "a.bbig.png", and a name with no dot such as "photo" gives "photobig".
				String mmData = mmDot < 0 ? mmName + "big" : mmName.substring(0, mmDot) + "big" + mmName.substring(mmDot);
				// Loaded apart from the view so the preview request above is kept; the large image
				// replaces the preview once it arrives. Only this request drives the progress label.
				mImageLoader.loadImage(AppParamater.connetsUpPhoto + mmData, null, mOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						mTextView.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						mTextView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.GONE);

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Cancels any preview display still pending on this view, so a slower
						// preview cannot overwrite the large bitmap after it is set.
						mImageLoader.cancelDisplayTask(imageView);
						imageView.setImageBitmap(loadedImage);
						mTextView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						mTextView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.GONE);
					}

				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						// Multiplying before dividing keeps integer precision: 512 of 2048 bytes
						// gives 512*100/2048 = 25%, while 512/2048*100 would give 0%.
						mTextView.setText(current * 100 / total + "%");
					}
				});

			}

			// Children are drawn in the order they are added, so the spinner and the label sit
			// centred on top of the photo.
			mRelativeLayout.addView(imageView, mParams);
			mRelativeLayout.addView(mProgressBar, valueParams);
			mRelativeLayout.addView(mTextView, layoutParams);
			// The same layout is added to the pager and returned as the key; destroyItem later
			// removes it through that object.
			container.addView(mRelativeLayout, mParams);
			return mRelativeLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
