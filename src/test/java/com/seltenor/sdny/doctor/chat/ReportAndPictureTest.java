package com.seltenor.sdny.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.activity.FetalMonitorActivity;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;
import com.seltenor.sdny.doctor.widgets.SpaceImageMorePhotoScroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A question's report pages, and stored pictures full screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportAndPictureTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** The question screen's header (the list's first row). */
	private static View header(ChatQuestionsActivity chat) {
		return ((ListView) chat.findViewById(R.id.lvChatList)).getAdapter().getView(0, null, null);
	}

	/** The page the WebView was given, fetched as the WebView would. */
	private static String page(android.app.Activity screen) throws Exception {
		String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(TestServer.start().baseUrl()));
		return new String(TestServer.fetch(url), "UTF-8");
	}

	/** A picture fetched from the stand-in and decoded (not a placeholder from the resources). */
	private static boolean shown(ImageView view) {
		Drawable d = view.getDrawable();
		return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() == -1;
	}

	/** The glucose week report of a type "3" question, built from the patient's glucose records. */
	@Test
	public void glucoseReport() throws Exception {
		ChatQuestionsActivity chat = AnswerQuestionTest.open(AnswerQuestionTest.rowIntent("301", R.id.lvMuInforList1));
		View detail = header(chat).findViewById(R.id.tvToDetail);
		assertEquals(View.VISIBLE, detail.getVisibility());
		detail.performClick();
		Intent started = shadowOf(chat).getNextStartedActivity();
		assertEquals(BabyInforDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("xuetang", started.getStringExtra("tag"));
		BabyInforDetailActivity report = Robolectric.buildActivity(BabyInforDetailActivity.class, started).setup().get();
		String html = page(report);
		assertTrue(html, html.contains("王芳 的血糖周报") && html.contains("5.2 mmol/L") && html.contains("5.6 mmol/L"));
	}

	/** The fetal-monitor report of a type "2" question (its record and the doctor's hospital). */
	@Test
	public void fetalMonitorReport() throws Exception {
		ChatQuestionsActivity chat = AnswerQuestionTest.open(AnswerQuestionTest.rowIntent("303", R.id.lvMuInforList2));
		TextView detail = header(chat).findViewById(R.id.tvToDetail);
		assertEquals("查看胎监报告", detail.getText().toString());
		detail.performClick();
		Intent started = shadowOf(chat).getNextStartedActivity();
		assertEquals(FetalMonitorActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1", started.getStringExtra("recordId"));
		FetalMonitorActivity report = Robolectric.buildActivity(FetalMonitorActivity.class, started).setup().get();
		String url = shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("fmdoctor/X-table/heart.html?Id=1&hosId=1"));
		String html = page(report);
		assertTrue(html, html.contains("王芳 的胎监报告") && html.contains("胎心率 138-152"));
	}

	/** The question's picture opens full screen, loaded as the large ("big") variant. */
	@Test
	public void questionPictureFullScreen() throws Exception {
		ChatQuestionsActivity chat = AnswerQuestionTest.open(AnswerQuestionTest.rowIntent("301", R.id.lvMuInforList1));
		header(chat).findViewById(R.id.ivImage).performClick();
		Intent started = shadowOf(chat).getNextStartedActivity();
		assertEquals(SpaceImageDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("upload/seed/q301.jpeg", started.getStringExtra("images"));
		SpaceImageDetailActivity full = Robolectric.buildActivity(SpaceImageDetailActivity.class, started).setup().get();
		ImageView picture = find(full.getWindow().getDecorView(), com.seltenor.sdny.doctor.photoview.PhotoView.class);
		TestServer.waitFor(() -> shown(picture));
	}

	/** Several stored pictures, opened at the one tapped (the extras the post pictures' grid puts). */
	@Test
	public void severalPictures() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SpaceImageMorePhotoScroActivity.class)
				.putExtra("images", "upload/seed/q301.jpeg;upload/seed/r2.jpeg").putExtra("log", "out").putExtra("position", 1);
		SpaceImageMorePhotoScroActivity pictures = Robolectric.buildActivity(SpaceImageMorePhotoScroActivity.class, intent)
				.setup().get();
		ViewPager pager = find(pictures.getWindow().getDecorView(), ViewPager.class);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		TestServer.waitFor(() -> {
			int n = 0;
			for (int i = 0; i < pager.getChildCount(); i++) {
				n += shown(find(pager.getChildAt(i), com.seltenor.sdny.doctor.photoview.PhotoView.class)) ? 1 : 0;
			}
			return n == 2;
		});
	}

	/** A post's ten pictures (more than the nine dots), opened at the last one and swiped back. */
	@Test
	public void tenPicturesOpenAtTheLast() throws Exception {
		String images = String.join(";", java.util.Collections.nCopies(10, "upload/seed/r2.jpeg"));
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SpaceImageMorePhotoScroActivity.class)
				.putExtra("images", images).putExtra("log", "out").putExtra("position", 9);
		SpaceImageMorePhotoScroActivity pictures = Robolectric.buildActivity(SpaceImageMorePhotoScroActivity.class, intent)
				.setup().get();
		ViewPager pager = find(pictures.getWindow().getDecorView(), ViewPager.class);
		assertEquals(10, pager.getAdapter().getCount());
		assertEquals(9, pager.getCurrentItem());
		pager.setCurrentItem(8);
		assertEquals(8, pager.getCurrentItem());
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return (T) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
