/*
 * Exercises the live features, from the Home screen's live tab down to a room's detail page: lists
 * by category, invitation-code entry, comments, the quiz pool picker, certificates, following a
 * host, the full category screen and the recommended-feed entry. setUp loads live/live.json
 * through Screens.data. Each test then either starts the home screen and moves through it with
 * liveTab and chooseCategory, or opens a room directly with openRoom. Screens.idle and idleUntil
 * let asynchronous loads settle before the assertions, which compare rows through Screens.texts,
 * each text followed by "|". The find and clickText helpers walk view trees depth-first to reach
 * widgets inside dialogs and popups.
 */
package com.pellanor.app.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.new215.activity.LiveNewActivity;
import com.pellanor.app.new215.activity.LiveSortNewActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live lists (Home "直播" tab), a room opened after its invitation code, its detail, comments, quiz and certificate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LiveJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test in the class reads this same fixture, so the titles, counts and codes
        // expected below come from it.
        Screens.data("live/live.json");
    }

    /** The Home tab's "直播" page: live banner, categories, the rooms of the chosen category. */
    private static MainActivity liveTab() throws Exception {
        MainActivity main = Screens.start();
        TabLayout tabs = main.findViewById(R.id.tl_new_fragment);
        // Tab index 1 is the live page; clicking the tab's view takes the same path as a user tap.
        tabs.getTabAt(1).view.performClick();
        // Returns only after the room list has drawn at least one row, so callers can click rows
        // right away.
        Screens.idleUntil(() -> rooms(main).getChildCount() > 0);
        return main;
    }

    private static RecyclerView rooms(Activity a) {
        return a.findViewById(R.id.rv_fragment_live_listView);
    }

    private static void chooseCategory(Activity a, int position) throws InterruptedException {
        RecyclerView categories = a.findViewById(R.id.rv_fragment_live_tab);
        // position counts the laid-out children of the category list, so the category must be on
        // screen; the click goes to the row's inner ll_item_live_fragment_new_tab view.
        categories.getChildAt(position).findViewById(R.id.ll_item_live_fragment_new_tab).performClick();
        // Idling lets the room list reload for the new category before the caller reads it.
        Screens.idle();
    }

    @Test
    public void liveTabShowsBannerCategoriesAndTheRoomsOfTheChosenCategory() throws Exception {
        MainActivity main = liveTab();
        ViewGroup banner = main.findViewById(R.id.banner_fragment_live);
        assertTrue(find(banner, RecyclerView.class).getAdapter().getItemCount() > 0);
        RecyclerView categories = main.findViewById(R.id.rv_fragment_live_tab);
        assertEquals("科普|课堂|", Screens.texts(categories));
        // Category 0 holds one room, read as read count, host and title in row order.
        assertEquals("阅读量:1500|宁波市青少年宫|走进天文馆|", Screens.texts(rooms(main)));

        chooseCategory(main, 1);
        // Position 1 is the second category, whose only room is guarded by an invitation code.
        assertEquals("阅读量:600|星火教育|编程公开课|", Screens.texts(rooms(main)));
    }

    @Test
    public void roomWithAnInvitationCodeOpensOnlyWithTheRightCode() throws Exception {
        MainActivity main = liveTab();
        chooseCategory(main, 1);
        rooms(main).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_invitation_code)).setText("1234");
        // A wrong code only toasts and starts no screen, as the null next activity shows.
        dialog.findViewById(R.id.dlg_positive).performClick();
        assertEquals("请输入正确的验证码！", Screens.toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Clicking the row again raises a new dialog, and getLatestDialog picks that one up.
        rooms(main).getChildAt(0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_invitation_code)).setText("8888");
        dialog.findViewById(R.id.dlg_positive).performClick();
        // The right code starts the detail screen, which Screens.follow returns from main's next
        // start.
        LiveDetailNewActivity detail = Screens.follow(main);
        assertEquals("编程公开课", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The detail shows the room's title, its ended status and its organiser.
        assertEquals("已结束", ((TextView) detail.findViewById(R.id.tv_live_status)).getText().toString());
        assertEquals("星火教育", ((TextView) detail.findViewById(R.id.tv_live_org_name)).getText().toString());
    }

    /** A room without a code opens at once; its pages show the comments and the host's news, and a comment sent appears at the next refresh. */
    @Test
    public void roomShowsCommentsAndNewsAndTakesAComment() throws Exception {
        // The login lets the comment below be sent.
        Screens.login(1, "tok-live-1", "小明妈妈");
        MainActivity main = liveTab();
        // The first room of category 0 needs no code, so the click leads straight to the detail.
        rooms(main).getChildAt(0).performClick();
        LiveDetailNewActivity detail = Screens.follow(main);
        // The two lists are the detail's comment page and news page, and both load asynchronously,
        // so idleUntil is used.
        View comments = detail.findViewById(R.id.fragment_live_comment_rcv), news = detail.findViewById(R.id.fragment_live_rcv);
        assertTrue(Screens.idleUntil(() -> Screens.texts(comments).contains("星空太美了！")));
        assertTrue(Screens.idleUntil(() -> Screens.texts(news).contains("青少年宫开放日")));

        ((EditText) detail.findViewById(R.id.edit_live_comment)).setText("讲得真好");
        detail.findViewById(R.id.btn_live_comment).performClick();
        // The toast says the comment is waiting for review, so it is not yet in the list.
        assertEquals("评论发表成功，请等待后台审核！", Screens.toast());
        // Advances the main looper 20 seconds so the detail's next refresh runs and reloads the
        // comments, now including the one sent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(Screens.idleUntil(() -> Screens.texts(comments).contains("讲得真好")));
    }

    @Test
    public void quizOfTheRoomOpensThePageOfTheChosenGroup() throws Exception {
        Screens.login(1, "tok-live-1", "小明妈妈");
        // Room 1 has a quiz pool with groups.
        LiveDetailNewActivity detail = openRoom(1);
        detail.findViewById(R.id.tv_live_question).performClick();
        Screens.idle();
        // The pool list appears in a PopupWindow, taken from the application shadow as the latest
        // one.
        PopupWindow pools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pools.getContentView().findViewById(R.id.xrv_question_pool);
        assertEquals("天文知识闯关|", Screens.texts(list));
        list.getChildAt(0).performClick();
        Screens.idle();

        Dialog picker = ShadowDialog.getLatestDialog();
        // The group chooser is a dialog holding a NumberPicker, and find reaches it by type.
        NumberPicker groups = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("第二关：行星", groups.getDisplayedValues()[1]);
        // Value 1 selects the second group, so the URL carries id=2 along with the token and
        // poolId=1.
        groups.setValue(1);
        // clickText presses the confirm button by its label.
        clickText(picker.getWindow().getDecorView(), "确定");
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.quiz-site.example/answer?token=tok-live-1&id=2&poolId=1", web.getStringExtra("BUNDLE_KEY_URL"));
        assertEquals("天文知识闯关", web.getStringExtra("BUNDLE_KEY_TITLE"));
    }

    @Test
    public void quizWithoutGroupsSaysItIsEmpty() throws Exception {
        Screens.login(1, "tok-live-1", "小明妈妈");
        // Room 2's pool has no groups, so choosing it toasts that the pool is empty and shows no
        // picker.
        LiveDetailNewActivity detail = openRoom(2);
        detail.findViewById(R.id.tv_live_question).performClick();
        Screens.idle();
        PopupWindow pools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RecyclerView) pools.getContentView().findViewById(R.id.xrv_question_pool)).getChildAt(0).performClick();
        Screens.idle();
        assertEquals("题库内容为空", Screens.toast());
    }

    @Test
    public void certificateIsIssuedOnlyForARoomThatHasOne() throws Exception {
        Screens.login(1, "tok-live-1", "小明妈妈");
        LiveDetailNewActivity detail = openRoom(1);
        detail.findViewById(R.id.tv_live_certificate).performClick();
        // Room 1 has a certificate, and the toast is there with no idling.
        assertEquals("证书已发放，可在“我的-证书”中查看", Screens.toast());

        // openRoom builds a separate detail for room 2, which idles before its toast is read.
        detail = openRoom(2);
        detail.findViewById(R.id.tv_live_certificate).performClick();
        Screens.idle();
        assertEquals("该直播没有证书", Screens.toast());
    }

    @Test
    public void followingTheHostNeedsALogin() throws Exception {
        LiveDetailNewActivity detail = openRoom(1);
        // Logged out, following only raises the login dialog, and the label keeps its unfollowed
        // text.
        detail.findViewById(R.id.tv_live_follow).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
        assertEquals("+ 关注", ((TextView) detail.findViewById(R.id.tv_live_follow)).getText().toString());

        Screens.login(1, "tok-live-1", "小明妈妈");
        // After login the same click follows, and the state holds: a freshly opened room 1 also
        // shows it followed.
        detail.findViewById(R.id.tv_live_follow).performClick();
        Screens.idle();
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.tv_live_follow)).getText().toString());
        assertEquals("已关注", ((TextView) openRoom(1).findViewById(R.id.tv_live_follow)).getText().toString());
    }

    @Test
    public void moreShowsEveryCategoryAndTheRoomsOfTheChosenOne() throws Exception {
        MainActivity main = liveTab();
        // The more icon opens the screen with every category.
        main.findViewById(R.id.iv_fragment_live_more).performClick();
        LiveSortNewActivity sort = Screens.follow(main);
        RecyclerView categories = sort.findViewById(R.id.rv_new_live_sort), children = sort.findViewById(R.id.rv_new_live_sort_child);
        // The content holds both categories and a heading, and the child list starts with a single
        // room.
        assertEquals("科普|课堂|全部直播分类|", Screens.texts(sort.findViewById(android.R.id.content)));
        assertEquals(1, children.getChildCount());

        // Choosing the second category and clicking its only room raises the invitation dialog, as
        // on the home list.
        categories.getChildAt(1).findViewById(R.id.ll_item_live_sort_new).performClick();
        Screens.idle();
        children.getChildAt(0).findViewById(R.id.cv_item_live_child_new).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InvitationDialog);
    }

    /** The recommended feed's live entry opens the live list screen (banner, categories, rooms). */
    @Test
    public void recommendedLiveEntryOpensTheLiveList() throws Exception {
        MainActivity main = Screens.start();
        RecyclerView feed = main.findViewById(R.id.rv_recommend_item_listView);
        // A RecyclerView lays out rows only for visible items, so scrolling to the last item
        // brings the live entry near the feed's end into view.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        Screens.idle();
        View entry = null;
        // Scans the laid-out rows and stops at the first one that contains the entry view.
        for (int i = 0; entry == null && i < feed.getChildCount(); i++) entry = feed.getChildAt(i).findViewById(R.id.iv_item_recommend_item_list);
        entry.performClick();
        LiveNewActivity list = Screens.follow(main);
        // The list screen loads asynchronously; it waits for the single room of the first
        // category.
        assertTrue(Screens.idleUntil(() -> rooms(list).getChildCount() == 1));
        assertEquals("科普|课堂|", Screens.texts(list.findViewById(R.id.rv_fragment_live_tab)));
        assertEquals("阅读量:1500|宁波市青少年宫|走进天文馆|", Screens.texts(rooms(list)));
        ViewGroup banner = list.findViewById(R.id.banner_fragment_live);
        assertTrue(find(banner, RecyclerView.class).getAdapter().getItemCount() > 0);
    }

    /** The live room as the lists open it (extra BUNDLE_KEY_ID). */
    private static LiveDetailNewActivity openRoom(int id) throws InterruptedException {
        // Uses the extra the lists send, BUNDLE_KEY_ID, set to the given room id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailNewActivity.class).putExtra("BUNDLE_KEY_ID", id);
        // setup() takes the activity through create to resume and makes it visible.
        LiveDetailNewActivity detail = org.robolectric.Robolectric.buildActivity(LiveDetailNewActivity.class, intent).setup().get();
        Screens.idle();
        return detail;
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type; it returns null when the tree has none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Clicks every TextView in the tree whose text equals text, not just the first one; when
     * nothing matches, nothing is clicked.
     */
    static void clickText(View v, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
