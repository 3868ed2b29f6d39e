/*
 * Handles clicks on push notifications from the Umeng SDK by opening a screen picked from the
 * message payload. Each override first runs the superclass method, then reads extra.targetType and
 * extra.targetId from the raw JSON. targetType is compared with the PAGE_ constants, and targetId
 * is parsed as an int for the screen's Bundle key. launchApp handles all five types, while
 * dealWithCustomAction and openActivity handle only types 1 and 2. Screens start with
 * FLAG_ACTIVITY_NEW_TASK because the given Context need not be an Activity.
 */
package com.pellanor.app.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengNotificationClickHandlerImpl extends UmengNotificationClickHandler {

    private static final String TAG = UmengNotificationClickHandlerImpl.class.getSimpleName();

    /**
     * Compared with targetType as exact strings, so "01" or " 1" matches no type.
     */
    private static final String PAGE_ACTIVITY = "1";
    private static final String PAGE_MATCH = "2"; //赛事信息
    private static final String PAGE_COURSE = "3";
    private static final String PAGE_NEWS = "4";
    private static final String PAGE_SYSTEM_MESSAGE = "5"; //系统消息

    public UmengNotificationClickHandlerImpl() {
        super();
    }

    /**
     * 打开应用时触发的动作
     *
     * @param context
     * @param msg
     */
    @Override
    public void launchApp(Context context, UMessage msg) {
        // The superclass call comes before parsing, so it runs whether or not the payload parses.
        super.launchApp(context, msg);

        if (msg == null) {
            return;
        }
        JSONObject jsonObject = msg.getRaw();
        try {
            // Missing extra, targetType or targetId fields end in the JSONException catch, and
            // nothing is opened. A targetId that does not parse as an int also opens nothing,
            // except for the system message type, which needs no id.
            JSONObject extra = jsonObject.getJSONObject("extra");

            LogUtils.d(extra.toString());
            //pageType 页面类型
            String pageType = extra.getString("targetType");

            LogUtils.d(pageType);

            String objectId = extra.getString("targetId");
            LogUtils.d(objectId);
            // Stays null for a targetType outside the five constants.
            Intent intent = null;
            // One Bundle shared by every branch; the system message branch leaves it empty.
            Bundle bundle = new Bundle();
            if (pageType.equals(PAGE_MATCH)) {
                bundle.putInt("key_event_activity_id", Integer.parseInt(objectId));
                intent = new Intent(context, EventDetailActivity.class);
            } else if (pageType.equals(PAGE_ACTIVITY)) {
                bundle.putInt("key_event_activity_id", Integer.parseInt(objectId));
                intent = new Intent(context, ActivityDetailActivity.class);
            } else if (pageType.equals(PAGE_COURSE)) {
                bundle.putInt("key_school_course_id", Integer.parseInt(objectId));
                intent = new Intent(context, ClassDetailActivity2.class);
            } else if (pageType.equals(PAGE_NEWS)) {
                bundle.putInt("news_id", Integer.parseInt(objectId));
                intent = new Intent(context, NewsInformationDetailActivity.class);
            } else if (pageType.equals(PAGE_SYSTEM_MESSAGE)) {
                intent = new Intent(context, MessageCenterActivity.class);
            }
            // A targetId of "0" sends any type to the message center and replaces the chosen
            // screen: type "4" with id "0" opens the message center, still carrying news_id 0, and
            // type "9" with id "0" does too. For type "5" the || skips parseInt, so its id may be
            // any string.
            if (pageType.equals(PAGE_SYSTEM_MESSAGE) || Integer.parseInt(objectId) == 0) {
                intent = new Intent(context, MessageCenterActivity.class);
            }
            // Null only for an unknown type with a non-zero id, e.g. type "9" with id "7".
            if (intent == null) {
                return;
            }
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (JSONException | NumberFormatException e) {
            // Malformed payloads are only printed, and this handler then opens no screen.
            e.printStackTrace();
        }
    }


    /**
     * 自定义消息的回调方法
     *
     * @param context 上下文
     * @param msg
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
        if (msg == null) {
            return;
        }
        JSONObject jsonObject = msg.getRaw();
        try {
            JSONObject extra = jsonObject.getJSONObject("extra");
            LogUtils.d(extra.toString());
            //pageType 页面类型
            String pageType = extra.getString("targetType");
            LogUtils.d(pageType);
            String objectId = extra.getString("targetId");
            LogUtils.d(objectId);
            // Only the activity and match types open a screen here; types 3, 4 and 5 are only
            // logged. Both use key_event_activity_id, so the two detail screens read the same key.
            if (pageType.equals(PAGE_ACTIVITY)) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", Integer.parseInt(objectId));
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (pageType.equals(PAGE_MATCH)) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", Integer.parseInt(objectId));
                Intent intent = new Intent(context, EventDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            LogUtils.d(pageType + "");

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开指定页面时的回调处理
     *
     * @param context 上下文
     * @param msg
     */
    @Override
    public void openActivity(Context context, UMessage msg) {
        // Same dispatch as dealWithCustomAction: types 1 and 2 open a detail screen, and other
        // types get nothing beyond the superclass call.
        super.openActivity(context, msg);
        if (msg == null) {
            return;
        }
        JSONObject jsonObject = msg.getRaw();
        try {
            JSONObject extra = jsonObject.getJSONObject("extra");
            LogUtils.d(extra.toString());
            //pageType 页面类型
            String pageType = extra.getString("targetType");
            LogUtils.d(pageType);
            String objectId = extra.getString("targetId");
            LogUtils.d(objectId);
            if (pageType.equals(PAGE_ACTIVITY)) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", Integer.parseInt(objectId));
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (pageType.equals(PAGE_MATCH)) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", Integer.parseInt(objectId));
                Intent intent = new Intent(context, EventDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            LogUtils.d(pageType + "");

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知被清除时的回调方法
     *
     * @param context 上下文
     * @param msg
     */
    @Override
    public void dismissNotification(Context context, UMessage msg) {
        // No handling on dismissal beyond the superclass call.
        super.dismissNotification(context, msg);
    }

}
