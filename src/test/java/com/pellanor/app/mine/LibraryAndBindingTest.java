/*
 * Tests of the resource centre, the personal library, and the phone and password forms, each run
 * with user 1 logged in against mine.json. Screens are built directly and filled through
 * EditText.setText. The tests check shown text, toasts, and the server's records read back with
 * Mine.api.
 */
package com.pellanor.app.mine;

import com.pellanor.app.TestServer;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.TypeActivity;
import com.pellanor.app.view.activity.mine.BangDingPassWordActivity;
import com.pellanor.app.view.activity.mine.BangDingPhoneActivity;
import com.pellanor.app.view.activity.mine.MineShuFangActivity;
import com.pellanor.app.view.activity.school.ZiLiaoCenterActivity;
import com.pellanor.app.view.widgets.PhotoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resource centre and my library, and binding a phone or setting a password. */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndBindingTest {

    @Before
    public void setUp() throws Exception {
        Mine.start();
        Mine.login(1, "tok-1");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aMaterialGoesIntoMyLibraryAndOut() throws Exception {
        ZiLiaoCenterActivity centre = Robolectric.buildActivity(ZiLiaoCenterActivity.class).setup().get();
        // list_num holds the count of materials, which is 2 in the data before any filter.
        assertTrue(TestServer.waitFor(() -> Mine.shows(centre, "Scratch入门讲义") && "2".equals(text(centre, R.id.list_num))));

        // the type picker hands its choice back: 视频
        centre.findViewById(R.id.iv_event_more_menu).performClick();
        TypeActivity types = Mine.follow(centre, TypeActivity.class);
        GridView grid = types.findViewById(R.id.grid_type);
        grid.getChildAt(1).performClick();
        types.findViewById(R.id.confirm_btn_type).performClick();
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // Intent are handed to centre together with the request Intent it recorded for a result.
        shadowOf(centre).receiveResult(shadowOf(centre).peekNextStartedActivityForResult().intent,
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // Tab 1 being selected shows that the picker's choice reached the centre.
        assertEquals(1, ((TabLayout) centre.findViewById(R.id.tab_event_type)).getSelectedTabPosition());
        assertTrue(TestServer.waitFor(() -> Mine.shows(centre, "机器人演示") && !Mine.shows(centre, "Scratch入门讲义")));
        ((TabLayout) centre.findViewById(R.id.tab_event_type)).getTabAt(0).select();
        // Selecting tab 0 again brings back the full list, so the first material can be opened.
        assertTrue(TestServer.waitFor(() -> Mine.shows(centre, "Scratch入门讲义")));

        Mine.item(centre, "Scratch入门讲义").performClick();
        PhotoViewActivity photo = Mine.follow(centre, PhotoViewActivity.class);
        photo.findViewById(R.id.tv_but).performClick();
        // The button text changes once the material is on the shelf.
        assertEquals("已加入书架", text(photo, R.id.tv_but));

        MineShuFangActivity library = Robolectric.buildActivity(MineShuFangActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(library, "Scratch入门讲义")));
        Mine.item(library, "Scratch入门讲义").performLongClick();
        // The long press opens a dialog whose left button removes the item.
        ShadowDialog.getLatestDialog().findViewById(R.id.p1_dialog_left).performClick();
        assertTrue(TestServer.waitFor(() -> !Mine.shows(library, "Scratch入门讲义")));
        // A total of 0 from the server confirms that the removal was stored, not only hidden.
        assertEquals(0, Mine.api("api/user/getMyDataList", "tok-1", "{}").getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void theTimeFilterLeavesOnlyRecentMaterials() throws Exception {
        ZiLiaoCenterActivity centre = Robolectric.buildActivity(ZiLiaoCenterActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> "2".equals(text(centre, R.id.list_num))));
        centre.findViewById(R.id.tv_shaixuan).performClick();
        // The filter opens a PopupWindow, which Robolectric tracks on the application rather than
        // on the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_week).performClick(); // 本周
        // No material in the data falls in the current week, so the count drops from 2 to 0.
        assertTrue(TestServer.waitFor(() -> "0".equals(text(centre, R.id.list_num))));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void bindAPhone() throws Exception {
        BangDingPhoneActivity bind = Robolectric.buildActivity(BangDingPhoneActivity.class).setup().get();
        bind.findViewById(R.id.bt_bind).performClick();
        // This is read at once, without waitFor, so the empty phone must be refused on the tap
        // itself.
        assertEquals("请填写手机号", Mine.toast());
        type(bind, R.id.edit_phone, "13800000003"); // 王同学's
        type(bind, R.id.edit_yzm, "135790");
        bind.findViewById(R.id.bt_bind).performClick();
        // Each later attempt goes to the server: first a number already bound to another account,
        // then a wrong code, then the code the data accepts.
        assertTrue(TestServer.waitFor(() -> "该手机号已绑定其他账号".equals(Mine.toast())));
        type(bind, R.id.edit_phone, "13900000009");
        type(bind, R.id.edit_yzm, "000000");
        bind.findViewById(R.id.bt_bind).performClick();
        assertTrue(TestServer.waitFor(() -> "验证码错误".equals(Mine.toast())));
        type(bind, R.id.edit_yzm, "246810");
        bind.findViewById(R.id.bt_bind).performClick();
        assertTrue(TestServer.waitFor(() -> "绑定成功".equals(Mine.toast())));
        assertTrue(bind.isFinishing());
        // The bound phone is read back from the server's user record.
        assertEquals("13900000009", Mine.api("api/user/userInfoApi", "tok-1", "{}").getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void resetAPassword() throws Exception {
        BangDingPassWordActivity reset = Robolectric.buildActivity(BangDingPassWordActivity.class).setup().get();
        type(reset, R.id.edit_phone, "13800000003");
        type(reset, R.id.edit_yzm, "135790");
        // Three characters is under the 6 to 20 range, so the form refuses it.
        type(reset, R.id.edit_password, "123");
        reset.findViewById(R.id.bt_save).performClick();
        assertTrue(TestServer.waitFor(() -> "设置密码长度为6-20位".equals(Mine.toast())));
        type(reset, R.id.edit_password, "newpass1");
        reset.findViewById(R.id.bt_save).performClick();
        // A successful save only finishes the screen, so the new password is checked by logging in
        // with it.
        assertTrue(TestServer.waitFor(reset::isFinishing));
        String login = "{\"account\":\"13800000003\",\"password\":\"newpass1\"}";
        // Logging in with the phone number and the new password needs no token and returns user 4,
        // the owner of that number.
        assertEquals(4, Mine.api("api/user/userPasswordAppLogin", "", login).getAsJsonObject().get("userId").getAsInt());
    }
}
