/*
 * Shared steps for the account tests. Each test first points TestServer at a JSON data file and
 * clears the cached user. It then opens MainActivity or another screen through Robolectric, acts
 * on views by id or by shown text, and reads back toasts, dialogs and started intents. Server
 * replies come in off the main thread, so await polls a condition through TestServer.waitFor until
 * it holds or times out, while click and pickerSubmit drain the main looper so posted work runs
 * before the next check. A login stored through UserController is global state that every later
 * step sees.
 */
package com.pellanor.app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the account jobs: the stand-in with a data file of src/test/resources/account, clicks, typing, started screens. */
final class Drive {
    /**
     * Starts TestServer on the named file under src/test/resources/account and clears
     * UserController's two cached fields, so a login left by an earlier test in the same JVM
     * cannot leak into this one. Call it before any screen is built.
     */
    static void data(String file) throws Exception {
        TestServer.start(Paths.get("src/test/resources/account/" + file));
        UserController.mUserInfo = null;
        UserController.mUserBean = null;
    }

    /** The program's start: MainActivity, whose launch advert is let through. */
    static MainActivity start() {
        // setup() takes the activity through create, start and resume, so the returned
        // MainActivity has already sent its start-up requests and started any screen it opens on
        // launch.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stores a login as LoginActivity does, for a user whose token the data file holds. */
    static void loggedIn(int userId, int firstUserId, String token) {
        // Only the user id, first user id and token are set before UserController.saveLoginInfo
        // stores them as the current login. A child login passes its own id with the parent's as
        // firstUserId, e.g. loggedIn(2, 1, ...).
        LoginInfoBean bean = new LoginInfoBean();
        bean.setUserId(userId);
        bean.setFirstUserId(firstUserId);
        bean.setToken(token);
        UserController.saveLoginInfo(bean);
    }

    /** My tab -> the settings button, logged in as user 1 (a parent) of the data file. */
    static SettingActivity settings() throws Exception {
        // The login is stored before MainActivity is built, so the My tab opens as logged in and
        // its settings button starts SettingActivity rather than a login prompt.
        loggedIn(1, 1, "tok-1");
        MainActivity main = start();
        click(main, R.id.main_bottom_navigation_item_my);
        click(main, R.id.iv_set);
        return next(main, SettingActivity.class);
    }

    /** The stand-in's answer (the envelope) to a form POST, or a GET when form is null, of the user of the token (may be empty). */
    static com.google.gson.JsonObject api(String token, String path, String form) {
        // The path is appended to the snz.api.url property as is, and callers pass paths with no
        // leading slash, so the property must end with one. The token header is always sent, and
        // is empty for a guest.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(System.getProperty("snz.api.url") + path).header("token", token);
        // Any non-null form, even an empty string, makes the call a POST with a url-encoded body;
        // only null gives a GET.
        if (form != null) builder.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), form));
        okhttp3.Request request = builder.build();
        // The call runs synchronously on the test thread, and try-with-resources closes the
        // response. The body is parsed as a JSON object, so a reply that is not an object throws.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so that callers in lambdas and assertions need
            // no throws clause.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Hands the result the finished screen set back to the one that started it for a result. */
    static void result(Activity from, Intent started, Activity to) {
        // The screen must already be finishing. Its result code and intent are then handed to
        // from, and the main looper is idled so work posted by onActivityResult runs before the
        // caller checks anything.
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** The screen the activity started last, brought up as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the
        // following start, and a second next for the same start gets a different intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent itself, so the extras the caller put in
        // reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The screen the activity starts once an answer has come in. */
    static <T extends Activity> T started(Activity from, Class<T> expected) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so the poll can repeat until the
        // expected screen is started, and next then takes it off.
        await(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(expected.getName());
        });
        return next(from, expected);
    }

    /** A click on the view; one that is not a check box must have a listener. */
    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick returns false when the view has no click listener. A CompoundButton is let
        // through anyway because it toggles its own state without one. Idling afterwards runs
        // anything the click posted.
        assertTrue(v.performClick() || v instanceof android.widget.CompoundButton);
        shadowOf(getMainLooper()).idle();
    }

    /** The view of the list's row at the adapter position, the list laid out as on a phone screen. */
    static View row(Activity a, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(listId);
        // The list is measured and laid out at exactly 1080 by 1920 pixels so that view holders
        // exist. Only rows that fit this area get one, and a position outside them makes
        // findViewHolderForAdapterPosition return null, which throws when itemView is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(Dialog d, int id) {
        // Unlike the activity click, this neither idles the main looper nor lets a view without a
        // listener pass.
        assertTrue(d.findViewById(id).performClick());
    }

    /**
     * The text is set directly, without key events, so only listeners that watch text changes see
     * it.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // The latest dialog may already be dismissed, so callers check isShowing when it matters.
        return ShadowDialog.getLatestDialog();
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Fails the test with "timed out" when TestServer.waitFor gives up before done holds.
        assertTrue("timed out", TestServer.waitFor(done));
    }

    /** Taps the view until the picker it opens shows (it waits for its choices to load). */
    static void openPicker(Activity a, int id) throws InterruptedException {
        // Each poll clicks again, because a tap made before the choices have loaded need not open
        // the picker.
        await(() -> {
            click(a, id);
            return dialog() != null && dialog().isShowing();
        });
    }

    /** Confirms the choice of the picker (stubs/pickerview) shown last. */
    static void pickerSubmit() {
        // The confirm button is found by its label text rather than by an id.
        clickText(dialog().getWindow().getDecorView(), "确定");
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the view under root that shows the text. */
    static void clickText(View root, String text) {
        // The first view found depth-first under root is clicked, and it must have a listener.
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        assertTrue(v.performClick());
    }

    static View withText(View v, String text) {
        // Matches the whole text exactly, checking a view before its children and children in
        // index order. It returns null when nothing under v matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the latest toast; utilcodex's ToastUtils shows it in a view of its own. */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // With no toast, or one without a custom view, the shadow's recorded text is returned.
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        // A toast with its own view carries the text in the view with id android.R.id.message.
        return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static boolean visible(View v) {
        // Only VISIBLE counts, so INVISIBLE and GONE both give false.
        return v.getVisibility() == View.VISIBLE;
    }
}
