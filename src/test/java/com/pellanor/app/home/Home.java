/*
 * Shared helpers for the Robolectric tests of the Home tab. start serves the records of home.json
 * through TestServer, edited per test, and clears the cached user. login stores a login. openHome
 * builds MainActivity and waits for its tabs. The other helpers walk the view tree to find, tap
 * and scroll views, and check which activity a tap started. Started-activity intents form a queue
 * that next pops, so openHome drops the launch advert first and each later check sees only what
 * the test caused. Helpers that tap or scroll idle the main looper, so posted work has run before
 * they return.
 */
package com.pellanor.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellanor.apiserver.ApiServer;
import com.pellanor.app.TestServer;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.main.MainActivity;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Home, search and scan tests: the records, a stored login, the start, the screens it opens. */
final class Home {
    /**
     * Stored by login and expected back in URLs the app builds, in the t= and token= query values.
     */
    static final String TOKEN = "tok-home-1";

    private Home() {
    }

    /** Loads src/test/resources/home/home.json, changed by edit. */
    static ApiServer start(Consumer<JsonObject> edit) throws Exception {
        Path data = Paths.get("src/test/resources/home/home.json");
        // With an edit, the JSON is parsed, changed in memory and written to a new temp file, so
        // the resource file stays untouched. For example, r -> r.addProperty("menus", "down")
        // serves the string "down" in place of the menus records, which the tests use to make that
        // list fail.
        if (edit != null) {
            JsonObject records = new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
            edit.accept(records);
            data = Files.createTempFile("home", ".json");
            Files.write(data, records.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Clears the user info that UserController keeps in a static field, so it does not carry
        // over from an earlier test in the same JVM.
        UserController.mUserInfo = null;
        // Tests call start again mid-test, as SearchTest does with its "down" records, and expect
        // later requests to be answered from the new records.
        return TestServer.start(data);
    }

    static ApiServer start() throws Exception {
        return start(null);
    }

    /** Stores the login of user 1, whose record holds TOKEN, as the app keeps it. */
    static void login() {
        LoginInfoBean bean = new LoginInfoBean();
        bean.setUserId(1);
        bean.setToken(TOKEN);
        UserController.saveLoginInfo(bean);
    }

    /** The program's start, until the Home tab shows its top tabs. */
    static MainActivity openHome() throws Exception {
        // setup() runs the activity through create, start and resume before any check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pops the launch advert's intent so that next and follow see what a later tap starts
        // rather than this one.
        shadowOf(main).getNextStartedActivity(); // the launch advert
        // Waits for the 推荐 tab title to show anywhere in the window, which needs the top-tab
        // request's answer; openHome can't be used where that request fails.
        if (!TestServer.waitFor(() -> shows(main, "推荐"))) throw new AssertionError("the Home tab shows no tabs");
        return main;
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // The intent comes from next, so a missing or wrong start fails with its AssertionError
        // before any activity is built.
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }

    /** The first shown TextView under the view that holds the text, or null. */
    static TextView find(View v, String text) {
        // Only the view's own visibility is checked. A hidden group is skipped with everything
        // under it, so text in a gone or invisible part is never found; the root's own parents are
        // not checked.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matching uses contains, so "科技" also finds a view showing "少儿科技制作". The search is depth
        // first, in child order.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of a list at the adapter position, scrolled to. */
    static View row(RecyclerView list, int position) {
        // The scroll and idle let the layout pass bind the row. A position outside the list has no
        // view holder, and itemView then throws NullPointerException.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of the class under the view, or null. */
    static <T extends View> T first(View v, Class<T> cls) {
        // The view itself counts, so a root of the class is returned before its children.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the view that shows the text, or the nearest of its parents that listens for clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        tap(v);
    }

    /**
     * Climbs from the given view, often a TextView inside a row, to the first view with a click
     * listener; if none is found, the climb leaves the view tree and throws.
     */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling runs what the click posted, such as an activity start or a dialog, before the
        // caller checks.
        shadowOf(getMainLooper()).idle();
    }

    /** The intent the activity started last, checked to open the given screen. */
    static Intent next(Activity from, Class<?> cls) {
        // Each call consumes the intent it returns, so two checks in a row see two different
        // starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + next);
        }
        return next;
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    static boolean shows(Dialog d, String text) {
        // A dismissed or absent dialog counts as not showing the text.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }
}
