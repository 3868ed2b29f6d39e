package com.pellanor.app.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.widgets.TCaptchaHelper;
import com.pellanor.apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the match and activity tests: the records, the login, the screens and their texts. */
final class Ev {
    static final String TOKEN = "tok-parent";

    static ApiServer server() throws Exception {
        return server(d -> { });
    }

    /** The records of events.json, changed by edit first. */
    static ApiServer server(Consumer<JsonObject> edit) throws Exception {
        // utilcodex's click debouncing is one static switch, turned on again by a post on the last tapped view:
        // a test that ends within the pause leaves it off for the next test of the JVM
        Field debouncing = ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
        debouncing.setAccessible(true);
        debouncing.setBoolean(null, true);
        TCaptchaHelper.resetCaptcha();
        UserController.mUserInfo = null;
        UserController.clearLoginInfo();
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("src/test/resources/events/events.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("events", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return TestServer.start(file);
    }

    /**
     * Forgets the folders FileProvider keeps for the whole run (those of the test that first shared a file
     * through it), so the files of this test, and of the next ones, get links under their own folders.
     */
    static void forgetSharedFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The activity record of the id in the records. */
    static JsonObject activity(JsonObject data, int id) {
        for (JsonElement a : data.getAsJsonArray("activities")) if (a.getAsJsonObject().get("id").getAsInt() == id) return a.getAsJsonObject();
        throw new AssertionError("no activity " + id);
    }

    /** Stores the login of user 1 (a parent with one child) as the app does after signing in. */
    static void login() {
        LoginInfoBean bean = new LoginInfoBean();
        bean.setToken(TOKEN);
        bean.setUserId(1);
        bean.setFirstUserId(1);
        bean.setNickname("小明妈妈");
        UserController.saveLoginInfo(bean);
    }

    /** The text of the latest toast, also of one with its own view (utilcodex's ToastUtils). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && t.getView() != null) {
            List<String> l = texts(t.getView());
            text = l.isEmpty() ? null : l.get(0);
        }
        return text;
    }

    /** Waits for a toast with the text. */
    static void toast(String text) throws InterruptedException {
        try {
            await(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; the latest: " + toast());
        }
    }

    /** A small PNG picture in the app's cache, as a user's photo. */
    static File png() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the system picker (the EasyPhotos stand-in) that the screen opened with the file. */
    static void pickFile(Activity a, File f) {
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Launches the app, opens the Games tab and the detail of the match with the title. */
    static EventDetailActivity openMatch(String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_navigation_item_game).performClick();
        await(() -> main.findViewById(R.id.fml_content_list) != null && scrollTo(main.findViewById(R.id.fml_content_list), title));
        clickRow(main.findViewById(R.id.fml_content_list), title);
        return next(main, EventDetailActivity.class);
    }

    /** Launches the app, opens the Games tab, its activities page and the detail of the activity with the title. */
    static ActivityDetailActivity openActivity(String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_navigation_item_game).performClick();
        await(() -> main.findViewById(R.id.fma_tab_activities_iv) != null);
        main.findViewById(R.id.fma_tab_activities_iv).performClick();
        await(() -> main.findViewById(R.id.fal_content_list) != null && scrollTo(main.findViewById(R.id.fal_content_list), title));
        clickRow(main.findViewById(R.id.fal_content_list), title);
        return next(main, ActivityDetailActivity.class);
    }

    /** What the stand-in answers (its "res") to a JSON POST of user 1, to read the records the app stored. */
    static JsonElement api(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("snz.api.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", TOKEN);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("res");
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] started = new Intent[1];
        if (!TestServer.waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && !i.getComponent().getClassName().equals(cls.getName())) i = shadowOf(from).getNextStartedActivity();
            return (started[0] = i) != null;
        })) throw new AssertionError("not started: " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Lets the answers in flight come in (those the screen shows nothing of), for about half a second. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** TestServer.waitFor, failing when it times out. */
    static void await(BooleanSupplier done) throws InterruptedException {
        if (!TestServer.waitFor(done)) throw new AssertionError("timed out");
    }

    /** The texts of the visible TextViews under the view. */
    static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        collect(v, l);
        return l;
    }

    private static void collect(View v, List<String> l) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), l);
    }

    static boolean shows(Activity a, String text) {
        for (String t : texts(a.getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }

    /** Scrolls the list until a row shows the text; whether one does. */
    static boolean scrollTo(RecyclerView list, String text) {
        for (int i = 0; find(list, text) == null; i++) {
            if (list.getAdapter() == null || i >= list.getAdapter().getItemCount()) return false;
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
        }
        return true;
    }

    /** Clicks the list row (the RecyclerView's child) that shows the text (the whole text, else a part of one). */
    static void clickRow(View root, String text) {
        View v = exact(root, text);
        if (v == null) v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    static View exact(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = exact(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = find(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
