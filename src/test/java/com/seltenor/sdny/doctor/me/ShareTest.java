package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app to WeChat with the invite code (MyShareFragment), as 张明 (1001). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		TestServer.saveUser();
	}

	private void openShare() throws Exception {
		main = MyMeHeaderTest.openMe();
		main.findViewById(R.id.rl_share).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> "D1001".equals(TestServer.text(main, R.id.tv_InviteCode)));
	}

	@Test
	public void theInviteCodeIsCopiedAndTheCardGoesToAFriendOrMoments() throws Exception {
		TestServer.installWeChat(0x21020001);
		openShare();
		main.findViewById(R.id.rl_ShareToWX).performClick();
		assertEquals("邀请码已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("我的邀请码：D1001", clipboard.getText().toString());
		SendMessageToWX.Req friend = WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
		assertTrue(friend.message.mediaObject instanceof WXImageObject);
		assertTrue(friend.message.thumbData.length > 0);

		main.findViewById(R.id.rl_ShareToWXCircle).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.getLastReq().scene);
	}

	@Test
	public void withoutWeChatOrWithAnOldOneForMomentsNothingIsSent() throws Exception {
		openShare();
		SendMessageToWX.Req before = WXAPIFactory.getLastReq();
		main.findViewById(R.id.rl_ShareToWX).performClick();
		assertEquals("无法启动微信客户端", ShadowToast.getTextOfLatestToast());

		TestServer.installWeChat(0x21020000);
		main.findViewById(R.id.rl_ShareToWXCircle).performClick();
		assertEquals("您的微信版本过低，不支持发送到朋友圈", ShadowToast.getTextOfLatestToast());
		assertSame(before, WXAPIFactory.getLastReq());
	}
}
