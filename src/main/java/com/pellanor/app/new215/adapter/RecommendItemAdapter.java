/*
 * A RecyclerView adapter for a recommendation feed. In home mode up to three header rows (banner,
 * marquee, menu) come before the content rows taken from beans, and each content row's view type
 * is its entity's content type. Chainable setters store header data and listeners, then either
 * rebind the single header row whose position was last recorded, or reset the positions and rebind
 * everything when the header layout changes. getItemViewType records header positions as
 * RecyclerView asks for them, and revisePosition subtracts the header count so binding maps
 * adapter positions back to list indices. Clicks on content rows go through toClick to the
 * ItemClickCallback.
 */
package com.pellanor.app.new215.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.adapter.holder.BaseHolder;
import com.pellanor.app.new215.adapter.holder.RecommendFragmentHolder;
import com.pellanor.app.new215.adapter.holder.RecommendHomeBannerHolder;
import com.pellanor.app.new215.adapter.holder.RecommendHomeMarqueeHolder;
import com.pellanor.app.new215.adapter.holder.RecommendInformationHolder;
import com.pellanor.app.new215.adapter.holder.RecommendItemActionHolder;
import com.pellanor.app.new215.adapter.holder.RecommendItemCollectionHolder;
import com.pellanor.app.new215.adapter.holder.RecommendItemCurriculumHolder;
import com.pellanor.app.new215.adapter.holder.RecommendItemListHolder;
import com.pellanor.app.new215.adapter.holder.RecommendItemSpecialHolder;
import com.pellanor.app.new215.adapter.holder.RecommendItemWorksHolder;
import com.pellanor.app.new215.call.BannerListener;
import com.pellanor.app.new215.call.FollowLiveListener;
import com.pellanor.app.new215.call.GatewayCardListener;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.call.MarqueeListener;
import com.pellanor.app.new215.call.RecommendCollectionListener;
import com.pellanor.app.new215.call.RecommendWorksListener;
import com.pellanor.app.new215.call.UnionMoreCallback;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.RecommendCardEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;
import com.pellanor.app.new215.view.MyJzvdStd;

import java.util.ArrayList;
import java.util.List;

public class RecommendItemAdapter extends RecyclerView.Adapter<BaseHolder> {

    private BannerListener bannerListener;
    private MarqueeListener marqueeListener;
    private GatewayCardListener cardListener;
    private UnionMoreCallback unionMoreCallback;
    private ItemClickCallback click;

    /**
     * isHome switches all header rows on or off, and the three flags below choose which headers
     * count. Each position stays -1 until getItemViewType records it; isBanner and isMenu are
     * assigned nowhere else in this class, so they stay true.
     */
    private boolean isHome = true;
    private boolean isBanner = true;
    private int bannerPosition = -1;
    private boolean isMarquee = true;
    private int marqueePosition = -1;
    private boolean isMenu = true;
    private int menuPosition = -1;

    /**
     * On the next bind of the menu row, this flag is passed to the holder together with the follow
     * beans and then cleared, so later binds pass false until setNeedNotify sets it again.
     */
    private boolean needNotify = true;

    private FollowLiveListener followLiveListener;
    private RecommendCollectionListener collectionListener;
    private RecommendWorksListener worksListener;

    public void setShowHome(boolean isHome){
        this.isHome = isHome;
        // Turning headers on or off shifts every content position, so the whole list is rebound
        // rather than single rows.
        notifyDataSetChanged();
    }

    public void setMarqueeShow(boolean marqueeShow) {
        isMarquee = marqueeShow;
        // Hiding clears the recorded marquee position so a stale index is not notified later;
        // showing keeps whatever position was recorded. Nothing is notified here; callers do that.
        marqueePosition = marqueeShow ? marqueePosition : -1;
    }

    public RecommendItemAdapter registerBannerListener(BannerListener listener){
        this.bannerListener = listener;
        return this;
    }

