/*
 * Pages through one or more images in a ViewPager, with up to nine indicator dots below it. The
 * "images" extra is split on ';' to give one page per entry. The "log" extra decides how each
 * entry becomes a URI, and "position" gives the starting page. initUI finds the pager and the
 * dots, and initData shows the needed dots, fills mDots and sets the adapter and start page.
 * initListener keeps the focused dot in step with the page and lets each dot jump to its page.
 * SamplePagerAdapter builds each page when the pager asks for it.
 */
package com.seltenor.sdny.doctor.widgets;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.GuideAdapter;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.photoview.PhotoView;
import com.seltenor.sdny.doctor.photoview.PhotoViewAttacher;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class SpaceImageMorePhotoScroActivity extends BaseActivity{
	private int mLocationX;

	private int mLocationY;

	private int mWidth;

	private int mHeight;

	private int mPosition;

	private String mDatas;
	private String log;
	private ImageView iv;
	private ImageView iv2;
	private ArrayList<View> lists;
	private ViewPager vpager;
	private GuideAdapter pa;
	private PhotoView imageView1;
	private PhotoView imageView2;
	private PhotoView imageView3;
	private DisplayImageOptions mOptions;

	private ImageLoader mImageLoader;
	private String image;
	private LinearLayout ll;
	private View dot0;
	private View dot1;
	private View dot2;
	private View dot3;
	private View dot4;
	private View dot5;
	private View dot6;
	private View dot7;
	private View dot8;
	private int oldPosition=0;//记录上一次点的位置
	private int currentItem=0; //当前页面 
	/**
	 * Dots in page order; the dot at index k belongs to page k. Only dots that were made visible
	 * are added, except dot0, which is always added.
	 */
	private List<View> mDots;
	@Override
	protected void initListener() {
		// This needs vpager and the dots from initUI and mDots from initData.
		vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Both position and oldPosition index mDots directly. Pages past the last dot mark no
			// dot.
			@Override
			public void onPageSelected(int position) {
				// 把当前点设为选中

				if (position < mDots.size()) {
					// Moving from page 1 to page 2, for example, focuses dot2 here and then resets
					// dot1 below.
					mDots.get(position).setBackgroundResource(
							R.drawable.dot_focused);
				}
				// 把上一个点设为未选中
				if (oldPosition < mDots.size()) {
					mDots.get(oldPosition).setBackgroundResource(
							R.drawable.dot_normal);
				}
				currentItem = position;
				oldPosition = position;
				LogPrintUtils.printSystem(position);
				
			}
		});
		// Dot k jumps to page k; the nine listeners differ only in that index.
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
	protected void initUI() {
		InitSystemBarColor(true, R.color.black);

		setContentView(R.layout.activity_spaceiamge);
		// The pager and all nine dots come from this layout; initData and initListener use them.
		vpager = (ViewPager)findViewById(R.id.vpager);
		dot0 =  findViewById(R.id.dot_0);
		dot1 =  findViewById(R.id.dot_1);
		dot2 =  findViewById(R.id.dot_2);
		dot3 =  findViewById(R.id.dot_3);
		dot4 =  findViewById(R.id.dot_4);
		dot5 =  findViewById(R.id.dot_5);
		dot6 =  findViewById(R.id.dot_6);
		dot7 =  findViewById(R.id.dot_7);
		dot8 =  findViewById(R.id.dot_8);
	}
	@Override
	protected void initData() {
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load_loading)
				.showImageForEmptyUri(R.drawable.load_failed)
				.showImageOnFail(R.drawable.load_failed).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mDatas = getIntent().getStringExtra("images");
		mDots=new ArrayList<View>();
		// dot0 is always in mDots, even in the one-image case where it is hidden.
		mDots.add(dot0);
		log=getIntent().getStringExtra("log");
		String[] ss;
		// A list with no ';' gives one page and hides dot0. Otherwise dot0 and dot1 are used, and
		// each further dot is added once the count reaches its number. For example,
		// "a.jpg;b.jpg;c.jpg" gives three pages and dots 0 to 2. Ten entries give ten pages but
		// only nine dots.
		if (!mDatas.contains(";")) {
			ss= new String[]{mDatas};
			dot0.setVisibility(View.GONE);
		}else {
			ss=mDatas.split(";");
			dot1.setVisibility(View.VISIBLE);
			mDots.add(dot1);
			if (ss.length>=3) {
				dot2.setVisibility(View.VISIBLE);
				mDots.add(dot2);
				if (ss.length>=4) {
					dot3.setVisibility(View.VISIBLE);
					mDots.add(dot3);
					if (ss.length>=5) {
						dot4.setVisibility(View.VISIBLE);
						mDots.add(dot4);
						if (ss.length>=6) {
							dot5.setVisibility(View.VISIBLE);
							mDots.add(dot5);
							if (ss.length>=7) {
								dot6.setVisibility(View.VISIBLE);
								mDots.add(dot6);
								if (ss.length>=8) {
									dot7.setVisibility(View.VISIBLE);
									mDots.add(dot7);
									if (ss.length>=9) {
										dot8.setVisibility(View.VISIBLE);
										mDots.add(dot8);
									}
								}
							}
						}
					}
				}
			}

		}

		// The adapter makes one page per entry in ss.
		vpager.setAdapter(new SamplePagerAdapter(ss));
		// A start page past the last dot marks no dot.
		oldPosition=getIntent().getIntExtra("position", 0);
		currentItem=oldPosition;
		vpager.setCurrentItem(currentItem);
		LogPrintUtils.printSystem("currentItemcurrentItemcurrentItem:"+currentItem);
		if (currentItem < mDots.size()) {
			// The dot for the start page is focused here directly rather than through
			// onPageSelected.
			mDots.get(currentItem).setBackgroundResource(R.drawable.dot_focused);
		}
	}
	/**
	 * Each page is built fresh in instantiateItem and removed in destroyItem. Only the ViewPager
	 * holds the page views.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		private String[] mmDatas;
		public SamplePagerAdapter(String[] mmDatas) {
			this.mmDatas=mmDatas;
		}

		@Override
		public int getCount() {
			// The page count is the number of split entries.
			return mmDatas.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// lp fills the page. tLp and pLp centre the label and the 220 by 220 pixel spinner.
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
			
			
			RelativeLayout layout = new RelativeLayout(container.getContext());
			final ProgressBar mProgressBar=new ProgressBar(container.getContext());
			final TextView mTextView=new TextView(container.getContext());
			mTextView.setTextColor(Color.WHITE);
			mTextView.setTextSize(18);
			mTextView.setText("0%");
			// Both start hidden; only onLoadingStarted in the server branch shows them.
			mTextView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			final PhotoView iv=new PhotoView(container.getContext());
			iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			iv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// Tapping any page calls finishThis.
					finishThis();
					
				}
			});
			// "local" prefixes "file://" to a path, and "chatHis" uses the entry as a full URI. Any
			// other tag treats the entry as a name under AppParamater.connetsUpPhoto.
			if (log!=null&&log.equals("local")) {
				mImageLoader.displayImage("file://"+mmDatas[position], iv, mOptions);
			}else if(log!=null&&log.equals("chatHis")){
				mImageLoader.displayImage(mmDatas[position], iv, mOptions);
			}else {
				// 先显示缩略图，再加载原图（文件名后加 "big"）
				// "big" goes before the last dot (or at the end). For example, "b.png" becomes
				// "bbig.png".
				int dot=mmDatas[position].lastIndexOf('.');
				// The large image is loaded into the view with progress, and the thumbnail under
				// the plain name is loaded separately below.
				String big=dot<0?mmDatas[position]+"big":mmDatas[position].substring(0,dot)+"big"+mmDatas[position].substring(dot);
				mImageLoader.displayImage(AppParamater.connetsUpPhoto+big, iv, mOptions,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The overlay appears when the large-image request starts, and any of the
						// three end callbacks hides it again.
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
						mTextView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						mTextView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.GONE);
					}
				},new ImageLoadingProgressListener() {
					
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// 300 of 1200 bytes gives 25%, by integer division.
						mTextView.setText(100*current/total+"%");
					}
				});
				// The thumbnail loads apart from the view, so the large-image request does not
				// supersede it. It is shown only while the spinner marks the large image as loading.
				mImageLoader.loadImage(AppParamater.connetsUpPhoto+mmDatas[position], mOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (mProgressBar.getVisibility()==View.VISIBLE) {
							iv.setImageBitmap(loadedImage);
						}
					}
				});
			}
			// The spinner is added before the label here, so the label draws over the spinner,
			// unlike in SpaceImageDetailActivity.
			layout.addView(iv,lp);
			layout.addView(mProgressBar,pLp);
			layout.addView(mTextView,tLp);
			// The page has to be attached to the container here; the pager does not attach the
			// returned view itself.
			container.addView(layout,lp);

			// The layout is returned as the page key, which isViewFromObject compares by identity.
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view is all the cleanup a page gets; nothing else holds it.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page view matches only the exact layout instance returned for it in
			// instantiateItem.
			return view == object;
		}
	}
	@Override
	protected void msgReceive(Notice notice) {

	}



}
