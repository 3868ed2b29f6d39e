/*
 * Helpers shared by the My tab tests. start() loads mine.json and drops cached users, login()
 * stores a LoginInfoBean under USERINFO, and openMyTab() and follow() build screens. api() calls
 * the server straight over HTTP to set up or check records. find(), item(), shows() and toast()
 * read the view tree and always skip views that are not visible.
 */
package com.pellanor.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.utils.ShareProferenceUtil;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.main.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the My tab and message tests: the records, a stored login, the start, the screens it opens. */
final class Mine {
    private Mine() {
    }

    /** Loads src/test/resources/mine/mine.json. */
    static void start() throws Exception {
        TestServer.start(Paths.get("src/test/resources/mine/mine.json"));
        // The user caches in UserController are static and outlive a single test within one JVM,
        // so they are cleared on each reload.
        UserController.mUserInfo = null;
        UserController.mUserBean = null;
    }

    /** Stores the login of a user whose record holds this token, as the app keeps it. */
    static void login(int userId, String token) {
        LoginInfoBean bean = new LoginInfoBean();
        bean.setUserId(userId);
        bean.setToken(token);
        // Only the user id and token are set; every other field keeps its default.
        ShareProferenceUtil.setObject("USERINFO", bean);
    }

    /** The program's start, then a tap on the My tab. */
    static MainActivity openMyTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the launch advert
        main.findViewById(R.id.main_bottom_navigation_item_my).performClick();
        // One idle pass after the tap lets the My tab's first work run before the test reads it.
        shadowOf(getMainLooper()).idle();
        return main;
    }


    /** The next Intent the activity starts, waited for. */
    static Intent waitForStart(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array carries the Intent out of the lambda, which cannot assign a local.
        // The result of waitFor is ignored, so null comes back when nothing was started in time.
        TestServer.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing start and a different screen both fail, and the message names the Intent that
        // was started.
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + next);
        }
        // The recorded Intent is passed on, so the new screen reads the same extras.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The res of the server's answer to a POST of the given JSON body, made as the user of the token. */
    static JsonElement api(String path, String token, String json) throws Exception {
        // The base URL comes from the snz.api.url system property, and the path is appended to it
        // as given.
        Request request = new Request.Builder().url(System.getProperty("snz.api.url") + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Only the res member of the answer is returned; the body is closed together with the
            // response.
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("res");
        }
    }

    /** The shown TextView under the view that holds the text, or null. */
    static TextView find(View v, String text) {
        // A hidden view cuts off its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matching is by containment, and the first hit in depth-first order wins; for example,
        // "王同学" also matches "王同学关注了你".
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row (the child of a RecyclerView) that shows the text. */
    static View item(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The text of the latest toast, also of one shown with its own view (utilcode's ToastUtils). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        // Every string contains the empty string, so this picks the first shown TextView of the
        // toast's view.
        TextView v = t.getView() == null ? null : find(t.getView(), "");
        return v == null ? null : v.getText().toString();
    }

    /** Whether a shown TextView under the view holds the text. */
    static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    static boolean shows(Activity a, String text) {
        // The search starts at the activity's decor view, so views in other windows, such as
        // dialogs, are not searched.
        return shows(a.getWindow().getDecorView(), text);
    }
}
