/*
 * A RecyclerView adapter shows one contribution detail per page, with each position mapped through
 * an ordered id list to a detail bean stored in a SparseArray. setDates must supply the list, the
 * map and the listener before any bind, because onBind reads all three without null checks. When a
 * page is bound, the holder looks up the bean for its id: with no bean it shows the loading state
 * and stops; otherwise it fills the texts and picks a single image, video, image carousel or audio
 * layout from the type of the first contribution file. The review status line takes its text from
 * the match config, chosen by the item's rank status and the adapter's round status. Each video or
 * audio bind also replaces the adapter's shared OrientationUtils.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.cytetec.library.blur.AlphaBitmapTransform;
import com.pellanor.app.MatchServerConfig;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventWorkDetailBean;
import com.pellanor.app.view.widgets.CustomPlayer;
import com.pellanor.app.view.widgets.PhotoViewActivity;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.customview.VerticalScrollView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages this adapter shows can outnumber the loaded details; a page whose id has no entry in
 * the map shows a loading view until it is bound again with data present.
 */
public class ContributionDetailAdapter extends RecyclerView.Adapter<ContributionDetailAdapter.ContributionDetailViewHolder> {

    // 视频专用
    private OrientationUtils orientationUtils;

    /**
     * Page order: position indexes this list, and the id found there is the key into mDataMap.
     */
    private List<Integer> mIdList;
    /**
     * Detail beans keyed by id; a missing key means that page's detail is not loaded, which onBind
     * treats as the loading case.
     */
    private SparseArray<EventWorkDetailBean> mDataMap;
    /**
     * onBind calls this without a null check on every bind that finds data, so setDates must give
     * a non-null listener before loaded pages are shown.
     */
    private OnNeedRequestDataListener mOnNeedRequestDataListener;
    /**
     * Compared only with 1 and 2, together with each item's rankStatus, to pick the status text;
     * any other value hides the status bar on every page.
     */
    private int mRoundStatus;
    private boolean isEdit;
    private boolean mIsMyContribution;

    /**
     * Keeps references to the caller's list and map rather than copies, so entries the caller adds
     * later are seen on the next bind; nothing here notifies the RecyclerView, so a redraw has to
     * be triggered separately.
     */
    public void setDates(List<Integer> idList, SparseArray<EventWorkDetailBean> dataMap, OnNeedRequestDataListener onNeedRequestDataListener, int roundStatus, boolean isEdit) {
        mIdList = idList;
        mDataMap = dataMap;
        mOnNeedRequestDataListener = onNeedRequestDataListener;
        mRoundStatus = roundStatus;
        this.isEdit = isEdit;
    }

