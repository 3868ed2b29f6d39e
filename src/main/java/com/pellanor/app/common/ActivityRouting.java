/*
 * Static helpers that each start one detail screen from the given context, attaching the id extra
 * under the key that screen reads. Organizations are split by type between two screens, and topics
 * receive their id as a string.
 */
package com.pellanor.app.common;

import android.content.Context;
import android.content.Intent;

import com.pellanor.app.new215.activity.CiviDetailActivity;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.event.TeacherDetailActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;

/**
 * 按内容类型打开详情页，带上各页面读取的参数
 */
public class ActivityRouting {
    /**
     * 机构类型：作者（名师）
     */
    private static final int ORG_TYPE_AUTHOR = 2;

    /**
     * No task flags are set on these Intents, so the context passed in is expected to be an
     * Activity.
     */
    public static void goNewsDetailActivity(Context context, int newsId) {
        context.startActivity(new Intent(context, NewsInformationDetailActivity.class).putExtra("news_id", newsId));
    }

    public static void goCourseDetailActivity(Context context, int courseId) {
        context.startActivity(new Intent(context, ClassDetailActivity2.class).putExtra("key_school_course_id", courseId));
    }

    /**
     * 作者打开名师页，其它机构打开机构详情页
     */
    public static void goOrgDetailActivity(Context context, int orgId, int orgType) {
        // An orgType of 2 opens TeacherDetailActivity, and any other value, such as 1, opens
        // OrgDetailActivity2; both read the id under OrgDetailActivity2.KEY_ORG_ID.
        Class<?> target = orgType == ORG_TYPE_AUTHOR ? TeacherDetailActivity.class : OrgDetailActivity2.class;
        context.startActivity(new Intent(context, target).putExtra(OrgDetailActivity2.KEY_ORG_ID, orgId));
    }

    public static void goActivityDetailActivity(Context context, int activityId) {
        // Activities and matches share the "key_event_activity_id" key but open different screens,
        // so the caller must pick the method that matches the content type.
        context.startActivity(new Intent(context, ActivityDetailActivity.class).putExtra("key_event_activity_id", activityId));
    }

    public static void goMatchDetailActivity(Context context, int matchId) {
        context.startActivity(new Intent(context, EventDetailActivity.class).putExtra("key_event_activity_id", matchId));
    }

    public static void goTopicDetailActivity(Context context, int topicId) {
        // The id is converted with String.valueOf, so 42 becomes "42" and the topic screen reads a
        // string extra.
        context.startActivity(new Intent(context, TopicActivity.class).putExtra(TopicActivity.KEY_TOPIC_ID, String.valueOf(topicId)));
    }

    public static void goCiviDetailActivity(Context context, int orgId) {
        context.startActivity(new Intent(context, CiviDetailActivity.class).putExtra(CiviDetailActivity.KEY_ORG_ID, orgId));
    }
}
