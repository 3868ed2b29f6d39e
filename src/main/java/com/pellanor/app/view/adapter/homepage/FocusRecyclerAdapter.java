/*
 * Drives the vertical feed of a follow page: row 0 is an add-to-follow entry, row 1 holds a
 * horizontal list of followed organizations, and each later row shows one news item in one of five
 * layouts chosen from its showtype. Callers load data with updateList and updateFocusOrgList and
 * register listeners. getItemViewType and getItemCount derive row kinds and the total from those
 * lists with a fixed offset of two header rows. Binding dispatches on the holder's class. Each
 * news binder goes through setSameView for the shared header, counts and join button. The first
 * three news items are marked as pinned, either by a span from setPlacedTopView or by a label view
 * in the left-image layout.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.NewsInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.PlacedTopBackgroundView;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class FocusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Adapter-owned copy of the news; news index i appears at row i + 2, after the two header
     * rows.
     */
    private List<NewsInfoBean> mNewsList = new ArrayList<>();
    /**
     * Followed organizations shown in row 1; this same list object is handed to each horizontal
     * adapter that bindFocusViewHolder creates.
     */
    private List<OrganizationInfoBean> mFocusOrgList = new ArrayList<>();
    /**
     * Only forwarded to the horizontal adapter at bind time, so a new value takes effect the next
     * time row 1 binds.
     */
    private FocusOrgHorizontalRecyclerAdapter.ItemClickListener mFocusOrgItemClickListener;

    /**
     * TYPE_ADD and TYPE_FOCUS double as the row positions of the two header rows, and each COUNT
     * gives how many rows its kind takes; getItemViewType relies on both, e.g. TYPE_FOCUS +
     * COUNT_FOCUS = 2 is the first news row.
     */
    private static final int TYPE_ADD = 0;
    private static final int COUNT_ADD = 1;
    private static final int TYPE_FOCUS = 1;
    private static final int COUNT_FOCUS = 1; // 关注的机构列表只显示一个Item
    // 有多少个机构新闻就有多少个Item型，3图 左图 底部视频 文字 底部图片
    private static final int TYPE_ORG_THREE = 2;
    private static final int TYPE_ORG_LEFT = 3;
    private static final int TYPE_ORG_VIDEO = 4;
    private static final int TYPE_ORG_TEXT = 5;
    private static final int TYPE_ORG_UNDER = 6;

    public FocusRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears the adapter's own list and copies the given items into it, so later changes to the
     * caller's list don't reach the rows; a null argument makes addAll throw.
     */
    public void updateList(List<NewsInfoBean> list) {
        mNewsList.clear();
        mNewsList.addAll(list);
    }

    /**
     * Rows 0 and 1 are the fixed headers; from row 2 on, the kind comes from the news item's
     * showtype. Example: for row 4 the news index is 4 - 1 - 1 = 2, and if that item's showtype is
     * 3 the row is TYPE_ORG_VIDEO.
     */
    @Override
    public int getItemViewType(int position) {
        // The bound is TYPE_ADD + COUNT_ADD = 1, so only row 0 matches.
        if (position < TYPE_ADD + COUNT_ADD) {
            return TYPE_ADD;
        }

        // The bound is 2, and row 0 has already returned, so this catches row 1 alone.
        if (position < TYPE_FOCUS + COUNT_FOCUS) {
            return TYPE_FOCUS;
        }

        if (mNewsList != null) {
            int type = mNewsList.get(position  - COUNT_ADD - COUNT_FOCUS).getShowtype();
            // showtype values 1 to 5 map, in that order, to the under-image, three-image, video,
            // text and left-image layouts.
            if (type == 1) {
                return TYPE_ORG_UNDER;
            } else if (type == 2) {
                return TYPE_ORG_THREE;
            } else if (type == 3) {
                return TYPE_ORG_VIDEO;
            } else if (type == 4) {
                return TYPE_ORG_TEXT;
            } else if (type == 5) {
                return TYPE_ORG_LEFT;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * The two header rows are counted even with no news, so an empty or null news list still gives
     * 2 rows; three news items give 1 + 1 + 3 = 5.
     */
    @Override
    public int getItemCount() {
        // +1: 添加机构和人员的圆形按钮 COUNT_ADD
        // +1: 关注机构列表 COUNT_FOCUS
        int count = 0;
        if (mNewsList == null) {
            count = 0;
        } else {
            // 机构新闻列表的数量
            count = mNewsList.size();
        }

        return COUNT_ADD + COUNT_FOCUS + count;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    /**
     * Inflates each layout against the parent without attaching it, as RecyclerView expects; the
     * view type numbers come from getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ADD:
                return new AddViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_grid_add_focus, parent, false));
            case TYPE_FOCUS:
                return new FocusViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_recycler_focus, parent, false));
            case TYPE_ORG_THREE:
                return new OrgThreeViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_org_news_focus_with_three, parent, false));
            case TYPE_ORG_LEFT:
                return new OrgLeftViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_org_news_focus_with_left, parent, false));
            // Uses the same layout as TYPE_ORG_UNDER; the video holder looks up three more views
            // in it, and the two binders differ in which of the image and video areas they show.
            case TYPE_ORG_VIDEO:
                return new OrgVideoViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_org_news_focus_with_under, parent, false));
            case TYPE_ORG_TEXT:
                return new OrgTextViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_org_news_focus_text, parent, false));
            case TYPE_ORG_UNDER:
                return new OrgUnderViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_org_news_focus_with_under, parent, false));
            default:
                return null;
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, and passes each news binder
     * the row index minus the two header rows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        //新闻集合的position
        final int realPosition = position - COUNT_ADD - COUNT_FOCUS;
        if (holder instanceof AddViewHolder) {
            bindAddViewHolder((AddViewHolder) holder);
        } else if (holder instanceof FocusViewHolder) {
            bindFocusViewHolder((FocusViewHolder) holder);
        }  else if (holder instanceof OrgThreeViewHolder) {
            bindOrgThreeViewHolder((OrgThreeViewHolder) holder, realPosition);
        } else if (holder instanceof OrgLeftViewHolder) {
            bindOrgLeftViewHolder((OrgLeftViewHolder) holder, realPosition);
        } else if (holder instanceof OrgTextViewHolder) {
            bindOrgTextViewHolder((OrgTextViewHolder) holder, realPosition);
        } else if (holder instanceof OrgVideoViewHolder) {
            bindOrgVideoViewHolder((OrgVideoViewHolder) holder, realPosition);
        } else if (holder instanceof OrgUnderViewHolder) {
            bindOrgUnderViewHolder((OrgUnderViewHolder) holder, realPosition);
        }

        // Set on every bind, so a recycled row replaces the listener from its previous use and
        // reports the index computed for its current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onNewsItemClick(realPosition);
                }
            }
        });
    }

    /**
     * The personal entry is hidden on each bind, leaving only the organization entry, whose tap
     * reports onAddItemClick(true).
     */
    private void bindAddViewHolder(AddViewHolder holder) {
        holder.addPersonal.setVisibility(View.GONE);
        holder.addOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onAddItemClick(true);
                }
            }
        });
    }

    /**
     * Follows the same clear-and-copy pattern as updateList; row 1 shows the new contents only
     * when it next binds, because bindFocusViewHolder reads the list then.
     */
    public void updateFocusOrgList(List<OrganizationInfoBean> focusOrgList) {
        mFocusOrgList.clear();
        mFocusOrgList.addAll(focusOrgList);
    }

    public void setFocusOrgItemClickListener(FocusOrgHorizontalRecyclerAdapter.ItemClickListener
                                                     itemClickListener) {
        mFocusOrgItemClickListener = itemClickListener;
    }

    /**
     * With no followed organizations, the empty view replaces the horizontal list; otherwise both
     * visibilities are set the other way, which matters when the holder was last bound in the
     * empty state.
     */
    private void bindFocusViewHolder(FocusViewHolder holder) {
        int size = mFocusOrgList == null ? 0 : mFocusOrgList.size();
        if (size == 0) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.focusRecyclerView.setVisibility(View.GONE);
        } else {
            holder.emptyView.setVisibility(View.GONE);
            holder.focusRecyclerView.setVisibility(View.VISIBLE);
            // 设置布局管理器
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.focusRecyclerView.setLayoutManager(manager);
            // 设置适配器
            FocusOrgHorizontalRecyclerAdapter adapter = new FocusOrgHorizontalRecyclerAdapter(mContext, mFocusOrgList);
            adapter.setItemClickListener(mFocusOrgItemClickListener);
            holder.focusRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Three-image layout: shared fields come from setSameView, then imgurl1 to imgurl3 go into the
     * three image slots; the title stays plain, with no pinned mark.
     */
    private void bindOrgThreeViewHolder(OrgThreeViewHolder holder, int position) {
        NewsInfoBean news = mNewsList.get(position);
        setSameView(position, holder.releaseName, holder.headPic, holder.orgName, holder.clickNum, holder.fansNum,
                holder.joinBtn, holder.newsTitle, holder.readNum);
        GlideUtils.load(mContext, news.getImgurl1(), holder.newsImage1);
        GlideUtils.load(mContext, news.getImgurl2(), holder.newsImage2);
        GlideUtils.load(mContext, news.getImgurl3(), holder.newsImage3);
    }

    /**
     * Single image below the title: the image area is shown and the video area hidden, with both
     * visibilities set explicitly on each bind.
     */
    private void bindOrgUnderViewHolder(OrgUnderViewHolder holder, int position) {
        NewsInfoBean news = mNewsList.get(position);
        setSameView(position, holder.releaseName, holder.headPic, holder.orgName, holder.clickNum, holder.fansNum,
                holder.joinBtn, holder.newsTitle, holder.readNum);
        GlideUtils.load(mContext, news.getHeadImg(), holder.newsImage);
        // Must run after setSameView, which writes the plain title; this call overwrites it with
        // the pinned version for news indices 0 to 2, and the reverse order would lose the mark.
        setPlacedTopView(news.getNewstitle(), holder.newsTitle, position);
        holder.newsImage.setVisibility(View.VISIBLE);
        holder.videoView.setVisibility(View.GONE);
    }

    /**
     * The left-image layout marks pinned news with its own placeTop view instead of a span:
     * indices 0 to 2 show it and later ones hide it. Both branches are needed because recycled
     * views keep their last visibility.
     */
    private void bindOrgLeftViewHolder(OrgLeftViewHolder holder, int position) {
        NewsInfoBean news = mNewsList.get(position);
        if (position > 2) {
            holder.placeTop.setVisibility(View.GONE);
        } else {
            holder.placeTop.setVisibility(View.VISIBLE);
        }
        setSameView(position, holder.releaseName, holder.headPic, holder.orgName, holder.clickNum, holder.fansNum,
                holder.joinBtn, holder.newsTitle, holder.readNum);
        GlideUtils.load(mContext, news.getHeadImg(), holder.newsImage);
    }

    /**
     * Text-only layout: only the shared header, counts, title and read line are bound.
     */
    private void bindOrgTextViewHolder(OrgTextViewHolder holder, int position) {
        NewsInfoBean news = mNewsList.get(position);
        setSameView(position, holder.releaseName, holder.headPic, holder.orgName, holder.clickNum, holder.fansNum,
                holder.joinBtn, holder.newsTitle, holder.readNum);
    }

    /**
     * The video layout shares the under-image layout but hides the image and shows the video area,
     * then configures the player for the item's videourl.
     */
    private void bindOrgVideoViewHolder(OrgVideoViewHolder holder, int position) {
        NewsInfoBean news = mNewsList.get(position);
        setSameView(position, holder.releaseName, holder.headPic, holder.orgName, holder.clickNum, holder.fansNum,
                holder.joinBtn, holder.newsTitle, holder.readNum);
        GlideUtils.load(mContext, news.getHeadImg(), holder.newsImage);
        setPlacedTopView(news.getNewstitle(), holder.newsTitle, position);
        holder.newsImage.setVisibility(View.GONE);
        holder.videoView.setVisibility(View.VISIBLE);

        holder.videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        String time = NiceUtil.formatTime(holder.videoPlayer.getDuration());
        holder.videoTime.setText(time);
        String videoString = news.getVideourl();
        if (videoString.startsWith("https")) {
            videoString.replace("https", "http");
        }
        holder.videoPlayer.setUp(videoString, null);
        // A new controller is made and attached on each bind, with an empty title and icon_default
        // as its image.
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        controller.setTitle("");
        controller.setImage(R.drawable.icon_default);
        holder.videoPlayer.setController(controller);
        holder.videoTime.setVisibility(View.GONE);
    }


    /**
     * Leaves the title plain for news index 3 and up. For indices 0 to 2 it prepends one
     * placeholder character and covers it with a PlacedTopBackgroundView span built from top_label
     * and the text 置顶. Example: title "News" becomes "1News" with the span on the range 0 to 1, so
     * the span applies to the "1" alone and the title text follows unchanged.
     */
    private void setPlacedTopView(String title, TextView textView, int position) {
        if (position > 2) {
            textView.setText(title);
        } else {
            //设置深颜色底板背景的字母
            String text = "1" + title;
            SpannableString spannableString = new SpannableString(text);

            PlacedTopBackgroundView spanBottomColor = new PlacedTopBackgroundView(mContext,
                    R.color.top_label, "置顶");
            spanBottomColor.setRightMarginDpValue(5);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span outside it.
            spannableString.setSpan(spanBottomColor, 0, 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Binds the fields every news layout has, reading the item itself from mNewsList by news
     * index. releaseName gets the same ortitle as orgName. The read line is the count plus a fixed
     * suffix, e.g. 12 becomes "12人 已阅读".
     */
    private void setSameView(int position, TextView releaseName, ImageView headPic, TextView orgName,
                             TextView clickNum, TextView fansNum, Button joinBtn, TextView newsTitle,
                             TextView readNum) {
        NewsInfoBean news = mNewsList.get(position);
        //头像，名字，浏览量，粉丝量，关注
        GlideUtils.load(mContext, news.getHeadpic(), headPic);
        orgName.setText(news.getOrtitle());
        clickNum.setText(String.valueOf(news.getClicknum()));
        fansNum.setText(String.valueOf(news.getFansNum()));
        // The join button shows only for items not yet joined, and its listener reports the news
        // index captured here. Joined items hide it, which clears a visible button left over from
        // a recycled row.
        if (!news.isIsjoin()) {
            joinBtn.setVisibility(View.VISIBLE);
            joinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onJoinButtonClick(position);
                    }
                }
            });
        } else {
            joinBtn.setVisibility(View.GONE);
        }

        newsTitle.setText(news.getNewstitle());
        // 已阅读
        readNum.setText(String.valueOf(news.getReadnum()).concat("人 已阅读"));
        releaseName.setText(news.getOrtitle());
    }

    /**
     * Positions sent through these callbacks are computed as the row minus two, which is the news
     * index for news rows; onAddItemClick receives true from the organization entry.
     */
    public interface OnViewClickListener {
        void onNewsItemClick(int position);

        void onJoinButtonClick(int position);

        void onAddItemClick(boolean isOrg);
    }

    /**
     * Holder for row 0: the two add entries from item_grid_add_focus.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout addOrg, addPersonal;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addOrg = itemView.findViewById(R.id.add_org_focus);
            addPersonal = itemView.findViewById(R.id.add_personal_focus);
        }
    }

    /**
     * Holder for row 1: the nested horizontal list, and the view shown in its place when nothing
     * is followed.
     */
    static class FocusViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView focusRecyclerView;
        private LinearLayout emptyView;

        public FocusViewHolder(@NonNull View itemView) {
            super(itemView);
            focusRecyclerView = itemView.findViewById(R.id.recycler_focus);
            emptyView = itemView.findViewById(R.id.empty_view_focus);
        }
    }

    /**
     * The three-image and left-image holders share the ids of the header block, title, release
     * name and read count; this one adds three image slots.
     */
    static class OrgThreeViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headPic;
        private TextView orgName, clickNum, fansNum;
        private Button joinBtn;
        private ImageView newsImage1, newsImage2, newsImage3;
        private TextView newsTitle, releaseName, readNum;

        public OrgThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            headPic = itemView.findViewById(R.id.head_icon_organization);
            orgName = itemView.findViewById(R.id.name_text_organization);
            clickNum = itemView.findViewById(R.id.click_num_text_organization);
            fansNum = itemView.findViewById(R.id.fans_num_text_organization);
            joinBtn = itemView.findViewById(R.id.join_button_organization);

            newsTitle = itemView.findViewById(R.id.title_text_news);
            newsImage1 = itemView.findViewById(R.id.image1_news);
            newsImage2 = itemView.findViewById(R.id.image2_news);
            newsImage3 = itemView.findViewById(R.id.image3_news);
            releaseName = itemView.findViewById(R.id.release_name_text_news);
            readNum = itemView.findViewById(R.id.read_num_text_news);
        }
    }

    static class OrgLeftViewHolder extends RecyclerView.ViewHolder {
        private ImageView headPic;
        private TextView orgName, clickNum, fansNum;
        private Button joinBtn;
        private ImageView newsImage;
        private TextView newsTitle, releaseName, readNum;
        private TextView placeTop;

        public OrgLeftViewHolder(@NonNull View itemView) {
            super(itemView);
            headPic = itemView.findViewById(R.id.head_icon_organization);
            orgName = itemView.findViewById(R.id.name_text_organization);
            clickNum = itemView.findViewById(R.id.click_num_text_organization);
            fansNum = itemView.findViewById(R.id.fans_num_text_organization);
            joinBtn = itemView.findViewById(R.id.join_button_organization);

            newsTitle = itemView.findViewById(R.id.title_text_news);
            newsImage = itemView.findViewById(R.id.image1_news);

            releaseName = itemView.findViewById(R.id.release_name_text_news);
            readNum = itemView.findViewById(R.id.read_num_text_news);
            placeTop = itemView.findViewById(R.id.place_top);
        }
    }

    /**
     * The text, under-image and video holders use news_title, left_tip and right_read for title,
     * release name and read count, not the ids used by the three-image layout.
     */
    static class OrgTextViewHolder extends RecyclerView.ViewHolder {
        private ImageView headPic;
        private TextView orgName, clickNum, fansNum;
        private Button joinBtn;
        private TextView newsTitle, releaseName, readNum;

        public OrgTextViewHolder(@NonNull View itemView) {
            super(itemView);

            headPic = itemView.findViewById(R.id.head_icon_organization);
            orgName = itemView.findViewById(R.id.name_text_organization);
            clickNum = itemView.findViewById(R.id.click_num_text_organization);
            fansNum = itemView.findViewById(R.id.fans_num_text_organization);
            joinBtn = itemView.findViewById(R.id.join_button_organization);

            newsTitle = itemView.findViewById(R.id.news_title);
            releaseName = itemView.findViewById(R.id.left_tip);
            readNum = itemView.findViewById(R.id.right_read);
        }
    }

    /**
     * Holds video_view so the under-image binder can hide the video area of the shared layout.
     */
    static class OrgUnderViewHolder extends RecyclerView.ViewHolder {
        private ImageView headPic;
        private TextView orgName, clickNum, fansNum;
        private Button joinBtn;
        private ImageView newsImage;
        private TextView newsTitle, releaseName, readNum;
        private RelativeLayout videoView;

        public OrgUnderViewHolder(@NonNull View itemView) {
            super(itemView);

            headPic = itemView.findViewById(R.id.head_icon_organization);
            orgName = itemView.findViewById(R.id.name_text_organization);
            clickNum = itemView.findViewById(R.id.click_num_text_organization);
            fansNum = itemView.findViewById(R.id.fans_num_text_organization);
            joinBtn = itemView.findViewById(R.id.join_button_organization);

            newsTitle = itemView.findViewById(R.id.news_title);
            newsImage = itemView.findViewById(R.id.news_image);

            releaseName = itemView.findViewById(R.id.left_tip);
            readNum = itemView.findViewById(R.id.right_read);
            videoView = itemView.findViewById(R.id.video_view);
        }
    }

    /**
     * The class and its videoPlayer field are public, so the player of a bound video row is
     * reachable outside the adapter.
     */
    public static class OrgVideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView headPic;
        private TextView orgName, clickNum, fansNum;
        private Button joinBtn;
        private ImageView newsImage, paly;
        private TextView newsTitle, releaseName, readNum, videoTime;
        private RelativeLayout videoView;
        public NiceVideoPlayer videoPlayer;

        public OrgVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            headPic = itemView.findViewById(R.id.head_icon_organization);
            orgName = itemView.findViewById(R.id.name_text_organization);
            clickNum = itemView.findViewById(R.id.click_num_text_organization);
            fansNum = itemView.findViewById(R.id.fans_num_text_organization);
            joinBtn = itemView.findViewById(R.id.join_button_organization);

            newsTitle = itemView.findViewById(R.id.news_title);
            newsImage = itemView.findViewById(R.id.news_image);

            releaseName = itemView.findViewById(R.id.left_tip);
            readNum = itemView.findViewById(R.id.right_read);
            videoView = itemView.findViewById(R.id.video_view);
            videoPlayer = itemView.findViewById(R.id.video_container);
            paly = itemView.findViewById(R.id.video_play);
            videoTime = itemView.findViewById(R.id.video_time);
        }
    }
}