    @Override
    public ContributionDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_contribution_detail, parent, false);
        return new ContributionDetailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setDates, so no page is bound while mIdList and mDataMap are still
        // null.
        return mIdList == null ? 0 : mIdList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContributionDetailViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns the OrientationUtils created by the latest initPlayerGsy call, which belongs to
     * whichever video or audio page was bound last; it is null until such a page has been bound.
     */
    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }

    public void setIsMyContribution(boolean isMyContribution) {
        mIsMyContribution = isMyContribution;
    }

    public class ContributionDetailViewHolder extends RecyclerView.ViewHolder {
        // 滑动布局
        private VerticalScrollView mScrollView = getView().findViewById(R.id.scroll_layout);
        // 整个内容
        private LinearLayout mContentLl = getView().findViewById(R.id.content_ll);
        // 轮播图专用
        private Banner mBanner = getView().findViewById(R.id.banner);
        /**
         * The same player view is reused for video and audio; initPlayerGsy switches it between
         * the two modes on each bind.
         */
        private CustomPlayer mPlayerGsy = getView().findViewById(R.id.player_gsy);
        /**
         * Not taken from the layout: initPlayerGsy puts a new ImageView here on each video or
         * audio bind, and onBind's Glide calls then load the thumbnail into that new view.
         */
        private ImageView mPlayerThumbImageView;
        // 作品名
        private TextView mTitleTv = getView().findViewById(R.id.title_tv);
        // 指导老师
        private TextView mTeacherTv = getView().findViewById(R.id.teacher_tv);
        // 投稿人
        private TextView mCreatorNameTv = getView().findViewById(R.id.creator_name_tv);
        // 编号
        private TextView mSerialNumberAndGroupTv = getView().findViewById(R.id.serial_number_and_group_tv);
        // 内容
        private TextView mContentTv = getView().findViewById(R.id.content_tv);
        // 投稿来源
        private TextView mCtbFromTv = getView().findViewById(R.id.ctb_from_tv);
        // 单张图类型
        private ImageView mCoverIv = getView().findViewById(R.id.cover_iv);
        /**
         * Shown only for single-image items, or items with no files, that have a cover URL.
         */
        private CardView mCoverCv = getView().findViewById(R.id.cover_cv);
        // 视频、音频专用
        private CardView mPlayerCv = getView().findViewById(R.id.player_cv);
        // 投稿状态栏
        private View mReviewStatusLayout = getView().findViewById(R.id.review_status_layout);

        private LoadingStateView mLoadingStateView = getView().findViewById(R.id.loading_view);

        /**
         * The field initializers above run after super(itemView) returns, which is why their
         * getView() lookups already find the inflated page; the loading view is then given the
         * scroll layout as its target.
         */
        public ContributionDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            mLoadingStateView.setTargetView(mScrollView);
        }

        /**
         * Used by the field initializers, so it must only read itemView.
         */
        public View getView() {
            return itemView;
        }

        public void onBind(int position) {
            // The holder is reused across pages, so the scroll position goes back to the top and
            // the previous page's carousel stops turning before new data is shown.
            mScrollView.scrollTo(0, 0);
            mScrollView.init();
            mBanner.stopTurning();
            int id = mIdList.get(position);
            // 获取数据
            EventWorkDetailBean detailBean = mDataMap.get(id);
            // Returning here leaves every other view as the previous page set it, under the
            // loading state.
            if (detailBean == null) {
                // 获取失败
                mLoadingStateView.setState(LoadingStateView.STATE_LOADING);
                return;
            } else {
                mLoadingStateView.setState(LoadingStateView.STATE_SUCCESS);
                // Called only when data is present, with the adapter position and the item id.
                mOnNeedRequestDataListener.initExternal(position, id);
            }

            // 设置标题
            mTitleTv.setText(detailBean.getTitle());
            String creatorName = detailBean.getUserName();
            // 设置投稿人
            if (creatorName != null && !creatorName.isEmpty()) {
                // With no creator name the text is cleared, so a recycled holder does not keep
                // the previous item's name.
                mCreatorNameTv.setText("投稿人 ".concat(creatorName));
            } else {
                mCreatorNameTv.setText("");
            }

            // Join type 3 hides both the source and teacher lines even when those values are
            // present.
            String fromWhere = detailBean.getSchool();
            // 设置投稿来源
            if (fromWhere != null && !fromWhere.isEmpty() && detailBean.getJoinTypeId() != 3) {
                mCtbFromTv.setText("来自 ".concat(fromWhere));
                mCtbFromTv.setVisibility(View.VISIBLE);
            } else {
                // Hidden here and shown again above, so a recycled holder shows this line for
                // later items that have a source.
                mCtbFromTv.setVisibility(View.GONE);
            }
            String guideTeacher = detailBean.getAdvisorTeacher();
            // 设置指导老师
            if (guideTeacher != null && !guideTeacher.isEmpty() && detailBean.getJoinTypeId() != 3) {
                mTeacherTv.setText("指导老师 ".concat(guideTeacher));
                mTeacherTv.setVisibility(View.VISIBLE);
            } else {
                // Same as the source line: hidden for join type 3 or a missing name, and shown
                // again above when a reused holder gets a teacher.
                mTeacherTv.setVisibility(View.GONE);
            }
            String groupName = detailBean.getGroupName();
            // Example: rowno 12 with group "A组" gives "12号 | A组"; with a null group it gives "12号
            // | ".
            mSerialNumberAndGroupTv.setText(String.valueOf(detailBean.getRowno()).concat("号 | ")
                    .concat(groupName == null ? "" : groupName));
            // size() is called with no null check, so getContributeFile must not return null; only
            // the first file's type picks the layout.
            List<EventWorkDetailBean.ContributeFileBean> contributeList = detailBean.getContributeFile();
            // Type 1 is a single image, 2 a video, 3 an image carousel and 4 audio; an empty file
            // list falls to the cover-only branch below.
            if (contributeList.size() > 0) {
                if (contributeList.get(0).getType() == 1) {
                    // 单张图类型
                    mContentTv.setText(contributeList.get(0).getContent());
                    if (TextUtils.isEmpty(detailBean.getImgUrl())) {
                        // Cover card is hidden here and shown again when the item has a cover.
                        mCoverCv.setVisibility(View.GONE);
                    } else {
                        mCoverCv.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(detailBean.getImgUrl()).into(mCoverIv);
                    }

                    // Set on each bind, replacing the last listener, so the captured detailBean is
                    // always the item currently shown.
                    mCoverIv.setOnClickListener(v -> {
                        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.add(detailBean.getImgUrl());
                        intent.putExtra("type", 1);
                        intent.putExtra("isShow", false);
                        intent.putExtra("dataId", -1);
                        intent.putStringArrayListExtra("imgList", imgList);
                        getContext().startActivity(intent);
                    });

                    // The player and carousel are hidden so a reused holder shows only the cover.
                    mPlayerCv.setVisibility(View.GONE);
                    mBanner.setVisibility(View.GONE);
                } else if (contributeList.get(0).getType() == 2) {
                    // 视频类型
                    mCoverCv.setVisibility(View.GONE);
                    mPlayerCv.setVisibility(View.VISIBLE);
                    mBanner.setVisibility(View.GONE);

                    // Must run before the thumbnail load below, because it creates the ImageView
                    // Glide loads into.
                    initPlayerGsy(false);
                    mPlayerGsy.setUp(contributeList.get(0).getUrl(), true, "");

                    Glide.with(getContext()).load(detailBean.getImgUrl()).into(mPlayerThumbImageView);

                    mContentTv.setText(contributeList.get(0).getContent());
                } else if (contributeList.get(0).getType() == 3) {
                    // 多图型
                    ArrayList<String> imgList = new ArrayList<>();
                    // Collects the URL of every file, the first included; the same list object
                    // feeds both the banner and the photo viewer, so the tapped position matches
                    // an index in it.
                    for (int i = 0; i < contributeList.size(); i++) {
                        imgList.add(contributeList.get(i).getUrl());
                    }

                    mCoverCv.setVisibility(View.GONE);
                    mPlayerCv.setVisibility(View.GONE);
                    mContentTv.setText(contributeList.get(0).getContent());
                    mBanner.setVisibility(View.VISIBLE);

                    // 3000 ms between automatic page turns.
                    mBanner.setAutoTurningTime(3000);
                    mBanner.setClickable(false);
                    mBanner.setAutoPlay(true);
                    // A new indicator and a new BannerAdapter are made on every carousel bind,
                    // replacing those left by the previous item in this holder.
                    IndicatorView indicatorView = new IndicatorView(getContext());
                    indicatorView.setIndicatorColor(Color.parseColor("#E6E6E6"));
                    indicatorView.setIndicatorSelectorColor(Color.parseColor("#130000"));
                    indicatorView.setIndicatorRadius(2.75f);
                    indicatorView.setIndicatorSelectedRatio(3f);
                    indicatorView.setIndicatorSpacing(0f);
                    indicatorView.setIndicatorStyle(0);

                    // The indicator's params are RelativeLayout params; align it to the parent's left.
                    RelativeLayout.LayoutParams layoutParams = indicatorView.getParams();
                    // Unlike the single-image branch, the carousel sets no click listener on
                    // mCoverIv; that card is hidden here.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    indicatorView.setLayoutParams(layoutParams);

                    mBanner.setIndicator(indicatorView);
                    mBanner.addPageTransformer(new ScaleInTransformer());
                    BannerAdapter bannerAdapter = new BannerAdapter();
                    // setData calls notifyDataSetChanged before the adapter is attached to the
                    // banner.
                    bannerAdapter.setData(imgList);
                    mBanner.setAdapter(bannerAdapter);
                    bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
                        @Override
                        public void onClickBanner(int banner_pos) {
                            Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("isShow", false);
                            intent.putExtra("dataId", -1);
                            // The viewer gets the tapped index, so it opens at the image that was
                            // touched.
                            intent.putExtra("imgPosition", banner_pos);
                            intent.putStringArrayListExtra("imgList", imgList);
                            getContext().startActivity(intent);
                        }
                    });
                } else if (contributeList.get(0).getType() == 4) {
                    // 音频类型
                    mCoverCv.setVisibility(View.GONE);
                    mPlayerCv.setVisibility(View.VISIBLE);
                    mBanner.setVisibility(View.GONE);

                    initPlayerGsy(true);
                    mPlayerGsy.setUp(contributeList.get(0).getUrl(), true, "");

                    // 当没有封面的时候，加载默认封面
                    if (detailBean.getImgUrl() == null || detailBean.getImgUrl().isEmpty()) {
                        Glide.with(itemView.getContext()).load("https://assets.example/audio/audioCover.png")
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(new RequestOptions().error(R.drawable.img_default_audio_contribution)
                                        .transform(new AlphaBitmapTransform(40)))
                                .into(mPlayerThumbImageView);
                    } else {
                        // Both audio branches use the same crossfade, error drawable and
                        // AlphaBitmapTransform(40); only the image source differs.
                        Glide.with(itemView.getContext()).load(detailBean.getImgUrl())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(new RequestOptions().error(R.drawable.img_default_audio_contribution)
                                        .transform(new AlphaBitmapTransform(40)))
                                .into(mPlayerThumbImageView);
                    }

                    mContentTv.setText(contributeList.get(0).getContent());
                }
            } else {
                // With no files the page is cover-only, and unlike type 1 it shows a placeholder
                // while the cover loads.
                if (TextUtils.isEmpty(detailBean.getImgUrl())) {
                    mCoverCv.setVisibility(View.GONE);
                } else {
                    mCoverCv.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(detailBean.getImgUrl())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_default_image))
                            .into(mCoverIv);
                }
                mCoverIv.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(detailBean.getImgUrl());
                    intent.putExtra("type", 1);
                    intent.putExtra("isShow", false);
                    intent.putExtra("dataId", -1);
                    intent.putStringArrayListExtra("imgList", imgList);
                    getContext().startActivity(intent);
                });

                mPlayerCv.setVisibility(View.GONE);
                mBanner.setVisibility(View.GONE);
            }

            // matchBean is read only in the four status branches below, so it may be null only
            // when none of them matches.
            EventListDetailInfoBean2.ActivityinfoBean matchBean = MatchServerConfig.getInstance().getMatchBean();
            // 设置投稿状态
            int rankStatus = detailBean.getRankStatus();
            TextView reviewStatusTv = mReviewStatusLayout.findViewById(R.id.review_status_tv);
            String outStr = null;
            // Made visible on every bind and hidden only when no text is found, so a reused holder
            // does not keep the previous page's state.
            mReviewStatusLayout.setVisibility(View.VISIBLE);
            Log.d("ctbDetail", "onBind: rankStatus = " + rankStatus + " roundStatus = " + mRoundStatus);
            // rankStatus 3 with round 2 uses text 2, 0 with round 2 text 3, 3 with round 1 text 1,
            // and 0 with round 1 text 4; each falls back to the same default when the config text
            // is empty. Any other pair, for example rankStatus 1 with round 2, leaves outStr null
            // and hides the bar.
            if (rankStatus == 3 && mRoundStatus == 2) {
                // 文案2
                outStr = matchBean.getTextContributionState2();
                if (TextUtils.isEmpty(outStr)) outStr = "本轮投稿已经结束，感谢您的参与";
            } else if (rankStatus == 0 && mRoundStatus == 2) {
                // 文案3
                outStr = matchBean.getTextContributionState3();
                if (TextUtils.isEmpty(outStr)) outStr = "本轮投稿已经结束，感谢您的参与";
            } else if (rankStatus == 3 && mRoundStatus == 1) {
                // 文案1
                outStr = matchBean.getTextContributionState1();
                if (TextUtils.isEmpty(outStr)) outStr = "本轮投稿已经结束，感谢您的参与";
            } else if (rankStatus == 0 && mRoundStatus == 1) {
                // 文案4
                outStr = matchBean.getTextContributionState4();
                if (TextUtils.isEmpty(outStr)) outStr = "本轮投稿已经结束，感谢您的参与";
            }

            if (TextUtils.isEmpty(outStr)) {
                mReviewStatusLayout.setVisibility(View.GONE);
            } else {
                reviewStatusTv.setText(outStr);
            }
        }

        /**
         * Both branches create the same center-cropped thumbnail view; isAudio decides only the
         * player's audio mode and whether the fullscreen button is hidden. Playback is started at
         * the end, so binding a video or audio page starts it at once.
         */
        private void initPlayerGsy(boolean isAudio) {
            if (isAudio) {
                mPlayerThumbImageView = new ImageView(getContext());
                mPlayerThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mPlayerThumbImageView = new ImageView(getContext());
                mPlayerThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            mPlayerGsy.setThumbImageView(mPlayerThumbImageView);
            mPlayerGsy.getTitleTextView().setVisibility(View.VISIBLE);
            mPlayerGsy.setIsPlayAudio(isAudio);
            if (isAudio) {
                // 音频隐藏全屏按钮
                mPlayerGsy.getFullscreenButton().setVisibility(View.GONE);
            }
            mPlayerGsy.getBackButton().setVisibility(View.VISIBLE);
            mPlayerGsy.setOnlyRotateLand(true);

            // Built on the current top activity rather than this holder's context, and written to
            // the adapter-wide field, so it replaces the one made by any earlier bind.
            orientationUtils = new OrientationUtils(ActivityUtils.getTopActivity(), mPlayerGsy);
            // //初始化不打开外部的旋转
            orientationUtils.setEnable(false);

            // The listener is attached in audio mode too, where the button was hidden just above.
            mPlayerGsy.getFullscreenButton().setOnClickListener(v -> {
                mPlayerGsy.startWindowFullscreen(getContext(), true, true);
            });

            //可以触摸
            mPlayerGsy.setIsTouchWiget(true);
            // This runs after the earlier setVisibility(VISIBLE), so the back button ends up
            // hidden.
            mPlayerGsy.getBackButton().setVisibility(View.GONE);
            //启动自动播放
            mPlayerGsy.startPlayLogic();
            // Shrinks the start button to 70% on both axes.
            mPlayerGsy.getStartButton().setScaleX(0.70f);
            mPlayerGsy.getStartButton().setScaleY(0.70f);
        }

        public Context getContext() {
            return itemView.getContext();
        }

    }


    /**
     * initExternal is called after each bind that finds data; onBind passes its adapter position
     * and the item's id.
     */
    public interface OnNeedRequestDataListener {
        void OnRequest(int mPagerIndex, int id);

        void initExternal(int position, int id);
    }

    /**
     * One instance is made per carousel bind; each page shows one image URL from the list set by
     * setData.
     */
    public static class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ImageViewHolder> {
        private List<String> mData;
        private OnBannerClickListener mOnBannerClickListener;

        private List<String> getData() {
            return mData;
        }

        /**
         * Keeps the given list itself and redraws all pages.
         */
        private void setData(List<String> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
            mOnBannerClickListener = onBannerClickListener;
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_home, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            ImageView img_banner = holder.itemView.findViewById(R.id.banner_img_iv);
            ViewGroup.LayoutParams params = img_banner.getLayoutParams();
            // The image height is forced to the dp_188 dimension on every bind.
            params.height = img_banner.getResources().getDimensionPixelOffset(R.dimen.dp_188);
            img_banner.setLayoutParams(params);
            Glide.with(img_banner).load(mData.get(position))
                    .apply(new RequestOptions()
                            .transform(new AlphaBitmapTransform(40)))
                    .into(img_banner);
            // The position is captured when the page is bound, and clicks are ignored while no
            // listener is set.
            holder.itemView.setOnClickListener(v -> {
                if (null != mOnBannerClickListener) {
                    mOnBannerClickListener.onClickBanner(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero pages, so binding never reads mData before setData.
            return getData() != null ? getData().size() : 0;
        }


        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }

        private interface OnBannerClickListener {
            void onClickBanner(int banner_pos);
        }
    }
}
