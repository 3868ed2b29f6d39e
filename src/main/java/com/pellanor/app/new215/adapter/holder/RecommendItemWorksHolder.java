/*
 * Renders a works section as a horizontal RecyclerView under a title, with a view for opening more
 * detail. The constructor builds the list, its adapter and the click bridge once, then hides the
 * list. setRecommendItemBean passes the row's content list to the adapter and shows it. Item
 * clicks travel from the adapter through this holder to the listener set with
 * setItemContentListener. Unlike the collection holder, no content type is stored or forwarded.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.new215.adapter.RecommendWorksItemAdapter;
import com.pellanor.app.new215.call.RecommendWorksListener;
import com.pellanor.app.new215.entity.RecommendItemCollectionEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;

/**
 * 推荐课程：作品
 */

public class RecommendItemWorksHolder extends BaseHolder {
    public RecyclerView rvContentList;                                      //主页推荐列表数据
    private RecommendWorksItemAdapter contentAdapter;                  //主页推荐适配器
    private RecommendWorksListener itemContentListener;
    public TextView tvTitle;
    /**
     * Public so the binder can attach its own click handling; the holder sets none.
     */
    public LinearLayout layoutView;                   //查看更多

    public RecommendItemWorksHolder(@NonNull View itemView) {
        super(itemView);
        initContentList();
    }

    private void initContentList() {
        tvTitle = getView().findViewById(R.id.tv_title);                                      //标题名字
        layoutView = getView().findViewById(R.id.layout_work_active_detail);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvContentList = getView().findViewById(R.id.rv_recommend_listView);
        rvContentList.setLayoutManager(manager);
        rvContentList.addItemDecoration(new RecommendWorksItemAdapter.SpaceItemDecoration());
        contentAdapter = new RecommendWorksItemAdapter();
        // Clicks are cast to RecommendItemCollectionEntity and ignored when no listener has been
        // set yet.
        contentAdapter.setItemClick((position, view, object) -> {
            RecommendItemCollectionEntity bean = (RecommendItemCollectionEntity) object;
            if (itemContentListener != null) {
                itemContentListener.result(view, bean);
            }
        });
        rvContentList.setAdapter(contentAdapter);
        rvContentList.setVisibility(View.GONE);
    }

    /**
     * Only the list is filled here; the title text stays as the binder sets it.
     */
    public void setRecommendItemBean(RecommendItemEntity bean) {
        contentAdapter.setBeans(bean.contentList);
        rvContentList.setVisibility(View.VISIBLE);
    }

    public void setItemContentListener(RecommendWorksListener itemContentListener) {
        this.itemContentListener = itemContentListener;
    }

    @Override
    public void init() {

    }
}
