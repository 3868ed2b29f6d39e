/*
 * Renders a recommendation section whose items scroll horizontally in a nested RecyclerView, with
 * a header icon and label chosen from the section's content type. The constructor builds the list
 * and its adapter once and keeps the list hidden. setRecommendItemBean stores the content type,
 * sets the header, hands the item list to the adapter and reveals the list. Item clicks flow from
 * the adapter back through this holder to the listener given by setItemContentListener, tagged
 * with the stored content type.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.adapter.RecommendCollectionItemAdapter;
import com.pellanor.app.new215.call.RecommendCollectionListener;
import com.pellanor.app.new215.entity.RecommendItemCollectionEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;

/**
 * 推荐课程：系列课程，合集
 */

public class RecommendItemCollectionHolder extends BaseHolder {
    public RecyclerView rvContentList;                                      //主页推荐列表数据
    private RecommendCollectionItemAdapter contentAdapter;                  //主页推荐适配器
    private RecommendCollectionListener itemContentListener;
    private TextView tvTips;
    private ImageView ivTips;
    public LinearLayout layoutMore;                   //查看更多
    /**
     * Content type of the bound row, 0 until a bean is bound; it is read at click time, so a click
     * reports the type from the most recent setRecommendItemBean call.
     */
    private int contentType;

    public RecommendItemCollectionHolder(@NonNull View itemView) {
        super(itemView);
        initContentList();
    }

    private void initContentList() {
        tvTips = getView().findViewById(R.id.tv_tips);                                      //标题名字
        ivTips = getView().findViewById(R.id.iv_tips);
        layoutMore = getView().findViewById(R.id.layout_recommend_collection_more);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvContentList = getView().findViewById(R.id.rv_recommend_listView);
        rvContentList.setLayoutManager(manager);
        rvContentList.addItemDecoration(new RecommendCollectionItemAdapter.SpaceItemDecoration());
        contentAdapter = new RecommendCollectionItemAdapter();
        // The click object is cast to RecommendItemCollectionEntity, so the adapter must pass
        // items of that type; clicks arriving before a listener is set are only logged and
        // dropped.
        contentAdapter.setItemClick((position, view, object) -> {
            LogNewUtils.d("devtag,合集查看详情");
            RecommendItemCollectionEntity bean = (RecommendItemCollectionEntity) object;
            if (itemContentListener != null) {
                itemContentListener.result(view, bean, contentType);
            }
        });
        rvContentList.setAdapter(contentAdapter);
        // Hidden until setRecommendItemBean supplies data, so an unbound holder shows no empty
        // strip.
        rvContentList.setVisibility(View.GONE);
    }

    public void setRecommendItemBean(RecommendItemEntity bean) {
        contentType = bean.getContentType();
        // Types 14, 16, 17, 18 and 19 each set their own label and icon, with 16 and 17 sharing
        // the video icon; any other type leaves the tip text and icon as they were.
        switch (contentType) {
            case 17:
                tvTips.setText("视频");
                ivTips.setImageResource(R.drawable.ic_svg_video);
                break;
            case 19:
                tvTips.setText("专题");
                ivTips.setImageResource(R.drawable.ic_svg_special);
                break;
            case 18:
                tvTips.setText("答题");
                ivTips.setImageResource(R.drawable.ic_svg_info);
                break;
            case 16:
                tvTips.setText("直播");
                ivTips.setImageResource(R.drawable.ic_svg_video);
                break;
            case 14:
                tvTips.setText("活动");
                ivTips.setImageResource(R.drawable.ic_svg_active);
                break;
            default:
                break;
        }
        contentAdapter.setBeans(bean.contentList,contentType);
        rvContentList.setVisibility(View.VISIBLE);

    }

    public void setItemContentListener(RecommendCollectionListener itemContentListener) {
        this.itemContentListener = itemContentListener;
    }

    @Override
    public void init() {

    }
}
