package com.seltenor.sdny.doctor.activity;

import static com.seltenor.sdny.doctor.TestServer.row;
import static com.seltenor.sdny.doctor.TestServer.text;
import static com.seltenor.sdny.doctor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.mzone.MyZoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's posts (WeiboListByUserIdActivity), follow and unfollow, fans and follows (FansOrFollActivity). */
@RunWith(RobolectricTestRunner.class)
public class WeiboByUserTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** The page's header (head_weibo_byid), once the counts have come. */
	private static View header(WeiboListByUserIdActivity page) throws Exception {
		ListView list = page.findViewById(R.id.lvWeiBoByIdList);
		View header = list.getAdapter().getView(0, null, list);
		waitFor(() -> !"关注数 0".equals(text(header, R.id.tvFollowers)) || !"粉丝数 0".equals(text(header, R.id.tvFans)));
		return header;
	}

	/** The fans or follows screen the header's count opened, once its list has come. */
	private static ListView people() throws Exception {
		ListView list = TestServer.open(FansOrFollActivity.class).findViewById(R.id.lvList);
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** My own page from my zone's head picture: my posts, counts, no follow button; my follows can be unfollowed and followed again. */
	@Test
	public void myPageShowsMyPostsAndCountsAndMyFollowsCanBeUnfollowedAndFollowedAgain() throws Exception {
		MyZoneActivity zone = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		ListView feed = zone.findViewById(R.id.lvWeiBoList);
		waitFor(() -> feed.getAdapter().getCount() > 1);
		feed.getAdapter().getView(0, null, feed).findViewById(R.id.ivHeadPhoto).performClick();
		WeiboListByUserIdActivity page = TestServer.open(WeiboListByUserIdActivity.class);
		View header = header(page);
		assertEquals("张明", text(header, R.id.tvWeiBoname));
		assertEquals("粉丝数 2", text(header, R.id.tvFans));
		assertEquals("关注数 1", text(header, R.id.tvFollowers));
		assertEquals(View.GONE, header.findViewById(R.id.btIsFollow).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_CommentsIcon).getVisibility());
		ListView posts = page.findViewById(R.id.lvWeiBoByIdList);
		waitFor(() -> row(posts, R.id.tvContent, "欢迎大家关注我的圈子") != null);

		header.findViewById(R.id.tvFollowers).performClick();
		ListView follows = people();
		View chen = row(follows, R.id.tvname, "陈静");
		assertEquals("√已关注", text(chen, R.id.isFollowed));
		chen.findViewById(R.id.isFollowed).performClick();
		waitFor(() -> ShadowToast.showedToast("解除关注成功"));
		View again = row(follows, R.id.tvname, "陈静");
		assertEquals("+添加关注", text(again, R.id.isFollowed));
		again.findViewById(R.id.isFollowed).performClick();
		waitFor(() -> ShadowToast.showedToast("关注成功"));
		assertEquals("√已关注", text(row(follows, R.id.tvname, "陈静"), R.id.isFollowed));
	}

	/** A fan's avatar opens his page: his posts, and following him there raises his fan count until unfollowed. */
	@Test
	public void aFansPageCanBeFollowedAndUnfollowed() throws Exception {
		Intent own = new Intent(RuntimeEnvironment.getApplication(), WeiboListByUserIdActivity.class)
				.putExtra("userId", "1001").putExtra("name", "张明").putExtra("head", "");
		header(Robolectric.buildActivity(WeiboListByUserIdActivity.class, own).setup().get()).findViewById(R.id.tvFans).performClick();
		View li = row(people(), R.id.tvname, "李华");
		assertNotNull(li);
		li.findViewById(R.id.ivHeadPhoto).performClick();
		WeiboListByUserIdActivity page = TestServer.open(WeiboListByUserIdActivity.class);
		assertEquals("李华的圈子", text(page, R.id.tvTitle));
		View header = header(page);
		ListView posts = page.findViewById(R.id.lvWeiBoByIdList);
		waitFor(() -> row(posts, R.id.tvContent, "门诊结束，大家辛苦了。") != null && row(posts, R.id.tvContent, "孕期要注意补充叶酸。") != null);
		assertEquals("粉丝数 0", text(header, R.id.tvFans));
		waitFor(() -> "+关注".equals(text(header, R.id.btIsFollow)));

		header.findViewById(R.id.btIsFollow).performClick();
		waitFor(() -> "粉丝数 1".equals(text(header, R.id.tvFans)));
		assertEquals("已关注", text(header, R.id.btIsFollow));
		header.findViewById(R.id.btIsFollow).performClick();
		waitFor(() -> "粉丝数 0".equals(text(header, R.id.tvFans)));
		assertEquals("+关注", text(header, R.id.btIsFollow));
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
	}

	/** A patient's page (as PatientDateActivity opens it): no posts and no fans. */
	@Test
	public void aUserWithoutPostsOrFansSaysSo() throws Exception {
		Intent patient = new Intent(RuntimeEnvironment.getApplication(), WeiboListByUserIdActivity.class)
				.putExtra("userId", "2001").putExtra("name", "王芳").putExtra("head", "");
		WeiboListByUserIdActivity page = Robolectric.buildActivity(WeiboListByUserIdActivity.class, patient).setup().get();
		waitFor(() -> ShadowToast.showedToast("此用户尚未发布动态"));
		ListView list = page.findViewById(R.id.lvWeiBoByIdList);
		list.getAdapter().getView(0, null, list).findViewById(R.id.tvFans).performClick();
		TestServer.open(FansOrFollActivity.class);
		waitFor(() -> ShadowToast.showedToast("到底了哦~~"));
	}
}
