/*
 * Shows the detail screen for one topic inside the shared MVP activity base, using the
 * activity_topic_detail layout and a TopicDetailPresenter. Startup runs the base class setup, then
 * binds every widget field in findView, then calls initData. The presenter reports back through
 * the four TopicDetailContract.View callbacks at the end of the class, and all four have empty
 * bodies. The overrides in between set a BOTTOM transition mode, turn off event-bus binding and
 * both translucency options, and return no loading target view.
 */
package com.pellanor.app.view.activity.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.presenter.request.contract.topic.TopicDetailContract;
import com.pellanor.app.presenter.request.presenter.topic.TopicDetailPresenter;
import com.pellanor.app.view.adapter.topic.TopicDetailCommentAdapter;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;

import java.util.List;

public class TopicDetailActivity extends BaseMvpActivity implements TopicDetailContract.View {
    private RecyclerView mCommentList;
    private ImageView mBack;
    private ImageView mShare;
    private ImageView mStar;
    private NestedScrollView mMiddle;
    private ImageView mTopicDetailImage;
    private Banner mTopDetailBanner;
    private FrameLayout mTopDetailVideoParentFl;
    private TextView mTopicDetailTitle;
    private TextView mTopicWatcherCount;
    private RoundRectImageView mAnchorImage;
    private TextView mAnchorTitle;
    private Button mStarAnchorBtn;
    private WebView mContentWebView;
    private EditText mTopicCommentEdit;
    private ImageView mTopicDetailParise;
    private ImageView mTopicDetailCommit;
    private TopicDetailCommentAdapter mTopicCommentAdapter;


    /**
     * The order matters: super runs the base setup first, then findView fills the fields, and only
     * then does initData run, so any data code placed there can rely on the bound widgets.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
    }

    private void initView() {
        findView();
    }

    /**
     * 绑定控件 ID
     */
    private void findView() {
        // Each lookup is cast to the widget type expected here, so an id whose layout type differs
        // throws ClassCastException at startup, and an id missing from activity_topic_detail
        // leaves its field null.
        mCommentList = (RecyclerView) findViewById(R.id.comment_list);
        mBack = (ImageView) findViewById(R.id.back);
        mShare = (ImageView) findViewById(R.id.share);
        mStar = (ImageView) findViewById(R.id.star);
        mMiddle = (NestedScrollView) findViewById(R.id.middle);
        mTopicDetailImage = (ImageView) findViewById(R.id.topic_detail_image);
        mTopDetailBanner = (Banner) findViewById(R.id.top_detail_banner);
        mTopDetailVideoParentFl = (FrameLayout) findViewById(R.id.top_detail_video_parent_fl);
        mTopicDetailTitle = (TextView) findViewById(R.id.topic_detail_title);
        mTopicWatcherCount = (TextView) findViewById(R.id.topic_watcher_count);
        mAnchorImage = (RoundRectImageView) findViewById(R.id.anchor_image);
        mAnchorTitle = (TextView) findViewById(R.id.anchor_title);
        mStarAnchorBtn = (Button) findViewById(R.id.star_anchor_btn);
        mContentWebView = (WebView) findViewById(R.id.content_web_view);
        mTopicCommentEdit = (EditText) findViewById(R.id.topic_comment_edit);
        mTopicDetailParise = (ImageView) findViewById(R.id.topic_detail_parise);
        mTopicDetailCommit = (ImageView) findViewById(R.id.topic_detail_commit);
    }

    @Override
    protected BasePresenter registePresenter() {
        // The activity is passed as both constructor arguments, and the presenter built here is
        // what this method hands to the base class.
        return new TopicDetailPresenter(this, this);
    }

    /**
     * Nothing is read from the launching extras, so this screen gets no topic identifier from its
     * Intent.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false opts this screen out of event-bus registration, and onEventComming below
        // has no body in any case.
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain every id that findView looks up, with matching widget types.
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // A null target means this screen names no view for the base class to cover with a loading
        // state.
        return null;
    }

    /**
     * Presenter results arriving here, whether success or failure, leave the screen unchanged
     * because these bodies are empty.
     */
    @Override
    public void initTopicDetail(List<TopicBean> detail) {

    }

    @Override
    public void requestTopicDetailFail(String msg) {

    }

    @Override
    public void initTopicDetailComment(List<TopicBean> comments) {

    }

    @Override
    public void requestTopicDetailComment(List<TopicBean> comment) {

    }
}
