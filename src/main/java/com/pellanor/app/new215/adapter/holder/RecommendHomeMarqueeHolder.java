/*
 * Shows headline entries for a list item, either as one static row or as a vertically flipping
 * marquee. The constructor looks up the row container, the static item view and the MarqueeView.
 * showMarqueeView picks the layout from the list size. Taps on either form go to the listener from
 * setMarqueeListener, which is read at tap time and may be set before or after the data.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.new215.call.MarqueeListener;
import com.pellanor.app.view.widgets.MarqueeAdapter;

import java.util.List;

public class RecommendHomeMarqueeHolder extends BaseHolder {
    private View marqueeItemView;
    private LinearLayout marqueeViewRtv;
    private MarqueeView<RelativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean> mvMarqueeView;
    private MarqueeListener marqueeListener;
    public static final int RECOMMEND_MARQUEE= -2;

    public RecommendHomeMarqueeHolder(View itemView) {
        super(itemView);
        init();
    }

    @Override
    public void init() {
        initMarquee();
    }
    private void initMarquee() {
        marqueeItemView = getView().findViewById(R.id.include_marqueeView_item);
        marqueeViewRtv = getView().findViewById(R.id.ll_marqueeView);
        mvMarqueeView = getView().findViewById(R.id.mv_marqueeView);
    }

    public void setMarqueeListener(MarqueeListener listener) {
        this.marqueeListener=listener;
    }

    /**
     * Null or empty input returns without touching visibility, so whatever the row showed before
     * stays. One entry fills the static view and hides the marquee; more than one does the
     * reverse.
     */
    public void showMarqueeView(List<MarqueeListBean.LightListBean.MarqueeDetailsBean> beans) {
        if (beans == null) {
            return;
        }
        int size = beans.size();
        if (size == 0) {
            return;
        } else if (size == 1) {
            marqueeViewRtv.setVisibility(View.VISIBLE);
            mvMarqueeView.setVisibility(View.GONE);
            marqueeItemView.setVisibility(View.VISIBLE);
            TextView mTvtitle = marqueeItemView.findViewById(R.id.item_marquee_tvtitle);
            ImageView ivHead = marqueeItemView.findViewById(R.id.item_marquee_iv);
            MarqueeListBean.LightListBean.MarqueeDetailsBean bean = beans.get(0);
            mTvtitle.setText(bean.getTitle());
            int type = bean.getDrillType();
            // Comparing from the literal keeps a null liveStatus from throwing and treats it as
            // not live.
            boolean isLive = "1".equals(bean.getLiveStatus());
            // drillType 1 shows the live icon only when liveStatus is "1", else the hf icon; 3 and
            // 5 have their own icons; any other value gets the jcnr icon.
            switch (type) {
                case 1:
                    ivHead.setImageResource(isLive ? R.mipmap.ic_marquee_live : R.mipmap.ic_marquee_hf);
                    break;
                case 3:
                    ivHead.setImageResource(R.mipmap.ic_marquee_new);
                    break;
                case 5:
                    ivHead.setImageResource(R.mipmap.ic_marquee_rmss);
                    break;
                default:
                    ivHead.setImageResource(R.mipmap.ic_marquee_jcnr);
                    break;
            }
            // urlType 1 overrides the switch, e.g. drillType 5 with urlType 1 ends on the jcnr
            // icon.
            if (bean.getUrlType() == 1) {
                ivHead.setImageResource(R.mipmap.ic_marquee_jcnr);
            }
            // Each call binds a new listener to this bean, replacing the one from an earlier call.
            marqueeItemView.setOnClickListener(view -> {
                if(marqueeListener!=null)
                    marqueeListener.result(view, bean, bean);
            });
        } else {
            marqueeViewRtv.setVisibility(View.VISIBLE);
            mvMarqueeView.setVisibility(View.VISIBLE);
            marqueeItemView.setVisibility(View.GONE);

            // A fresh factory holding the whole list is built on each call and replaces the view's
            // previous one.
            MarqueeFactory<RelativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean> marqueeAdapter = new MarqueeAdapter(getContext());
            marqueeAdapter.setData(beans);
            mvMarqueeView.setOnItemClickListener((view, entity, position) -> {

                if(marqueeListener!=null)
                    marqueeListener.result(view, entity, entity);
            });
            mvMarqueeView.setMarqueeFactory(marqueeAdapter);
            // New items enter from the bottom and leave through the top; flipping starts at once.
            mvMarqueeView.setInAndOutAnim(R.anim.in_bottom, R.anim.out_top);
            mvMarqueeView.startFlipping();
        }
    }
}
