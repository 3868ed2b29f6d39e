/*
 * Shows the user's level as two linked ViewPager2 strips, along with their avatar and name and a
 * list of daily tasks; tapping an unfinished task sends the user elsewhere. Selecting a page in
 * either strip sets the same index on the other one. MyGradePresenter feeds level data to
 * requestUserLevelInfoSuccess, which fills both adapters with five level images and selects the
 * current level. Profile data goes to getMyInfoSuccess, and the tasks, reloaded on every onResume,
 * go to getDailyTasksSuccess. Each task row is a "Name:Y" or "Name:N" string, which onItemClick
 * splits to choose an action.
 */
package com.pellanor.app.view.activity.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.GrowthValueInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserTasksBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.UserLevelBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.MyGradeContract;
import com.pellanor.app.presenter.request.presenter.MyGradePresenter;
import com.pellanor.app.view.adapter.mine.MineTasksAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的等级
 */
public class MyGradeActivity extends BaseMvpActivity implements MyGradeContract.View, View.OnClickListener, OnItemClickListener {

    private ViewPager2 vp2_level;
    private ViewPager2 vp2_level_line;
    private HeaderView mHeaderView;
    private CircleImageView civ_head;
    private TextView tv_name;
    private MyGradePresenter mPresenter;
    private MineTasksAdapter mineTasksAdapter;
    private RecyclerView rv_rw;
    private TextView tv_grade_count;
    /**
     * Holds the event most recently posted from onItemClick.
     */
    EventCenter eventCenter;
    /**
     * Finished and unfinished task strings. After each load, mWList holds the unfinished entries
     * followed by the finished ones; it is the list the adapter shows and the list onItemClick
     * indexes into.
     */
    List<String> mYList = new ArrayList<>();
    List<String> mWList = new ArrayList<>();
    private int pos;
    private BannerAdapter2 bannerAdapter2;
    private BannerAdapter bannerAdapter;
    private View inflate1;
    private View inflate2;
    private View inflate3;
    private View inflate4;
    private View inflate5;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        int margin_right = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int margin_left = getResources().getDimensionPixelSize(R.dimen.dp_10);

