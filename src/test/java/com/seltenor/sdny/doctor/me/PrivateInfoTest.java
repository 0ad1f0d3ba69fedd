package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.helper.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The doctor's profile and head picture (PrivateInfoActivity from the header), as doctor 1003. */
@RunWith(RobolectricTestRunner.class)
public class PrivateInfoTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		TestServer.saveUser("13800000003", TestServer.PASSWORD);
	}

	/** Opens the row's bottom list (once the lists have come) and taps the item. */
	static void pick(Activity activity, int row, String item) throws Exception {
		ListView[] list = new ListView[1];
		TestServer.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			list[0] = d != null && d.isShowing() ? d.findViewById(R.id.ListView) : null;
			if (list[0] == null) {
				activity.findViewById(row).performClick();
			}
			return list[0] != null;
		});
		for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
			if (item.equals(list[0].getAdapter().getItem(i))) {
				list[0].performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	@Test
	public void hospitalDepartmentJobTitleAndHeadPictureAreSavedAndTheHeaderShowsThem() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.rl4).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		main.get().findViewById(R.id.ll_myInfo).performClick();
		PrivateInfoActivity info = TestServer.open(PrivateInfoActivity.class);

		pick(info, R.id.ll1, "青岛市妇幼保健院");
		pick(info, R.id.ll2, "外科");
		pick(info, R.id.ll3, "副主任医师");
		byte[] picture = "cropped head".getBytes(StandardCharsets.UTF_8);
		TestServer.choosePicture(info, info.findViewById(R.id.rl1), picture);
		TestServer.waitFor(() -> ShadowToast.showedToast("上传头像成功"));
		((EditText) info.findViewById(R.id.tv0)).setText("王伟强");
		info.findViewById(R.id.btSave).performClick();
		TestServer.waitForToast("保存成功");
		assertTrue(info.isFinishing());

		main.pause().resume();
		assertEquals("王伟强", TestServer.text(main.get(), R.id.tv_Username));
		String head = SpHelper.getUser(info).getHead();
		assertArrayEquals(picture, TestServer.fetch(server.baseUrl() + head));

		// What the server kept comes back with the next login.
		SpHelper.clearUser(info);
		LoginBean saved = TestServer.saveUser("13800000003", TestServer.PASSWORD);
		assertEquals("青岛市妇幼保健院", saved.getHospital());
		assertEquals("外科", saved.getDepartment());
		assertEquals("副主任医师", saved.getJobTitle());
		assertEquals(head, saved.getHead());
	}

	@Test
	public void anEmptyNameIsRefusedAndAFailedUploadSaysSo() throws Exception {
		PrivateInfoActivity info = Robolectric.buildActivity(PrivateInfoActivity.class).setup().get();
		((EditText) info.findViewById(R.id.tv0)).setText(" ");
		info.findViewById(R.id.btSave).performClick();
		assertEquals("尊敬的医生，真实名字为必填项", ShadowToast.getTextOfLatestToast());

		TestServer.choosePicture(info, info.findViewById(R.id.rl1), null);
		TestServer.waitForToast("上传失败");
	}
}
