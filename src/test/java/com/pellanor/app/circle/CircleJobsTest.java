package com.pellanor.app.circle;

import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.mine.QuanZiHomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pellanor.app.circle.Screens.click;
import static com.pellanor.app.circle.Screens.row;
import static com.pellanor.app.circle.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Circles (QuanZi): the feed, a circle's detail and tabs, join and leave, my circles, create, posts and votes. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    static final String POST = "今天带孩子们做了一个小游戏，大家都很开心！";

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Screens.start("circle/data.json", 1, "tok-1");
    }

    @Test
    public void feedShowsJoinedCirclesAndTheirPosts() throws Exception {
        QuanZiHomePageActivity a = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(a, "亲子阅读", "编程小达人", "今天带孩子们做了一个小游戏，大家都很开心！");
        // a like is stored: the feed opened again counts it
        click(a, POST, R.id.ll_dz);
        assertEquals("1", text(row(a, POST), R.id.tv_dz_num));
        QuanZiHomePageActivity again = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(again, POST);
        assertTrue(TestServer.waitFor(() -> "1".equals(text(row(again, POST), R.id.tv_dz_num))));
    }
}