    private List<BannerNewEntity> bannerBeans;
    public RecommendItemAdapter setBannerBeans(List<BannerNewEntity> bannerBeans) {
        this.bannerBeans = bannerBeans;
        // Only the banner row is rebound, at the position recorded by the last getItemViewType
        // call, and only while headers are shown.
        if(isHome) notifyItemChanged(bannerPosition);
        return this;
    }
    public RecommendItemAdapter registerMarqueeListener(MarqueeListener marqueeListener) {
        this.marqueeListener = marqueeListener;
        return this;
    }
    private List<MarqueeListBean.LightListBean.MarqueeDetailsBean> marqueeLisBeans;
    public RecommendItemAdapter setMarqueeBeans(List<MarqueeListBean.LightListBean.MarqueeDetailsBean> marqueeLisBeans) {
        this.marqueeLisBeans = marqueeLisBeans;
        // Captured before setMarqueeShow overwrites isMarquee, so a change between shown and
        // hidden can be detected. Example: marquee was hidden and two entries arrive, so
        // wasMarquee is false and refresh runs, because a row is inserted and every later row
        // moves down by one.
        final boolean wasMarquee = isMarquee;
        // A null or empty list hides the marquee row.
        setMarqueeShow((marqueeLisBeans == null || marqueeLisBeans.isEmpty()) ? false : true);

        if(isHome && isMarquee && wasMarquee){
            // If the marquee is hidden or was hidden before, or the adapter is not in home mode,
            // the header layout changes, so positions are reset and everything is rebound instead.
            notifyItemChanged(marqueePosition);
        }else {
            refresh();
        }
        return this;
    }
    public RecommendItemAdapter registerGatewayCardListener(GatewayCardListener listener){
        this.cardListener = listener;
        return this;
    }
    private List<RecommendCardEntity> gatewayBeans;
    public RecommendItemAdapter setGatewayCardBeans(List<RecommendCardEntity> gatewayBeans) {
        this.gatewayBeans = gatewayBeans;
        // Gateway cards and follow beans are both shown by the menu row, so both setters rebind
        // menuPosition.
        if(isHome) notifyItemChanged(menuPosition);
        return this;
    }
    public RecommendItemAdapter setUnionMoreCallback(UnionMoreCallback callback){
        this.unionMoreCallback = callback;
        return this;
    }
    public RecommendItemAdapter registerFollowUnionSchoolListener(FollowLiveListener listener){
        this.followLiveListener = listener;
        return this;
    }
    public RecommendItemAdapter registerCollectionListener(RecommendCollectionListener listener){
        this.collectionListener = listener;
        return this;
    }
    public RecommendItemAdapter registerWorksListener(RecommendWorksListener listener){
        this.worksListener = listener;
        return this;
    }
    private List<FollowNewEntity> followBeans;
    public RecommendItemAdapter setFollowUnionSchoolBeans(List<FollowNewEntity> followBeans) {
        this.followBeans = followBeans;
        if(isHome) notifyItemChanged(menuPosition);
        return this;
    }

    /**
     * Resets the recorded header positions to -1 and rebinds everything; getItemViewType records
     * them again as rows are requested.
     */
    public void refresh(){
        bannerPosition = -1;
        marqueePosition = -1;
        menuPosition = -1;

        notifyDataSetChanged();
    }

    public void setClick(ItemClickCallback click){
        this.click = click;
    }

    private List<RecommendItemEntity> beans = new ArrayList<>();
    /**
     * Appends to the current list rather than replacing it; only cleanBeans empties it. The
     * refresh also resets header positions.
     */
    public void setBeans(List<RecommendItemEntity> list){
        this.beans.addAll(list);
        refresh();
    }

    /**
     * Appends like setBeans but keeps the recorded header positions, since the header rows stay
     * where they were.
     */
    public void loadMore(List<RecommendItemEntity> list){
        this.beans.addAll(list);
        notifyDataSetChanged();
    }

    public void cleanBeans(){
        // Clears without notifying RecyclerView; the rows only update on the next notifying call
        // such as setBeans or refresh.
        if(this.beans != null) this.beans.clear();
    }

