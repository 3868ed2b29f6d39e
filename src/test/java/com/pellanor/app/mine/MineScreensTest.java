/*
 * Tests of My tab screens built directly with the extras they read, each after loading mine.json
 * and logging in user 1. Some tests first change the records, either through Mine.api or by
 * writing edited copies of mine.json to temp files and restarting TestServer on them. One test
 * switches between a good copy and a failing copy partway through.
 */
package com.pellanor.app.mine;

import com.pellanor.app.TestServer;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.request.GrowUpMedalBean;
import com.pellanor.app.view.activity.event.GrowUpMedalActivity;
import com.pellanor.app.view.activity.homepage.PaiHangBangListActivity;
import com.pellanor.app.view.activity.mine.ChengZhangJiLuListActivity;
import com.pellanor.app.view.activity.mine.MineCJBGActivity;
import com.pellanor.app.view.activity.mine.MyCollectionActivity;
import com.pellanor.app.view.activity.mine.MyHuoDongActivity;
import com.pellanor.app.view.activity.mine.MyIntegralActivitiesActivity;
import com.pellanor.app.view.activity.mine.MySaishiActivity;
import com.pellanor.app.view.activity.mine.MyXunZhangActivity;
import com.pellanor.app.view.activity.mine.MyXunZhangDetailActivity;
import com.pellanor.app.view.activity.mine.UserGrowthReportActivity;
import com.pellanor.app.view.activity.mine.XueXiPaiHangActivity;
import com.pellanor.app.view.fragment.event.GrowUpMedalFragment;
import com.pellanor.app.view.widgets.dialog.ZhengShuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine screens nothing in the code opens, started as the host would with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void setUp() throws Exception {
        Mine.start();
        Mine.login(1, "tok-1");
    }

    @Test
    public void medals() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist when the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GrowUpMedalFragment()).commitNow();
        // one certificate: level 1 of 证书达人; two sign-ups: level 1 of 赛事先锋, one short of level 2
        assertTrue(TestServer.waitFor(() -> Mine.shows(host, "证书达人") && Mine.shows(host, "赛事先锋")));
        Mine.item(host, "赛事先锋").performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The medal travels as a Serializable extra keyed by its simple class name.
        GrowUpMedalBean bean = (GrowUpMedalBean) next.getSerializableExtra(GrowUpMedalBean.class.getSimpleName());
        assertEquals(1, bean.getLevel());
        // Level 2 of 赛事先锋 needs 3 sign-ups; with 2 sign-ups, one is left (3 − 2 = 1).
        assertEquals(1, bean.getLeftNum());
        // Built with the same Intent, the medal screen shows the next level and its rule.
        GrowUpMedalActivity medal = Robolectric.buildActivity(GrowUpMedalActivity.class, next).setup().get();
        assertTrue(Mine.shows(medal, "“赛事先锋”徽章Lv2"));
        assertTrue(Mine.shows(medal, "解锁于2024-03-05"));
        assertTrue(Mine.shows(medal, "报名3场赛事活动"));

        // Only the title is checked on these two screens.
        assertTrue(Mine.shows(Robolectric.buildActivity(MyXunZhangActivity.class).setup().get(), "我的勋章"));
        assertTrue(Mine.shows(Robolectric.buildActivity(MyXunZhangDetailActivity.class).setup().get(), "我的勋章"));
    }

    @Test
    public void growthReportAndRecords() throws Exception {
        // Following user 4 first gives the report one new follow to count.
        Mine.api("api/user/focususerapi", "tok-1", "{\"focusUserId\":4}"); // a follow this month
        MineCJBGActivity report = Robolectric.buildActivity(MineCJBGActivity.class, new Intent().putExtra("timeType", 1)).setup().get();
        // With timeType 1, the report counts the follow just made and no new certificate.
        assertTrue(TestServer.waitFor(() -> "1".equals(((TextView) report.findViewById(R.id.add_guazhu_num)).getText().toString())));
        assertEquals("0", ((TextView) report.findViewById(R.id.tv_add_zhengshu_num)).getText().toString());

        UserGrowthReportActivity page = Robolectric.buildActivity(UserGrowthReportActivity.class).setup().get();
        page.findViewById(R.id.right_iv1).performClick();
        // The share dialog's copy item puts a link on the clipboard that carries userId 1 and
        // timeType 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copey).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.youthreport.example/growing_share?userId=1&timeType=1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        ChengZhangJiLuListActivity records = Robolectric.buildActivity(ChengZhangJiLuListActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(records, "报名了青少年科技创新大赛") && Mine.shows(records, "报名了课程Python入门")));
        ((TabLayout) records.findViewById(R.id.tab_page)).getTabAt(4).select(); // 证书
        // Filtering to certificates drops the course sign-up record.
        assertTrue(TestServer.waitFor(() -> !Mine.shows(records, "报名了课程Python入门")));
        Mine.item(records, "获得证书：少年编程挑战赛 优秀奖").performClick();
        // A certificate record opens the same certificate dialog as on the My tab.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZhengShuDialog);
    }

    @Test
    public void favourites() throws Exception {
        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(favourites, "少年编程挑战赛") && Mine.shows(favourites, "寒假读书分享会")));
    }

    @Test
    public void aFavouritesPageThatFailedLoadsOnTheNextPull() throws Exception {
        // eleven favourite activities: the eleventh is on page 2
        JsonObject records = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("src/test/resources/mine/mine.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 201; i <= 210; i++) {
            // Each copy is parsed afresh from the fourth activity so that every copy gets its own
            // id and title; adding one object ten times would share a single instance.
            JsonObject activity = new JsonParser().parse(records.getAsJsonArray("activities").get(3).toString()).getAsJsonObject(); // 寒假读书分享会
            activity.addProperty("id", i);
            activity.addProperty("title", "收藏活动" + i);
            records.getAsJsonArray("activities").add(activity);
            // With one collect row for user 1 per copy, user 1 has 11 favourite activities: the
            // one in the data plus 201 to 210.
            records.getAsJsonArray("collects").add(new JsonParser().parse("{\"userId\":1,\"target\":\"activity\",\"targetId\":" + i + "}"));
        }
        Path data = Files.createTempFile("mine", ".json");
        Files.write(data, records.toString().getBytes(StandardCharsets.UTF_8));
        TestServer.start(data);
        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        XRecyclerView list = favourites.findViewById(R.id.my_collect_hdlist);
        // Page 1 holds ten rows, and the adapter counts one item more than the rows.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1 + 10));

        // collects becomes a string instead of an array, and the result is written to a second
        // file that the server is restarted on.
        records.addProperty("collects", "down"); // the server fails page 2
        Path down = Files.createTempFile("mine", ".json");
        Files.write(down, records.toString().getBytes(StandardCharsets.UTF_8));
        TestServer.start(down);
        list.scrollToPosition(10);
        shadowOf(getMainLooper()).idle();
        // Scrolling to row 10 and then reporting the idle scroll state by hand triggers loading
        // page 2.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // String.valueOf turns a missing toast into "null", so startsWith never fails on null.
        assertTrue(TestServer.waitFor(() -> String.valueOf(Mine.toast()).startsWith("服务器错误")));

        TestServer.start(data);
        // Back on the good file, the same idle call asks for page 2 again and now also gets
        // 收藏活动210.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1 + 11)); // 收藏活动210 too
    }

    @Test
    public void rankings() throws Exception {
        XueXiPaiHangActivity ranking = Robolectric.buildActivity(XueXiPaiHangActivity.class).setup().get();
        // activities joined: 王同学 2, me 1
        assertTrue(TestServer.waitFor(() -> Mine.shows(ranking, "王同学")));
        // tv_mingci is the user's own rank: second, behind 王同学 with 2 activities joined against 1.
        assertEquals("2", ((TextView) ranking.findViewById(R.id.tv_mingci)).getText().toString());
        ranking.findViewById(R.id.course_type_tab_parent2).performClick(); // courses: only me
        assertTrue(TestServer.waitFor(() -> "1".equals(((TextView) ranking.findViewById(R.id.tv_mingci)).getText().toString())));
        // The name is searched for only inside the ranking list.
        assertFalse(Mine.shows(ranking.findViewById(R.id.xrv_phb), "王同学"));

        // flag chooses which ranking the screen loads, and each ranking is checked by a name and
        // an activity title it shows.
        PaiHangBangListActivity experience = Robolectric.buildActivity(PaiHangBangListActivity.class, new Intent().putExtra("flag", 0)).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(experience, "李老师") && Mine.shows(experience, "cosplay大赛")));
        PaiHangBangListActivity schools = Robolectric.buildActivity(PaiHangBangListActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(schools, "杭州市实验小学") && Mine.shows(schools, "寒假读书分享会")));
    }

    @Test
    public void myMatchesAndActivities() throws Exception {
        MySaishiActivity matches = Robolectric.buildActivity(MySaishiActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(matches, "青少年科技创新大赛")));
        MyHuoDongActivity activities = Robolectric.buildActivity(MyHuoDongActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(activities, "暂未参加")));
        // The label 公益 is found inside the label list and tapped to filter the activities.
        Mine.find(activities.findViewById(R.id.rv_lable), "公益").performClick();
        assertTrue(TestServer.waitFor(() -> Mine.shows(activities, "垃圾分类小卫士")));
    }

    @Test
    public void points() throws Exception {
        assertTrue(Mine.shows(Robolectric.buildActivity(MyIntegralActivitiesActivity.class).setup().get(), "我的积分"));
        Intent mineActivities = new Intent().putExtra("activity_flag", 1);
        // activity_flag 1 switches the same screen's title from 我的积分 to 我的活动.
        assertTrue(Mine.shows(Robolectric.buildActivity(MyIntegralActivitiesActivity.class, mineActivities).setup().get(), "我的活动"));
    }
}
