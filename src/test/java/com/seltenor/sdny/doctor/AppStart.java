package com.seltenor.sdny.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): the host's part only. Starts the stand-in server, launches the launcher activity
 * (its signature check shows the risk dialog here), then behind the check logs the seeded doctor in
 * and opens the main screen; prints each screen's visible texts and writes its PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	private int shot;
	private Dialog lastDialog;

	@Test
	public void start() throws Exception {
		TestServer.start();
		TestServer.signPackage();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		show(splash);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(login.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
		((EditText) login.findViewById(R.id.iwMobile)).setText(TestServer.MOBILE);
		((EditText) login.findViewById(R.id.iwPassword)).setText(TestServer.PASSWORD);
		show(login);
		login.findViewById(R.id.btLogin).performClick();
		TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		show(main);
	}

	private void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name);
		View decor = activity.getWindow().getDecorView();
		print(decor);
		save(decor, name);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
			lastDialog = dialog;
			System.out.println("== " + name + " dialog");
			print(dialog.getWindow().getDecorView());
			save(dialog.getWindow().getDecorView(), name + "-dialog");
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			TextView text = (TextView) view;
			System.out.println("  " + (text.getTransformationMethod() instanceof PasswordTransformationMethod
					? text.getText().toString().replaceAll(".", "•") : text.getText()));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}

	private void save(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  -> " + file);
	}
}
