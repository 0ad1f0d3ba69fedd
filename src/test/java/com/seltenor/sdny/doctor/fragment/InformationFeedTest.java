package com.seltenor.sdny.doctor.fragment;

import static com.seltenor.sdny.doctor.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The information tab, its articles and sharing one to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class InformationFeedTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.saveUser();
	}

	/** The information tab of MainActivity, as its tab button opens it. */
	private View feed(MainActivity main) {
		main.findViewById(R.id.rl2).performClick();
		ShadowLooper.idleMainLooper();
		return main.getSupportFragmentManager().findFragmentById(R.id.llContentZone).getView();
	}

	/** As MuInforAdapter opens an article. */
	private BabyInforDetailActivity article() {
		Intent intent = new Intent(app, BabyInforDetailActivity.class).putExtra("id", "5")
				.putExtra("title", "宝宝早教从听音乐开始").putExtra("time", "2016-05-06T08:00:00")
				.putExtra("source", "儿科").putExtra("content", "每天给宝宝听十分钟轻音乐。")
				.putExtra("image", "img/info/5.jpg");
		return Robolectric.buildActivity(BabyInforDetailActivity.class, intent).setup().get();
	}

	private static void share(BabyInforDetailActivity article, int target) {
		article.findViewById(R.id.rl_Share).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(target).performClick();
	}

	@Test
	public void feedShowsFourTypesPagesAndOpensAnArticle() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View feed = feed(main);
		TestServer.waitFor(() -> text(feed, R.id.tv1).equals("早教启蒙"));
		assertEquals("心理健康", text(feed, R.id.tv2));
		assertEquals("产后恢复", text(feed, R.id.tv3));
		assertEquals("疫苗接种", text(feed, R.id.tv4));

		ListView first = feed.findViewById(R.id.lvMuInforList1);
		TestServer.waitFor(() -> first.getAdapter().getCount() == 2);
		View big = first.getAdapter().getView(0, null, first);
		assertEquals(View.VISIBLE, big.findViewById(R.id.rlFirstInfor).getVisibility());
		assertEquals("宝宝早教从听音乐开始", text(big, R.id.tvTitleFirst));
		View second = first.getAdapter().getView(1, null, first);
		assertEquals(View.GONE, second.findViewById(R.id.rlFirstInfor).getVisibility());
		assertEquals("和宝宝说话的好处", text(second, R.id.tvTitle));
		assertEquals("18", text(second, R.id.tvReadCount));

		// Page 2 of the type is empty; pulling down reloads page 1.
		TestServer.pull(feed.findViewById(R.id.ptrvMuInfor1), -300);
		TestServer.waitForToast("到最底了...");
		TestServer.pull(feed.findViewById(R.id.ptrvMuInfor1), 300);
		TestServer.answered();
		assertEquals(View.GONE, feed.findViewById(R.id.progressBar).getVisibility());
		assertEquals(2, first.getAdapter().getCount());

		feed.findViewById(R.id.tv2).performClick();
		ListView psychology = feed.findViewById(R.id.lvMuInforList2);
		TestServer.waitFor(() -> psychology.getAdapter().getCount() == 1);
		assertEquals("孕期焦虑怎么办", text(psychology.getAdapter().getView(0, null, psychology), R.id.tvTitle));

		second.findViewById(R.id.llall).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(BabyInforDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("6", open.getStringExtra("id"));
		assertEquals("和宝宝说话的好处", open.getStringExtra("title"));
	}

	@Test
	public void articleSharesToWeChatChatsAndTimeline() {
		BabyInforDetailActivity article = article();
		assertEquals(server.baseUrl() + "informationAPP?Id=5",
				shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
		TestServer.installWeChat(0x21020001);

		share(article, R.id.rl_ShareToWX);
		SendMessageToWX.Req req = WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("宝宝早教从听音乐开始", req.message.title);
		assertEquals(server.baseUrl() + "informationShare?Id=5", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

		share(article, R.id.rl_ShareToWXCircle);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.getLastReq().scene);
	}

	@Test
	public void withoutWeChatOrNetworkNothingIsSent() {
		SendMessageToWX.Req before = WXAPIFactory.getLastReq();
		BabyInforDetailActivity article = article();
		share(article, R.id.rl_ShareToWX);
		assertEquals("无法启动微信客户端", ShadowToast.getTextOfLatestToast());
		TestServer.installWeChat(0x21020000);
		share(article, R.id.rl_ShareToWXCircle);
		assertEquals("您的微信版本过低，不支持发送到朋友圈", ShadowToast.getTextOfLatestToast());
		assertSame(before, WXAPIFactory.getLastReq());

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowToast.reset();
		feed(main);
		assertEquals(app.getString(R.string.str_net_error), ShadowToast.getTextOfLatestToast());
	}
}
