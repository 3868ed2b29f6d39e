/*
 * Builds the header item of the recommend list: a gateway card pager, a horizontal union/live list
 * that pages in more entries on scroll, and code for a top banner and a headline marquee. The
 * constructor wires the gateway pager and the union list. Callers then push data through the
 * setters and get clicks back through listener interfaces. Paging shares two fields: unionIndex
 * decides append versus replace, and isLoading blocks repeat requests. The union background is
 * drawn from one of two sources. The back card split out of the gateway list is used first.
 * Otherwise the background comes from unionStatus, computed from the live list, and either setter
 * can refresh it.
 */
package com.pellanor.app.new215.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.adapter.BannerAdapter;
import com.pellanor.app.new215.adapter.ImageAdapter;
import com.pellanor.app.new215.adapter.UnionAdapter;
import com.pellanor.app.new215.base.RecommendGatewayDecoration;
import com.pellanor.app.new215.call.BannerListener;
import com.pellanor.app.new215.call.FollowLiveListener;
import com.pellanor.app.new215.call.GatewayCardListener;
import com.pellanor.app.new215.call.MarqueeListener;
import com.pellanor.app.new215.call.UnionMoreCallback;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.RecommendCardEntity;
import com.pellanor.app.view.activity.homepage.OrganizationAllListActivity;
import com.pellanor.app.view.widgets.MarqueeAdapter;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragmentHolder extends BaseHolder {
    /**
     *  banner
     */
    private List<BannerNewEntity> bannerBeans;
    /**
     * Pager that shows the gateway cards through cardAdapter; its container llBanner is hidden
     * whenever the adapter is empty.
     */
    private Banner bannerGateway;
    private BannerListener bannerListener;
    private BannerAdapter bannerAdapter;
    Banner mBanner;
    /**
     * school live
     */

    private FollowLiveListener liveListener;
    private UnionAdapter liveAdapter;
    RecyclerView rvLiveListView;
    private TextView tvSchoolAll;

    /**
     * Set by isUnionLive and kept between calls; -1 means no matching live list has been scanned,
     * and refreshUnionBack treats every value except 1 alike.
     */
    private int unionStatus=-1;// 1 live 2 badge
    private UnionMoreCallback unionMoreCallback;
    /**
     * Page counter for the union list, starting at 1; each scroll to the end raises it, and once
     * it is above 1 setUnionSchoolLiveBeans appends instead of replacing.
     */
    private int unionIndex=1;
    /**
     * Guards the scroll listener so reaching the end asks for more only once per request. It is
     * set back to false when union data is delivered.
     */
    private boolean isLoading=false;

    private View marqueeItemView;
    private LinearLayout marqueeViewRtv;
    ImageView ivUnionBack;
    LinearLayout llLiveBack;
    private MarqueeView<RelativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean> mvMarqueeView;
    private MarqueeListener marqueeListener;

    /**
     * Card flagged by isBackEntity, taken out of the gateway list by removeBackCardEntity; its
     * image becomes the union background. It is never cleared, so it outlives later lists that
     * lack such a card.
     */
    private RecommendCardEntity backCardEntity;
    private GatewayCardListener cardListener;
    private ImageAdapter<RecommendCardEntity> cardAdapter;
    private List<RecommendCardEntity> cardEntities;
    RecyclerView rvGatewayListView;
    private LinearLayout llBanner;

    public RecommendFragmentHolder(View itemView) {
        super(itemView);
        initRecommendGateway();
        initSchoolUnion();
        unionIndex=1;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden list still keeps its space in the layout.
     */
    public void setViewShow(boolean isShow){
        rvLiveListView.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void init() {
    }


    /**
     * Installs a rounded adapter on an empty, non-null list plus the bottom indicator; page
     * margins are passed as the raw values 80 and 30.
     */
    private void initBanner() {
        mBanner=getView().findViewById(R.id.banner_fragment_recommend);
        bannerAdapter = new BannerAdapter();
        bannerAdapter.setRounded(true);
        bannerAdapter.setIsRecyclable(false);
        mBanner.setAdapter(bannerAdapter);
        mBanner.setPageMargin(80, 30);
        mBanner.setIndicator(initBannerIndicator());

        bannerBeans = new ArrayList<>();
        bannerAdapter.setBeans(bannerBeans);
        bannerAdapter.setRounded(true);
        // Clicks arrive as Object and are cast to BannerNewEntity; with no listener set the click
        // is dropped.
        bannerAdapter.setItemClick((position, view, o) -> {
            BannerNewEntity entity= (BannerNewEntity) o;
            if(bannerListener!=null)
                bannerListener.result(view, entity, entity);
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * The field always takes the new list, but the adapter gets it only when both are non-null, so
     * a null list leaves the earlier banners on screen.
     */
    public void setBannerBeans(List<BannerNewEntity> bannerBeans) {
        this.bannerBeans = bannerBeans;
        if(bannerAdapter!=null&&bannerBeans!=null)
            bannerAdapter.setBeans(bannerBeans);
    }


    /**
     * Builds the horizontal union list, hidden with GONE until the first page arrives, along with
     * the see-all link and the load-more scroll listener.
     */
    private void initSchoolUnion() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        ivUnionBack=getView().findViewById(R.id.iv_recommend_union_back);
        rvLiveListView = getView().findViewById(R.id.rv_recommend_live_listView);
        rvLiveListView.setLayoutManager(layoutManager);
        liveAdapter = new UnionAdapter();
        liveAdapter.setIsRecyclable(false);
        liveAdapter.setItemClick((position, view, o) -> {

            FollowNewEntity entity= (FollowNewEntity) o;
            if(liveListener!=null)
                liveListener.result(view, entity, entity);

        });
        rvLiveListView.setAdapter(liveAdapter);
        rvLiveListView.setVisibility(View.GONE);

        tvSchoolAll=getView().findViewById(R.id.tv_school_all);

        // Opens the full organization list through the holder's context.
        tvSchoolAll.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), OrganizationAllListActivity.class);
            getContext().startActivity(intent);
        });

        rvLiveListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = manager.getItemCount();
                int lastVisibleItem = manager.findLastVisibleItemPosition();

                if (!isLoading) {
                    // True when the last item is visible: with 10 items and last visible position
                    // 9, 10 <= 10. An empty list also passes, since the last visible position is
                    // then RecyclerView.NO_POSITION (-1) and 0 <= 0.
                    if (totalItemCount <= (lastVisibleItem + 1)) {
                        unionIndex++;
                        // Set before calling out so later scroll events are ignored until data
                        // returns through setUnionSchoolLiveBeans or loadMoreUnionSchoolLiveBeans.
                        isLoading=true;
                        if (unionMoreCallback != null)
                            unionMoreCallback.more(1);
                    }
                }
            }
        });

    }

    public void setUnionSchoolLiveListener(FollowLiveListener listener) {
        this.liveListener=listener;
    }

    public void setUnionMoreCallback(UnionMoreCallback callback){
        this.unionMoreCallback=callback;
    }

    /**
     * When unionIndex is above 1 the batch is appended. On the first page it replaces the adapter
     * data, passing isOk along, shows the list and recomputes the union background from the new
     * entries.
     */
    public void setUnionSchoolLiveBeans(List<FollowNewEntity> followBeans, boolean isOk) {
        isLoading=false;
        if(unionIndex>1){
            liveAdapter.addData(followBeans);
        } else {
            if (liveAdapter != null && followBeans != null)
                liveAdapter.setBeans(followBeans,isOk);
            rvLiveListView.setVisibility(View.VISIBLE);
            refreshUnionBack();
        }
    }

    /**
     * Appends only a non-empty batch but clears isLoading in every case, so after an empty page
     * the next scroll to the end asks again and raises unionIndex once more.
     */
    public void loadMoreUnionSchoolLiveBeans(List<FollowNewEntity> followBeans) {
        isLoading=false;
        if(liveAdapter != null && followBeans != null&&followBeans.size()>0){
            liveAdapter.addData(followBeans);
        }
    }



    /**
     * Runs isUnionLive first so the status matches the current live list. A stored back card then
     * wins and its image is loaded with Glide. Otherwise unionStatus 1 picks the live icon and -1
     * or 2 the min icon.
     */
    private void refreshUnionBack() {

        isUnionLive();
        if(backCardEntity!=null){
            GlideUtils.load(getContext(), backCardEntity.imgUrl, ivUnionBack);
        }else {
            if(unionStatus!=1){
                ivUnionBack.setBackgroundResource(R.mipmap.ic_recommend_union_min);
            }else {
                ivUnionBack.setBackgroundResource(R.mipmap.icon_recommend_live);
            }

        }
    }


    /**
     * Later entries overwrite earlier ones, so the last live or badge entry decides: [live, badge]
     * gives 2, [badge, live] gives 1. If nothing matched and the status is still -1 it becomes 1.
     * A null or empty list leaves the status unchanged.
     */
    private void isUnionLive() {
        List<FollowNewEntity>  lives=liveAdapter.getBeans();
        if(lives!=null&&!lives.isEmpty()){
            for (FollowNewEntity followNewEntity : lives) {
                if(followNewEntity.isLiveTime()){
                    unionStatus=1;
                }else if(followNewEntity.isShowBadge()){
                    unionStatus=2;
                }
            }
            if(unionStatus==-1){
                unionStatus=1;
            }
        }
    }

    /**
     * The RecyclerView gets a decoration and a horizontal layout. The card adapter is attached to
     * the bannerGateway pager, with autoplay off and its own indicator.
     */
    private void initRecommendGateway() {
        rvGatewayListView = getView().findViewById(R.id.rv_recommend_gateway_listView);
        RecommendGatewayDecoration dec = new RecommendGatewayDecoration();
        rvGatewayListView.addItemDecoration(dec);
        LinearLayoutManager gHorizontalLayoutManager = new LinearLayoutManager(getContext());
        gHorizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGatewayListView.setLayoutManager(gHorizontalLayoutManager);
        cardAdapter = new ImageAdapter<>();
        cardAdapter.setIsRecyclable(false);
        cardAdapter.setTypeA(true);
        // Card clicks are cast to RecommendCardEntity and forwarded only when cardListener is set.
        cardAdapter.setItemClick((position, view, o) -> {
            RecommendCardEntity entity= (RecommendCardEntity) o;

            if(cardListener!=null)
                cardListener.result(view, entity, entity);
        });

        cardEntities = new ArrayList<>();
        cardAdapter.setBeans(cardEntities);

        bannerGateway = getView().findViewById(R.id.banner_recommend_gateway);
        bannerGateway.setIndicator(initBannerIndicatorCard());
        bannerGateway.setAutoPlay(false);
        bannerGateway.setAdapter(cardAdapter);
        llBanner=getView().findViewById(R.id.ll_banner_recommend_gateway);
    }

    public void setGatewayCardListener(GatewayCardListener cardListener) {
        this.cardListener=cardListener;
    }

    /**
     * set card beans
     */
    public void setGatewayCardBeans(List<RecommendCardEntity> beans) {

        // A null or empty list keeps the previous cards; otherwise the back card is split out
        // first, e.g. [A, back, B] shows A and B and stores back as backCardEntity.
        if (beans != null && !beans.isEmpty())
            cardEntities = removeBackCardEntity(beans);


        if (cardAdapter != null && cardEntities != null)
            cardAdapter.setBeans(cardEntities);

        // Visibility follows the adapter after the update, so a list holding only a back card
        // hides the whole card row. The background refresh then picks up the new back card.
        setUnionBack();

        refreshUnionBack();
    }

    private void setUnionBack() {
        if(cardAdapter.isEmpty()){
            llBanner.setVisibility(View.GONE);
        }else {
            llBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new list of the other cards in their original order; if several are back cards,
     * the last one stays in backCardEntity.
     */
    private List<RecommendCardEntity> removeBackCardEntity(List<RecommendCardEntity> beans) {
        List<RecommendCardEntity> cardEntityList=new ArrayList<>();

        for (RecommendCardEntity cardEntity : beans) {

            if(cardEntity.isBackEntity()){
                backCardEntity=cardEntity;
            }else {
                cardEntityList.add(cardEntity);
            }
        }
        return cardEntityList;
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
     * A null list returns and leaves the views as they were. Zero entries hide the row, one fills
     * the static item view, and more than one runs the flipping MarqueeView.
     */
    public void showMarqueeView(List<MarqueeListBean.LightListBean.MarqueeDetailsBean> beans) {
        if (beans == null) {
            return;
        }
        int size = beans.size();
        if (size == 0) {
            marqueeViewRtv.setVisibility(View.GONE);
        } else if (size == 1) {
            marqueeViewRtv.setVisibility(View.VISIBLE);
            mvMarqueeView.setVisibility(View.GONE);
            marqueeItemView.setVisibility(View.VISIBLE);
            TextView mTvtitle = marqueeItemView.findViewById(R.id.item_marquee_tvtitle);
            ImageView ivHead = marqueeItemView.findViewById(R.id.item_marquee_iv);
            MarqueeListBean.LightListBean.MarqueeDetailsBean bean = beans.get(0);
            mTvtitle.setText(bean.getTitle());
            int type = bean.getDrillType();
            // Comparing from the literal keeps a null liveStatus from throwing and counts it as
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
            // urlType 1 overrides the switch, e.g. drillType 3 with urlType 1 ends on the jcnr
            // icon.
            if (bean.getUrlType() == 1) {
                ivHead.setImageResource(R.mipmap.ic_marquee_jcnr);
            }
            marqueeItemView.setOnClickListener(view -> {
                if(marqueeListener!=null)
                    marqueeListener.result(view, bean, bean);
            });
        } else {
            marqueeViewRtv.setVisibility(View.VISIBLE);
            mvMarqueeView.setVisibility(View.VISIBLE);
            marqueeItemView.setVisibility(View.GONE);

            // A new factory is built from the whole list on each call and handed to the view, then
            // flipping starts with bottom-in, top-out animations.
            MarqueeFactory<RelativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean> marqueeAdapter = new MarqueeAdapter(mContext());
            marqueeAdapter.setData(beans);
            mvMarqueeView.setOnItemClickListener((view, entity, position) -> {

                if(marqueeListener!=null)
                    marqueeListener.result(view, entity, entity);
            });
            mvMarqueeView.setMarqueeFactory(marqueeAdapter);
            mvMarqueeView.setInAndOutAnim(R.anim.in_bottom, R.anim.out_top);
            mvMarqueeView.startFlipping();
        }
    }


    private Context mContext(){
        return getContext();
    }




    /**************************** banner indicator *************************************/
    public IndicatorView initBannerIndicator() {
        // Selected and unselected dots are both white, so the current page shows only through the
        // selected ratio of 2.5.
        return new IndicatorView(mContext())
                .setIndicatorSelectorColor(mContext().getResources().getColor(R.color.white))
                .setIndicatorColor(mContext().getResources().getColor(R.color.white))
                .setIndicatorRadius(2.5f)
                .setIndicatorSpacing(2.5f)
                .setIndicatorSelectedRatio(2.5f)
                .setParams(getIndicatorConfig());
    }

    /**
     * Centered horizontally at the parent's bottom edge, 30 px above it, since layout margins are
     * in pixels.
     */
    private RelativeLayout.LayoutParams getIndicatorConfig() {
        RelativeLayout.LayoutParams config = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        config.addRule(RelativeLayout.CENTER_HORIZONTAL);
        config.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        config.setMargins(0, 0, 0, 30);
        return config;
    }

    /**
     * Same settings as initBannerIndicator, built as a separate IndicatorView with its own layout
     * params for the gateway pager.
     */
    public IndicatorView initBannerIndicatorCard() {
        return new IndicatorView(mContext())
                .setIndicatorSelectorColor(mContext().getResources().getColor(R.color.white))
                .setIndicatorColor(mContext().getResources().getColor(R.color.white))
                .setIndicatorRadius(2.5f)
                .setIndicatorSpacing(2.5f)
                .setIndicatorSelectedRatio(2.5f)
                .setParams(getIndicatorConfigCard());
    }

    private RelativeLayout.LayoutParams getIndicatorConfigCard() {
        RelativeLayout.LayoutParams config = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        config.addRule(RelativeLayout.CENTER_HORIZONTAL);
        config.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        config.setMargins(0, 0, 0, 30);
        return config;
    }

}
