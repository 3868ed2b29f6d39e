/*
 * Opens from a push-notification click and routes the user to the matching screen. onMessage reads
 * a JSON text from the "body" extra, takes targetType and targetId from its extra object, picks a
 * detail, message-centre or main screen and starts it. onCreate only shows a splash-backed layout
 * meanwhile, and onRestart sends a returning user to the main page and closes this screen.
 */
package com.pellanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {
    /**
     * Type codes are compared as strings with targetType; only 1 to 5 have a branch, so 6 to 9
     * reach the main-page fallback.
     */
    private final static String PAGE_ACTIVITY = "1";
    private final static String PAGE_MATCH = "2";
    private final static String PAGE_COURSE = "3";
    private final static String PAGE_NEWS = "4";
    private final static String PAGE_SYSTEM_MESSAGE = "5";
    private final static String PAGE_TOPIC = "6";
    private final static String PAGE_ORG = "7";
    private final static String PAGE_GAME = "8";
    private final static String PAGE_CERTIFICATE = "9";
    private static String TAG = MipushTestActivity.class.getName();
    /**
     * Keys inside the notification JSON: targetType and targetId sit in the object under extra.
     */
    private final String KEY_TARGET_TYPE = "targetType";
    private final String KEY_TARGET_ID = "targetId";
    private final String KEY_EXTRA = "extra";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hwpush_layout2);
        getWindow().setBackgroundDrawableResource(R.drawable.splash);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");
        Log.i(TAG, String.valueOf(body));
        try {
            // A missing key throws JSONException and a non-numeric id for types 1 to 4 throws
            // NumberFormatException; both are caught below and no screen is started.
            JSONObject json = new JSONObject(body);
            JSONObject extra = json.getJSONObject(KEY_EXTRA);
            String targetType = extra.getString(KEY_TARGET_TYPE);
            String targetId = extra.getString(KEY_TARGET_ID);

            Bundle bundle = new Bundle();
            Intent push = null;
            if (targetType.equals(PAGE_MATCH)) {//2 赛事
                // Each detail screen receives the numeric id under its own key; the message centre
                // gets no id.
                bundle.putInt("key_event_activity_id", Integer.parseInt(targetId));
                push = new Intent(MipushTestActivity.this, EventDetailActivity.class);
            } else if (targetType.equals(PAGE_ACTIVITY)) {//1活动
                bundle.putInt("key_event_activity_id", Integer.parseInt(targetId));
                push = new Intent(MipushTestActivity.this, ActivityDetailActivity.class);
            } else if (targetType.equals(PAGE_COURSE)) {//3课程
                bundle.putInt("key_school_course_id", Integer.parseInt(targetId));
                push = new Intent(MipushTestActivity.this, ClassDetailActivity2.class);
            } else if (targetType.equals(PAGE_NEWS)) {//4新闻
                bundle.putInt("news_id", Integer.parseInt(targetId));
                push = new Intent(MipushTestActivity.this, NewsInformationDetailActivity.class);
            } else if (targetType.equals(PAGE_SYSTEM_MESSAGE)) {//5系统消息
                push = new Intent(MipushTestActivity.this, MessageCenterActivity.class);
            }

            // A targetId of 0 sends any type to the message centre, overriding the branch above. An
            // empty or non-numeric id is not treated as 0 here.
            if (targetId.matches("[-+]?0+")) {
                push = new Intent(this, MessageCenterActivity.class);
            }
            // unknown target types fall back to the main page
            if (push == null) {
                startActivity(new Intent(this, MainActivity.class));

            } else {
                push.putExtras(bundle);
                // NEW_TASK is set on the chosen detail or message screen; the main-page fallback
                // is started without it.
                push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(push);

            }


        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen opens the main page and finishes this one.
        super.onRestart();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
