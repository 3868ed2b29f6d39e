/*
 * Has the same rows and behaviour as NewsInformationAdapter; the nested OnItemClickListener is an
 * empty alias of the parent's listener type.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;

import com.pellanor.app.view.adapter.news.NewsInformationAdapter;

/**
 * 老师动态列表：与 NewsInformationAdapter 相同的资讯行
 */
public class TeacherDTListAdapter extends NewsInformationAdapter {

    public interface OnItemClickListener extends NewsInformationAdapter.OnItemClickListener {
    }

    public TeacherDTListAdapter(Context context) {
        super(context);
    }
}
