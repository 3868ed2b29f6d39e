/*
 * Wraps a Banner carousel with its BannerCiviAdapter and a bottom-centred indicator, all built
 * once when the holder is created. New banner data comes in through setBannerBeans. A click on any
 * slide hands its BannerNewEntity to the BannerListener.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.pellanor.app.R;
import com.pellanor.app.new215.adapter.BannerCiviAdapter;
import com.pellanor.app.new215.call.BannerListener;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class CiviBannerHolder extends BaseHolder {

    Banner mBanner;
    private List<BannerNewEntity> bannerBeans;
    private BannerCiviAdapter bannerAdapter;
    private BannerListener bannerListener;
    public static final int RECOMMEND_BANNER = -2;

    public CiviBannerHolder(View itemView) {
        super(itemView);
        // init runs from the constructor, so the adapter exists before setBannerBeans can be
        // called.
        init();
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * A null list is stored but not pushed to the adapter, which keeps showing its previous list.
     */
    public void setBannerBeans(List<BannerNewEntity> newBannerBeans) {
        bannerBeans = newBannerBeans;
        if (bannerAdapter != null && bannerBeans != null) {
            bannerAdapter.setBeans(bannerBeans);
        }
    }

    @Override
    public void init() {
        initBanner();
    }

    private void initBanner() {

        // find the banner
        mBanner = getView().findViewById(R.id.banner_fragment_recommend);
        //创建适配器
        bannerAdapter = new BannerCiviAdapter();
        //为轮播图添加适配器
        mBanner.setAdapter(bannerAdapter);
        //可选属性，设置指示器
        mBanner.setIndicator(initBannerIndicator());


        // Starts with an empty list so the adapter never holds null before the first data arrives.
        bannerBeans = new ArrayList<>();
        bannerAdapter.setBeans(bannerBeans);
        bannerAdapter.setRounded(false);
        bannerAdapter.setItemClick((positon, view, o) -> {
            final BannerNewEntity entity = (BannerNewEntity) o;
            if (null != bannerListener) {
                // The same entity fills both listener arguments.
                bannerListener.result(view, entity, entity);
            }
        });

    }


    /**
     * The selected dot uses color_FB4830 and the others color_banner_grey; the radius, ratio and
     * spacing values are passed straight to IndicatorView.
     */
    public IndicatorView initBannerIndicator() {
        return new IndicatorView(getContext())
                .setIndicatorSelectorColor(getContext().getResources().getColor(R.color.color_FB4830))
                .setIndicatorColor(getContext().getResources().getColor(R.color.color_banner_grey))
                .setIndicatorRadius(2)
                .setIndicatorSelectedRatio(4)
                .setIndicatorRatio(4)
                .setIndicatorSpacing(-2.5f)
                .setParams(getIndicatorConfig());
    }

    /**
     * Wrap-content params that centre the indicator horizontally at the bottom edge, with no
     * margins.
     */
    private RelativeLayout.LayoutParams getIndicatorConfig() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //指示器显示在底部居中
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 0, 0);
        return layoutParams;
    }

}
