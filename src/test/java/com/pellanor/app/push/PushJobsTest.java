/*
 * Checks how the app handles push notifications, using Robolectric: the privacy dialog registers
 * the click handler, and a clicked notification opens the screen named by its target type and id.
 * body() builds each message, with targetType and targetId placed in its "extra" object. The test
 * reads the screens that were started from the Robolectric shadows. nextScreen drops MainActivity
 * launches so that only the target screen is compared. The vendor-channel click activity gets the
 * same JSON under a "body" extra through onMessage, and the screens it starts are read from its
 * own shadow.
 */
package com.pellanor.app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.common.UmengNotificationClickHandlerImpl;
import com.pellanor.app.live.Screens;
import com.pellanor.app.view.activity.MipushTestActivity;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Umeng push. The push service itself (its servers) can't be reached here: registration goes as far
 * as the SDK, and a notification click is handed to the app's handler and click activity as the SDK does.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Before
    public void setUp() throws Exception {
        // This runs before every test, so each test starts from the same push/push.json data; the
        // headline check on the news page relies on it.
        Screens.data("push/push.json");
    }

    /** A notification's message as Umeng delivers it, with the app's target in "extra". */
    private static String body(String targetType, String targetId) {
        // Both values are pasted into the JSON without escaping, so they must not contain quotes
        // or backslashes. They stay JSON strings even when numeric, and an empty targetId gives
        // "targetId":"", which the system-message tests use.
        return "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"少年志\",\"text\":\"新消息\"},"
                + "\"extra\":{\"targetType\":\"" + targetType + "\",\"targetId\":\"" + targetId + "\"}}";
    }

    /** The next screen the application was asked to open (the push SDK's own launch of the app aside). */
    private static Intent nextScreen(Application app, Class<?> skip) {
        // Each call removes one intent from the shadow's queue of started activities. Calls
        // therefore consume intents in order, and a later nextScreen only sees screens started
        // after the ones already read.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips launches of the given class and returns the first other intent. It returns null
        // once the queue is empty, and returns an intent with no component as it is.
        while (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(skip.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** Agreeing to the privacy terms at the first start registers push, with the app's handler for notification clicks. */
    @Test
    public void agreeingToThePrivacyTermsRegistersPush() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).setNotificationClickHandler(null); // the SDK's singleton outlives earlier tests
        // This proves the handler is not installed yet, so the assertTrue after the agree click
        // can only pass because of that click.
        assertFalse(PushAgent.getInstance(app).getNotificationClickHandler() instanceof UmengNotificationClickHandlerImpl);
        // Screens.follow hands back the screen that MainActivity started on first launch; the
        // privacy dialog clicked next belongs to that start.
        Activity launch = Screens.follow(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertTrue(PushAgent.getInstance(app).getNotificationClickHandler() instanceof UmengNotificationClickHandlerImpl);
        // The same click must also store true under the "PrivacyFirst" key in the "PrivacyFirst"
        // preferences. The default false makes a missing value fail.
        assertTrue(launch.getSharedPreferences("PrivacyFirst", 0).getBoolean("PrivacyFirst", false));
    }

    /** A notification opens the page of its target: the news it names is shown; id 0 opens the message center. */
    @Test
    public void notificationClickOpensThePageOfItsTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmengNotificationClickHandlerImpl handler = new UmengNotificationClickHandlerImpl();
        // The handler is called directly with the application as its context, as the SDK would
        // call it. Type "4" with id "1" must start the news detail screen.
        handler.launchApp(app, new UMessage(new JSONObject(body("4", "1"))));
        Intent news = nextScreen(app, MainActivity.class);
        assertEquals(NewsInformationDetailActivity.class.getName(), news.getComponent().getClassName());
        // The page is built from the handler's own intent, so the extras it carries decide which
        // news item loads. The headline is waited for because it arrives asynchronously.
        NewsInformationDetailActivity page = Robolectric.buildActivity(NewsInformationDetailActivity.class, news).setup().get();
        assertTrue(Screens.idleUntil(() -> Screens.texts(page.findViewById(android.R.id.content)).contains("我市举办青少年科技节")));

        // Type "2" with id "0" goes to the message center. The vendor test below shows type "2"
        // with id 5 opening the event detail screen instead.
        handler.launchApp(app, new UMessage(new JSONObject(body("2", "0"))));
        assertEquals(MessageCenterActivity.class.getName(), nextScreen(app, MainActivity.class).getComponent().getClassName());
        // The custom-action entry point routes the same way. Id "3" must reach the extra as the
        // int 3, and the default of 0 makes a missing or unparsed id fail.
        handler.dealWithCustomAction(app, new UMessage(new JSONObject(body("1", "3"))));
        Intent activity = nextScreen(app, MainActivity.class);
        assertEquals(ActivityDetailActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals(3, activity.getIntExtra("key_event_activity_id", 0));
    }

    /** A system-message notification without a target id opens the message center. */
    @Test
    public void systemMessageWithoutAnIdOpensTheMessageCenter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A type "5" message with an empty id still opens the message center rather than failing
        // on the missing number.
        new UmengNotificationClickHandlerImpl().launchApp(app, new UMessage(new JSONObject(body("5", ""))));
        assertEquals(MessageCenterActivity.class.getName(), nextScreen(app, MainActivity.class).getComponent().getClassName());
    }

    /** The vendor-channel click activity opens the target's page, and the main page for a type it doesn't know. */
    @Test
    public void vendorClickActivityOpensTheTargetOrTheMainPage() throws Exception {
        // The click activity starts the target itself, so its own shadow is read and no
        // MainActivity launch needs skipping.
        MipushTestActivity click = Robolectric.buildActivity(MipushTestActivity.class).setup().get();
        click.onMessage(new Intent().putExtra("body", body("2", "5")));
        Intent match = shadowOf(click).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(5, match.getIntExtra("key_event_activity_id", 0));

        // Type "9" is one the activity does not route, so it falls back to MainActivity.
        click.onMessage(new Intent().putExtra("body", body("9", "5")));
        assertEquals(MainActivity.class.getName(), shadowOf(click).getNextStartedActivity().getComponent().getClassName());
    }

    /** The vendor-channel click activity opens the message center for a system message that carries no id. */
    @Test
    public void vendorClickOfASystemMessageWithoutAnIdOpensTheMessageCenter() throws Exception {
        MipushTestActivity click = Robolectric.buildActivity(MipushTestActivity.class).setup().get();
        click.onMessage(new Intent().putExtra("body", body("5", "")));
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(click).getNextStartedActivity().getComponent().getClassName());
    }
}
