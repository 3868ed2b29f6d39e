package com.pellanor.app.news;

import android.app.Activity;

import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.circle.Screens;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** News: the news tab with its group labels, the news detail (content, comments, likes, topics) and the comment list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewsJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.start("news/data.json", 1, "tok-1");
    }

    @Test
    public void newsTabFromTheStartShowsEachGroupsNewsAndOpensOne() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.await(main, "要闻", "校园", "我市举办青少年科技节");
        assertFalse(Screens.shows(main, "实验小学开展读书月活动"));
        Screens.withText(main.getWindow().getDecorView(), "校园").performClick();
        Screens.await(main, "实验小学开展读书月活动");
        assertFalse(Screens.shows(main, "我市举办青少年科技节"));

        Screens.withText(main.getWindow().getDecorView(), "要闻").performClick();
        Screens.await(main, "我市举办青少年科技节");
        Screens.row(main, "我市举办青少年科技节").performClick();
        NewsInformationDetailActivity detail = Screens.follow(main, NewsInformationDetailActivity.class);
        Screens.await(detail, "我市举办青少年科技节", "杭州市实验小学", "12001人浏览", "孩子们的作品太棒了！", "相关推荐");
        // its topic: a cover that opens the topic page
        assertTrue(TestServer.waitFor(() -> detail.findViewById(R.id.topic_cover) != null));
        detail.findViewById(R.id.topic_cover).performClick();
        assertEquals("1", Screens.follow(detail, TopicActivity.class).getIntent().getStringExtra("key_topic_id"));
    }
}
