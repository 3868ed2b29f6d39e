/*
 * Robolectric checks of the news screens, run with the h1600dp qualifier so a tall screen lays out
 * more rows at once. Each test starts through Screens.start with news/data.json as user 1. Tests
 * open the main screen, the news list or the detail by intent, click views found by id or text,
 * and wait for results with Screens.await, awaitIn and TestServer.waitFor. They cover switching
 * group labels, opening an item and its topic, comments, replies and likes, the full comment list
 * handing a result back to the detail, the feed's way into the list, an empty group, and actions
 * taken while logged out.
 */
package com.pellanor.app.news;

import com.pellanor.app.TestServer;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.circle.Screens;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.news.NewsCommentListActivity;
import com.pellanor.app.view.activity.news.NewsInformationActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: the news tab with its group labels, the news detail (content, comments, likes, topics) and the comment list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewsJobsTest {

    /**
     * COMMENT is the text of a comment that news 1 already has. It is used both to wait for the
     * detail to load and to find that comment's row.
     */
    static final String COMMENT = "孩子们的作品太棒了！";

    @Before
    public void setUp() throws Exception {
        // Every test begins logged in as user 1; emptyGroupAndLoggedOutActions switches to
        // Screens.login(0, null) part way through.
        Screens.start("news/data.json", 1, "tok-1");
    }

    @Test
    public void newsTabFromTheStartShowsEachGroupsNewsAndOpensOne() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.await(main, "要闻", "校园", "我市举办青少年科技节");
        // On opening, only the first group's items are listed, so the 校园 item must be absent until
        // its label is clicked.
        assertFalse(Screens.shows(main, "实验小学开展读书月活动"));
        Screens.withText(main.getWindow().getDecorView(), "校园").performClick();
        Screens.await(main, "实验小学开展读书月活动");
        // Switching groups replaces the list rather than adding to it, so the first group's item
        // is gone.
        assertFalse(Screens.shows(main, "我市举办青少年科技节"));

        Screens.withText(main.getWindow().getDecorView(), "要闻").performClick();
        Screens.await(main, "我市举办青少年科技节");
        Screens.row(main, "我市举办青少年科技节").performClick();
        NewsInformationDetailActivity detail = Screens.follow(main, NewsInformationDetailActivity.class);
        // The detail must show the title, source, view count, an existing comment and the related
        // section before its topic is checked.
        Screens.await(detail, "我市举办青少年科技节", "杭州市实验小学", "12001人浏览", "孩子们的作品太棒了！", "相关推荐");
        // its topic: a cover that opens the topic page
        assertTrue(TestServer.waitFor(() -> detail.findViewById(R.id.topic_cover) != null));
        detail.findViewById(R.id.topic_cover).performClick();
        // The topic page receives the topic id as the string extra key_topic_id, here "1".
        assertEquals("1", Screens.follow(detail, TopicActivity.class).getIntent().getStringExtra("key_topic_id"));
    }

    @Test
    public void detailTakesCommentsRepliesAndLikes() throws Exception {
        NewsInformationDetailActivity a = Screens.open(NewsInformationDetailActivity.class, news(1));
        Screens.await(a, "我市举办青少年科技节", COMMENT);
        EditText box = a.findViewById(R.id.et_news_comment);
        // Sending with an empty box must post nothing and only toast a prompt for content.
        a.findViewById(R.id.tv_news_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        box.setText("向小科学家们学习");
        a.findViewById(R.id.tv_news_send).performClick();
        Screens.toast("评论成功");
        // awaitIn searches only inside rv_news_detail, so the new comment must appear in the
        // detail's list, not just elsewhere on screen.
        Screens.awaitIn(a, R.id.rv_news_detail, "向小科学家们学习");

        // a reply to a comment shows under it; a like on it counts
        Screens.click(a, COMMENT, R.id.ll_event_detail_list_pl_parent);
        assertEquals("回复 李老师", box.getHint().toString());
        box.setText("谢谢老师");
        a.findViewById(R.id.tv_news_send).performClick();
        Screens.awaitIn(a, R.id.rv_news_detail, "谢谢老师");
        Screens.click(a, COMMENT, R.id.ll_event_detail_list_like_parent);
        // The row is found again on each poll, and "3" is the like count expected once this single
        // like is counted.
        assertTrue(TestServer.waitFor(() -> "3".equals(Screens.text(Screens.row(a, COMMENT), R.id.tv_event_detail_list_like_num))));

        // the news' like is a switch
        ImageView like = a.findViewById(R.id.iv_news_like);
        like.performClick();
        assertTrue(TestServer.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_red));
        // A second detail for the same news must also start red, so the like state comes back with
        // the loaded data and not only from the first screen's view.
        ImageView likedBefore = Screens.open(NewsInformationDetailActivity.class, news(1)).findViewById(R.id.iv_news_like);
        assertTrue(TestServer.waitFor(() -> shadowOf(likedBefore.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_red));
        like.performClick();
        // A second click turns the icon gray again, so the like toggles.
        assertTrue(TestServer.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_gray));

        NewsInformationDetailActivity again = Screens.open(NewsInformationDetailActivity.class, news(1));
        // A fresh detail must list both the new comment and the reply, so both were stored rather
        // than only shown.
        Screens.awaitIn(again, R.id.rv_news_detail, "向小科学家们学习", "谢谢老师");
    }

    @Test
    public void allCommentsTakeANewCommentAndTheDetailReloads() throws Exception {
        NewsInformationDetailActivity a = Screens.open(NewsInformationDetailActivity.class, news(1));
        Screens.await(a, COMMENT);
        a.findViewById(R.id.tv_news_all_comment).performClick();
        // The detail starts the full list for a result. The request is captured so it can be
        // launched by hand and matched when the result is handed back.
        ShadowActivity.IntentForResult all = shadowOf(a).getNextStartedActivityForResult();
        NewsCommentListActivity list = Screens.open(NewsCommentListActivity.class, all.intent);
        Screens.await(list, COMMENT);
        EditText box = list.findViewById(R.id.et_cont);
        box.setText("期待明年的科技节");
        shadowOf(list).setCurrentFocus(box); // Robolectric keeps the focused view apart from the view tree
        list.findViewById(R.id.tv_fabu).performClick();
        Screens.awaitIn(list, R.id.xrv_comment, "期待明年的科技节");

        list.findViewById(R.id.left_iv).performClick();
        // The back arrow must finish the list, which sets the result code and intent read on the
        // next line.
        assertTrue(list.isFinishing());
        // The list was built by hand, so its result does not reach the detail on its own;
        // receiveResult delivers it, and the detail must then reload and show the new comment.
        shadowOf(a).receiveResult(all.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Screens.awaitIn(a, R.id.rv_news_detail, "期待明年的科技节");
    }

    @Test
    public void newsListFromTheRecommendTabWithGroupTabs() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, null);
        // the feed's last row is the news list entry: scroll down to it
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.rv_recommend_item_listView) != null
                && ((RecyclerView) main.findViewById(R.id.rv_recommend_item_listView)).getAdapter().getItemCount() > 1));
        RecyclerView feed = main.findViewById(R.id.rv_recommend_item_listView);
        // Scrolling to the last position makes the RecyclerView bind that row, so its image view
        // can be found.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.iv_item_recommend_item_list) != null));
        main.findViewById(R.id.iv_item_recommend_item_list).performClick();
        NewsInformationActivity a = Screens.follow(main, NewsInformationActivity.class);
        Screens.await(a, "要闻", "校园", "我市举办青少年科技节");
        // The 文明 label is clicked without being awaited first; it is expected to be present once
        // the other labels have loaded.
        Screens.withText(a.getWindow().getDecorView(), "文明").performClick();
        Screens.awaitIn(a, R.id.rv_news_list, "文明城市志愿服务进社区");
        assertFalse(Screens.shows(a, "我市举办青少年科技节"));
        Screens.row(a, "文明城市志愿服务进社区").performClick();
        Screens.await(Screens.follow(a, NewsInformationDetailActivity.class), "文明城市志愿服务进社区", "文明实践中心");
    }

    @Test
    public void emptyGroupAndLoggedOutActions() throws Exception {
        NewsInformationActivity list = Screens.open(NewsInformationActivity.class, null);
        Screens.await(list, "科技", "我市举办青少年科技节");
        Screens.withText(list.getWindow().getDecorView(), "科技").performClick();
        Screens.toast("没有更多了");
        // An empty group toasts 没有更多了 and also clears the items of the group shown before it.
        assertFalse(Screens.shows(list, "我市举办青少年科技节"));

        // From here on, the test runs with Screens.login(0, null), and the login dialogs below
        // depend on that.
        Screens.login(0, null);
        NewsInformationDetailActivity a = Screens.open(NewsInformationDetailActivity.class, news(1));
        Screens.await(a, COMMENT);
        a.findViewById(R.id.iv_news_like).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
        ((EditText) a.findViewById(R.id.et_news_comment)).setText("路过");
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.tv_news_send).performClick();
        // The earlier dialog was dismissed, so a dialog showing now must have been raised by the
        // send.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    static Intent news(int id) {
        // news_id is an int extra; news(1) is the item every detail test opens.
        return new Intent(RuntimeEnvironment.getApplication(), NewsInformationDetailActivity.class).putExtra("news_id", id);
    }
}
