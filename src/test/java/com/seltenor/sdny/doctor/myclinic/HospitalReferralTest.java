package com.seltenor.sdny.doctor.myclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.HospitalsByGradeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * FindHospitalByGradeActivity → saveHospitalReferral → CommitSuccessActivity. Its starter
 * (ChatFollowUpActivity.showOption) is called by nothing, so the screen is started as that code
 * starts it for a doctor of a grade-3 hospital: grade "2", patientName, userId.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalReferralTest {
	private FindHospitalByGradeActivity activity;
	private ListView hospitals;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindHospitalByGradeActivity.class)
				.putExtra("grade", "2").putExtra("patientName", "王芳").putExtra("userId", "2001");
		activity = Robolectric.buildActivity(FindHospitalByGradeActivity.class, intent).setup().get();
		hospitals = activity.findViewById(R.id.lvDataList);
		TestServer.waitFor(() -> hospitals.getAdapter().getCount() == 2);
	}

	private static String names(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			b.append(((HospitalsByGradeBean.ProvinceListBean.CityListBean.HospitalListBean) list.getAdapter().getItem(i))
					.getHospitalName()).append(' ');
		}
		return b.toString().trim();
	}

	/** Picks the entry of the drop-down list that the click opened. */
	private void choose(int anchor, String entry) {
		activity.findViewById(anchor).performClick();
		ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.ListView);
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			if (entry.equals(options.getAdapter().getItem(i))) {
				options.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(entry);
	}

	/** Taps the hospital, confirms, and gives the reason. */
	private void refer(String hospital, String reason) {
		for (int i = 0; i < hospitals.getAdapter().getCount(); i++) {
			if (names(hospitals).split(" ")[i].equals(hospital)) {
				hospitals.performItemClick(null, i, i);
			}
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.etMessage)).setText(reason);
		edit.findViewById(R.id.btnPositive).performClick();
	}

	@Test
	public void referralToAHospitalOfTheCityIsCommitted() throws Exception {
		choose(R.id.ll_Province, "山东省");
		assertEquals("济南市", TestServer.text(activity, R.id.tv_City));
		assertEquals("济南市第二人民医院", names(hospitals));
		choose(R.id.ll_City, "青岛市");
		assertEquals("青岛市妇幼保健院", names(hospitals));

		refer("青岛市妇幼保健院", "需要产科进一步检查");
		Intent next = TestServer.started(CommitSuccessActivity.class);
		assertTrue(activity.isFinishing());
		CommitSuccessActivity done = Robolectric.buildActivity(CommitSuccessActivity.class, next).setup().get();
		assertEquals("已将患者王芳的病历提交到青岛市妇幼保健院",
				TestServer.text(done, R.id.tv_Result));
	}

	@Test
	public void referralWithoutAReasonIsRefused() throws Exception {
		refer("济南市第二人民医院", "");
		TestServer.waitForToast("发起转诊失败,102");
		assertEquals(null, shadowOf(activity).peekNextStartedActivity());
	}
}
