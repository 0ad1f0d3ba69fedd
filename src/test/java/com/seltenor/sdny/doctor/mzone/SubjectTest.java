package com.seltenor.sdny.doctor.mzone;

import static com.seltenor.sdny.doctor.TestServer.row;
import static com.seltenor.sdny.doctor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.helper.SpHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A subject's feed (subjectIdzoneActivity) and the subjects one adds (MonHosSubjectAddActivity). */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** As HospitalZoneAdapter opens it. */
	private static ActivityController<subjectIdzoneActivity> subject(String id, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), subjectIdzoneActivity.class).putExtra("subjectId", id)
				.putExtra("intro", "").putExtra("image", "img/seed/s" + id + ".jpeg").putExtra("name", name);
		return Robolectric.buildActivity(subjectIdzoneActivity.class, intent).setup();
	}

	/** The subject's row on the shown page, once the list has it. */
	private static CheckBox subscribed(MonHosSubjectAddActivity activity, int list, String name) throws Exception {
		waitFor(() -> activity.findViewById(list) != null && row(activity.findViewById(list), R.id.tvName, name) != null);
		return row(activity.findViewById(list), R.id.tvName, name).findViewById(R.id.cbCheck);
	}

	@Test
	public void aSubjectsFeedShowsItsPostsAndANewPostInIt() throws Exception {
		ActivityController<subjectIdzoneActivity> one = subject("1", "孕期交流");
		subjectIdzoneActivity zone = one.get();
		assertEquals("孕期交流", TestServer.text(zone, R.id.tvtitle));
		ListView feed = zone.findViewById(R.id.lvWeiBoList);
		waitFor(() -> row(feed, R.id.tvContent, "孕期要注意补充叶酸。") != null);

		zone.findViewById(R.id.btSend).performClick();
		one.pause().stop();
		RealeaseWeiBoActivity release = TestServer.open(RealeaseWeiBoActivity.class);
		assertEquals("1", SpHelper.getNeedOneofInfor(zone, "subjectId"));
		((EditText) release.findViewById(R.id.etContent)).setText("孕妈妈们记得多喝水");
		MyZoneTest.publish(release);
		// The release screen closes and subject 1 shows again before the upload ends, as in the
		// app: the upload, queued behind the photos' task, waits behind this one until then.
		CountDownLatch shown = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				shown.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		waitFor(release::isFinishing);
		one.restart().resume();
		shown.countDown();
		MyZoneTest.posted(feed, "孕妈妈们记得多喝水");
		assertEquals(null, row(subjectFeed(subject("3", "济南市中心医院").get()), R.id.tvContent, "孕妈妈们记得多喝水"));
	}

	private static ListView subjectFeed(subjectIdzoneActivity zone) throws Exception {
		ListView feed = zone.findViewById(R.id.lvWeiBoList);
		waitFor(() -> feed.getAdapter().getCount() > 0);
		return feed;
	}

	@Test
	public void aSubjectWithoutPostsSaysSo() throws Exception {
		subject("2", "育儿经验");
		waitFor(() -> ShadowToast.showedToast("这里空空的~"));
	}

	/** Ticking a subject adds it and unticking removes it, as a new visit shows; the second page lists the hospitals' subjects. */
	@Test
	public void subjectsAreAddedAndRemovedByTheirTick() throws Exception {
		MonHosSubjectAddActivity activity = Robolectric.buildActivity(MonHosSubjectAddActivity.class).setup().get();
		assertTrue(subscribed(activity, R.id.lvMother, "孕期交流").isChecked());
		CheckBox tick = subscribed(activity, R.id.lvMother, "育儿经验");
		assertFalse(tick.isChecked());
		tick.performClick();
		waitFor(() -> subscribed(activity, R.id.lvMother, "育儿经验").isChecked());
		MonHosSubjectAddActivity again = Robolectric.buildActivity(MonHosSubjectAddActivity.class).setup().get();
		assertTrue(subscribed(again, R.id.lvMother, "育儿经验").isChecked());
		subscribed(again, R.id.lvMother, "育儿经验").performClick();
		waitFor(() -> !subscribed(again, R.id.lvMother, "育儿经验").isChecked());
		assertFalse(subscribed(Robolectric.buildActivity(MonHosSubjectAddActivity.class).setup().get(), R.id.lvMother, "育儿经验").isChecked());

		again.findViewById(R.id.tvHospital).performClick();
		assertFalse(subscribed(again, R.id.lvHospital, "济南市中心医院").isChecked());
		subscribed(again, R.id.lvHospital, "青岛市妇幼保健院");
	}
}
