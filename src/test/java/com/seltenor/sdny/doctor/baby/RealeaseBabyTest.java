package com.seltenor.sdny.doctor.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.adapter.BabyVideoListAdapter;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.bean.FindBabyViewsBean;
import com.seltenor.sdny.doctor.bean.FindBabyViewsList;
import com.seltenor.sdny.doctor.engine.FindBabyViewsEngine;
import com.seltenor.sdny.doctor.morephoto.AlbumActivity;
import com.seltenor.sdny.doctor.morephoto.GalleryActivity;
import com.seltenor.sdny.doctor.widgets.PlayVideoActivity;
import com.seltenor.sdny.doctor.widgets.RecordVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A baby view posted from the camera (uploadFiles 123), then found again (findBabyViews) in the
 * baby video list, opened and deleted; the album, the gallery and the video recorder it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RealeaseBabyTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/**
	 * The device's media scanner, asked by Intent when a camera is given a file: it indexes nothing
	 * (an empty answer), so the camera gets the file itself.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private Intent start(String log) {
		return new Intent(app, RealeaseBabyActivity.class).putExtra("log", log).putExtra("parentName", "王芳")
				.putExtra("bedNo", "21").putExtra("babyBarCode", "B0021");
	}

	@Test
	public void cameraPhotoIsPostedListedOpenedAndDeleted() throws Exception {
		ActivityController<RealeaseBabyActivity> controller =
				Robolectric.buildActivity(RealeaseBabyActivity.class, start("logcamera")).setup();
		RealeaseBabyActivity activity = controller.get();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera app writes the photo where it was asked to.
		File photo = new File(ConstantValue.PHOTO_PATH + activity.mImageFileName);
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpeg", photo);
		controller.pause().stop();
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		controller.restart().resume();

		GridView grid = activity.findViewById(R.id.noScrollgridview);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(0, gallery.getIntExtra("ID", -1));

		((EditText) activity.findViewById(R.id.et1)).setText("第一次洗澡");
		((EditText) activity.findViewById(R.id.etweight)).setText("3.6");
		((EditText) activity.findViewById(R.id.etMilk)).setText("90");
		activity.findViewById(R.id.tvAction).performClick();
		TestServer.waitFor(activity::isFinishing);

		List<FindBabyViewsBean> views = findViews();
		assertEquals(1, views.size());
		FindBabyViewsBean view = views.get(0);
		assertEquals("第一次洗澡", view.getContent());
		assertEquals("3.6", view.getWeight());
		assertEquals("90", view.getMilk());
		assertTrue(view.getMedia(), view.getMedia().matches("upload/\\d+\\.jpeg"));

		// The baby video list: a tap opens the view, a long press deletes it.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(host);
		BabyVideoListAdapter adapter = new BabyVideoListAdapter(host, views);
		list.setAdapter(adapter);
		View row = adapter.getView(0, null, list);
		host.setContentView(row);
		assertEquals("第一次洗澡", TestServer.text(row, R.id.tvContent));
		assertEquals("打开", TestServer.text(row, R.id.Play));
		row.findViewById(R.id.llall).performClick();
		Intent play = shadowOf(host).getNextStartedActivity();
		babyVidieoPlayActivity player = Robolectric.buildActivity(babyVidieoPlayActivity.class, play).setup().get();
		assertEquals("第一次洗澡", TestServer.text(player, R.id.tvContent));
		assertEquals("体重：3.6", TestServer.text(player, R.id.tvWeight));
		assertEquals("奶量：90", TestServer.text(player, R.id.tvMilk));

		row.findViewById(R.id.llall).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestServer.waitForToast("成功删除");
		assertEquals(0, adapter.getCount());
		assertEquals(0, findViews().size());
	}

	@Test
	public void albumAndVideoModesOpenTheirScreens() throws Exception {
		RealeaseBabyActivity album = Robolectric.buildActivity(RealeaseBabyActivity.class, start("logcameraPhoto"))
				.setup().get();
		assertEquals(AlbumActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

		RealeaseBabyActivity video = Robolectric.buildActivity(RealeaseBabyActivity.class, start("logVideo"))
				.setup().get();
		assertEquals(RecordVideoActivity.class.getName(), shadowOf(video).peekNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, video.findViewById(R.id.flImage).getVisibility());

		// The recorder (the camera and the recorder are Robolectric's shadows): the surface comes up,
		// a recording is started and stopped, and "UpVideo" hands the file to the post.
		RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class,
				shadowOf(video).getNextStartedActivity()).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) recorder.findViewById(R.id.surfaceview))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
		}
		TextView time = recorder.findViewById(R.id.tvTime);
		recorder.findViewById(R.id.Cutvido).performClick();
		TestServer.waitFor(() -> time.getVisibility() == View.VISIBLE);
		assertEquals("00:08", time.getText().toString());
		recorder.findViewById(R.id.Cutvido).performClick();
		View upVideo = recorder.findViewById(R.id.UpVideo);
		TestServer.waitFor(() -> upVideo.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, recorder.findViewById(R.id.CutvidoAgain).getVisibility());
		upVideo.performClick();
		assertTrue(recorder.isFinishing());
		ShadowLooper.idleMainLooper();

		video.findViewById(R.id.ivBabyImage).performClick();
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(ConstantValue.VIDEO_THUMBNAIL_PATH + "yunban.mp4", play.getStringExtra("MediaUrl"));
	}

	@Test
	public void postNeedsTheNamesAndSomethingToPost() throws Exception {
		RealeaseBabyActivity activity = Robolectric.buildActivity(RealeaseBabyActivity.class, start("logcameraPhoto"))
				.setup().get();
		((EditText) activity.findViewById(R.id.etparentName)).setText("");
		activity.findViewById(R.id.tvAction).performClick();
		assertEquals("父母名字或者床号或住院号不能为空~", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.etparentName)).setText("王芳");
		activity.findViewById(R.id.tvAction).performClick();
		assertEquals("您什么都没有有记录哦~", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
	}

	/** The views of this test's baby, as the list asks for them. */
	private List<FindBabyViewsBean> findViews() throws Exception {
		TestServer.Result result = new TestServer.Result();
		FindBabyViewsEngine engine = new FindBabyViewsEngine(app);
		engine.setRetContentListener(result);
		engine.getBabyViewListByNo("1001", "B0021", "21", "王芳", "1", "GET");
		FindBabyViewsList list = (FindBabyViewsList) result.await();
		return list.getSaleList();
	}
}
