package com.seltenor.sdny.doctor.myclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Check-in notices (messagenum.db3) on tab 3 and in PatientNoticeActivity. */
@RunWith(RobolectricTestRunner.class)
public class PatientNoticeTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	@Test
	public void checkInNoticeShowsAndIsCleared() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ClinicGroupsTest.openClinic(main);

		// What IMChatService does with a notice 14: the row, then the broadcast.
		DbManager.getDbManager().insertPatient(new MDatebaseHelper(RuntimeEnvironment.getApplication(),
				"messagenum.db3", null, 2).getWritableDatabase(), TestServer.MOBILE, "王芳", "2016-06-01 09:30:00", "0");
		Notice notice = new Notice();
		notice.setNoticeType("14");
		notice.setContent("王芳");
		main.sendBroadcast(new Intent("doc.newmessager").putExtra("notice", notice).setPackage(main.getPackageName()));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_Notice).getVisibility());
		String banner = TestServer.text(main, R.id.tv_PatientNotice);
		assertTrue(banner, banner.startsWith("患者【王芳】于") && banner.endsWith("在您处报到成功。"));

		main.findViewById(R.id.rl_Notice).performClick();
		Intent intent = TestServer.started(PatientNoticeActivity.class);
		PatientNoticeActivity notices = Robolectric.buildActivity(PatientNoticeActivity.class, intent).setup().get();
		ListView list = notices.findViewById(R.id.lv_List);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("患者【王芳】在您处报到成功。", TestServer.text(row, R.id.tv_Content));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_Unread).getVisibility());

		notices.findViewById(R.id.btn_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
	}
}
