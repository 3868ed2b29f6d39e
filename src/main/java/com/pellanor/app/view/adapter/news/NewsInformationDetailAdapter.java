/*
 * Builds a news-detail screen as a RecyclerView with four fixed rows. Row 0 is the article head:
 * the title, an HTML body in a bridge web view, an organization card, and an image, banner or
 * video chosen by the article's show type. Row 1 lists the article's topics, row 2 related news
 * and row 3 the comments, and each of these rows fills its inner RecyclerView with a nested
 * adapter built from fields the caller sets through the setters. The head holder's constructor
 * stores the video player in the adapter's mPlayer field, which head binding, initPlayer and
 * getGSYPlayer then use. Likes, replies, avatar taps, follow clicks, recommendation taps and topic
 * taps are passed to listener interfaces, while image taps open PhotoViewActivity directly.
 */
package com.pellanor.app.view.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.bean.api.getinfo.NewsCommentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean2;
import com.pellanor.app.model.bean.topic.TopicBeanForNews;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.OrgCardView;
import com.pellanor.app.view.widgets.PhotoViewActivity;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NewsInformationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types returned by getItemViewType; TYPE_HEAD selects the head layout in
     * onCreateViewHolder, and any other type gets the shared list-row layout.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_HEAD = 2;

    private static final int TYPE_TOPIC = 3;

    /**
     * Article detail for row 0; while it is null, bindNewsHeadView returns without filling the
     * head.
     */
    private NewsInformationDetailBean2 mNewsInformationDetailBean;

    private static final int COUNT_NEWS = 1;
    private static final int COUNT_TOPIC = 1;
    private static final int COUNT_COMMENT = 1;

    private static final int COUNT_HEAD = 1;
    /**
     * Always 4 (1 + 1 + 1 + 1), so getItemCount reports four rows even before any data is set, and
     * bindListView tells the sections apart only by the fixed positions 1, 2 and 3.
     */
    private final int TOTAL_COUNT = COUNT_NEWS + COUNT_COMMENT + COUNT_HEAD +
            COUNT_TOPIC;

    /**
     * Forwarded to each RecommendAdapter that is created when row 2 is bound.
     */
    private RecommendAdapter.OnRecommendListItemClick mListener;
    private TopicAdapter.OnTopicItemClickListener mTopicListener;
    /**
     * Related news for row 2; if it is null, RecommendAdapter reports zero items.
     */
    private ArrayList<NewsInformationBean> mRecommendList;

    /**
     * Whole comment response; while it is null, row 3 shows its empty state, and
     * updateCommendListData reads its comment list.
     */
    private NewsCommentBean mNewsCommentBean;
    /**
     * Topics for row 1; a null bean or an empty topic list hides that row's item view.
     */
    private TopicBeanForNews mTopicBean;



    /**
     * news detail start
     */
    private StandardGSYVideoPlayer mPlayer;
    /**
     * Assigned only in initPlayer, so it stays null until a video article (show type 3) has been
     * bound.
     */
    private OrientationUtils orientationUtils;
    /**
     * Cover image for the player, replaced by a new ImageView on each initPlayer call.
     */
    private ImageView mVideoThumb;




    /**
     * Created the first time row 3 binds with a non-null comment bean, then reused on later binds
     * so that updateCommendListData refreshes the same instance that is attached to the list.
     */
    private NewsCommentAdpter newsCommentAdpter;

    /**
     * Banner URLs for multi-image articles; cleared and refilled on each bind and also passed to
     * PhotoViewActivity when a banner page is tapped.
     */
    private ArrayList<String> mPicUrlList = new ArrayList<>();


    /**
     * Captured by the comment adapter only when it is first created, so setting these listeners
     * afterwards does not reach an existing comment adapter.
     */
    private OnUserCommentGivePLListener mGivePLListener;
    private OnUserCommentGiveLikeListener mGiveLikeListener;

    /**
     * The context passed to this adapter's constructor. It is cast to Activity in several places,
     * so it must be an Activity.
     */
    private Context mContext;
    private String method = "jsCallJavaObj";
    private OnUserHeadListener onUserHeadListener;
    private OnGuanZhuListener mguanzhuListener;

    /**
     * The context inflates every row of this adapter and of its nested adapters and starts
     * PhotoViewActivity; the listener is forwarded to each related-news adapter built for row 2.
     */
    public NewsInformationDetailAdapter(Context context, RecommendAdapter.OnRecommendListItemClick listener) {

        mContext = context;
        mListener = listener;
    }

    /**
     * No notify happens here; the new list is used the next time row 2 is bound.
     */
    public void setRecommendList(ArrayList<NewsInformationBean> list) {
        mRecommendList = list;
    }

    public void setTopicBeanForNews(TopicBeanForNews topicBeanForNews) {
        mTopicBean = topicBeanForNews;
    }

    public void setOnTopicItemClickListener(TopicAdapter.OnTopicItemClickListener listener) {
        mTopicListener = listener;
    }

    private List<NewsCommentBean.CommentslistBean> commentslist = new ArrayList<>();

    /**
     * Only stores the bean; row 3 and updateCommendListData read it later.
     */
    public void setNewsCommentBean(NewsCommentBean newsCommentBean) {
        mNewsCommentBean = newsCommentBean;
    }
    /**
     * The comment adapter takes this list only when it is first created, casting it to ArrayList,
     * so at that point the list must be an ArrayList; later calls leave an existing comment
     * adapter's list unchanged.
     */
    public void setCommentslist(List<NewsCommentBean.CommentslistBean> commentslist) {
        this.commentslist = commentslist;
    }
    public void setNewsInformationDetailBean(NewsInformationDetailBean2 newsInformationDetailBean) {
        mNewsInformationDetailBean = newsInformationDetailBean;
    }

    public void setGiveLikeListener(OnUserCommentGiveLikeListener likeListener) {
        mGiveLikeListener = likeListener;
    }

    public void setGivePLListener(OnUserCommentGivePLListener plListener) {
        mGivePLListener = plListener;
    }

    public void setUserHeadListener(OnUserHeadListener onUserHeadListener) {
        this.onUserHeadListener = onUserHeadListener;
    }

    public void setGuanZhuListener(OnGuanZhuListener mguanzhuListener) {
        this.mguanzhuListener = mguanzhuListener;
    }

    /**
     * Requires that row 3 has already been bound with a non-null comment bean, because that bind
     * creates newsCommentAdpter; the bean's current comments replace the inner list and the whole
     * inner list is redrawn.
     */
    public void updateCommendListData(int position) {
        if(mNewsCommentBean!=null) {
            newsCommentAdpter.setCommentList(mNewsCommentBean.getCommentslist());
            newsCommentAdpter.notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only row 0 maps to TYPE_HEAD; rows 1 to 3 share item_hot_found2 and are told apart by
        // position when they are bound.
        if (viewType == TYPE_HEAD) {
            return new NewsHeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_detail_head_top, parent, false));
        }

        return new ListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_found2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; the list binder then chooses
        // topics, recommendations or comments from the position.
        if (holder instanceof ListViewHolder) {
            bindListView(holder, position);
        } else if (holder instanceof NewsHeadViewHolder) {
            bindNewsHeadView(holder, position);
        }
    }

    /*
     * 获取ImageUrl地址
     *
     * @param HTML
     * @return 图片路径
     */
    public static String[] returnImageUrlsFromHtml(String html) {

        // Collects the src of each img tag, case-insensitively and in document order, and returns
        // null instead of an empty array when no tag matches.
        List<String> imgSrcList = new ArrayList<>();
        // Group 1 is the optional opening quote and group 2 the URL, which ends at one of the
        // listed image extensions or at a word boundary.
        Pattern p = Pattern.compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(html);
        String quote = null;
        String src = null;
        while (m.find()) {
            quote = m.group(1);
            // Without quotes the match can run on into later attributes, so only the first
            // whitespace-separated token is kept: for <img src=a.png alt=x> group 2 is "a.png
            // alt=x" and the result is "a.png".
            src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("\\s+")[0] : m.group(2);
            imgSrcList.add(src);
        }
        // An empty result becomes null, so callers have to check for null before using the array.
        if (imgSrcList.size() == 0) {
            return null;
        }
        return imgSrcList.toArray(new String[imgSrcList.size()]);
    }


    public void setWebImageClick(WebView webview, String method) {
        // The script gives each img element its index as pos and makes a click call the bridge
        // handler openImage with src and pos; it only reaches images that exist when it runs,
        // which is why bindNewsHeadView calls this method from onPageFinished.
        webview.loadUrl("javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].pos = i;" +
                "imgs[i].onclick=function(){" +
                "WebViewJavascriptBridge.callHandler(" +
                "'openImage', {'src': this.src,'pos':this.pos});" +
                "}" +
                "}" +
                "})()");

        // Only a BridgeWebView can deliver the callback; for a plain WebView the script is still
        // injected but no Java handler is registered.
        if (webview instanceof BridgeWebView) {
            ((BridgeWebView) webview).registerHandler("openImage", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    Log.i("WEBVIEW", "handler = openImage, data from web = " + data);
                    try {
                        JSONObject json = new JSONObject(data);
                        // Only src is read, and the viewer gets a one-item list, so the image
                        // always opens alone.
                        String LJimgUrl = json.optString("src", "");
                        if (!LJimgUrl.isEmpty()) {
                            if (mContext != null) {

                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                ArrayList<String> list = new ArrayList<>();
                                list.add(LJimgUrl);
                                intent.putExtra("type", 1);
                                intent.putExtra("dataId", -1);
                                intent.putExtra("isJoin", false);
                                intent.putExtra("isShow",false);
                                intent.putStringArrayListExtra("imgList", list);
                                mContext.startActivity(intent);

                            }
                        }

                    } catch (Throwable e) {
                        // Any failure, such as malformed JSON from the page, is logged and
                        // swallowed inside the handler.
                        Log.e("WEBVIEW", e.toString());
                    }
                }
            });
        }
    }


    /**
     * The player view found by the head holder's constructor; it is null until row 0's holder has
     * been created.
     */
    public GSYVideoPlayer getGSYPlayer() {
        return mPlayer;
    }


    /**
     * Null until a video article has gone through initPlayer; each such bind replaces it with a
     * new instance.
     */
    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }


    private void bindNewsHeadView(RecyclerView.ViewHolder holder, int position) {
        NewsHeadViewHolder newsHeadViewHolder = (NewsHeadViewHolder) holder;
        // Nothing is drawn until the detail bean has been set; a later bind after
        // setNewsInformationDetailBean fills the head.
        if (mNewsInformationDetailBean == null) {
            return;
        }

        // The news object is read without a null check, so a detail bean that has been set must
        // contain it.
        NewsInformationDetailBean2.NewsBean newsBean = mNewsInformationDetailBean.getNews();
        String title = newsBean.getTitle();
        String createTime = newsBean.getCreateTime();
        String content = newsBean.getContent();
        String imgUrl = newsBean.getImgUrl();//可能包含多张图片
        String imgUrlSignle = newsBean.getHeadImg();
        int showType = newsBean.getShowType();
        int typeId = newsBean.getTypeId();


        newsHeadViewHolder.mTitle.setText(title);
        // The body is loaded as raw HTML with no base URL, so relative links and image paths in it
        // have no server to resolve against.
        newsHeadViewHolder.mContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        // A new client is set on each bind, and image-click wiring is applied again after every
        // page load.
        newsHeadViewHolder.mContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setWebImageClick(view, method);
            }
        });

        newsHeadViewHolder.orgCardView.setOrgName(newsBean.getOrganizationTitle());
        newsHeadViewHolder.orgCardView.setOrgId(newsBean.getOrganizationId());
        newsHeadViewHolder.orgCardView.setOrgType(newsBean.getOrganizationType());
        // The fan count is hidden on this card; its follow state comes from the article's isFollow
        // flag.
        newsHeadViewHolder.orgCardView.goneFansCount();
        newsHeadViewHolder.orgCardView.setHeaderImg(newsBean.getOrganizationHeadPic());

        if (newsBean.isIsFollow()) {
            newsHeadViewHolder.orgCardView.follow();
        } else {
            newsHeadViewHolder.orgCardView.cancelFollow();
        }

        // INVISIBLE rather than GONE keeps the row's space when the read count is hidden; the text
        // is the read description followed by a fixed suffix.
        newsHeadViewHolder.mReadNumTv.setVisibility(newsBean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
        newsHeadViewHolder.mReadNumTv.setText(newsBean.getReadNumDesc() + "人浏览");
        newsHeadViewHolder.mDateTv.setText(createTime);


        // Show types choose the media area: 1 and 5 a single top image, 2 a banner, 3 the video
        // player and 4 nothing; any other value leaves the visibilities as the layout or the
        // previous bind set them.
        if (showType == 1 || showType == 5) {
            //图片新闻
            newsHeadViewHolder.mImageTop.setVisibility(View.VISIBLE);
            newsHeadViewHolder.top_banner_news.setVisibility(View.GONE);
            // mPlayer must already have been set by NewsHeadViewHolder, since every branch here
            // calls it.
            mPlayer.setVisibility(View.GONE);
            newsHeadViewHolder.widget_empty.setVisibility(View.GONE);

            // The Glide load is skipped once the Activity is destroyed, because Glide rejects
            // loads for a destroyed Activity.
            if (!Utilities.activityIsDestroy((Activity) mContext)) {
                GlideUtils.load(mContext, imgUrlSignle, newsHeadViewHolder.mImageTop, R.drawable.icon_default);
            }


        } else if (showType == 2) {
            //多图新闻
            newsHeadViewHolder.mImageTop.setVisibility(View.GONE);
            newsHeadViewHolder.top_banner_news.setVisibility(View.VISIBLE);
            mPlayer.setVisibility(View.GONE);
            newsHeadViewHolder.widget_empty.setVisibility(View.GONE);
            // URLs arrive comma-separated: "a.jpg,b.jpg" gives two banner pages.
            String[] imggroups = imgUrl.split(",");//可能包含多张图片
            mPicUrlList.clear();
            mPicUrlList.addAll(Arrays.asList(imggroups));
            // mPicUrlList is both the banner's data and the list handed to the viewer, so tapping
            // page n opens the viewer at index n of the same list.
            newsHeadViewHolder.top_banner_news
                    .setImageLoader(new MyLoader())     //设置图片加载器
                    .setImages(mPicUrlList)
                    .setIndicatorGravity(6)
                    .setDelayTime(2000)
                    .isAutoPlay(true)
                    .setBannerAnimation(Transformer.Default)
                    .start()
                    .setOnBannerListener(newpostion -> {
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("isShow",false);
                        intent.putExtra("imgPosition", newpostion);
                        intent.putExtra("dataId", -1);
                        intent.putStringArrayListExtra("imgList", mPicUrlList);
                        mContext.startActivity(intent);
                    });
        } else if (showType == 3) {
            //视频新闻
            newsHeadViewHolder.mImageTop.setVisibility(View.GONE);
            newsHeadViewHolder.top_banner_news.setVisibility(View.GONE);
            // Builds a new cover view and OrientationUtils on each video bind, before the video
            // URL is set.
            initPlayer();
            mPlayer.setVisibility(View.VISIBLE);
            newsHeadViewHolder.widget_empty.setVisibility(View.VISIBLE);
            // The second argument turns on caching while playing, and the title is left empty.
            mPlayer.setUp(newsBean.getVideoUrl(), true, "");
            if (!Utilities.activityIsDestroy((Activity) mContext)) {
                Glide.with(mContext).load(imgUrlSignle).into(mVideoThumb);
            }

            mPlayer.startPlayLogic();


        } else if (showType == 4) {
            //链接新闻
            newsHeadViewHolder.mImageTop.setVisibility(View.GONE);
            newsHeadViewHolder.top_banner_news.setVisibility(View.GONE);
            mPlayer.setVisibility(View.GONE);
            newsHeadViewHolder.widget_empty.setVisibility(View.GONE);
        }


        // Set on every bind whatever the show type; it opens the viewer with the head image alone.
        newsHeadViewHolder.mImageTop.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            ArrayList<String> list = new ArrayList<>();
            list.add(imgUrlSignle);
            intent.putExtra("type", 1);
            intent.putExtra("isShow",false);
            intent.putExtra("dataId", -1);
            intent.putStringArrayListExtra("imgList", list);
            mContext.startActivity(intent);
        });


        // Follow handling is left to the listener, which gets the card so it can change its state,
        // together with the row position, which for the head is 0.
        newsHeadViewHolder.orgCardView.onFollowClickListener(v -> {
            if (mguanzhuListener != null) {
                mguanzhuListener.guanZhuListener(newsHeadViewHolder.orgCardView, position);
            }
        });

    }


    /**
     * Configures mPlayer with a center-cropped cover, landscape-only rotation, a fullscreen button
     * that opens a fullscreen window instead of rotating the screen, and touch gestures.
     */
    private void initPlayer() {
        //增加封面
        mVideoThumb = new ImageView(mContext);
        mVideoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPlayer.setThumbImageView(mVideoThumb);

        //增加标题
        mPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回按键功能
        mPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        mPlayer.setOnlyRotateLand(true);


        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        orientationUtils = new OrientationUtils(ActivityUtils.getTopActivity(), mPlayer);
        // Orientation tracking is created for the top Activity but disabled, so turning the device
        // does not by itself switch the player to fullscreen.
        orientationUtils.setEnable(false);


        // Fullscreen opens a separate window through the adapter's context.
        mPlayer.getFullscreenButton().setOnClickListener(v -> mPlayer.startWindowFullscreen(mContext, true, true));
        //是否可以滑动调整
        mPlayer.setIsTouchWiget(true);
        // This later call overrides the earlier one, so the back button ends up hidden.
        mPlayer.getBackButton().setVisibility(View.GONE);

        //开始播放
        mPlayer.startPlayLogic();
        // The start button is drawn at 70% of its size in both directions.
        mPlayer.getStartButton().setScaleX(0.7f);
        mPlayer.getStartButton().setScaleY(0.7f);

    }

    private void bindListView(RecyclerView.ViewHolder holder, int position) {
        // Positions are fixed: 1 is topics, 2 is related news and 3 is comments; each case sets
        // the shared title and the inner RecyclerView of item_hot_found2.
        ListViewHolder listViewHolder = (ListViewHolder) holder;


        if (position == 3) {
            listViewHolder.mTitle.setText("全部评论");
            listViewHolder.mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Without a comment bean, the loading view shows its empty state and the inner list
            // gets no adapter on this bind.
            if (mNewsCommentBean == null) {

                listViewHolder.mLoadingView.setEmptyText("快来抢沙发吧");
                listViewHolder.mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
                return;
            }

            if (newsCommentAdpter == null) {
                newsCommentAdpter = new NewsCommentAdpter((ArrayList) commentslist,mGiveLikeListener, mGivePLListener,onUserHeadListener);
            }

            // Sets a top padding of dp_6 and keeps the other three paddings.
            listViewHolder.mRecyclerView.setPadding(listViewHolder.mRecyclerView.getPaddingLeft(), holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_6), listViewHolder.mRecyclerView.getPaddingRight(), listViewHolder.mRecyclerView.getPaddingBottom());
            listViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            listViewHolder.mRecyclerView.setAdapter(newsCommentAdpter);

            // The empty state also appears when the bean exists but holds no comments, for example
            // an article with zero comments.
            if (newsCommentAdpter.getItemCount() == 0) {
                listViewHolder.mLoadingView.setEmptyText("快来抢沙发吧");
                listViewHolder.mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            } else {
                listViewHolder.mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
            }

            // The divider line is hidden only in the comment row.
            listViewHolder.mLine.setVisibility(View.GONE);
            return;
        }

        if (position == 2) {
            listViewHolder.mTitle.setText("相关推荐");
            listViewHolder.mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // A new adapter on each bind, so a changed mRecommendList appears the next time row 2
            // is bound.
            RecommendAdapter adapter = new RecommendAdapter(mRecommendList, mListener);
            listViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Sets a horizontal padding of dp_17 on both sides and keeps the top and bottom
            // paddings.
            listViewHolder.mRecyclerView.setPadding(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_17), listViewHolder.mRecyclerView.getPaddingTop(), holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_17), listViewHolder.mRecyclerView.getPaddingBottom());

            listViewHolder.mRecyclerView.setAdapter(adapter);


        } else {
            // Only row 1 reaches this branch, which is the topic row; missing or empty topics hide
            // the item view.
            if (mTopicBean == null || mTopicBean.getTopics() == null || mTopicBean.getTopics().isEmpty()) {
                listViewHolder.itemView.setVisibility(View.GONE);
                return;
            }

            // Visibility is set back explicitly, because a holder hidden by an earlier bind would
            // otherwise stay hidden.
            listViewHolder.itemView.setVisibility(View.VISIBLE);
            listViewHolder.mTitle.setText("所属专题");
            listViewHolder.mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TopicAdapter adapter = new TopicAdapter(mTopicBean.getTopics(), mTopicListener);
            listViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            listViewHolder.mRecyclerView.setAdapter(adapter);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the head; for any other row nextPosition is position + 1, so the equality test
        // fails and position < position + 2 holds, giving TYPE_NEWS. For row 2, nextPosition is 3
        // and TYPE_NEWS is returned.
        if (position < COUNT_HEAD) {
            return TYPE_HEAD;
        }
        int nextPosition = position + COUNT_NEWS;
        if (position == nextPosition) {
            return TYPE_COMMENT;
        } else if (position < nextPosition + COUNT_COMMENT) {
            return TYPE_NEWS;
        }

        return super.getItemViewType(position);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {

        // Sets the ListView's height to the total height of its rows, so every row shows without
        // the list scrolling; a list with no adapter is left alone.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        int size = listAdapter.getCount();
        // Uses the inner width once the list has been laid out; before layout the width is 0, so
        // rows are measured up to the screen width instead.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        for (int i = 0; i < size; i++) {
            // Each row view is built new, with no recycled view passed in.
            View listItem = listAdapter.getView(i, null, listView);

            // Each row is measured against the list's width so wrapped lines count towards its
            // height; the height is left unspecified.
            listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight = totalHeight + listItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Dividers sit only between rows: 3 rows of 40px with a 2px divider give 120 + 2 × 2 =
        // 124. With zero rows the sum would be minus one divider height; the single call in this
        // class always passes at least one row.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Always four rows; a section without data hides itself or shows its empty state instead
        // of leaving the count.
        return TOTAL_COUNT;
    }


    /**
     * Receives the whole comment bean, the like count and id of the tapped comment, and its
     * position in the comment list.
     */
    public interface OnUserCommentGiveLikeListener {
        void userCommentGiveLike(NewsCommentBean newsCommentBean, int commentsCount, int commentid, int position);
    }

    /**
     * Receives the nickname of the comment being answered, the comment bean, the comment id and
     * its position.
     */
    public interface OnUserCommentGivePLListener {
        void userCommentGivePL(String nickName, NewsCommentBean newsCommentBean, int commentid, int position);
    }

    /**
     * Receives the comment whose avatar was tapped.
     */
    public interface OnUserHeadListener {
        void userHeadListener(NewsCommentBean.CommentslistBean  commentslistBean);
    }

    /**
     * Receives the organization card whose follow control was tapped, and the head row's position.
     */
    public interface OnGuanZhuListener {
        void guanZhuListener(View v, int position);
    }


    /**
     * Banner image loader. It uses the adapter's context and skips the load once the Activity
     * is destroyed.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (!Utilities.activityIsDestroy((Activity) mContext)) {
                Glide.with(mContext).load(path).into(imageView);
            }

        }
    }

    /**
     * Lists top-level comments: up to three replies of each are shown in fixed slots, and any
     * further replies go into a collapsible ListView; taps are passed to the listeners given at
     * construction.
     */
    public class NewsCommentAdpter extends RecyclerView.Adapter {

        private List<NewsCommentBean.CommentslistBean> mList;
        private OnUserCommentGiveLikeListener mListener;
        private OnUserCommentGivePLListener mplListener;
        private OnUserHeadListener userListener;

        public NewsCommentAdpter(ArrayList<NewsCommentBean.CommentslistBean> list, OnUserCommentGiveLikeListener listener, OnUserCommentGivePLListener mplListener, OnUserHeadListener userListener) {
            mList = list;
            mListener = listener;
            this.mplListener = mplListener;
            this.userListener = userListener;
        }

        /**
         * This constructor leaves all listeners null, so like, reply and avatar taps do nothing.
         */
        public NewsCommentAdpter(ArrayList<NewsCommentBean.CommentslistBean> list) {
            mList = list;
        }

        /**
         * Replaces the list without notifying; the caller must refresh afterwards, as
         * updateCommendListData does.
         */
        public void setCommentList(List<NewsCommentBean.CommentslistBean> commentsList) {
            mList = commentsList;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_event_list_detail_comments, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

            // The bound item comes from mList, and the click handlers below use it.
            NewsCommentBean.CommentslistBean commentslistBean = mList.get(position);

            // The like icon's selected state shows whether the user has already liked this
            // comment.
            commentViewHolder.mIvLike.setSelected(commentslistBean.isIslike());

            if (!Utilities.activityIsDestroy((Activity) mContext)) {
                GlideUtils.loadHead(mContext, commentslistBean.getHead(), commentViewHolder.mIvHead);
            }

            commentViewHolder.mTvNickName.setText(commentslistBean.getNickname());
            commentViewHolder.mTvComments.setText(commentslistBean.getContent());
            // A missing or empty time clears the text, so a reused holder shows no earlier time.
            if (!TextUtils.isEmpty(commentslistBean.getCreateTimeStr())) {
                commentViewHolder.mTvTime.setText(commentslistBean.getCreateTimeStr());
            } else {
                commentViewHolder.mTvTime.setText("");
            }


            // A negative like count is shown as 0.
            if (commentslistBean.getLikecount() >= 0) {
                commentViewHolder.mTvLikeNum.setText(String.valueOf(commentslistBean.getLikecount()));
            } else {
                commentViewHolder.mTvLikeNum.setText("0");
            }

            List<NewsCommentBean.CommentslistBean.Commentslist2Bean> commentslist2 = commentslistBean.getCommentslist2();
            // The reply count shown is the size of the reply list; for example, 5 replies show 5.
            commentViewHolder.mTvPLNum.setText(String.valueOf(commentslist2.size()));

            // With no replies the whole reply block is hidden.
            if (commentslist2.size()==0){
                commentViewHolder.ll_event_list_detail_more_comments.setVisibility(View.GONE);
            }else{

                // With at most three replies, each one fills a fixed slot and the expand controls
                // stay hidden. Slots beyond the current count and the extra-reply list are hidden.
                if (commentslist2.size() <= 3) {
                    commentViewHolder.ll_event_list_detail_more_comments.setVisibility(View.VISIBLE);
                    commentViewHolder.ll_morecomment.setVisibility(View.GONE);
                    // Clearing the adapter drops rows left over from an earlier bind that had more
                    // than three replies.
                    commentViewHolder.lv_morecomment.setAdapter(null);
                    commentViewHolder.mMoreComment2.setVisibility(View.GONE);
                    commentViewHolder.mMoreComment3.setVisibility(View.GONE);
                    commentViewHolder.mMoreCommentZkTopLine.setVisibility(View.GONE);
                    commentViewHolder.tv_zk_huifu.setVisibility(View.GONE);
                    for (int x = 0; x < commentslist2.size(); x++) {
                        NewsCommentBean.CommentslistBean.Commentslist2Bean decBean = commentslist2.get(x);
                        if (x == 0) {
                            commentViewHolder.mMoreComment1.setVisibility(View.VISIBLE);
                            commentViewHolder.mMoreComment1Name.setText(decBean.getNickname().concat(":  "));
                            commentViewHolder.mMoreComment1Content.setText(decBean.getContent());
                        } else if (x == 1) {
                            commentViewHolder.mMoreComment2.setVisibility(View.VISIBLE);
                            commentViewHolder.mMoreComment2Name.setText(decBean.getNickname().concat(":  "));
                            commentViewHolder.mMoreComment2Content.setText(decBean.getContent());
                        } else if (x == 2) {
                            commentViewHolder.mMoreComment3.setVisibility(View.VISIBLE);
                            commentViewHolder.mMoreComment3Name.setText(decBean.getNickname().concat(":  "));
                            commentViewHolder.mMoreComment3Content.setText(decBean.getContent());
                        }
                    }

                } else {
                    // With more than three replies, the first three fill the fixed slots, the rest
                    // go into lv_morecomment, and the expand label with its top line is shown.
                    commentViewHolder.ll_event_list_detail_more_comments.setVisibility(View.VISIBLE);
                    commentViewHolder.mMoreCommentZkTopLine.setVisibility(View.VISIBLE);
                    commentViewHolder.tv_zk_huifu.setVisibility(View.VISIBLE);
                    commentViewHolder.ll_morecomment.setVisibility(View.VISIBLE);

                    for (int x = 0; x < commentslist2.size(); x++) {
                        NewsCommentBean.CommentslistBean.Commentslist2Bean decBean2 = commentslist2.get(x);
                        if (x == 0) {
                            commentViewHolder.mMoreComment1.setVisibility(View.VISIBLE);
                            commentViewHolder.mMoreComment1Name.setText(decBean2.getNickname().concat(":  "));
                            commentViewHolder.mMoreComment1Content.setText(decBean2.getContent());
                        } else if (x == 1) {
                            commentViewHolder.mMoreComment2.setVisibility(View.VISIBLE);
                            commentViewHolder.mMoreComment2Name.setText(decBean2.getNickname().concat(":  "));
                            commentViewHolder.mMoreComment2Content.setText(decBean2.getContent());
                        }  else if (x == 2) {
                            commentViewHolder.mMoreComment3.setVisibility(View.VISIBLE);
                            commentViewHolder.mMoreComment3Name.setText(decBean2.getNickname().concat(":  "));
                            commentViewHolder.mMoreComment3Content.setText(decBean2.getContent());
                        }
                    }

                    ArrayList<Map<String, String>> hashMapArrayList = new ArrayList<Map<String, String>>();
                    // Replies from index 3 onward: with 5 replies, indexes 3 and 4 become the two
                    // rows of the extra list.
                    List<NewsCommentBean.CommentslistBean.Commentslist2Bean> commentslist2Beans = commentslist2.subList(3, commentslist2.size());
                    for (int x = 0; x < commentslist2Beans.size(); x++) {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("name", commentslist2Beans.get(x).getNickname().concat(":  "));
                        hashMap.put("cont", commentslist2Beans.get(x).getContent());
                        hashMapArrayList.add(hashMap);
                    }
                    // Each map fills one item_more_comment row: the nickname with a trailing
                    // colon, and the content next to it.
                    SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, hashMapArrayList, R.layout.item_more_comment, new String[]{"name", "cont"},
                            new int[]{R.id.tv_li_comment_name, R.id.tv_li_comment_cont});
                    commentViewHolder.lv_morecomment.setAdapter(simpleAdapter);


                    Log.d("lipy12", "onBindViewHolder: " + hashMapArrayList.size());
                    Log.d("lipy12", "onBindViewHolder: " + commentslist2Beans.size());
                    // The ListView sits inside a RecyclerView row, so its height is fixed to the
                    // sum of its rows.
                    NewsInformationDetailAdapter.setListViewHeightBasedOnChildren(commentViewHolder.lv_morecomment);

                    // The extra replies start collapsed; clicking the more-comments block toggles
                    // this container.
                    commentViewHolder.ll_morecomment.setVisibility(View.GONE);


                }



            }

            // The handlers capture this bind's position and item; the like callback gets the outer
            // comment bean rather than the single comment.
            commentViewHolder.ll_event_detail_list_like_parent.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.userCommentGiveLike(mNewsCommentBean, Integer.valueOf(commentslistBean.getLikecount()), commentslistBean.getCommentid(), position);
                }
            });


            commentViewHolder.ll_event_detail_list_pl_parent.setOnClickListener(v -> {
                if (mplListener != null) {
                    mplListener.userCommentGivePL(commentslistBean.getNickname(), mNewsCommentBean, commentslistBean.getCommentid(), position);
                }
            });

            commentViewHolder.ll_event_list_detail_more_comments.setOnClickListener(v -> {
                // Toggles the extra-reply container and changes the label text to match the new
                // state.
                if (commentViewHolder.ll_morecomment.getVisibility() != View.VISIBLE) {
                    commentViewHolder.ll_morecomment.setVisibility(View.VISIBLE);
                    commentViewHolder.tv_zk_huifu.setText("收起回复");
                } else {
                    commentViewHolder.ll_morecomment.setVisibility(View.GONE);
                    commentViewHolder.tv_zk_huifu.setText("查看更多回复");
                }

            });

            commentViewHolder.mIvHead.setOnClickListener(v -> {
                if (userListener != null) {
                    userListener.userHeadListener(commentslistBean);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }

        /**
         * Looks up every view once, so that each bind reuses the stored references.
         */
        public class CommentViewHolder extends RecyclerView.ViewHolder {

            private final CircleImageView mIvHead;
            private final LinearLayout ll_event_detail_list_like_parent;
            private final LinearLayout ll_event_detail_list_pl_parent;
            private final ImageView mIvLike;
            private final TextView mTvNickName;
            private final TextView mTvTime;
            private final ImageView mIvPL;
            private final TextView mTvComments;
            private final TextView mTvLikeNum;
            private final TextView tv_zk_huifu;
            private final TextView mTvPLNum;
            private final ListView lv_morecomment;
            private final LinearLayout ll_event_list_detail_more_comments;

            private  LinearLayout mMoreComment1;
            private  TextView mMoreComment1Name;
            private  TextView mMoreComment1Content;
            private  LinearLayout mMoreComment2;
            private  TextView mMoreComment2Name;
            private  TextView mMoreComment2Content;
            private  LinearLayout mMoreComment3;
            private  TextView mMoreComment3Name;
            private  TextView mMoreComment3Content;
            private final LinearLayout ll_morecomment;
            private View mMoreCommentZkTopLine;

            public CommentViewHolder(@NonNull View itemView) {
                super(itemView);
                mIvHead = itemView.findViewById(R.id.iv_head);
                ll_event_detail_list_like_parent = itemView.findViewById(R.id.ll_event_detail_list_like_parent);
                mIvLike = itemView.findViewById(R.id.iv_event_detail_list_like);
                mTvNickName = itemView.findViewById(R.id.tv_event_detail_list_comment_name);
                mTvTime = itemView.findViewById(R.id.tv_event_detail_list_time_before);
                tv_zk_huifu = itemView.findViewById(R.id.tv_zk_huifu);
                ll_event_detail_list_pl_parent = itemView.findViewById(R.id.ll_event_detail_list_pl_parent);
                mIvPL = itemView.findViewById(R.id.iv_event_detail_list_pl);
                mTvComments = itemView.findViewById(R.id.tv_event_detail_list_comment_content);
                mTvLikeNum = itemView.findViewById(R.id.tv_event_detail_list_like_num);
                mTvPLNum = itemView.findViewById(R.id.tv_event_detail_list_pl_num);
                lv_morecomment = itemView.findViewById(R.id.lv_morecomment);
                ll_event_list_detail_more_comments = itemView.findViewById(R.id.ll_event_list_detail_more_comments);

                ll_morecomment = itemView.findViewById(R.id.ll_morecomment);
                // The three fixed reply slots, filled in order by onBindViewHolder.
                mMoreComment1 = itemView.findViewById(R.id.more_comment1);
                mMoreComment1Name = itemView.findViewById(R.id.more_comment1_name);
                mMoreComment1Content = itemView.findViewById(R.id.more_comment1_content);

                mMoreComment2 = itemView.findViewById(R.id.more_comment2);
                mMoreComment2Name = itemView.findViewById(R.id.more_comment2_name);
                mMoreComment2Content = itemView.findViewById(R.id.more_comment2_content);

                mMoreComment3 = itemView.findViewById(R.id.more_comment3);
                mMoreComment3Name = itemView.findViewById(R.id.more_comment3_name);
                mMoreComment3Content = itemView.findViewById(R.id.more_comment3_content);

                mMoreCommentZkTopLine = itemView.findViewById(R.id.tv_zk_huifu_top_line);


            }
        }
    }

    /**
     * Adapter for related news. It inflates and loads images through the outer adapter's
     * context.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<NewsInformationBean> mList;

        private OnRecommendListItemClick mOnRecommendListItemClick;

        public interface OnRecommendListItemClick {
            void onRecommendListItemClick(int newsId);
        }


        public RecommendAdapter(ArrayList<NewsInformationBean> list, OnRecommendListItemClick listener) {
            mList = list;
            mOnRecommendListItemClick = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LeftPictureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_with_left_picture, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            NewsInformationBean newsInformationBean = mList.get(position);

            LeftPictureViewHolder leftPictureViewHolder = (LeftPictureViewHolder) holder;

            String videourl = newsInformationBean.getVideourl();

            // Video items show the play overlay and use the head image as their picture; other
            // items show a picture only when img is non-empty and otherwise hide the image
            // container.
            if (videourl != null && !videourl.isEmpty()) {

                leftPictureViewHolder.rlImgContainer.setVisibility(View.VISIBLE);

                leftPictureViewHolder.player.setVisibility(View.VISIBLE);
                if (!Utilities.activityIsDestroy((Activity) mContext)) {
                    GlideUtils.load(mContext, newsInformationBean.getHeadImg(), leftPictureViewHolder.mImageView);
                }

            } else {

                leftPictureViewHolder.player.setVisibility(View.GONE);
                String img = newsInformationBean.getImg();
                if (img == null || img.isEmpty()) {
                    //不带图片
                    leftPictureViewHolder.rlImgContainer.setVisibility(View.GONE);
                } else {

                    leftPictureViewHolder.rlImgContainer.setVisibility(View.VISIBLE);
                    if (!Utilities.activityIsDestroy((Activity) mContext)) {
                        GlideUtils.load(mContext, newsInformationBean.getImg(), leftPictureViewHolder.mImageView);
                    }

                }

            }


            leftPictureViewHolder.mTitle.setText(newsInformationBean.getNewstitle());
            leftPictureViewHolder.mOrganization.setText(newsInformationBean.getOrtitle());
            leftPictureViewHolder.mReadNum.setVisibility(newsInformationBean.isShowRead() ? View.VISIBLE : View.INVISIBLE);
            // The read count is shown as text with a fixed suffix, and hidden but still taking
            // space when isShowRead is false.
            leftPictureViewHolder.mReadNum.setText(String.valueOf(newsInformationBean.getReadnumTag()).concat("人 已阅读"));
            // The pinned-top label is always hidden in related news.
            leftPictureViewHolder.place_top.setVisibility(View.GONE);
            // Tapping a row reports the item's news id to the listener given to the outer adapter.
            leftPictureViewHolder.itemView.setOnClickListener(v -> {
                if (mOnRecommendListItemClick != null) {
                    mOnRecommendListItemClick.onRecommendListItemClick(newsInformationBean.getNewsid());
                }
            });

        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        public class LeftPictureViewHolder extends RecyclerView.ViewHolder {
            private final View player;
            private final TextView mTitle;
            private final TextView mOrganization;
            private final TextView mReadNum;
            private final ImageView mImageView;
            private final TextView place_top;
            private final RelativeLayout rlImgContainer;


            public LeftPictureViewHolder(@NonNull View itemView) {
                super(itemView);
                player = itemView.findViewById(R.id.video_play);
                // Hidden by default; onBindViewHolder shows it only for video items.
                player.setVisibility(View.GONE);
                mTitle = itemView.findViewById(R.id.title_text_news);
                mOrganization = itemView.findViewById(R.id.release_name_text_news);
                mReadNum = itemView.findViewById(R.id.read_num_text_news);
                mImageView = itemView.findViewById(R.id.image1_news);
                place_top = itemView.findViewById(R.id.place_top);
                rlImgContainer = itemView.findViewById(R.id.rlImageContainer);


            }
        }
    }

    /**
     * Shared row for topics, related news and comments: a title, an inner RecyclerView and a
     * LoadingStateView whose state decides between the list and the empty picture.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final RecyclerView mRecyclerView;
        private final LoadingStateView mLoadingView;
        private final View mLine;


        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title_text_found);
            mRecyclerView = itemView.findViewById(R.id.hot_recycler_found);
            mLoadingView = itemView.findViewById(R.id.loading_view);
            // The loading view is tied to the inner RecyclerView, and all three list rows share
            // the comment placeholder image for their empty state.
            mLoadingView.setTargetView(mRecyclerView);
            mLine = itemView.findViewById(R.id.line);
            mLoadingView.setEmptyImg(R.drawable.empty_comment);
        }
    }

    public class NewsHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView mReadNumTv;
        private TextView mTitle;
        private BridgeWebView mContent;
        private ImageView mImageTop;
        private Banner top_banner_news;
        private RelativeLayout widget_empty;
        private OrgCardView orgCardView;

        private TextView mDateTv;


        public NewsHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageTop = itemView.findViewById(R.id.top_image_news);
            top_banner_news = itemView.findViewById(R.id.top_banner_news);
            mTitle = itemView.findViewById(R.id.news_detail_title);
            mContent = itemView.findViewById(R.id.news_detail_content);
            // Writes the outer adapter's mPlayer rather than a holder field, so the adapter works
            // with the player of the most recently created head holder.
            mPlayer = itemView.findViewById(R.id.top_video_news);
            widget_empty = itemView.findViewById(R.id.widget_empty);
            orgCardView = itemView.findViewById(R.id.org_card);
            mDateTv = (TextView) itemView.findViewById(R.id.news_detail_date);
            mReadNumTv = (TextView) itemView.findViewById(R.id.news_detail_read_num);

        }
    }

    /**
     * Shows topic covers; tapping a cover reports that topic to the listener.
     */
    public class TopicAdapter extends RecyclerView.Adapter {

        private List<TopicBeanForNews.TopicsBean> list;
        private OnTopicItemClickListener mListener;

        public static interface OnTopicItemClickListener {
            void onTopicItemClick(TopicBeanForNews.TopicsBean bean);
        }

        public TopicAdapter(List<TopicBeanForNews.TopicsBean> list, OnTopicItemClickListener listener) {
            this.list = list;
            this.mListener =listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_for_news, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The cover view is looked up by id on each bind.
            RoundRectImageView coverUrl = holder.itemView.findViewById(R.id.topic_cover);
            // The load is skipped only when the adapter has no context.
            if (mContext != null) {
                GlideUtils.load(mContext, list.get(position).getCoverUrl(), coverUrl);
            }

            if(mListener!=null){
                // Reports the topic at the position of this bind.
                coverUrl.setOnClickListener(v -> mListener.onTopicItemClick(list.get(position)));
            }

        }

        @Override
        public int getItemCount() {
            // A null topic list counts as empty.
            return list != null ? list.size() : 0;
        }
    }

}
