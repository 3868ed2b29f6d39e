/*
 * Shows a horizontal list inside a relative layout. Unlike the other holders, the views and
 * adapter are created in init rather than the constructor, so init must run before refreshListView
 * can do anything.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.new215.adapter.UnionAdapter;

/**
 * 加盟
 */

public class RecommendUnionHolder extends BaseHolder {

    RelativeLayout rl;
    RecyclerView rvUnion;

    private UnionAdapter adapter;

    public RecommendUnionHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        rl = (RelativeLayout) bindView(R.id.rl_item_recommend_union);
        rvUnion = (RecyclerView) bindView(R.id.rv_item_recommend_union);
        initListView();


    }

    private void initListView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvUnion.setLayoutManager(manager);
        adapter = new UnionAdapter();
        rvUnion.setAdapter(adapter);
    }

    /**
     * Before init has created the adapter this does nothing; afterwards it passes a null list
     * together with true to the adapter's setBeans.
     */
    public void refreshListView() {
        if (adapter != null) {
            adapter.setBeans(null, true);
        }
    }
}
