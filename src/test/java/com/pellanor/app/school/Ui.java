package com.pellanor.app.school;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pellanor.apiserver.ApiServer;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the school, organization and course job tests. */
final class Ui {
    /** Tokens of data.json's logged-in users 1 (a parent, follows organization 1) and 4 (a pupil, follows 2); 5 ("tok-new") has no real name. */
    static final String MUM = "tok-mum", WANG = "tok-wang";
    private static ApiServer server;

    /** Loads the area's records into the stand-in and logs out. */
    static void start() throws Exception {
        server = TestServer.start(Paths.get("src/test/resources/school/data.json"));
        // its global click debouncing waits for a post on an earlier test's looper, which never comes
        Field debounce = ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        UserController.mUserInfo = null;
        UserController.mUserBean = null;
    }

    /** The login as UserController holds it (without telling the screens of earlier tests). */
    static void login(int userId, String token) {
        LoginInfoBean b = new LoginInfoBean();
        b.setToken(token);
        b.setUserId(userId);
        UserController.mUserInfo = b;
    }

    /** The program's start, on the given bottom tab (e.g. R.id.main_bottom_navigation_item_school). */
    static MainActivity main(int tab) throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(tab).performClick();
        settle();
        return a;
    }

    static MainActivity main() throws Exception {
        return main(R.id.main_bottom_navigation_item_home);
    }

    /** Selects the Home tab's top tab of the given title (a server menu). */
    static void homeTab(MainActivity a, String title) throws InterruptedException {
        TabLayout tl = a.findViewById(R.id.tl_new_fragment);
        assertTrue(waitFor(() -> tl.getTabCount() > 0));
        for (int i = 0; i < tl.getTabCount(); i++) {
            TabLayout.Tab t = tl.getTabAt(i);
            if (!texts(t.getCustomView(), title).isEmpty()) t.select();
        }
        settle();
    }

    /** The next activity the screen started of the given class (others, like the advert, are passed over), set up. */
    static <A extends Activity> A follow(Activity from, Class<A> cls) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return Robolectric.buildActivity(cls, i).setup().get();
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** The intent of the next started activity of the given class, or null. */
    static Intent started(Activity from, Class<?> cls) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    static List<TextView> texts(View root, String text) {
        List<TextView> l = new ArrayList<>();
        collect(root, text, l);
        return l;
    }

    private static void collect(View v, String text, List<TextView> l) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // a title may carry a badge span on a placeholder character before it
            if (t.toString().equals(text) || t instanceof Spanned && t.toString().endsWith(text)) l.add((TextView) v);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, l);
    }

    /** Lets the main looper and its clock run (as on a device, delayed posts come due) until done, for at most 10 s. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper for a second (answers come in, delayed posts come due). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The view of the given id in the list row that holds v. */
    static View inRow(View v, int id) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** Clicks the nearest view from v up that listens for clicks (a list row, a button). */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The views of the given class under root. */
    static <T extends View> List<T> all(View root, Class<T> c) {
        List<T> l = new ArrayList<>();
        if (c.isInstance(root)) l.add(c.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) l.addAll(all(((ViewGroup) root).getChildAt(i), c));
        return l;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until a visible view shows the text, and answers the first. */
    static TextView text(View root, String text) throws InterruptedException {
        assertTrue("not shown: " + text, waitFor(() -> !texts(root, text).isEmpty()));
        return texts(root, text).get(0);
    }

    /** Scrolls the list until a row shows the text, and answers that text view. */
    static TextView row(RecyclerView list, String text) throws InterruptedException {
        List<TextView> found = new ArrayList<>();
        assertTrue("no row shows: " + text, waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && found.isEmpty(); i++) {
                list.scrollToPosition(i);
                shadowOf(getMainLooper()).idle();
                found.addAll(texts(list, text));
            }
            return !found.isEmpty();
        }));
        return found.get(0);
    }

    /** The row at the position of the list, once the list holds it. */
    static View rowAt(RecyclerView list, int position) throws InterruptedException {
        assertTrue("no row " + position, waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Picks the choice of the given text on the last wheel of the picker dialog now shown, and confirms. */
    static void pick(String choice) throws InterruptedException {
        assertTrue("no picker", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && !all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).isEmpty()));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = all(picker, NumberPicker.class);
        NumberPicker wheel = wheels.get(wheels.size() - 1);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(choice));
        texts(picker, "确定").get(0).performClick();
    }

    static TextView text(Activity a, String text) throws InterruptedException {
        return text(root(a), text);
    }

    /** The ancestor of the view that the given id names (e.g. the list row holding a text). */
    static View up(View v, int id) {
        while (v != null && v.getId() != id) v = (View) v.getParent();
        assertNotNull(v);
        return v;
    }

    /** The text of the latest toast, also of one with its own view (utilcodex's ToastUtils). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<TextView> l = all(t.getView(), TextView.class);
        return l.isEmpty() ? null : l.get(0).getText().toString();
    }

    /** Runs the steps while the stand-in holds its answers back (they come after), as on a slow network. */
    static void beforeAnswers(Runnable steps) {
        synchronized (server) {
            steps.run();
        }
    }

    /** The stand-in's records of a collection, as stored now. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> rows(String coll) {
        try {
            Method m = ApiServer.class.getDeclaredMethod("rows", String.class);
            m.setAccessible(true);
            synchronized (server) {
                return (List<JsonObject>) m.invoke(server, coll);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