        // Pages sit 20px apart and are scaled by ScaleInTransformer; an offscreen limit of 5 on
        // each side keeps all five level pages attached.
        vp2_level = (ViewPager2) findViewById(R.id.vp2_level);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(20));
        transformer.addTransformer(new ScaleInTransformer());
        vp2_level.setPageTransformer(transformer);

        vp2_level.setOffscreenPageLimit(5);

        // The first child of a ViewPager2 is its internal RecyclerView. Padding it by margin_left
        // plus margin_right on both sides with clipToPadding off lets the neighbouring pages show
        // at the edges.
        View childAt = vp2_level.getChildAt(0);
        if (childAt != null && childAt instanceof RecyclerView) {
            RecyclerView child = (RecyclerView) childAt;
            child.setPadding(Math.abs(margin_left) + margin_right, vp2_level.getPaddingTop(), Math.abs(margin_left) + margin_right, vp2_level.getPaddingBottom());
            child.setClipToPadding(false);
        }

        vp2_level_line = (ViewPager2) findViewById(R.id.vp2_level_line);
        vp2_level_line.setOffscreenPageLimit(5);

        View childAt1 = vp2_level_line.getChildAt(0);
        if (childAt1 != null && childAt1 instanceof RecyclerView) {
            RecyclerView child = (RecyclerView) childAt1;
            child.setPadding(Math.abs(margin_left) + margin_right, vp2_level_line.getPaddingTop(), margin_right + Math.abs(margin_left), vp2_level_line.getPaddingBottom());
            child.setClipToPadding(false);
        }

        // The two callbacks mirror each other, so selecting a page in one strip moves the other
        // strip to the same index.
        vp2_level.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                vp2_level_line.setCurrentItem(position);
            }
        });
        vp2_level_line.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                vp2_level.setCurrentItem(position);
            }
        });

        // Both adapters start with no data, so their getItemCount returns 0 until
        // requestUserLevelInfoSuccess fills them.
        bannerAdapter = new BannerAdapter();
        bannerAdapter2 = new BannerAdapter2();

        civ_head = (CircleImageView)findViewById(R.id.civ_head);
        tv_name = (TextView)findViewById(R.id.tv_name);
        // initView has to run before any presenter callback, because rv_rw's adapter and
        // tv_grade_count are set there and the callbacks use them.
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tasks are fetched on every resume rather than once at setup, so the list is rebuilt each
        // time the screen returns.
        mPresenter.getDailyTasks(new RequestEmptyBean());
    }

    private void initData() {
        mPresenter.requestUserLevelInfo(new RequestEmptyBean());
        mPresenter.requestMyInfo(new RequestEmptyBean());
    }

    private void initView() {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mHeaderView.setListener("积分",view -> finish());
        rv_rw = (RecyclerView) findViewById(R.id.rv_rw);
        mineTasksAdapter = new MineTasksAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_rw.setAdapter(mineTasksAdapter);
        rv_rw.setLayoutManager(layoutManager);
        mineTasksAdapter.setOnItemClickListener(this);
        tv_grade_count = (TextView)findViewById(R.id.tv_grade_count_1);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in mPresenter and called directly; the value returned here is
        // null.
        mPresenter = new MyGradePresenter(this, this);
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected int getStateBarStyle(){
        return 4;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_grade;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void getMyInfoSuccess(UserBean userBean) {
        // A null user leaves the avatar and name unchanged.
        if (userBean != null) {
            GlideUtils.loadHead(mContext, userBean.getHeadImg(), civ_head);
            tv_name.setText(userBean.getNickname());
        }
    }

    @Override
    public void getDailyTasksSuccess(UserTasksBean userTasksBean) {
        // Both lists are fields reused on every resume, so they are emptied first to avoid piling
        // up entries.
        mYList.clear();
        mWList.clear();

        // Each of the seven flags goes into mYList as "Name:Y" when set or into mWList as "Name:N"
        // when not. For example, with only the sign and login flags true, the adapter receives
        // ContrubutFlag, ViewFlag, InfoFlag, ShareFlag and ComFlag as N, then SignFlag:Y and
        // LoginFlag:Y.
        if (userTasksBean.isSignFalg()){
            mYList.add("SignFlag:Y");//已完成
        }else {
            mWList.add("SignFlag:N");
        }
        if (userTasksBean.isContrubutFalg()){
            mYList.add("ContrubutFlag:Y");
        }else {
            mWList.add("ContrubutFlag:N");
        }
        if (userTasksBean.isViewFalg()){
            mYList.add("ViewFlag:Y");
        }else {
            mWList.add("ViewFlag:N");
        }
        if (userTasksBean.isInfoFalg()){
            mYList.add("InfoFlag:Y");
        }else {
            mWList.add("InfoFlag:N");
        }
        if (userTasksBean.isShareFalg()){
            mYList.add("ShareFlag:Y");
        }else {
            mWList.add("ShareFlag:N");
        }
        if (userTasksBean.isComFalg()){
            mYList.add("ComFlag:Y");
        }else {
            mWList.add("ComFlag:N");
        }
        if (userTasksBean.isLoginFalg()){
            mYList.add("LoginFlag:Y");
        }else {
            mWList.add("LoginFlag:N");
        }
        // 未完成的任务排在前面
        mWList.addAll(mYList);


        // mWList now holds every task, so it alone is handed to the adapter.
        mineTasksAdapter.setmList(mWList);
        mineTasksAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMyInfoFail(String errMsg) {

    }

    @Override
    public void requestUserLevelInfoSuccess(UserLevelBean userLevelBean) {
        if (userLevelBean != null) {
            // infoBean must be set before the adapter is attached, because BannerAdapter reports 0
            // items while it is null and onBindViewHolder reads it.
            bannerAdapter.setInfoBean(userLevelBean);
            // There is one drawable per level in ascending order, so page index equals level id
            // minus 1.
            List<Drawable> list = new ArrayList<>();
            list.add(getDrawable(R.drawable.level1));
            list.add(getDrawable(R.drawable.level2));
            list.add(getDrawable(R.drawable.level3));
            list.add(getDrawable(R.drawable.level4));
            list.add(getDrawable(R.drawable.level5));

            bannerAdapter.setData(list);


            vp2_level.setAdapter(bannerAdapter);
            bannerAdapter2.notifyDataSetChanged();
            // A level id of 3, for example, selects page 2, which is the third image.
            vp2_level.setCurrentItem(userLevelBean.getUserLevel().getId() - 1);

            // bannerAdapter2 is given the same bean and the same list instance, so both strips
            // have five pages and their indexes line up.
            bannerAdapter2.setInfoBean(userLevelBean);
            bannerAdapter2.setData(list);
            vp2_level_line.setAdapter(bannerAdapter2);
            bannerAdapter2.notifyDataSetChanged();
            vp2_level_line.setCurrentItem(userLevelBean.getUserLevel().getId() - 1);
            // The experience value is shown as a plain number.
            tv_grade_count.setText(String.valueOf(userLevelBean.getExperience()));
        }
    }

    @Override
    public void requestUserLevelInfoFail(String errMsg) {

    }

    @Override
    public void getGrowthValueInfoSuccess(GrowthValueInfoBean growthValueInfoBean) {

    }

    @Override
    public void getGrowthValueInfoFail(String errMsg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // split[0] is the task name and split[1] is Y or N; rows marked Y match none of the
        // actions below.
        String[] split = mWList.get(position).split(":");
        // An unfinished sign-in or contribution task posts EventCenter code 501 on the default
        // EventBus and closes this screen; the subscriber to that code decides what happens next.
        if (split[0].equals("SignFlag")||split[0].equals("ContrubutFlag")||split[0].equals("CriFlag")){//签到 投稿
            if (split[1].equals("N")){//未完成
                eventCenter = new EventCenter<>(501);
                EventBus.getDefault().post(eventCenter);
                finish();
            }
        }
        // Opens WebActivity on a page whose query carries the current user's id, under the title
        // given here.
        if (split[0].equals("AnswerFlag")){//答卷
            if (split[1].equals("N")){//答卷未完成
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_URL","https://www.app.example/topic?userId="+ UserController.getCurrentUserInfo().getUserId());
                bundle.putString("BUNDLE_KEY_TITLE","每日闯关");
                readyGo(WebActivity.class,bundle);
            }
        }
        // An unfinished browsing task posts code 502 and closes this screen.
        if (split[0].equals("ViewFlag")){//浏览
            if (split[1].equals("N")){//浏览未完成
                eventCenter = new EventCenter<>(502);
                EventBus.getDefault().post(eventCenter);
                finish();
            }
        }
        // For GrowFlag:N both this block and the next one run, so QuanZiHomePageActivity is
        // started, then code 502 is posted and this screen closes.
        if (split[0].equals("GrowFlag")){
            if (split[1].equals("N")){//未完成
                readyGo(QuanZiHomePageActivity.class);
            }
        }
        if (split[0].equals("GrowFlag")){
            if (split[1].equals("N")){//未完成
                eventCenter = new EventCenter<>(502);
                EventBus.getDefault().post(eventCenter);
                finish();
            }
        }
        // The guide, share, like and login tasks all post code 500 when unfinished, then close
        // this screen.
        if (split[0].equals("InfoFlag")||split[0].equals("ShareFlag")||split[0].equals("ComFlag")||split[0].equals("LoginFlag")){//引导 分享 点赞 登录
            if (split[1].equals("N")){//未完成
                eventCenter = new EventCenter<>(500);
                EventBus.getDefault().post(eventCenter);
                finish();
            }
        }

    }

    /**
     * Shows one level image per page and tags the current level's page with tv_dq. getItemCount
     * stays 0 until both the drawable list and the level bean are set, so onBindViewHolder only
     * runs once infoBean can be read.
     */
    public static class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ImageViewHolder> {
        private List<Drawable> mData;
        private UserLevelBean infoBean;

        private List<Drawable> getData() {
            return mData;
        }

        public void setInfoBean(UserLevelBean userLevelBean){
            infoBean = userLevelBean;
        }

        private void setData(List<Drawable> mData) {
            this.mData = mData;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_level, parent, false);
            return new ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Views are looked up on every bind because the holder keeps no references to them.
            ImageView imageView = holder.itemView.findViewById(R.id.banner_img_iv);
            TextView dq_tv = holder.itemView.findViewById(R.id.tv_dq);

            // Level id is 1-based and position is 0-based, so id 2 shows the tag on position 1
            // only. Setting GONE elsewhere matters because recycled views keep their last
            // visibility.
            if (infoBean.getUserLevel().getId()-1 == position){
                dq_tv.setVisibility(View.VISIBLE);
            }else {
                dq_tv.setVisibility(View.GONE);
            }

            Drawable drawable = getData().get(position);
            // Glide loads the Drawable straight into the page's ImageView.
            Glide.with(imageView).load(drawable).into(imageView);
        }

        @Override
        public int getItemCount() {
            return getData()!=null&&infoBean!=null?getData().size():0;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Draws the level timeline under the image strip: a plain dot for each level, a highlighted
     * dot for the current one, connecting lines on either side and an LVn label. Its getItemCount
     * checks only the drawable list, so infoBean has to be set before the data;
     * requestUserLevelInfoSuccess does it in that order.
     */
    public static class BannerAdapter2 extends RecyclerView.Adapter<BannerAdapter2.ImageViewHolder> {
        private List<Drawable> mData;
        private UserLevelBean infoBean;

        private List<Drawable> getData() {
            return mData;
        }

        public void setInfoBean(UserLevelBean userLevelBean){
            infoBean = userLevelBean;
        }

        private void setData(List<Drawable> mData) {
            this.mData = mData;
        }

        @Override
        public BannerAdapter2.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_level_line, parent, false);
            return new BannerAdapter2.ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BannerAdapter2.ImageViewHolder holder, int position) {
            View v_left = holder.itemView.findViewById(R.id.v_left);
            ImageView iv_dian = holder.itemView.findViewById(R.id.iv_dian);
            ImageView iv_dian2 = holder.itemView.findViewById(R.id.iv_dian2);
            View v_right = holder.itemView.findViewById(R.id.v_right);
            TextView tv_level = holder.itemView.findViewById(R.id.tv_level);

            // The current level swaps the plain dot for the highlighted one; every other position
            // shows the plain dot.
            if (infoBean.getUserLevel().getId()-1 == position){
                iv_dian.setVisibility(View.GONE);
                iv_dian2.setVisibility(View.VISIBLE);
            }else {
                iv_dian.setVisibility(View.VISIBLE);
                iv_dian2.setVisibility(View.GONE);
            }

            // The first item hides its left line and the last item its right line, so with five
            // levels positions 0 and 4 each show one segment. INVISIBLE keeps the spacing where
            // GONE would collapse it.
            if (position == 0){
                v_left.setVisibility(View.INVISIBLE);
            }else {
                v_left.setVisibility(View.VISIBLE);
            }

            if (position == mData.size()-1){
                v_right.setVisibility(View.INVISIBLE);
            }else {
                v_right.setVisibility(View.VISIBLE);
            }

            // Labels are 1-based: position 0 reads LV1 and position 4 reads LV5.
            tv_level.setText("LV"+(position+1));



        }

        @Override
        public int getItemCount() {
            return getData() != null ? getData().size() : 0;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
