/*
 * Sets up a single banner pager for a list item as soon as the holder is created, then lets the
 * caller swap its entries and receive clicks. The constructor runs init, which gives the pager a
 * rounded BannerAdapter on an empty list, a white dot indicator and a scaling page transformer.
 * setBannerBeans later supplies real entries, and setBannerListener gets each clicked
 * BannerNewEntity.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.new215.adapter.BannerAdapter;
import com.pellanor.app.new215.call.BannerListener;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class RecommendHomeBannerHolder extends BaseHolder {


    private BannerListener bannerListener;
    public static final int RECOMMEND_BANNER= -1;
    /**
     * banner
     */
    private List<BannerNewEntity> bannerBeans;
    private BannerAdapter bannerAdapter;
    Banner mBanner;

    public RecommendHomeBannerHolder(View itemView) {
        super(itemView);
        init();
    }
    public void setBannerListener(BannerListener bannerListener) {
         this.bannerListener = bannerListener;
    }
    /**
     * A null list is stored in the field but not passed to the adapter, which keeps showing the
     * earlier entries.
     */
    public void setBannerBeans(List<BannerNewEntity> bannerBeans) {
        this.bannerBeans = bannerBeans;
        if(bannerAdapter!=null&&bannerBeans!=null)
            bannerAdapter.setBeans(bannerBeans);
    }

    @Override
    public void init() {
        initBanner();
    }
    private void initBanner() {
        mBanner=getView().findViewById(R.id.banner_fragment_recommend);
        bannerAdapter = new BannerAdapter();
        bannerAdapter.setRounded(true);
        bannerAdapter.setIsRecyclable(false);
        mBanner.setAdapter(bannerAdapter);
        // Both margins are 20 dp converted to pixels, so the spacing scales with screen density.
        mBanner.setPageMargin(Utilities.dp2px(getContext(),20f), Utilities.dp2px(getContext(),20f));
        mBanner.setIndicator(initBannerIndicator());
        // Scales pages down as they move away from the center, using the 0.7 factor.
        mBanner.addPageTransformer(new ScaleInTransformer(0.7f));
        // The adapter starts on an empty, non-null list until setBannerBeans supplies data.
        bannerBeans = new ArrayList<>();
        bannerAdapter.setBeans(bannerBeans);
        bannerAdapter.setRounded(true);
        // The listener field is read at click time, so it can be set before or after data arrives.
        bannerAdapter.setItemClick((position, view, o) -> {
            BannerNewEntity entity= (BannerNewEntity) o;
            if(bannerListener !=null) {
                bannerListener.result(view, entity, entity);
            }
        });
    }

    public IndicatorView initBannerIndicator() {
        // Both dot colors are white, so only the 2.5 selected ratio marks the current page; the
        // dots sit centered at the bottom with a 30 px margin.
        return new IndicatorView(getContext())
                .setIndicatorSelectorColor(getContext().getResources().getColor(R.color.white))
                .setIndicatorColor(getContext().getResources().getColor(R.color.white))
                .setIndicatorRadius(2.5f)
                .setIndicatorSpacing(2.5f)
                .setIndicatorSelectedRatio(2.5f)
                .setParams(getIndicatorConfig());
    }
    private RelativeLayout.LayoutParams getIndicatorConfig() {
        RelativeLayout.LayoutParams config = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        config.addRule(RelativeLayout.CENTER_HORIZONTAL);
        config.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        config.setMargins(0, 0, 0, 30);
        return config;
    }
}
