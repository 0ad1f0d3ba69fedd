package com.seltenor.sdny.doctor.only;

import static com.seltenor.sdny.doctor.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.chat.ChatHistoryActivity;
import com.seltenor.sdny.doctor.health.ChartActivity;
import com.seltenor.sdny.doctor.myclinic.MyMedicalRecordActivity;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A patient's profile, her prenatal check archive and her medical records. */
@RunWith(RobolectricTestRunner.class)
public class PatientDataTest {
	private static final String PATIENT = "2001";
	private static final String PATIENT_MOBILE = "13900000001";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	private static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** As the question menu and the bound patient's chat open it: toUserId and mobile. */
	private PatientDateActivity profile(String userId) {
		Intent intent = new Intent(app, PatientDateActivity.class).putExtra("toUserId", userId)
				.putExtra("mobile", PATIENT_MOBILE);
		return Robolectric.buildActivity(PatientDateActivity.class, intent).setup().get();
	}

	@Test
	public void profileShowsThePatientAndLinksToHerData() throws Exception {
		PatientDateActivity activity = profile(PATIENT);
		TestServer.waitFor(() -> text(activity, R.id.tv_name).equals("姓名:wangfang"));
		assertEquals("昵称:王芳", text(activity, R.id.tv1));
		assertEquals("女", text(activity, R.id.tv3));
		assertEquals("A", text(activity, R.id.tv4));
		assertEquals("162", text(activity, R.id.tv5));
		assertTrue(text(activity, R.id.tv6).matches("\\d+岁"));
		assertTrue(text(activity, R.id.tv7).matches("\\d+周\\+\\d+天"));

		activity.findViewById(R.id.rlprenatalcheck).performClick();
		assertEquals(PATIENT, next(activity, LayArchivesActivity.class).getStringExtra("pregnantId"));
		activity.findViewById(R.id.ll6).performClick();
		assertEquals(PATIENT, next(activity, ChartActivity.class).getStringExtra("toUserId"));
		activity.findViewById(R.id.ll7).performClick();
		Intent posts = next(activity, WeiboListByUserIdActivity.class);
		assertEquals(PATIENT, posts.getStringExtra("userId"));
		assertEquals("王芳", posts.getStringExtra("name"));
		activity.findViewById(R.id.btChatHistory).performClick();
		assertEquals(PATIENT_MOBILE, next(activity, ChatHistoryActivity.class).getStringExtra("theOtherMobile"));
	}

	@Test
	public void unknownPatientOrNoNetworkLeavesTheProfileEmpty() throws Exception {
		PatientDateActivity unknown = profile("9999");
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("姓名:", text(unknown, R.id.tv_name));
		assertFalse(unknown.findViewById(R.id.ll7).isEnabled());

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PatientDateActivity offline = profile(PATIENT);
		assertEquals(app.getString(R.string.str_net_error), ShadowToast.getTextOfLatestToast());
		assertEquals("姓名:", text(offline, R.id.tv_name));
	}

