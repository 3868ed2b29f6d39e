/*
 * Feeds a RecyclerView that, in home mode, shows three header rows (banner, menu and an active/tab
 * row) above one of two content lists: recommendation entities when curTabPos is 1, topic records
 * when it is 2. Header positions are not fixed in advance. getItemViewType records the first
 * positions it is asked about into bannerPosition, menuPosition and activePosition, and the
 * header-data setters later pass those positions to notifyItemChanged. revisePosition turns an
 * adapter position into a list index by subtracting the header rows, and getItemCount,
 * getItemViewType and onBindViewHolder all depend on it matching the header count. Item clicks go
 * through toClick to a single ItemClickCallback.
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
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.adapter.holder.BaseHolder;
import com.pellanor.app.new215.adapter.holder.CiviActiveHolder;
import com.pellanor.app.new215.adapter.holder.CiviBannerHolder;
import com.pellanor.app.new215.adapter.holder.CiviMenuHolder;
import com.pellanor.app.new215.adapter.holder.CiviTopicHolder;
import com.pellanor.app.new215.adapter.holder.RecommendFragmentHolder;
import com.pellanor.app.new215.adapter.holder.RecommendInformationHolder;
import com.pellanor.app.new215.adapter.holder.RecommendItemListHolder;
import com.pellanor.app.new215.call.BannerListener;
import com.pellanor.app.new215.call.CiviListener;
import com.pellanor.app.new215.call.CiviNewTabListener;
import com.pellanor.app.new215.call.CiviTypeListener;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.CiviEntity;
import com.pellanor.app.new215.entity.CiviTypeEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;
import com.pellanor.app.new215.view.MyJzvdStd;

import java.util.ArrayList;
import java.util.List;

public class CivilizationItemAdapter extends RecyclerView.Adapter<BaseHolder> {
    /**
     * When false, no header rows are counted, typed or offset; setShowHome redraws the whole list
     * because every position shifts by the header count.
     */
    private boolean isHome = true;
    /**
     * Only read in the shown code; each of these three flags adds one header row to getItemCount
     * and one step to revisePosition.
     */
    private boolean isBanner = true;
    /**
     * Adapter position of the banner row, -1 until getItemViewType first sees a position while it
     * is still -1; menuPosition and activePosition work the same way.
     */
    private int bannerPosition = -1;

    private boolean isMenu = true;
    private int menuPosition = -1;

    private boolean isActive = true;
    private int activePosition = -1;

    private BannerListener bannerListener;
    private List<BannerNewEntity> bannerBeans;

    private List<CiviTypeEntity> civiTypeBeans;
    private CiviTypeListener civiTypeListener;

    /**
     * Selected index handed to the menu holder on each bind; it is set together with civiBeans.
     */
    private int selectPos = 0;
    private List<CiviEntity> civiBeans;
    private CiviListener civiListener;

    private String activeBeans;
    private CiviNewTabListener civiNewTabListener;
    /**
     * 1 selects the beans list and its entity-driven view types, 2 selects topicList and
     * TYPE_TOPIC; the set and load methods switch it, and getItemCount uses it to choose which
     * list to count.
     */
    private int curTabPos = 1;

    /**
     * The set and load methods append to this list and never replace it, so both content lists
     * start empty rather than null.
     */
    private List<RecommendItemEntity> beans = new ArrayList<>();

    private List<TopicBean.RecordsBean> topicList = new ArrayList<>();

    private ItemClickCallback click;

    public void setShowHome(boolean isHome) {
        this.isHome = isHome;
        notifyDataSetChanged();
    }

    public CivilizationItemAdapter registerBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
        return this;
    }

    /**
     * Stores the list and, in home mode, rebinds only the banner row; that row is found through
     * bannerPosition, which only holds a real position after getItemViewType has run for it.
     */
    public CivilizationItemAdapter setBannerBeans(List<BannerNewEntity> bannerBeans) {
        this.bannerBeans = bannerBeans;

        if (isHome) {
            LogNewUtils.d("sunxx notifyItemChanged setBannerBeans pos:" + bannerPosition);
            notifyItemChanged(bannerPosition);
        }

        return this;
    }

    public CivilizationItemAdapter registerCiviTypeListener(CiviTypeListener civiTypeListener) {
        this.civiTypeListener = civiTypeListener;
        return this;
    }

    public CivilizationItemAdapter setCiviTypeBeans(List<CiviTypeEntity> civiTypeBeans) {
        this.civiTypeBeans = civiTypeBeans;

        if (isHome) {
            LogNewUtils.d("sunxx notifyItemChanged setCiviTypeBeans pos:" + menuPosition);
            notifyItemChanged(menuPosition);
        }

        return this;
    }

    public CivilizationItemAdapter registerCiviListener(CiviListener civiListener) {
        this.civiListener = civiListener;
        return this;
    }

    /**
     * Civi entities and the selection are drawn by the menu row, so this refreshes menuPosition,
     * the same row that setCiviTypeBeans refreshes.
     */
    public CivilizationItemAdapter setCiviBeans(List<CiviEntity> civiBeans, int pos) {
        this.selectPos = pos;
        this.civiBeans = civiBeans;

        if (isHome) {
            notifyItemChanged(menuPosition);
        }

        return this;
    }

    /**
     * The string reaches the active row through setTvHtml when that row is bound.
     */
    public CivilizationItemAdapter setActiveBean(String bean) {
        this.activeBeans = bean;

        if (isHome) {
            notifyItemChanged(activePosition);
        }

        return this;
    }

    public CivilizationItemAdapter registerCiviNewTabListener(CiviNewTabListener civiNewTabListener) {
        this.civiNewTabListener = civiNewTabListener;
        return this;
    }

    /**
     * Appends rather than replaces, just like loadMore, so showing a new first page needs
     * cleanBeans first; setting curTabPos to 1 makes the count and view types follow beans again.
     */
    public void setBeans(List<RecommendItemEntity> beans) {
        this.curTabPos = 1;
        this.beans.addAll(beans);

        notifyDataSetChanged();
    }

    public void loadMore(List<RecommendItemEntity> beans) {
        this.curTabPos = 1;
        this.beans.addAll(beans);

        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying; the notifyDataSetChanged in the following setBeans call
     * redraws it.
     */
    public void cleanBeans() {
        if (null != beans) {
            this.beans.clear();
        }
    }

    /**
     * Same append-only rule as setBeans, for the topic tab; pair it with cleanTopicList to replace
     * the content.
     */
    public void setTopicList(List<TopicBean.RecordsBean> topicList) {
        this.curTabPos = 2;
        this.topicList.addAll(topicList);

        notifyDataSetChanged();
    }

    public void loadTopicMore(List<TopicBean.RecordsBean> topicList) {
        this.curTabPos = 2;
        this.topicList.addAll(topicList);

        notifyDataSetChanged();
    }

    public void cleanTopicList() {
        if (null != topicList) {
            this.topicList.clear();
        }
    }

    public void setClick(ItemClickCallback click) {
        this.click = click;
    }

    /**
     * The position passed on is the adapter position captured at bind time, and it includes header
     * rows: in home mode with three headers, the first list entry reports 3.
     */
    private void toClick(View view, RecommendItemEntity entity, int position) {
        if (this.click != null) {
            this.click.callback(position, view, entity);
        }
    }

    /**
     * Topic variant of the same callback; its position likewise includes header rows.
     */
    private void toClick(View view, TopicBean.RecordsBean entity, int position) {
        if (this.click != null) {
            this.click.callback(position, view, entity);
        }
    }

    // Maps an adapter position to an index in the list, skipping the header rows
    private int revisePosition(int position) {
        // Each enabled header shifts the list down by one. With all three on, adapter position 5
        // maps to index 2.
        if (isHome) {
            if (isBanner) {
                position--;
            }

            if (isMenu) {
                position--;
            }

            if (isActive) {
                position--;
            }
        }

        // Header positions go negative (0 becomes -3) and are clamped to 0, so callers never index
        // with a negative value.
        position = Math.max(position, 0);

        return position;
    }

    /**
     * View type for topic rows; onCreateViewHolder checks it before the entity content types.
     */
    private static final int TYPE_TOPIC = 100;

    @Override
    public int getItemViewType(int position) {
        LogNewUtils.d("sunxx: getItemViewType,position" + position);

        if (isHome) {
            // Parsed as (unset && enabled) || matches. While bannerPosition is -1, the first
            // position queried becomes the banner, and after that only that position does. The
            // menu and active rows claim the next unset positions the same way, so in a normal
            // top-down layout they land on 0, 1 and 2.
            if (bannerPosition == -1 && isBanner || position == bannerPosition) {
                bannerPosition = position;
                return CiviBannerHolder.RECOMMEND_BANNER;
            } else if (menuPosition == -1 && isMenu || position == menuPosition) {
                menuPosition = position;
                // -1 and 0 are the menu and active view types that onCreateViewHolder matches in
                // home mode.
                return -1;
            } else if (activePosition == -1 && isActive || position == activePosition) {
                activePosition = position;
                return 0;
            }
        }

        if (curTabPos == 1) {
            position = revisePosition(position);
            // An out-of-range index falls back to entry 0, and that entry's content type then
            // decides the layout.
            if (position < 0 || position > this.beans.size() - 1) {
                position = 0;
            }

            // The entity's content type is used as the view type itself: 1 builds a
            // RecommendInformationHolder and any other value builds a RecommendItemListHolder.
            return this.beans.get(position).getContentType();
        }

        // Reached for every non-header row while curTabPos is 2.
        return TYPE_TOPIC;
    }

    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header types are only recognised in home mode; outside it, -1 and 0 fall through to the
        // content layouts.
        if (isHome) {
            if (viewType == -1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_civi_home, parent, false);
                return new CiviMenuHolder(view);
            } else if (viewType == CiviBannerHolder.RECOMMEND_BANNER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_civi_banner, parent, false);
                return new CiviBannerHolder(view);
            } else if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_civi_active, parent, false);
                return new CiviActiveHolder(view);
            }
        }

        if (viewType == TYPE_TOPIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_civi_topic, parent, false);
            return new CiviTopicHolder(view);
        }

        // Any content type other than 1 and TYPE_TOPIC gets the list layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_item, parent, false);
            return new RecommendInformationHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_item_list, parent, false);
            return new RecommendItemListHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int number) {
        if (holder instanceof CiviBannerHolder) {
            CiviBannerHolder bannerHolder = (CiviBannerHolder) holder;
            // Header holders receive their listeners and the current data again on every bind, so
            // data set through the setters reaches them once their row is rebound.
            bannerHolder.setBannerListener(bannerListener);
            bannerHolder.setBannerBeans(bannerBeans);
        } else if (holder instanceof CiviMenuHolder) {
            CiviMenuHolder menuHolder = (CiviMenuHolder) holder;
            menuHolder.setCiviTypeListener(civiTypeListener);
            menuHolder.setCiviListener(civiListener);
            menuHolder.setCiviTypeBeans(civiTypeBeans, true);
            menuHolder.setCiviBeans(civiBeans, true);
            menuHolder.setSelectPos(selectPos);
        } else if (holder instanceof CiviActiveHolder) {
            CiviActiveHolder activeHolder = (CiviActiveHolder) holder;
            activeHolder.setCiviNewTabListener(civiNewTabListener);
            activeHolder.setTvHtml(activeBeans);

            // The new tab is shown only while the recommendation list is active.
            if (curTabPos == 1) {
                activeHolder.showTabNew();
            }
        } else if (holder instanceof RecommendInformationHolder) {
            RecommendInformationHolder infoHolder = (RecommendInformationHolder) holder;
            // revisePosition strips the header offset, and the entity's showType then picks which
            // of the holder's layouts is filled.
            RecommendItemEntity bean = this.beans.get(revisePosition(number));
            int showType = bean.showType;
            infoHolder.setViewShow(showType);
            // Types 1 and 4 share the same layout; 4 differs only in hiding the icon image further
            // down.
            if (showType == 1 || showType == 4) {
                infoHolder.tvDownSource.setText(bean.getOrgName());
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.headPic, infoHolder.ivDownSource, 360);
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl1(), infoHolder.ivDownIcon, 20);

                infoHolder.tvDownRead.setText(bean.getReadNum());
                infoHolder.tvDownRead.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.ivDownRead.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);

                infoHolder.tvDownTitle.setText(bean.getTitle());
                infoHolder.ivDownIcon.setVisibility(showType == 4 ? View.GONE : View.VISIBLE);


                // The lambda captures bean and number from this bind, so a click reports the data
                // the row was bound with.
                infoHolder.llDownLL.setOnClickListener(v -> toClick(v, bean, number));

            } else if (showType == 3) {
                infoHolder.tvVideoSource.setText(bean.getOrgName());
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.headPic, infoHolder.ivVideoSource, 360);

                infoHolder.tvVideoRead.setText(bean.getReadNum());
                infoHolder.tvVideoRead.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.ivVideoRead.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);

                infoHolder.tvVideoTitle.setText(bean.getTitle());

                // For the video type, imgUrl2 is the video source and imgUrl1 is the thumbnail.
                infoHolder.videoPlayer.setUp(bean.getImgUrl2(), "", Jzvd.SCREEN_NORMAL);
                // This is a static call, so it is not tied to this holder's player.
                MyJzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
                infoHolder.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(infoHolder.videoPlayer.getContext()).load(bean.getImgUrl1()).into(infoHolder.videoPlayer.thumbImageView);

                infoHolder.viewVideoClick.setOnClickListener(v -> toClick(v, bean, number));
            } else if (showType == 5) {
                if (TextUtils.isEmpty(bean.getImgUrl1())) {
                    GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl1(), infoHolder.iv1Image1, 20);
                } else {
                    GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl1(), infoHolder.iv1Image1, 20);
                }
                infoHolder.tv1Title.setText(bean.getTitle());
                infoHolder.tv1ReadNum.setText(String.valueOf(bean.getReadNum()));
                infoHolder.tv1ReadNum.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.iv1ReadNum.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.tv1Source.setText(bean.getOrgName());
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.headPic, infoHolder.iv1Source, 360);

                infoHolder.llImage1.setOnClickListener(v -> toClick(v, bean, number));
            } else {
                // Any showType other than 1, 3, 4 and 5 uses the three-image layout, loading
                // imgUrl1 to imgUrl3.
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl1(), infoHolder.iv3Image1, 20);
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl2(), infoHolder.iv3Image2, 20);
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.getImgUrl3(), infoHolder.iv3Image3, 20);
                infoHolder.tv3Title.setText(bean.getTitle());
                infoHolder.tv3ReadNum.setText(String.valueOf(bean.getReadNum()));
                infoHolder.tv3ReadNum.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.iv3ReadNum.setVisibility(bean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
                infoHolder.tv3Source.setText(bean.getOrgName());
                GlideUtils.loadRounded(infoHolder.itemView.getContext(), bean.headPic, infoHolder.iv3Source, 360);

                infoHolder.llImage3.setOnClickListener(v -> toClick(v, bean, number));
            }
        } else if (holder instanceof RecommendItemListHolder) {
            RecommendItemListHolder listHolder = (RecommendItemListHolder) holder;
            listHolder.init();
            // This layout uses only imgUrl1 of the entity.
            GlideUtils.loadRounded(listHolder.itemView.getContext(), this.beans.get(revisePosition(number)).getImgUrl1(), listHolder.ivLoad, 20);
        } else  if (holder instanceof CiviTopicHolder) {
            CiviTopicHolder topicHolder = (CiviTopicHolder) holder;
            // Topic rows use the same header offset, so in home mode adapter position 3 maps to
            // topic 0.
            TopicBean.RecordsBean bean = this.topicList.get(revisePosition(number));
            topicHolder.tvTopic.setText(bean.getTitle());
            GlideUtils.loadRounded(topicHolder.itemView.getContext(), bean.getCoverUrl(), topicHolder.ivTopic, 8);
            topicHolder.llTopic.setOnClickListener(v -> toClick(v, bean, number));
        }
    }

    @Override
    public int getItemCount() {
        // Header rows plus the list that curTabPos selects: home mode with 10 beans gives 13, and
        // outside home mode the same list gives 10.
        int num = 0;

        if (isHome) {
            if (isBanner) {
                num++;
            }

            if (isMenu) {
                num++;
            }

            if (isActive) {
                num++;
            }
        }

        if (curTabPos == 2) {
            num += this.topicList == null ? 0 : this.topicList.size();
        } else {
            num += this.beans == null ? 0 : this.beans.size();
        }

        return num;
    }

    @Override
    public void onViewRecycled(@NonNull BaseHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseHolder holder) {
        // Holders that implement RecommendFragmentHolder get setViewShow(true) when they leave the
        // window.
        if (holder instanceof RecommendFragmentHolder) {
            ((RecommendFragmentHolder)holder).setViewShow(true);
        }

        super.onViewDetachedFromWindow(holder);
    }
}
