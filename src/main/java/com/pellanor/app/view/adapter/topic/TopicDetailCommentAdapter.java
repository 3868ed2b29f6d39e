/*
 * Reuses QuanZiDetailCommentAdapter's behaviour unchanged for topic details; the constructor only
 * passes the context up to it.
 */
package com.pellanor.app.view.adapter.topic;

import android.content.Context;

import com.pellanor.app.view.adapter.mine.QuanZiDetailCommentAdapter;

/**
 * @Description: 话题详情
 */
public class TopicDetailCommentAdapter extends QuanZiDetailCommentAdapter {

    public TopicDetailCommentAdapter(Context context) {
        super(context);
    }

}
