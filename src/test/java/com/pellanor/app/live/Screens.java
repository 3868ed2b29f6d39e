/*
 * Shared steps for the live tests, used in order: data() loads the records and logs out, login()
 * stores a user, start() builds the main screen, and follow() builds each later screen from the
 * Intent the one before it recorded, because Robolectric starts none by itself. idle() and
 * idleUntil() move the paused main looper on in 50 ms steps so that answers and delayed posts get
 * handled. toast() and texts() read what ends up on screen.
 */
package com.pellanor.app.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pellanor.apiserver.ApiServer;
import com.pellanor.app.TestServer;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The steps the jobs of this area share: data, login, the start, following a started screen, reading the screen. */
public final class Screens {

    /** The API stand-in, for reading what the app stored. */
    public static ApiServer server;

    /** Loads the data file of the area (under src/test/resources/) into the API stand-in and logs out. */
    public static void data(String file) throws Exception {
        // The returned server is kept in the static field so tests can read what the app stored;
        // each call replaces the server of the previous test.
        server = TestServer.start(Paths.get("src/test/resources", file));
        // Clearing the saved login and the toast record stops a user or a toast from an earlier
        // test from leaking into this one.
        UserController.clearLoginInfo();
        ShadowToast.reset();
    }

    /** Stores a login as the app does after signing in (the token is one the data file holds). */
    public static void login(int userId, String token, String nickname) {
        LoginInfoBean info = new LoginInfoBean();
        info.setUserId(userId);
        info.setToken(token);
        info.setNickname(nickname);
        // Only these three fields are set; every other field of the bean keeps its default.
        UserController.saveLoginInfo(info);
    }

    /** The program's start; the launch screen it puts on top (InitAdvActivity) is left out. */
    public static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts the launch screen when it is created. Taking that Intent off the
        // queue here means a later follow(main) gets the screen a tap started, not the launch
        // screen.
        shadowOf(main).getNextStartedActivity();
        // One idle pass lets the main screen's first requests answer before the caller looks at
        // it.
        idle();
        return main;
    }

    /** Starts the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen was started");
        // The class comes from the Intent, not from the caller. T is unchecked, so a wrong
        // expected type shows up as a ClassCastException where the result is assigned.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return next;
    }

    /**
     * Lets the answers of the stand-in arrive: runs the main looper for about a second, its clock going on
     * with real time so that frames (layout of new list rows) and short delays run as they would.
     */
    public static void idle() throws InterruptedException {
        // A condition that never holds runs all 20 steps: 20 × 50 ms moves the looper clock on by
        // 1 s, with 50 ms of real sleep after each step.
        idleUntil(() -> false, 20);
    }

    /** Runs the main looper so until done, for at most about 10 s. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 steps of 50 ms give the 10 s bound. The result is true as soon as done holds after a
        // step, and false if it never does.
        return idleUntil(done, 200);
    }

    private static boolean idleUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Each step first runs what the looper has due within 50 ms of its clock, then checks
            // done, then sleeps 50 ms so that work on other threads can go on before the next
            // step.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Waits for a toast shown since the last call and gives its text (utilcodex's ToastUtils shows it in a
     * view of its own), null when none comes.
     */
    public static String toast() throws InterruptedException {
        // The result of the wait is not used: if no toast comes within the bound, the reads below
        // see null and null is returned.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // Resetting after the read means the next call only sees toasts shown after this one.
        ShadowToast.reset();
        // A plain toast gives its text directly; only a toast with its own view and no text falls
        // through to reading that view.
        if (toast == null || text != null) return text;
        // The view's texts come back joined with "|" and the trailing separator is removed; for
        // example, texts "A" and "B" give "A|B|" and then "A|B".
        return toast.getView() == null ? null : texts(toast.getView()).replaceAll("\\|$", "");
    }

    /** The visible text views under the view, joined by "|". */
    public static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is not visible is skipped together with all its children, even visible ones.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty text views add nothing, so no empty fields appear between separators.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }
}
