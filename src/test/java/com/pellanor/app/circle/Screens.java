/*
 * Gives Robolectric tests a small toolkit: start the TestServer on a resources folder and set the
 * stored login, open activities and follow the ones they start, and read what screens and toasts
 * show. Every text lookup walks the view tree depth-first and skips a view that is not VISIBLE,
 * together with its whole subtree. The waiting helpers poll these lookups through
 * TestServer.waitFor and throw an AssertionError listing the shown texts when the wait reports
 * failure. Login state lives in UserController's static fields, so it stays shared by later tests
 * in the process until login is called again.
 */
package com.pellanor.app.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.TestServer;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.utils.UserController;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helper of the circle, news, topic and web jobs: data, login, screens and their texts. */
public final class Screens {

    /** Starts the API stand-in on src/test/resources/{name} and stores the login of the user with that token (or none). */
    public static void start(String name, int userId, String token) throws Exception {
        TestServer.start(Paths.get("src/test/resources/" + name));
        login(userId, token);
    }

    /** Stores the login of the user with that token (or none), as the app does. */
    public static void login(int userId, String token) {
        // Both cached user objects are cleared first, so the previous test's user never carries
        // over, whether or not a new token follows.
        UserController.mUserInfo = null;
        UserController.mUserBean = null;
        // A null token means logged out, and userId is then ignored.
        if (token == null) {
            UserController.clearLoginInfo();
            return;
        }
        LoginInfoBean login = new LoginInfoBean();
        login.setUserId(userId);
        login.setToken(token);
        UserController.saveLoginInfo(login);
    }

    /**
     * setup() drives the activity through create, start and resume and makes it visible, so its
     * views exist when this returns.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity that the given one has started last (or fails). */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        // The shadow hands the started intents out one at a time, so a second call sees the intent
        // after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only the component's class name is compared, and an intent for any other class fails
        // with that intent in the message.
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return open(cls, next);
    }

    /** A small PNG picture in the app's cache, as a picker would hand it. */
    public static File png(Context context) throws IOException {
        File f = new File(context.getCacheDir(), "picked.png");
        // A 40 by 30 ARGB bitmap is filled blue, and PNG is lossless, so the quality value of 100
        // has no effect.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // try-with-resources closes the stream, so the file is complete before the test reads it.
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The visible texts of the view tree, in order. */
    public static List<String> texts(View root) {
        List<String> l = new ArrayList<>();
        collect(root, l);
        return l;
    }

    /**
     * Texts are appended depth-first with a parent before its children, so they follow the
     * screen's tree order, and empty texts are left out.
     */
    private static void collect(View v, List<String> l) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), l);
        }
    }


    /** Waits until the screen shows every text (or fails, naming what it shows). */
    public static void await(Activity a, String... want) throws InterruptedException {
        // Each poll rebuilds the whole text list, and a wanted text counts when any shown text
        // contains it, so "Hello" matches "Hello world".
        if (!TestServer.waitFor(() -> {
            for (String w : want) if (!shows(a, w)) return false;
            return true;
        })) throw new AssertionError(a.getClass().getSimpleName() + " shows " + texts(a.getWindow().getDecorView()));
    }

    /** Waits until the latest toast says this (or fails, naming it). */
    public static void toast(String text) throws InterruptedException {
        if (!TestServer.waitFor(() -> text.equals(toastText()))) throw new AssertionError("the latest toast says " + toastText());
    }

    /** The latest toast's text, also of a toast that shows its own view (utilcodex's ToastUtils). */
    public static String toastText() {
        // The shadow's recorded text is used when the toast has no view or its view shows no text,
        // otherwise the first visible text of its view.
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> l = texts(t.getView());
        return l.isEmpty() ? ShadowToast.getTextOfLatestToast() : l.get(0);
    }

    /** Waits until the view of that id (a list) shows every text. */
    public static void awaitIn(Activity a, int id, String... want) throws InterruptedException {
        if (!TestServer.waitFor(() -> {
            // Only the subtree of that id is searched, with substring matching.
            for (String w : want) if (find(a.findViewById(id), w, true) == null) return false;
            return true;
        })) throw new AssertionError(a.getClass().getSimpleName() + " list shows " + texts(a.findViewById(id)));
    }

    public static boolean shows(Activity a, String text) {
        // The match is by substring, so "3" is also found in "13".
        for (String t : texts(a.getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }

    /** The list row (a RecyclerView's child) that shows the text (or fails). */
    public static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    public static View row(View root, String text) {
        // Takes the first substring match in depth-first order, then climbs parents until the view
        // whose parent is the RecyclerView, so the list's direct child comes back.
        View v = find(root, text, true);
        if (v == null) throw new AssertionError("no row shows \"" + text + "\" in " + texts(root));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view of that id in the row that shows the text, and lets the looper run. */
    public static void click(Activity a, String rowText, int id) {
        // The id is looked up only inside that row, so a view with the same id in another row is
        // not clicked.
        row(a, rowText).findViewById(id).performClick();
        // Idling runs the tasks the click posted on the main looper before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View v, int id) {
        // The cast is unchecked, so the id must name a TextView inside v.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The visible view that shows exactly this text (or fails). */
    public static View withText(View root, String text) {
        View v = find(root, text, false);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
        return v;
    }

    /**
     * part picks contains over equals, and a view is checked before its children, so the outermost
     * first match wins and null means no visible match.
     */
    private static View find(View v, String text, boolean part) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString();
            if (part ? shown.contains(text) : shown.equals(text)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, part);
                if (f != null) return f;
            }
        }
        return null;
    }
}
