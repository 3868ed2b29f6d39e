/*
 * Settings tests open SettingActivity through Drive.settings, logged in as user 1 of data.json,
 * and click one row each. Rows that open a page are checked through the intent they started, taken
 * off with next. Rows that call the server are checked by a toast and by asking the server again
 * through Drive.api, so a change must reach the server and not only the screen. The child test
 * stores a child login and builds SettingActivity directly, skipping the My tab.
 */
package com.pellanor.app.account;

import android.app.Dialog;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.SharePreferenceUtil;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.FeedbackActivity;
import com.pellanor.app.view.activity.mine.HelpActivity;
import com.pellanor.app.view.activity.mine.LianXiKeFuActivity;
import com.pellanor.app.view.activity.mine.MessageSettingActivity;
import com.pellanor.app.view.activity.mine.SettingActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.mine.YinSiSettingActivity;
import com.pellanor.app.view.widgets.dialog.ZhuXiaoDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.pellanor.app.account.Drive.*;
import static org.junit.Assert.*;

/** The settings screen (My -> settings): log out, delete the account, the update check, pages, cache, help, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from data.json; Drive.settings adds the login.
        data("data.json");
    }

    @Test
    public void logOut() throws Exception {
        SettingActivity settings = settings();
        // Logging out clears the stored login at once, before MainActivity is started.
        click(settings, R.id.btn_login_out);
        assertFalse(UserController.isLogin());
        next(settings, MainActivity.class);
        // the main screen there is comes forward (onNewIntent), closing the screens above it, and no advert shows again
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, settings.getPackageManager()
                .getActivityInfo(new android.content.ComponentName(settings, MainActivity.class), 0).launchMode);
    }

    /** Deleting the account (asked first) removes it on the server and logs out. */
    @Test
    public void deleteTheAccount() throws Exception {
        SettingActivity settings = settings();
        // The account-deletion row asks first with a ZhuXiaoDialog, and nothing is sent until its
        // positive button is clicked.
        click(settings, R.id.rl_zxzh);
        Dialog ask = dialog();
        assertTrue(ask instanceof ZhuXiaoDialog);
        click(ask, R.id.dlg_positive);
        await(() -> !UserController.isLogin());
        assertEquals("注销成功", toast());
        // Once the account is deleted, a password login with its old credentials, sent with an
        // empty token, gets code 400 from the server.
        assertEquals(400, api("", "api/user/userPasswordAppLogin", "account=13800000001&password=123456").get("code").getAsInt());
    }

    /** A child account (switched to) has neither account security nor account deletion. */
    @Test
    public void aChildSeesNoAccountSecurityNorDeletion() throws Exception {
        // User 2 with first user 1 is a child of user 1, as after switching to the child.
        loggedIn(2, 1, "tok-2");
        // SettingActivity is built directly, since only the rows' visibility is checked.
        SettingActivity settings = org.robolectric.Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(visible(settings.findViewById(R.id.rel_aqys)));
        assertFalse(visible(settings.findViewById(R.id.rl_zxzh)));
    }

    @Test
    public void checkForUpdatesWhenUpToDate() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.rel_jcgx);
        // An up-to-date server answers with a toast, and unlike the update dialog it leaves the
        // login in place.
        await(() -> "当前已是最新版了，请保持哦~".equals(toast()));
        assertTrue(UserController.isLogin());
    }

    @Test
    public void userAgreementAndPrivacyPolicyPages() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.rl_yhxy);
        WebActivity agreement = next(settings, WebActivity.class);
        // WebActivity receives its page address in the BUNDLE_KEY_URL extra.
        assertEquals("https://www.app-site.example/UserAgreement.html", agreement.getIntent().getStringExtra("BUNDLE_KEY_URL"));
        click(settings, R.id.rl_yszc);
        // next took the first page's intent off, so this call finds the one the second row
        // started.
        WebActivity policy = next(settings, WebActivity.class);
        assertEquals("https://www.app-site.example/PrivacyAuthority.html", policy.getIntent().getStringExtra("BUNDLE_KEY_URL"));
    }

    @Test
    public void clearTheCache() throws Exception {
        SettingActivity settings = settings();
        File cached = new File(settings.getCacheDir(), "img.cache");
        // A 2048-byte file in the cache folder must be deleted by the clear row, whose toast
        // starts with a fixed prefix followed by the amount cleared.
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        click(settings, R.id.rl_qlkj);
        assertTrue(toast().startsWith("清理缓存:"));
        assertFalse(cached.exists());
    }

    /** Permission and privacy settings: each permission's state, and the privacy policy. */
    @Test
    public void privacySettings() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.rl_qxsz);
        YinSiSettingActivity privacy = next(settings, YinSiSettingActivity.class);
        // The permission page shows each permission's name with a link to the system settings.
        assertNotNull(withText(privacy.getWindow().getDecorView(), "相机权限"));
        assertNotNull(withText(privacy.getWindow().getDecorView(), "去设置"));
        // The privacy policy entry is found by its text and must start WebActivity.
        clickText(privacy.getWindow().getDecorView(), "隐私政策");
        next(privacy, WebActivity.class);
    }

    /** Push and message settings: switching the messages off is kept. */
    @Test
    public void pushAndMessageSettings() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.rel_xxsz);
        MessageSettingActivity messages = next(settings, MessageSettingActivity.class);
        Switch push = messages.findViewById(R.id.ms_message);
        // Messages are on by default.
        assertTrue(push.isChecked());
        // performClick is called directly here, so the looper is not idled until the comment
        // switch is clicked through the click helper.
        push.performClick();
        click(messages, R.id.ms_comment);
        // The default passed to getData is true, so reading false proves that a value was written
        // rather than left unset.
        assertEquals(false, SharePreferenceUtil.getData(messages, MessageSettingActivity.SP_NAME, MessageSettingActivity.CONFIG_MESSAGE, true));
        assertEquals(false, SharePreferenceUtil.getData(messages, MessageSettingActivity.SP_NAME, MessageSettingActivity.CONFIG_COMMENT, true));
    }

    @Test
    public void help() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.rel_help);
        HelpActivity help = next(settings, HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.lv_list);
        // The help list fills after the server replies and must hold exactly two entries.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertNotNull(withText(help.getWindow().getDecorView(), "如何添加孩子账号？"));
    }

    /** Customer service shows the server's contacts; feedback is stored by the server. */
    @Test
    public void customerServiceAndFeedback() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.rl_kefu);
        LianXiKeFuActivity service = next(settings, LianXiKeFuActivity.class);
        // The contacts come from the server and are awaited before they are read.
        await(() -> "400-000-0000".equals(text(service, R.id.tv_phone)));
        assertEquals("service@app-site.example", text(service, R.id.tv_email));
        click(service, R.id.feedback);
        FeedbackActivity feedback = next(service, FeedbackActivity.class);
        click(feedback, R.id.feedback_btn);
        // Feedback with no text is refused at once with a toast.
        assertEquals("请输入您想和我们反馈的问题", toast());
        type(feedback, R.id.content_et, "希望增加更多编程课程");
        click(feedback, R.id.feedback_btn);
        await(feedback::isFinishing);
        // The thank-you toast is checked after the screen closes, so it comes from the successful
        // send.
        assertEquals("感谢您的留言，这是对我们最大的支持与鼓励！", toast());
        // The feedback list, fetched with user 1's token as an empty-form POST, must contain the
        // text just sent.
        String list = api("tok-1", "api/user/getAppFeedbackList", "").toString();
        assertTrue(list, list.contains("希望增加更多编程课程"));
    }
}
