/*
 * Drives account screens end to end under Robolectric against the local API server, and checks
 * results both on screen and by calling the API directly. Each test reloads data.json first,
 * reaches its screen through the settings or main screen with the Drive helpers, and then asks the
 * server with me or api what was stored. Several tests share the same navigation (accountSecurity,
 * myInfo, children), so a change to a screen's ids or flow usually breaks a group of tests
 * together.
 */
package com.pellanor.app.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellanor.app.R;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.event.AddChildren2Activity;
import com.pellanor.app.view.activity.event.ChangeChildrenActivity;
import com.pellanor.app.view.activity.event.ChildrenInfoActivity;
import com.pellanor.app.view.activity.login.ResetPhoneActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.AccountSecurityActivity;
import com.pellanor.app.view.activity.mine.ChangeHeadActivity;
import com.pellanor.app.view.activity.mine.ChangeNameActivity;
import com.pellanor.app.view.activity.mine.ChangeSignActivity;
import com.pellanor.app.view.activity.mine.MyInfoActivity;
import com.pellanor.app.view.activity.mine.ResetPasswordActivity;
import com.pellanor.app.view.activity.mine.SettingActivity;
import com.pellanor.app.view.widgets.dialog.ChildrenDeleteDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pellanor.app.account.Drive.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account security, my profile, the children accounts, and the experience sent on every return to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Reloading before every test gives each one the same accounts, tokens and children,
        // whatever earlier tests changed on the shared server.
        data("data.json");
    }

    private static JsonObject me(String token) {
        // Reads the user-info record of the account the token belongs to and returns its res
        // object.
        return api(token, "api/user/userInfoApi", "").getAsJsonObject("res");
    }

    private AccountSecurityActivity accountSecurity() throws Exception {
        SettingActivity settings = settings();
        // The tap sits inside the awaited condition, so it is repeated until the settings screen
        // has recorded a start of AccountSecurityActivity.
        await(() -> {
            click(settings, R.id.rel_aqys);
            Intent i = shadowOf(settings).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(AccountSecurityActivity.class.getName());
        });
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        // Waiting for the masked phone number means the rows are tapped only after the account
        // info has arrived.
        await(() -> "138****0001".equals(text(security, R.id.phone_number_tv)));
        return security;
    }

    @Test
    public void resetThePassword() throws Exception {
        AccountSecurityActivity security = accountSecurity();
        click(security, R.id.password_manager);
        ResetPasswordActivity reset = next(security, ResetPasswordActivity.class);
        click(reset, R.id.send_code_tv);
        await(() -> "发送成功".equals(toast()));
        type(reset, R.id.code_et, "135791");
        type(reset, R.id.password_et, "newpass1");
        click(reset, R.id.done_mcv);
        await(reset::isFinishing);
        assertEquals("修改成功", toast());
        // A fresh login through the API with the new password proves the server stored it; 200 is
        // the success code expected.
        assertEquals(200, api("", "api/user/userPasswordAppLogin", "account=13800000001&password=newpass1").get("code").getAsInt());
    }

    /** Rebind the phone: a code to the current number, then a code to the new one. */
    @Test
    public void rebindThePhone() throws Exception {
        AccountSecurityActivity security = accountSecurity();
        click(security, R.id.phone_number_manager);
        ResetPhoneActivity reset = next(security, ResetPhoneActivity.class);
        // First stage: a code for the current number, confirmed by the 验证成功 toast before the new
        // number is typed.
        click(reset, R.id.reset_phone_send_code_tv);
        await(() -> "发送成功".equals(toast()));
        type(reset, R.id.reset_phone_code_et, "135791");
        click(reset, R.id.reset_phone_commit_mcv);
        await(() -> "验证成功".equals(toast()));
        type(reset, R.id.reset_phone_phone_et, "13700000007");
        click(reset, R.id.reset_phone_send_code_tv);
        // The second stage reuses the same code field and the same commit button with a different
        // code.
        type(reset, R.id.reset_phone_code_et, "135792");
        click(reset, R.id.reset_phone_commit_mcv);
        await(reset::isFinishing);
        assertEquals("绑定成功", toast());
        // The original token still reads the account, now with the new number.
        assertEquals("13700000007", me("tok-1").get("phone").getAsString());
    }

    /** A number that another account holds is refused, with the server's message. */
    @Test
    public void rebindingToATakenNumberIsRefused() throws Exception {
        AccountSecurityActivity security = accountSecurity();
        click(security, R.id.phone_number_manager);
        ResetPhoneActivity reset = next(security, ResetPhoneActivity.class);
        // No code is sent in this test before the verification code is typed.
        type(reset, R.id.reset_phone_code_et, "135791");
        click(reset, R.id.reset_phone_commit_mcv);
        await(() -> "验证成功".equals(toast()));
        type(reset, R.id.reset_phone_phone_et, "13800000002");
        type(reset, R.id.reset_phone_code_et, "135793");
        click(reset, R.id.reset_phone_commit_mcv);
        // The refusal arrives as a WarningDialog whose body carries the server's message, read
        // through the dlg_content view.
        await(() -> dialog() instanceof com.pellanor.app.view.widgets.dialog.WarningDialog && dialog().isShowing());
        assertEquals("该手机号已绑定其他账号", ((android.widget.TextView) dialog().findViewById(R.id.dlg_content)).getText().toString());
        // The stored number stays as it was after the refusal.
        assertEquals("13800000001", me("tok-1").get("phone").getAsString());
    }

    /** QQ is bound: unbinding (asked first) is stored; WeChat is not: binding reaches the SDK, not installed here. */
    @Test
    public void unbindQqAndBindWechat() throws Exception {
        AccountSecurityActivity security = accountSecurity();
        assertEquals("丽丽", text(security, R.id.qq_account_nick_name_tv));
        click(security, R.id.qq_manager);
        // The unbind is confirmed through the positive button of the dialog that the QQ row opens.
        click(dialog(), R.id.dlg_positive);
        await(() -> "解绑成功".equals(toast()));
        assertEquals("未绑定", text(security, R.id.qq_account_nick_name_tv));
        // After the unbind the server's user record no longer has a qqOpenId field.
        assertFalse(me("tok-1").has("qqOpenId"));
        click(security, R.id.wechat_manager);
        // With no WeChat client in the test environment, the bind stops at this toast, read right
        // after the tap.
        assertEquals("您的设备未安装微信客户端", toast());
    }

    /** A login the server no longer takes: the account info is refused, and the rows tapped leave the screen as it is. */
    @Test
    public void rowsTappedWithoutTheAccountInfo() throws Exception {
        SettingActivity settings = settings();
        await(() -> {
            click(settings, R.id.rel_aqys);
            Intent i = shadowOf(settings).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(AccountSecurityActivity.class.getName());
        });
        // The token is spoiled after the start is recorded but before next builds the screen, so
        // the screen's own info request goes out with it and is refused.
        UserController.getCurrentUserInfo().setToken("no-such-token");
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        // Each row's handler runs with no account info loaded; the test passes as long as none of
        // them throws or finishes the screen.
        for (int row : new int[]{R.id.qq_manager, R.id.wechat_manager, R.id.password_manager, R.id.phone_number_manager}) {
            click(security, row);
        }
        assertFalse(security.isFinishing());
    }

    private MyInfoActivity myInfo() throws Exception {
        SettingActivity settings = settings();
        // Any recorded start ends the wait; the expected class is then given to next.
        await(() -> {
            click(settings, R.id.rel1);
            return shadowOf(settings).peekNextStartedActivity() != null;
        });
        return next(settings, MyInfoActivity.class);
    }

    /** Edit my profile: a new nickname and signature, each saved on the server as soon as it is back. */
    @Test
    public void editNameAndSignature() throws Exception {
        MyInfoActivity info = myInfo();
        assertEquals("小明妈妈", text(info, R.id.edit_nick_name));
        click(info, R.id.edit_nick_name_layout);
        // The intent is captured here, before next, and handed to result so the edited value is
        // delivered back to the profile screen.
        Intent started = shadowOf(info).peekNextStartedActivity();
        ChangeNameActivity name = next(info, ChangeNameActivity.class);
        type(name, R.id.et_name, "明明妈");
        click(name, R.id.right_tv);
        result(info, started, name);
        // The profile shows the new name at once; the server copy is awaited because it is saved
        // in the background.
        assertEquals("明明妈", text(info, R.id.edit_nick_name));
        await(() -> "明明妈".equals(me("tok-1").get("nickname").getAsString()));

        click(info, R.id.rel_signature);
        started = shadowOf(info).peekNextStartedActivity();
        ChangeSignActivity sign = next(info, ChangeSignActivity.class);
        // The signature screen opens pre-filled with the current signature from the data file.
        assertEquals("陪孩子一起成长", text(sign, R.id.et_name));
        type(sign, R.id.et_name, "每天进步一点点");
        click(sign, R.id.right_tv);
        result(info, started, sign);
        await(() -> "每天进步一点点".equals(me("tok-1").get("personalitySign").getAsString()));
        // The local nickname is still the earlier edit, so saving the signature did not overwrite
        // it.
        assertEquals("明明妈", UserController.getCurrentUserInfo().getNickname());
    }

    /** Edit my avatar: one of the server's default avatars. */
    @Test
    public void chooseADefaultAvatar() throws Exception {
        MyInfoActivity info = myInfo();
        click(info, R.id.edit_head_photo);
        ChangeHeadActivity head = next(info, ChangeHeadActivity.class);
        RecyclerView avatars = head.findViewById(R.id.rv_head_list);
        // The data file offers two default avatars; row 1 is the second, avatar2.png.
        await(() -> avatars.getAdapter().getItemCount() == 2);
        assertTrue(row(head, R.id.rv_head_list, 1).performClick());
        click(head, R.id.btn_event_my_work_detail_submit);
        assertEquals("已设置", text(head, R.id.btn_event_my_work_detail_submit));
        // Avatar URLs are built on the server's base URL, so the expected value joins snz.api.url
        // and img/avatar2.png.
        await(() -> (System.getProperty("snz.api.url") + "img/avatar2.png").equals(me("tok-1").get("headImg").getAsString()));
        // The local copy of the user is updated as well, not only the server record.
        assertEquals(System.getProperty("snz.api.url") + "img/avatar2.png", UserController.getCurrentUserInfo().getHeadImg());
    }

    private ChangeChildrenActivity children(int count) throws Exception {
        loggedIn(1, 1, "tok-1");
        MainActivity main = start();
        // The children screen is reached from the iv_change button on the My tab.
        click(main, R.id.main_bottom_navigation_item_my);
        click(main, R.id.iv_change);
        ChangeChildrenActivity children = next(main, ChangeChildrenActivity.class);
        RecyclerView list = children.findViewById(R.id.xrv);
        // count is the number of child rows; with the data file it is 2, matching the server's
        // relations.
        await(() -> list.getAdapter().getItemCount() == count);
        return children;
    }

    /** Switch to a child, edit the child's nickname, switch back to the parent. */
    @Test
    public void switchToAChildEditItAndSwitchBack() throws Exception {
        ChangeChildrenActivity children = children(2);
        assertEquals("小明妈妈", text(children, R.id.tv_name));
        // Row 1 is the second child; its switch button is pressed directly on the row view.
        View xiaoming = row(children, R.id.xrv, 1);
        assertEquals("张小明", ((android.widget.TextView) xiaoming.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(xiaoming.findViewById(R.id.tv_change).performClick());
        // After the switch the current user is account 2, and its token, asked of the server,
        // belongs to that account.
        await(() -> UserController.getCurrentUserInfo().getUserId() == 2);
        String childToken = UserController.getCurrentUserInfo().getToken();
        assertEquals(2, me(childToken).get("id").getAsInt());

        // Waiting for this label before tapping the row keeps the tap on the list as it stands
        // after the switch.
        await(() -> "点击切换".equals(text(children, R.id.tv_change)));
        assertTrue(row(children, R.id.xrv, 1).findViewById(R.id.layout_content).performClick());
        ChildrenInfoActivity info = started(children, ChildrenInfoActivity.class);
        // The info screen marks the account as a child account and shows its real name.
        assertEquals("孩子账户", text(info, R.id.tv_parent));
        assertEquals("张小明", text(info, R.id.edit_true_name));
        click(info, R.id.edit_nick_name_layout);
        Intent started = shadowOf(info).peekNextStartedActivity();
        ChangeNameActivity name = next(info, ChangeNameActivity.class);
        type(name, R.id.et_name, "小明同学");
        click(name, R.id.right_tv);
        result(info, started, name);
        await(() -> "小明同学".equals(me(childToken).get("nickname").getAsString()));
        // Only the nickname changed; the real name on the server is untouched.
        assertEquals("张小明", me(childToken).get("realName").getAsString());

        Thread.sleep(500); // the screen takes a second tap within 500 ms for a double tap
        // The screen-level tv_change switches back to the parent, account 1.
        click(children, R.id.tv_change);
        await(() -> UserController.getCurrentUserInfo().getUserId() == 1);
    }

    /** Add a third child; a fourth is refused. */
    @Test
    public void addAChildUpToThree() throws Exception {
        ChangeChildrenActivity children = children(2);
        click(children, R.id.tv_add_children);
        AddChildren2Activity add = next(children, AddChildren2Activity.class);
        type(add, R.id.et_name, "张小华");
        // pickerSubmit accepts the picker's initial selection, so the child gets the default city.
        openPicker(add, R.id.tv_city);
        pickerSubmit();
        click(add, R.id.commit_data);
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        JsonObject family = api("tok-1", "api/user/relation", null).getAsJsonObject("res");
        // The two relations in the data file plus the new one make 3.
        assertEquals(3, family.getAsJsonArray("relations").size());

        // A fresh trip to the children screen waits for 3 rows; at 3 the add button is refused
        // with a toast before any new screen opens.
        ChangeChildrenActivity again = children(3);
        click(again, R.id.tv_add_children);
        assertEquals("每个家长最多添加三名孩子", toast());
    }

    /** A city picked, then kept through a cancelled picker, is the city the child is stored with. */
    @Test
    public void theChildIsStoredWithTheCityShown() throws Exception {
        ChangeChildrenActivity children = children(2);
        click(children, R.id.tv_add_children);
        AddChildren2Activity add = next(children, AddChildren2Activity.class);
        type(add, R.id.et_name, "张小华");
        openPicker(add, R.id.tv_city);
        // the wheels sit under the cancel/submit bar: the province, then its cities (南京市, 苏州市)
        android.view.ViewGroup picker = (android.view.ViewGroup) withText(dialog().getWindow().getDecorView(), "取消").getParent().getParent();
        ((android.widget.NumberPicker) ((android.view.ViewGroup) picker.getChildAt(1)).getChildAt(1)).setValue(1);
        // Submitting after the city wheel was set to index 1 stores the second city, which the
        // field then shows.
        pickerSubmit();
        assertEquals("苏州市", text(add, R.id.tv_city));
        openPicker(add, R.id.tv_city);
        // Cancelling the reopened picker must keep the chosen city, which the commit then sends.
        clickText(dialog().getWindow().getDecorView(), "取消");
        click(add, R.id.commit_data);
        await(add::isFinishing);
        // The newly added child is expected first in the server's relations list.
        JsonObject child = api("tok-1", "api/user/relation", null).getAsJsonObject("res").getAsJsonArray("relations")
                .get(0).getAsJsonObject().getAsJsonObject("secondUser");
        assertEquals("张小华", child.get("nickname").getAsString());
        assertEquals("苏州市", child.get("city").getAsString());
    }

    /** Back on the children screen, a row tapped before the list has reloaded acts on the row shown. */
    @Test
    public void aRowTappedWhileTheListReloads() throws Exception {
        loggedIn(1, 1, "tok-1");
        org.robolectric.android.controller.ActivityController<ChangeChildrenActivity> screen =
                org.robolectric.Robolectric.buildActivity(ChangeChildrenActivity.class).setup();
        ChangeChildrenActivity children = screen.get();
        RecyclerView list = children.findViewById(R.id.xrv);
        // The screen is built directly instead of through the main screen; pause then resume
        // starts the reload that the tap races.
        await(() -> list.getAdapter().getItemCount() == 2);
        screen.pause().resume();
        // The tap comes right after resume, without waiting for the reload, and must still switch
        // to the child shown in row 1, account 2.
        assertTrue(row(children, R.id.xrv, 1).findViewById(R.id.tv_change).performClick());
        await(() -> UserController.getCurrentUserInfo().getUserId() == 2);
    }

    /** Delete a child (manage, then confirm): the server drops the relation. */
    @Test
    public void deleteAChild() throws Exception {
        ChangeChildrenActivity children = children(2);
        // right_tv turns on the manage mode that shows a delete icon on each row.
        click(children, R.id.right_tv);
        assertTrue(row(children, R.id.xrv, 0).findViewById(R.id.iv_del).performClick());
        Dialog ask = dialog();
        // The delete asks first with a ChildrenDeleteDialog; nothing is removed until its positive
        // button is pressed.
        assertTrue(ask instanceof ChildrenDeleteDialog);
        click(ask, R.id.dlg_positive);
        RecyclerView list = children.findViewById(R.id.xrv);
        await(() -> list.getAdapter().getItemCount() == 1);
        JsonObject family = api("tok-1", "api/user/relation", null).getAsJsonObject("res");
        // One relation left on the server matches the one row left on screen.
        assertEquals(1, family.getAsJsonArray("relations").size());
    }

    /** Every return to the main screen while logged in earns the login experience. */
    @Test
    public void experienceOnEveryReturn() throws Exception {
        loggedIn(1, 1, "tok-1");
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        // The first launch while logged in brings the experience to 125; pausing and resuming
        // brings it to 130, so each return adds 5.
        await(() -> me("tok-1").get("experience").getAsInt() == 125);
        main.pause().resume();
        await(() -> me("tok-1").get("experience").getAsInt() == 130);
    }
}
