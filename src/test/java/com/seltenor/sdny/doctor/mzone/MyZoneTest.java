package com.seltenor.sdny.doctor.mzone;

import static com.seltenor.sdny.doctor.TestServer.row;
import static com.seltenor.sdny.doctor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.morephoto.AlbumActivity;
import com.seltenor.sdny.doctor.morephoto.GalleryActivity;
import com.seltenor.sdny.doctor.widgets.SpaceImageMorePhotoScroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** My zone's feed (MyZoneActivity), posting with photos (RealeaseWeiBoActivity, AlbumActivity, GalleryActivity), copy and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyZoneTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		TestServer.saveUser();
	}

	/** A picture on the phone, saved through Robolectric's MediaStore provider (which names the file). */
	private static void picture(String name) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor c = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			c.moveToFirst();
			File f = new File(c.getString(0));
			f.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpeg", f);
		}
	}

	/** The header's "发布" word. */
	static void publish(Activity activity) {
		TextView action = activity.findViewById(R.id.tvAction);
		assertEquals("发布", action.getText().toString());
		action.performClick();
	}

	/** Waits until the server lists the post (the row shown while it uploads has llWeiBo disabled). */
	static void posted(ListView feed, String content) throws Exception {
		waitFor(() -> row(feed, R.id.tvContent, content) != null
				&& row(feed, R.id.tvContent, content).findViewById(R.id.llWeiBo).isEnabled());
	}

	/** Long-presses the post and picks the item of the dialog. */
	private static void longPress(ListView feed, String content, String item) {
		row(feed, R.id.tvContent, content).findViewById(R.id.llWeiBo).performLongClick();
		ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.ListView);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View v = items.getAdapter().getView(i, null, items);
			if (item.equals(((TextView) v).getText().toString())) {
				items.performItemClick(v, i, i);
				return;
			}
		}
		throw new AssertionError(item);
	}

	@Test
	public void aPostWithPhotosShowsInMyFeedOpensItsPhotoAndCanBeCopiedAndDeleted() throws Exception {
		picture("a.jpeg");
		picture("b.jpeg");
		MyZoneActivity zone = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		ListView feed = zone.findViewById(R.id.lvWeiBoList);
		waitFor(() -> row(feed, R.id.tvContent, "今天科室组织了孕妇学校讲座。") != null);
		zone.findViewById(R.id.ivReleaseweb).performClick();
		RealeaseWeiBoActivity release = TestServer.open(RealeaseWeiBoActivity.class);
		assertEquals("0", SpHelper.getNeedOneofInfor(zone, "subjectId"));

		GridView grid = release.findViewById(R.id.noScrollgridview);
		grid.performItemClick(null, 0, 0);
		AlbumActivity album = TestServer.open(AlbumActivity.class);
		GridView pictures = album.findViewById(R.id.gvAlbum);
		waitFor(() -> pictures.getAdapter().getCount() == 2);
		pictures.performItemClick(null, 0, 0);
		pictures.performItemClick(null, 1, 1);
		assertEquals("完成(2/9)", TestServer.text(album, R.id.btnOk));
		album.findViewById(R.id.btnOk).performClick();
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		GalleryActivity gallery = TestServer.open(GalleryActivity.class);
		assertEquals("2/2", TestServer.text(gallery, R.id.tvTitle));
		gallery.findViewById(R.id.btnDel).performClick();
		assertEquals("1/1", TestServer.text(gallery, R.id.tvTitle));
		assertEquals(2, grid.getAdapter().getCount());

		((EditText) release.findViewById(R.id.etContent)).setText("科室新添了设备");
		publish(release);
		waitFor(() -> row(feed, R.id.tvContent, "科室新添了设备") != null);
		assertTrue(release.isFinishing());
		GridView photos = row(feed, R.id.tvContent, "科室新添了设备").findViewById(R.id.noScrollgridview);
		assertEquals(1, photos.getAdapter().getCount());
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.ivadd).performClick();
		String image = TestServer.started(SpaceImageMorePhotoScroActivity.class).getStringExtra("images");
		assertTrue(TestServer.fetch(server.baseUrl() + image).length > 0);

		longPress(feed, "科室新添了设备", "复制文字");
		assertEquals("复制到剪切板了", ShadowToast.getTextOfLatestToast());
		assertEquals("科室新添了设备", ((ClipboardManager) zone.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		longPress(feed, "科室新添了设备", "删除");
		waitFor(() -> ShadowToast.showedToast("成功删除该微博"));
		assertNull(row(feed, R.id.tvContent, "科室新添了设备"));
		TestServer.pull(zone.findViewById(R.id.ptrvWeiBo), 300);
		TestServer.answered();
		assertNotNull(row(feed, R.id.tvContent, "今天科室组织了孕妇学校讲座。"));
		assertNull(row(feed, R.id.tvContent, "科室新添了设备"));
	}

	/** MainActivity's release button (its layout's onClick) posts in no subject; the upload reports success. */
	@Test
	public void theMainScreensReleaseButtonPostsText() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ivReleaseweb).performClick();
		Intent intent = TestServer.started(RealeaseWeiBoActivity.class);
		assertEquals("0", intent.getStringExtra("subjectId"));
		RealeaseWeiBoActivity release = Robolectric.buildActivity(RealeaseWeiBoActivity.class, intent).setup().get();
		((EditText) release.findViewById(R.id.etContent)).setText("今天门诊休息");
		publish(release);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "UpWeiBoSuccess".equals(i.getStringExtra("command"))));

		ListView feed = Robolectric.buildActivity(MyZoneActivity.class).setup().get().findViewById(R.id.lvWeiBoList);
		posted(feed, "今天门诊休息");
	}

	/** Nothing written is refused; an upload the server rejects (an account it does not know) says so. */
	@Test
	public void anEmptyPostIsRefusedAndARejectedUploadFails() throws Exception {
		RealeaseWeiBoActivity release = Robolectric.buildActivity(RealeaseWeiBoActivity.class).setup().get();
		publish(release);
		assertEquals("您什么都没有写哦~", ShadowToast.getTextOfLatestToast());

		LoginBean unknown = SpHelper.getUser(release);
		unknown.setUserId("9999");
		SpHelper.setUser(release, unknown);
		release = Robolectric.buildActivity(RealeaseWeiBoActivity.class).setup().get();
		((EditText) release.findViewById(R.id.etContent)).setText("发不出去");
		publish(release);
		waitFor(() -> ShadowToast.showedToast("上传失败"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "UpWeiBoFailed".equals(i.getStringExtra("command"))));
	}
}
