package com.seltenor.sdny.doctor.activity;

import static com.seltenor.sdny.doctor.TestServer.row;
import static com.seltenor.sdny.doctor.TestServer.text;
import static com.seltenor.sdny.doctor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.mzone.CommentsMeActivity;
import com.seltenor.sdny.doctor.mzone.MyZoneActivity;

import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A post's comments (CommentsByWIdActivity): read, reply, delete; comments on me and by me (CommentsMeActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	private XMPPConnection author;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	@After
	public void tearDown() {
		if (author != null) {
			author.disconnect();
		}
		XmppConnectionManager.getInstance().disconnect();
	}

	/** A post of my zone's feed opens its comments; my reply comes in the list and I can delete it. */
	@Test
	public void aReplyToAPostIsListedAndItsWriterCanDeleteIt() throws Exception {
		MyZoneActivity zone = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
		ListView feed = zone.findViewById(R.id.lvWeiBoList);
		waitFor(() -> row(feed, R.id.tvContent, "欢迎大家关注我的圈子") != null);
		row(feed, R.id.tvContent, "欢迎大家关注我的圈子").findViewById(R.id.llWeiBo).performClick();
		CommentsByWIdActivity comments = TestServer.open(CommentsByWIdActivity.class);
		ListView list = comments.findViewById(R.id.lvCommentsList);
		View header = list.getAdapter().getView(0, null, list);
		waitFor(() -> row(list, R.id.tvContents, "说得好") != null);
		assertEquals("1", text(header, R.id.tvCommentsCount));
		assertEquals(View.GONE, row(list, R.id.tvContents, "说得好").findViewById(R.id.commentsdelete).getVisibility());

		((EditText) comments.findViewById(R.id.etConent)).setText("谢谢支持");
		comments.findViewById(R.id.btsend).performClick();
		waitFor(() -> row(list, R.id.tvContents, "谢谢支持") != null);
		assertEquals("2", text(header, R.id.tvCommentsCount));
		View mine = row(list, R.id.tvContents, "谢谢支持");
		assertEquals("张明回复张明", text(mine, R.id.tvCommentName));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.commentsdelete).getVisibility());

		mine.findViewById(R.id.commentsdelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
		waitFor(() -> ShadowToast.showedToast("成功删除该评论"));
		assertNull(row(list, R.id.tvContents, "谢谢支持"));
		TestServer.pull(comments.findViewById(R.id.ptrvComments), 300);
		TestServer.answered();
		assertNotNull(row(list, R.id.tvContents, "说得好"));
		assertNull(row(list, R.id.tvContents, "谢谢支持"));
	}

	/** From my page's comments icon: comments on me, then those I wrote; a row opens that post's comments. */
	@Test
	public void commentsOnMeAndByMeOpenTheirPost() throws Exception {
		Intent own = new Intent(RuntimeEnvironment.getApplication(), WeiboListByUserIdActivity.class)
				.putExtra("userId", "1001").putExtra("name", "张明").putExtra("head", "");
		Robolectric.buildActivity(WeiboListByUserIdActivity.class, own).setup().get().findViewById(R.id.iv_CommentsIcon).performClick();
		CommentsMeActivity me = TestServer.open(CommentsMeActivity.class);
		ListView list = me.findViewById(R.id.lvComMe);
		waitFor(() -> row(list, R.id.tvContents, "回复张明:说得好") != null);
		assertEquals("欢迎大家关注我的圈子", text(row(list, R.id.tvContents, "回复张明:说得好"), R.id.tvWebContens));

		me.findViewById(R.id.tvIComment).performClick();
		waitFor(() -> row(list, R.id.tvContents, "回复陈静:讲座很有用") != null);
		row(list, R.id.tvContents, "回复陈静:讲座很有用").findViewById(R.id.llall).performClick();
		Intent post = TestServer.started(CommentsByWIdActivity.class);
		assertEquals("1", post.getStringExtra("weiboId"));
		CommentsByWIdActivity comments = Robolectric.buildActivity(CommentsByWIdActivity.class, post).setup().get();
		ListView commentList = comments.findViewById(R.id.lvCommentsList);
		View header = commentList.getAdapter().getView(0, null, commentList);
		assertEquals("今天科室组织了孕妇学校讲座。", text(header, R.id.tvContent));
		assertEquals(2, ((GridView) header.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		waitFor(() -> row(commentList, R.id.tvContents, "讲座很有用") != null);
	}

	/** On 陈静's page her post's comments: tapping my comment and then the post again makes the reply notice go to her. */
	@Test
	public void aReplyToThePostAfterTappingACommentNotifiesItsAuthor() throws Exception {
		TestServer.xmppLoginApp();
		author = TestServer.xmpp("13800000004");
		List<String> inbox = TestServer.inbox(author);
		Intent page = new Intent(RuntimeEnvironment.getApplication(), WeiboListByUserIdActivity.class)
				.putExtra("userId", "1004").putExtra("name", "陈静").putExtra("head", "");
		ListView posts = Robolectric.buildActivity(WeiboListByUserIdActivity.class, page).setup().get().findViewById(R.id.lvWeiBoByIdList);
		waitFor(() -> row(posts, R.id.tvContent, "今天科室组织了孕妇学校讲座。") != null);
		row(posts, R.id.tvContent, "今天科室组织了孕妇学校讲座。").findViewById(R.id.llWeiBo).performClick();
		CommentsByWIdActivity comments = TestServer.open(CommentsByWIdActivity.class);
		ListView list = comments.findViewById(R.id.lvCommentsList);
		waitFor(() -> row(list, R.id.tvContents, "讲座很有用") != null);
		list.performItemClick(row(list, R.id.tvContents, "讲座很有用"), 1, 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("回复@陈静: ", ((EditText) comments.findViewById(R.id.etConent)).getHint().toString());

		((EditText) comments.findViewById(R.id.etConent)).setText("下次我也去听");
		comments.findViewById(R.id.btsend).performClick();
		waitFor(() -> !inbox.isEmpty());
		JSONObject body = new JSONObject(inbox.get(0));
		assertEquals("1", body.getString("Message"));
		assertEquals("7", body.getString("MessageContentType"));
	}

	/** An empty comment is refused; a doctor with no comments is told so. */
	@Test
	public void anEmptyCommentIsRefusedAndNoCommentsAreReported() throws Exception {
		TestServer.saveUser("13800000003", TestServer.PASSWORD);
		Robolectric.buildActivity(CommentsMeActivity.class).setup();
		waitFor(() -> ShadowToast.showedToast("当前用户还没有评论"));

		Intent post = new Intent(RuntimeEnvironment.getApplication(), CommentsByWIdActivity.class).putExtra("weiboId", "5")
				.putExtra("content", "医院新开了儿科夜间门诊。").putExtra("time", "2016-09-05T08:30:00").putExtra("commentsCount", "0")
				.putExtra("name", "王伟").putExtra("Image", "").putExtra("head", "").putExtra("userId", "1003")
				.putExtra("fromUserMobile", "13800000003");
		CommentsByWIdActivity comments = Robolectric.buildActivity(CommentsByWIdActivity.class, post).setup().get();
		((EditText) comments.findViewById(R.id.etConent)).setText("   ");
		comments.findViewById(R.id.btsend).performClick();
		assertEquals("`(*∩_∩*)′ ~评论不能为空哈", ShadowToast.getTextOfLatestToast());
	}
}
