package com.seltenor.sdny.doctor.morephoto;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.PagerViewAdapter;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected images (Bimp) one per page, starting at the "ID" extra; "删除" removes the
 * shown image from the selection.
 */
public class GalleryActivity extends BaseActivity {
	private HeaderWidget mHeaderWidget;
	private ViewPager vpGallery;
	private Button btnDel;
	private List<View> listViews;
	private int location = 0;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_gallery);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		vpGallery = (ViewPager) findViewById(R.id.vpGallery);
		btnDel = (Button) findViewById(R.id.btnDel);
	}

	@Override
	protected void initData() {
		mHeaderWidget.setOnButtonClickListener(this);
		location = getIntent().getIntExtra("ID", 0);
		listViews = new ArrayList<>();
		setPages();
	}

	@Override
	protected void initListener() {
		vpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				location = position;
				showTitle();
			}
		});
		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bimp.getBimp().gettempSelectBitmap().remove(location);
				// Nothing left to show: back to the screen that opened the gallery.
				if (Bimp.getBimp().gettempSelectBitmap().size() == 0) {
					finishThis();
					return;
				}
				if (location >= Bimp.getBimp().gettempSelectBitmap().size()) {
					location = Bimp.getBimp().gettempSelectBitmap().size() - 1;
				}
				setPages();
			}
		});
	}

	@Override
	protected void msgReceive(Notice notice) {
	}

	private void setPages() {
		listViews.clear();
		for (ImageItem item : Bimp.getBimp().gettempSelectBitmap()) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setImageBitmap(item.getBitmap());
			listViews.add(img);
		}
		vpGallery.setAdapter(new PagerViewAdapter(listViews));
		vpGallery.setCurrentItem(location);
		showTitle();
	}

	private void showTitle() {
		mHeaderWidget.setTitle((location + 1) + "/" + Bimp.getBimp().gettempSelectBitmap().size());
	}
}