	@Test
	public void archiveOpensACheckAndItsSpecialItems() throws Exception {
		LayArchivesActivity archive = Robolectric.buildActivity(LayArchivesActivity.class,
				new Intent(app, LayArchivesActivity.class).putExtra("pregnantId", PATIENT)).setup().get();
		ListView checks = archive.findViewById(R.id.lvLayArchives);
		TestServer.waitFor(() -> checks.getAdapter().getCount() == 2);
		View latest = checks.getAdapter().getView(0, null, checks);
		assertEquals("第二次产检", text(latest, R.id.time));
		assertEquals("孕28周", text(latest, R.id.tvlayweek));
		assertEquals("2016-09-07", text(latest, R.id.tvlayTime));
		assertEquals(View.VISIBLE, latest.findViewById(R.id.llHighRisk).getVisibility());

		latest.findViewById(R.id.ClickToSee).performClick();
		LookLayRecordActivity check = Robolectric.buildActivity(LookLayRecordActivity.class,
				next(archive, LookLayRecordActivity.class)).setup().get();
		TestServer.waitFor(() -> text(check, R.id.tvWeight).equals("60.2kg"));
		assertEquals("135/88mmHg", text(check, R.id.tvblood));
		assertEquals("弱阳性", text(check, R.id.tvNiaoTang));
		assertEquals("2016-09-07", text(check, R.id.tvTodayTime));
		assertEquals("28周", text(check, R.id.tvlayWeek));

		check.findViewById(R.id.rlSpecialCheck).performClick();
		LookSpecialActivity special = Robolectric.buildActivity(LookSpecialActivity.class,
				next(check, LookSpecialActivity.class)).setup().get();
		ListView items = special.findViewById(R.id.lvList);
		assertEquals(3, items.getAdapter().getCount());
		View project = items.getAdapter().getView(0, null, items);
		assertEquals("血常规", text(project, R.id.tvname));
		View item = items.getAdapter().getView(1, null, items);
		assertEquals("血红蛋白", text(item, R.id.tvname));
		assertEquals("g/L", text(item, R.id.tvunit));
		TestServer.waitFor(() -> text(item, R.id.etvalue).equals("105"));
		project.findViewById(R.id.ivRecord).performClick();
		assertEquals("img/check/blood2.jpg", next(special, SpaceImageDetailActivity.class).getStringExtra("images"));
	}

	@Test
	public void archiveOfAPatientWithoutChecksIsEmpty() throws Exception {
		LayArchivesActivity archive = Robolectric.buildActivity(LayArchivesActivity.class,
				new Intent(app, LayArchivesActivity.class).putExtra("pregnantId", "2002")).setup().get();
		TestServer.waitForToast("这里空空的~");
		assertEquals(View.VISIBLE, archive.findViewById(R.id.llEmptyList).getVisibility());
		assertEquals(0, ((ListView) archive.findViewById(R.id.lvLayArchives)).getAdapter().getCount());
	}

	@Test
	public void medicalRecordsComeFiveAPageAndOpenTheirPictures() throws Exception {
		// As the follow-up and private chats open it.
		Intent intent = new Intent(app, MyMedicalRecordActivity.class).putExtra("username", "王芳")
				.putExtra("userId", PATIENT);
		ActivityController<MyMedicalRecordActivity> controller =
				Robolectric.buildActivity(MyMedicalRecordActivity.class, intent).setup();
		MyMedicalRecordActivity activity = controller.get();
		ListView records = activity.findViewById(R.id.lvMedicalRecord);
		TestServer.waitFor(() -> records.getAdapter().getCount() == 5);
		View first = records.getAdapter().getView(0, null, records);
		assertEquals("2016年09月07日", text(first, R.id.tvTime));
		assertEquals("诊断：妊娠期高血压", text(first, R.id.tvDiagnosis));
		GridView pictures = first.findViewById(R.id.noScrollgridview);
		assertEquals(2, pictures.getAdapter().getCount());
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.ivMedicalRecordIMG).performClick();
		assertEquals("img/record/r6b.jpg", next(activity, SpaceImageDetailActivity.class).getStringExtra("images"));

		// Scrolled to the end, a pull up loads the next page.
		records.setSelection(4);
		TestServer.waitFor(() -> !records.canScrollVertically(1));
		TestServer.pull(activity.findViewById(R.id.ptrvList), -300);
		TestServer.waitFor(() -> records.getAdapter().getCount() == 6);
		records.setSelection(5);
		TestServer.waitFor(() -> !records.canScrollVertically(1));
		TestServer.pull(activity.findViewById(R.id.ptrvList), -300);
		TestServer.waitForToast("到底了~");
		assertEquals(6, records.getAdapter().getCount());

		// Back on the screen, page 1 is loaded afresh, not appended to the two pages shown.
		controller.pause().resume();
		TestServer.answered();
		assertEquals(5, records.getAdapter().getCount());
	}
}
