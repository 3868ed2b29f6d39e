/*
 * Reuses NewsInformationAdapter unchanged, and both constructors pass straight to the parent. The
 * nested OnItemClickListener adds no methods; it only lets callers name the listener through this
 * class.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.view.adapter.news.NewsInformationAdapter;

import java.util.List;

/**
 * 组织/资讯列表：与 NewsInformationAdapter 相同的资讯行
 */
public class OrgNewsAdapter extends NewsInformationAdapter {

    public interface OnItemClickListener extends NewsInformationAdapter.OnItemClickListener {
    }

    public OrgNewsAdapter(Context context) {
        super(context);
    }

    public OrgNewsAdapter(Context context, List<NewsInformationBean> list) {
        super(context, list);
    }
}
