/*
 * Login tests reach LoginActivity the way a guarded action does: from MainActivity's My tab while
 * logged out, through the prompt dialog. Password, SMS code, forgot-password and phone binding
 * each type into fields, click, and wait for the asynchronous server reply to show as a toast, a
 * finished screen or a stored login in UserController. A phone with no child yet goes on to
 * AddChildrenActivity, which addChild completes through its city and grade pickers. The conflict
 * test builds its screen directly from extras, then asks the server through Drive.api which
 * account now holds the merged platform.
 */
package com.pellanor.app.account;

import android.app.Dialog;
import android.content.Intent;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.login.AddChildrenActivity;
import com.pellanor.app.view.activity.login.BindPhoneActivity;
import com.pellanor.app.view.activity.login.BindPhoneConflictActivity;
import com.pellanor.app.view.activity.login.FastOtherLoginActivity;
import com.pellanor.app.view.activity.login.ForgetPasswordActivity;
import com.pellanor.app.view.activity.login.InitAdvActivity;
import com.pellanor.app.view.activity.login.LoginActivity;
import com.pellanor.app.view.activity.login.XieYiActivity;
import com.pellanor.app.view.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pellanor.app.account.Drive.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in, the "please log in" prompt, quick login and binding a phone, adding the first child, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from data.json with nobody logged in.
        data("data.json");
    }

    /** The login screen as a guarded action opens it: the My tab while logged out -> GoLoginDialog. */
    private LoginActivity loginScreen() throws Exception {
        // The advert screen that MainActivity starts at launch is taken off first, so that the
        // later next call finds LoginActivity.
        MainActivity main = start();
        next(main, InitAdvActivity.class);
        click(main, R.id.main_bottom_navigation_item_my);
        // Logged out, the My tab shows a prompt dialog, and its positive button starts
        // LoginActivity.
        Dialog prompt = dialog();
        click(prompt, R.id.dlg_positive);
        LoginActivity login = next(main, LoginActivity.class);
        // The agreement box is ticked before anything is typed; click lets it pass because it is a
        // CompoundButton.
        click(login, R.id.cb_login_agree);
        return login;
    }

    @Test
    public void passwordLoginFromTheMyTab() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        // The login is stored and the screen finished only after the server replies, so both are
        // awaited together.
        await(() -> UserController.isLogin() && login.isFinishing());
        assertEquals(1, UserController.getCurrentUserInfo().getUserId());
        // No screen started from the login means no add-child step for a parent who already has
        // children.
        assertNull("a parent with children adds none", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login);
        // The refusal text is the server's own message, shown as a toast, and the screen stays
        // open.
        await(() -> "账号或密码错误".equals(toast()));
        assertFalse(UserController.isLogin());
        assertFalse(login.isFinishing());
    }

    /** A code login of a new phone registers it; with no child yet, adding one follows and the login switches to the child. */
    @Test
    public void codeLoginOfANewPhoneThenAddTheFirstChild() throws Exception {
        LoginActivity login = loginScreen();
        // Switching the mode brings up the code field in place of the password field.
        click(login, R.id.tv_login_switch_mode);
        type(login, R.id.et_login_phone, "13900000009");
        click(login, R.id.tv_login_send_code);
        // The code is typed only after the send-code reply, which the toast confirms.
        await(() -> "验证码已发送".equals(toast()));
        type(login, R.id.et_login_code, "135790");
        click(login, R.id.btn_login);
        await(() -> login.isFinishing());
        assertTrue(UserController.isLogin());
        // The new phone's account has no child, so the finished login screen has started
        // AddChildrenActivity.
        AddChildrenActivity add = next(login, AddChildrenActivity.class);
        addChild(add, "王小红");
        assertEquals("王小红", UserController.getCurrentUserInfo().getNickname());
        // After a child is added the current login is the child's: its user id differs from
        // firstUserId, which is the parent's.
        assertNotEquals(UserController.getCurrentUserInfo().getUserId(), UserController.getCurrentUserInfo().getFirstUserId());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_switch_mode);
        type(login, R.id.et_login_phone, "13900000009");
        type(login, R.id.et_login_code, "000000");
        click(login, R.id.btn_login);
        // A wrong code is refused with a toast and no login is stored.
        await(() -> "验证码错误".equals(toast()));
        assertFalse(UserController.isLogin());
    }

    /**
     * Fills AddChildrenActivity with a name, a city and a grade, then commits. The first commit,
     * made without a city, is refused at once with a toast. Each picker is opened and confirmed on
     * the choice it shows first, which makes the city field read the first choice the server
     * listed. The final commit finishes the screen after the server replies.
     */
    static void addChild(AddChildrenActivity add, String name) throws Exception {
        type(add, R.id.et_name, name);
        click(add, R.id.commit_data);
        assertEquals("请选择所在城市", toast());
        openPicker(add, R.id.tv_city);
        pickerSubmit();
        assertEquals("南京市", text(add, R.id.tv_city));
        openPicker(add, R.id.tv_grade);
        pickerSubmit();
        click(add, R.id.commit_data);
        await(() -> add.isFinishing());
    }

    /** Forgot password: phone and SMS code, then the new password twice; the server keeps it and the user is logged in. */
    @Test
    public void forgotPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_forget_password);
        // The ActivityController is kept so that the screen's lifecycle can be driven after it
        // finishes.
        org.robolectric.android.controller.ActivityController<ForgetPasswordActivity> screen =
                Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        ForgetPasswordActivity forget = screen.get();
        type(forget, R.id.rp_phone_et, "13800000001");
        click(forget, R.id.rp_send_code_tv);
        type(forget, R.id.rp_code_et, "135791");
        click(forget, R.id.rp_commit_mcv);
        // The new password fields appear only after the phone and code have been checked.
        await(() -> visible(forget.findViewById(R.id.rp_password_container)));
        type(forget, R.id.rp_password_et, "newpass1");
        type(forget, R.id.rp_password2_et, "newpass2");
        click(forget, R.id.rp_commit_mcv);
        // The mismatch is caught on the screen, so the toast is there at once and nothing is sent.
        assertEquals("两次密码不一致", toast());
        type(forget, R.id.rp_password2_et, "newpass1");
        click(forget, R.id.rp_commit_mcv);
        await(forget::isFinishing);
        screen.pause().stop().destroy(); // as the system does with a finished screen
        // The login is awaited only after the finished screen is destroyed, and the login screen
        // that started it must be finishing as well.
        await(() -> UserController.isLogin());
        assertEquals(1, UserController.getCurrentUserInfo().getUserId());
        assertTrue(login.isFinishing());
    }

    /** QQ and WeChat quick login reach their SDKs, which are not installed here, and show it. */
    @Test
    public void quickLoginReachesQqAndWechat() throws Exception {
        LoginActivity login = loginScreen();
        // Each quick-login button starts FastOtherLoginActivity, which reports by toast that the
        // client is missing.
        click(login, R.id.tv_login_qq);
        FastOtherLoginActivity qq = next(login, FastOtherLoginActivity.class);
        assertEquals("QQ is not installed", toast());
        click(login, R.id.tv_login_wechat);
        FastOtherLoginActivity wechat = next(login, FastOtherLoginActivity.class);
        assertEquals("您的设备未安装微信客户端", toast());
        // Only the second quick-login screen is checked for closing itself.
        assertTrue(wechat.isFinishing());
    }

    /** After a QQ login of an unbound account, binding a phone logs in; with no child yet, adding one follows. */
    @Test
    public void bindAPhoneAfterAQuickLoginThenAddAChild() throws Exception {
        // BindPhoneActivity is built directly with the extras a quick login passes: the login
        // type, the platform open id and the platform nickname.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra(BindPhoneActivity.LOGIN_TYPE_KEY, BindPhoneActivity.LOGIN_TYPE_QQ)
                .putExtra(BindPhoneActivity.LOGIN_OPEN_ID_KEY, "qq-open-9")
                .putExtra(BindPhoneActivity.LOGIN_NICK_NAME_KEY, "QQ用户");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.bind_phone_et, "13900000009");
        click(bind, R.id.bind_send_code_tv);
        type(bind, R.id.bind_code_et, "135790");
        click(bind, R.id.login_commit_btn);
        await(() -> bind.isFinishing());
        assertTrue(UserController.isLogin());
        // The nickname the platform gave becomes the new account's nickname.
        assertEquals("QQ用户", UserController.getCurrentUserInfo().getNickname());
        // The bound phone's account has no child, so binding has started AddChildrenActivity.
        addChild(next(bind, AddChildrenActivity.class), "李小白");
    }

    /** The login screen's agreement links open the agreement pages. */
    @Test
    public void agreementPagesFromTheLoginScreen() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_privacy_policy);
        // The agreement link starts XieYiActivity, and the test reads what its WebView loaded
        // last.
        XieYiActivity page = next(login, XieYiActivity.class);
        assertEquals("https://www.app-site.example/PrivacyAuthority.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_xie_yi)).getLastLoadedUrl());
    }

    /** The conflict screen (nothing opens it; the host does, with its extras) merges the platform into the phone's account. */
    @Test
    public void mergeAConflictingPlatformIntoThePhonesAccount() throws Exception {
        // The conflict screen takes the platform type, the phone and the platform open id from its
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneConflictActivity.class)
                .putExtra(BindPhoneConflictActivity.KEY_CONFLICT_TYPE, "wx")
                .putExtra(BindPhoneConflictActivity.KEY_PHONE, "13800000002")
                .putExtra(BindPhoneConflictActivity.KEY_CONFLICT_OPENID, "wx-open-9");
        BindPhoneConflictActivity conflict = Robolectric.buildActivity(BindPhoneConflictActivity.class, intent).setup().get();
        // The phone is shown masked, with only its first three and last four digits visible.
        assertEquals("手机   86 138****0002", text(conflict, R.id.conflict_phone));
        click(conflict, R.id.conflict_ok_btn);
        await(conflict::isFinishing);
        // After the merge the current login is user 3, the account of the phone. The server's
        // profile for that token, fetched as an empty-form POST, now holds the platform's open id.
        assertEquals(3, UserController.getCurrentUserInfo().getUserId());
        assertEquals("wx-open-9", api(UserController.getCurrentUserInfo().getToken(), "api/user/userInfoApi", "")
                .getAsJsonObject("res").get("wxOpenId").getAsString());
    }
}
