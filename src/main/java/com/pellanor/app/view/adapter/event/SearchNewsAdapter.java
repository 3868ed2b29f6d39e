/*
 * Adds nothing to SearchNewsInformationAdapter: the constructor forwards the context and beans,
 * and the empty OnItemClickListener only exposes the parent's listener type under this class's
 * name.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.view.adapter.news.SearchNewsInformationAdapter;

import java.util.List;

/**
 * 搜索结果中的资讯列表：与 SearchNewsInformationAdapter 相同（关键字高亮）
 */
public class SearchNewsAdapter extends SearchNewsInformationAdapter {

    public interface OnItemClickListener extends SearchNewsInformationAdapter.OnItemClickListener {
    }

    public SearchNewsAdapter(Context context, List<NewsInformationBean> beans) {
        super(context, beans);
    }
}
