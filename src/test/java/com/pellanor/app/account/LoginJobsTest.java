package com.pellanor.app.account;

import android.app.Dialog;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.login.LoginActivity;
import com.pellanor.app.view.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pellanor.app.account.Drive.*;
import static org.junit.Assert.*;

/** Log in, the "please log in" prompt, quick login and binding a phone, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        data("data.json");
    }

    /** My tab while logged out -> GoLoginDialog -> LoginActivity -> phone and password -> logged in. */
    @Test
    public void passwordLoginFromTheMyTab() throws Exception {
        MainActivity main = start();
        next(main, com.pellanor.app.view.activity.login.InitAdvActivity.class);
        click(main, R.id.main_bottom_navigation_item_my);
        Dialog prompt = dialog();
        click(prompt, R.id.dlg_positive);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.cb_login_agree);
        click(login, R.id.btn_login);
        await(() -> UserController.isLogin() && login.isFinishing());
        assertEquals(1, UserController.getCurrentUserInfo().getUserId());
    }
}
