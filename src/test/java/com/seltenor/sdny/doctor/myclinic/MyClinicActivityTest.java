package com.seltenor.sdny.doctor.myclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The activity form of the clinic tab, with its patient groups and its QR code button. */
@RunWith(RobolectricTestRunner.class)
public class MyClinicActivityTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	@Test
	public void showsThePatientGroupsAndTheQrCode() throws Exception {
		MyClinicActivity activity = Robolectric.buildActivity(MyClinicActivity.class).setup().get();
		assertEquals("我的诊所", TestServer.text(activity, R.id.tvTitle));
		ClinicPatientFragment patients = (ClinicPatientFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_Content);
		ExpandableListView list = patients.getView().findViewById(R.id.elv_list);
		TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);

		activity.findViewById(R.id.iv_setCode).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.iv_Code) != null);
		assertNotNull(((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_Code))
				.getDrawable()).getBitmap());
	}
}
