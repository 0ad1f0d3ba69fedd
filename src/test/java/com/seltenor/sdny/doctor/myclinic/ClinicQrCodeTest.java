package com.seltenor.sdny.doctor.myclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The clinic QR code (iv_setCode on tab 3), read back from the written image. */
@RunWith(RobolectricTestRunner.class)
public class ClinicQrCodeTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	@Test
	public void qrCodeLeadsToTheDoctorsPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ClinicGroupsTest.openClinic(main);
		main.findViewById(R.id.iv_setCode).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.iv_Code) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_Code)).getDrawable()).getBitmap());

		BufferedImage image = ImageIO.read(new File(ConstantValue.SYSTEM_CACHE_PATH + "DoctorCode.jpg"));
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
		assertEquals(TestServer.start().baseUrl() + "pageshtml/ErCodeJumpUser.html?docotrId=1001", text);
	}
}