    /**
     * Header positions are recorded when their rows are asked for: the shown headers take the first
     * positions in the order banner, marquee, menu. Banner is type -1, marquee -2 and menu 0, so
     * content types must not use these values.
     */
    @Override
    public int getItemViewType(int position) {
        // Headers take the first positions in order. Example with all three shown: banner 0,
        // marquee 1, menu 2, first content at 3. With the banner hidden the marquee is 0 and the
        // menu 1; with the marquee also hidden the menu is 0.
        if(isHome){
            if(isBanner && position == 0){
                bannerPosition = position;
                return RecommendHomeBannerHolder.RECOMMEND_BANNER;
            }
            final int marqueeAt = isBanner ? 1 : 0;
            if(isMarquee && position == marqueeAt){
                marqueePosition = position;
                return RecommendHomeMarqueeHolder.RECOMMEND_MARQUEE;
            }
            if(isMenu && position == (isMarquee ? marqueeAt + 1 : marqueeAt)){
                menuPosition = position;
                return 0;
            }
        }

        // Any position past the headers is turned into an index into beans.
        final int content = revisePosition(position);

        // An index outside the list is clamped to 0, so the type of the first entry is returned
        // instead.
        if(content <0 || content > beans.size()-1) position = 0;
        else position = content;

        // The entity's content type is used as the view type and mapped to a holder in
        // onCreateViewHolder.
        return beans.get(position).getContentType();
    }
    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // In home mode types 0, banner and marquee create header holders. Outside home mode type 0
        // skips this block and falls through to the list holder at the end.
        if(isHome){
            if(viewType == 0){
                return new RecommendFragmentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_recommend_home, parent, false));
            }else {
                if(viewType == RecommendHomeBannerHolder.RECOMMEND_BANNER){
                    return new RecommendHomeBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_recommend_banner, parent, false));
                }else if(viewType == RecommendHomeMarqueeHolder.RECOMMEND_MARQUEE){
                    return new RecommendHomeMarqueeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_recommend_marquee, parent, false));
                }
            }
        }
        // Content types map to holders: 1 information, 2 and 3 action, 4 curriculum, 6 special, 14
        // and 16 to 19 collection, 15 works.
        if(viewType == 1){
            return new RecommendInformationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_item, parent, false));
        }else if(viewType == 2 || viewType == 3){
            return new RecommendItemActionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_item_action, parent, false));
        }else if(viewType == 4){
            return new RecommendItemCurriculumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_item_curriculum, parent, false));
        }else if(viewType == 6){
            return new RecommendItemSpecialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_item_special, parent, false));
        }else if(viewType == 14 || viewType == 16 || viewType == 17 || viewType == 18 || viewType == 19){
            return new RecommendItemCollectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_recommend_collection, parent, false));
        }else if(viewType == 15){
            return new RecommendItemWorksHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_recommend_works, parent, false));
        }
        // Every other type, such as 5 or 7 to 13, gets the generic list holder.
        return new RecommendItemListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_item_list, parent, false));
    }

    private void toClick(View view, RecommendItemEntity bean, int position){
        // The adapter position captured at bind time is passed along, not the list index. With no
        // callback set, clicks do nothing.
        if(click != null) click.callback(position, view, bean);
    }
    /**
     * The header count is one for each shown flag. Example with banner, marquee and menu shown:
     * position 5 minus 3 gives index 2. Math.max turns the negative result for a header row into
     * 0.
     */
    private int revisePosition(int position){
        if(isHome){//减去首页头部条目数

            int more = 0;
            if(isBanner) more++;
            if(isMarquee) more++;

            position = isMenu ? position - (more+1) : position - more;
        }
        return Math.max(position, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // Binding dispatches on the holder's class. Header holders get their listener and the
        // current data again on every bind, which is how the setters' notifyItemChanged calls take
        // effect.
        if(holder instanceof RecommendHomeBannerHolder){
            RecommendHomeBannerHolder bannerHolder = (RecommendHomeBannerHolder) holder;
            bannerHolder.setBannerListener(bannerListener);
            bannerHolder.setBannerBeans(bannerBeans);
        }else if(holder instanceof RecommendHomeMarqueeHolder){
            RecommendHomeMarqueeHolder marqueeHolder = (RecommendHomeMarqueeHolder) holder;
            marqueeHolder.setMarqueeListener(marqueeListener);
            marqueeHolder.showMarqueeView(marqueeLisBeans);
        }else if(holder instanceof RecommendInformationHolder){
            RecommendInformationHolder infoHolder = (RecommendInformationHolder) holder;

            // Content holders convert the adapter position into a beans index with the same header
            // count used in getItemViewType.
            RecommendItemEntity bean = beans.get(revisePosition(position));

            // showType chooses the sub-layout: 1 and 4 share one layout with the icon hidden for
            // 4, 3 uses the video player, 5 a single image, and anything else three images.
            infoHolder.setViewShow(bean.showType);
            if(bean.showType == 1 || bean.showType == 4){
                infoHolder.tvDownSource.setText(bean.getOrgName());
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.headPic, infoHolder.ivDownSource, 360);
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl1(), infoHolder.ivDownIcon, 20);
                infoHolder.tvDownRead.setText(bean.getReadNum());
                infoHolder.tvDownRead.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.ivDownRead.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.tvDownTitle.setText(bean.getTitle());
                infoHolder.ivDownIcon.setVisibility(bean.showType == 4 ? View.GONE : View.VISIBLE);
                // The click reports the position this row had when it was bound.
                infoHolder.llDownLL.setOnClickListener(view -> toClick(view, bean, position));
            }else if(bean.showType == 3){
                infoHolder.tvVideoSource.setText(bean.getOrgName());
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.headPic, infoHolder.ivVideoSource, 360);
                infoHolder.tvVideoRead.setText(bean.getReadNum());
                infoHolder.tvVideoRead.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.ivVideoRead.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.tvVideoTitle.setText(bean.getTitle());
                // imgUrl2 supplies the video source and imgUrl1 the thumbnail. The display type is
                // set through a static call on MyJzvdStd, so it applies to the class, not just
                // this player.
                infoHolder.videoPlayer.setUp(bean.getImgUrl2(), "", Jzvd.SCREEN_NORMAL);
                MyJzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
                infoHolder.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(infoHolder.videoPlayer.getContext()).load(bean.getImgUrl1()).into(infoHolder.videoPlayer.thumbImageView);
                infoHolder.viewVideoClick.setOnClickListener(view -> toClick(view, bean, position));
            }else if(bean.showType == 5){//图文
                // Both branches load imgUrl1 into the same view with the same radius.
                if(TextUtils.isEmpty(bean.getImgUrl1()))
                    GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl1(), infoHolder.iv1Image1, 20);
                else
                    GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl1(), infoHolder.iv1Image1, 20);
                infoHolder.tv1Title.setText(bean.getTitle());
                infoHolder.tv1ReadNum.setText(String.valueOf(bean.getReadNum()));
                infoHolder.tv1ReadNum.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.iv1ReadNum.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.tv1Source.setText(bean.getOrgName());
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.headPic, infoHolder.iv1Source, 360);
                infoHolder.llImage1.setOnClickListener(view -> toClick(view, bean, position));
            }else{
                // The three-image layout takes imgUrl1 to imgUrl3 in order.
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl1(), infoHolder.iv3Image1, 20);
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl2(), infoHolder.iv3Image2, 20);
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl3(), infoHolder.iv3Image3, 20);
                infoHolder.tv3Title.setText(bean.getTitle());
                infoHolder.tv3ReadNum.setText(String.valueOf(bean.getReadNum()));
                infoHolder.tv3ReadNum.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.iv3ReadNum.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.tv3Source.setText(bean.getOrgName());
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.headPic, infoHolder.iv3Source, 360);
                infoHolder.llImage3.setOnClickListener(view -> toClick(view, bean, position));
            }

        }else if(holder instanceof  RecommendItemActionHolder){
            RecommendItemEntity bean = beans.get(revisePosition(position));
            RecommendItemActionHolder actionHolder = (RecommendItemActionHolder) holder;
            // The holder's init runs before the logo image is loaded and the click is attached.
            actionHolder.init();
            GlideUtils.loadRounded(actionHolder.itemView.getContext(), bean.getImgUrl1(), actionHolder.ivLogo, 20);
            actionHolder.cvLin.setOnClickListener(view -> toClick(view, bean, position));
        }else if (holder instanceof RecommendItemCurriculumHolder){
            RecommendItemEntity bean = beans.get(revisePosition(position));
            RecommendItemCurriculumHolder curriculumHolder = (RecommendItemCurriculumHolder) holder;
            // Same player setup as the video case above: imgUrl2 is the source and imgUrl1 the
            // thumbnail.
            curriculumHolder.videoPlayer.setUp(bean.getImgUrl2(), "", Jzvd.SCREEN_NORMAL);
            MyJzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            curriculumHolder.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(curriculumHolder.videoPlayer.getContext()).load(bean.getImgUrl1()).into(curriculumHolder.videoPlayer.thumbImageView);
            curriculumHolder.tvSpecialTitle.setText(bean.getTitle());
            curriculumHolder.tvSpecialContent.setText(bean.getSubTitle());
            curriculumHolder.tvSpecialTotalNum.setText(bean.getChapterNumDesc());
            curriculumHolder.tvSpecialSource.setText(bean.getOrgName());
            GlideUtils.loadRounded(curriculumHolder.itemView.getContext(), bean.headPic, curriculumHolder.ivSpecialSource, 360);
            curriculumHolder.viewClick.setOnClickListener(view -> toClick(view, bean, position));
        }else if (holder instanceof RecommendItemSpecialHolder){
            RecommendItemEntity bean = beans.get(revisePosition(position));
            RecommendItemSpecialHolder specialHolder = (RecommendItemSpecialHolder) holder;
            specialHolder.init();
            GlideUtils.loadRounded(specialHolder.itemView.getContext(), bean.getImgUrl1(), specialHolder.ivLoad, 20);
            specialHolder.ivLoad.setOnClickListener(view -> toClick(view, bean, position));
        }else if(holder instanceof RecommendFragmentHolder){
            RecommendFragmentHolder fragmentHolder = (RecommendFragmentHolder) holder;

            fragmentHolder.setGatewayCardListener(cardListener);
            fragmentHolder.setGatewayCardBeans(gatewayBeans);

            fragmentHolder.setUnionMoreCallback(unionMoreCallback);

            fragmentHolder.setUnionSchoolLiveListener(followLiveListener);
            fragmentHolder.setUnionSchoolLiveBeans(followBeans, needNotify);
            // Clearing here means only the first bind after setNeedNotify, or after construction,
            // passes true to the holder.
            if(needNotify) needNotify = false;

        }else if(holder instanceof RecommendItemListHolder){
            RecommendItemEntity bean = beans.get(revisePosition(position));
            RecommendItemListHolder listHolder = (RecommendItemListHolder) holder;
            listHolder.init();
            GlideUtils.loadRounded(listHolder.itemView.getContext(), bean.getImgUrl1(), listHolder.ivLoad, 20);
            listHolder.ivLoad.setOnClickListener(view -> toClick(view, bean, position));
        }else if(holder instanceof RecommendItemCollectionHolder){
            RecommendItemEntity bean = beans.get(revisePosition(position));
            RecommendItemCollectionHolder collectionHolder = (RecommendItemCollectionHolder) holder;

            // The holder gets the whole entity. The "more" area reports through toClick, while the
            // holder's inner items report through collectionListener.
            collectionHolder.setRecommendItemBean(bean);
            collectionHolder.layoutMore.setOnClickListener(v -> { toClick(v, bean, position); });
            collectionHolder.setItemContentListener(collectionListener);

        }else if(holder instanceof RecommendItemWorksHolder){
            RecommendItemEntity bean = beans.get(revisePosition(position));
            RecommendItemWorksHolder worksHolder = (RecommendItemWorksHolder) holder;

            worksHolder.tvTitle.setText(bean.getTitle());
            // The title is set here; the rest of the content comes from the entity handed to the
            // holder, and inner clicks go to worksListener.
            worksHolder.setRecommendItemBean(bean);
            worksHolder.setItemContentListener(worksListener);
            worksHolder.layoutView.setOnClickListener(v -> toClick(v, bean,position));
        }
    }

    public void setNeedNotify() {
        this.needNotify = true;
    }

    @Override
    public int getItemCount() {
        // Headers count only in home mode. Example: all three shown and 10 entries give 13 rows;
        // with the marquee hidden, 12.
        int home = 0;
        if(isHome){
            if(isBanner) home++;
            if(isMarquee) home++;
            if(isMenu) home++;
        }
        int i = beans == null ? 0 : beans.size();
        return home + i;
    }

    @Override
    public void onViewRecycled(@NonNull BaseHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseHolder holder) {
        // When the menu row leaves the window, its holder gets setViewShow(true) before the base
        // detach handling runs.
        if(holder instanceof RecommendFragmentHolder){
            ((RecommendFragmentHolder) holder).setViewShow(true);
        }
        super.onViewDetachedFromWindow(holder);
    }
}
