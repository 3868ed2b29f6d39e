/*
 * Shows a growth medal's three levels from a GrowUpMedalBean passed in the launch extras, as one
 * swipeable card per level, a two-segment progress bar and the rule text. initViewsAndEvents runs
 * initView, initEvent and initData in that order. initEvent inflates the three pager cards and
 * assigns the name, time and image views that initData then fills, so initData must come after it.
 * The bean's level (0, 1, 2, or any other value treated as fully unlocked) selects the circle
 * colours, card images, unlock labels, the first page shown and how much of each progress segment
 * is filled.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.GrowUpMedalBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长勋章介绍页面
 */
public class GrowUpMedalActivity extends BaseMvpActivity implements View.OnClickListener {

    private HeaderView headerView;

    /**
     * Pager holding the three medal cards; its pages come from viewList through MyAdapter.
     */
    private ViewPager mFragmentContainerView;
    private List<View> viewList;

    private GrowUpMedalBean medalBean;

    /**
     * tvName1 to tvName3 and tvTime1 to tvTime3 belong to the pager cards and are set in
     * initEvent; the other text views come from the activity layout in initView.
     */
    private TextView tvRule,tvTarget,tvName1,tvName2,tvName3, tvContent1,tvContent2,tvContent3,tvTime1,tvTime2,tvTime3;
    private TextView tv1,tv2,tv3;
    private ImageView img1,img2,img3;
    private View v1,v2,v3;
    /**
     * progress0 supplies the width of one full segment; progress1 and progress2 are the fill bars
     * of the first and second segments.
     */
    private View progress0,progress1,progress2;

    /**
     * Measured width of progress0 in pixels; it stays 0 until the runnable posted in initView
     * runs.
     */
    private int width;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_grow_up_medal;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The launcher must store the bean under the bean class's simple name, and every later
        // step reads medalBean, so it must be present.
        medalBean = (GrowUpMedalBean) extras.getSerializable(GrowUpMedalBean.class.getSimpleName());
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initEvent();
        initData();
    }

    private void initView(){
        headerView = findViewById(R.id.header_view);
        mFragmentContainerView = findViewById(R.id.fma_fragment_container);
        tvRule = findViewById(R.id.tv_rule_content);
        tvTarget = findViewById(R.id.tv_target);
        tv1 = findViewById(R.id.tv_lv1);
        tv2 = findViewById(R.id.tv_lv2);
        tv3 = findViewById(R.id.tv_lv3);
        tvContent1 = findViewById(R.id.tv_lv1_content);
        tvContent2 = findViewById(R.id.tv_lv2_content);
        tvContent3 = findViewById(R.id.tv_lv3_content);
        v1 = findViewById(R.id.v_1);
        v2 = findViewById(R.id.v_2);
        v3 = findViewById(R.id.v_3);
        progress0 = findViewById(R.id.progress_0);
        progress1 = findViewById(R.id.progress_1);
        progress2 = findViewById(R.id.progress_2);
        // Posting defers this block until after layout, so progress0.getWidth() returns its
        // measured width rather than 0. Level 0 fills neither bar, level 1 fills part of the
        // first, level 2 fills the first and part of the second, and any other level fills both.
        progress1.post(() -> {
            width = progress0.getWidth();
           if (medalBean.getLevel() == 0) {
               RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) progress1.getLayoutParams();
               layoutParams1.width = 0;
               progress1.setLayoutParams(layoutParams1);

               RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) progress2.getLayoutParams();
               layoutParams2.width = 0;
               progress2.setLayoutParams(layoutParams2);
           } else if (medalBean.getLevel() == 1) {
               // This is the filled share of segment 1 within the level1 to level2 span. For example,
               // with level1=5, level2=10 and leftNum=3, v=(10-5-3)/(10-5)=0.4, so a 300px segment fills 120px.
               float v = (float) (medalBean.getLevelSetting().getLevel2() - medalBean.getLevelSetting().getLevel1()-medalBean.getLeftNum()) / ((float) (medalBean.getLevelSetting().getLevel2() - medalBean.getLevelSetting().getLevel1()));
               RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) progress1.getLayoutParams();
               layoutParams1.width = (int) (width * v);
               progress1.setLayoutParams(layoutParams1);

               RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) progress2.getLayoutParams();
               layoutParams2.width = 0;
               progress2.setLayoutParams(layoutParams2);
           } else if (medalBean.getLevel() == 2) {
               RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) progress1.getLayoutParams();
               layoutParams1.width = width;
               progress1.setLayoutParams(layoutParams1);

               // Same share for segment 2 over the level2 to level3 span; with level2=10,
               // level3=20 and leftNum=4, v=(20-10-4)/10=0.6, so a 300px segment fills 180px.
               float v = (float) (medalBean.getLevelSetting().getLevel3() - medalBean.getLevelSetting().getLevel2() -medalBean.getLeftNum()) / ((float) (medalBean.getLevelSetting().getLevel3() - medalBean.getLevelSetting().getLevel2()));
               RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) progress2.getLayoutParams();
               layoutParams2.width = (int) (width * v);
               progress2.setLayoutParams(layoutParams2);
           } else {
               RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) progress1.getLayoutParams();
               layoutParams1.width = width;
               progress1.setLayoutParams(layoutParams1);

               RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) progress2.getLayoutParams();
               layoutParams2.width = width;
               progress2.setLayoutParams(layoutParams2);
           }
        });
    }
    
    private void initData(){
        String[] ruleString = getRule(medalBean.getType());
        // ruleString[0] is the remaining-count template, and its '1' is replaced by leftNum, so
        // the type 1 template with leftNum=3 reads as three lessons remaining. String.replace
        // swaps every '1', and each template in getRule holds exactly one.
        tvTarget.setText(ruleString[0].replace("1",String.valueOf(medalBean.getLeftNum())));
        if (medalBean.getLevel() == 0) {
            // The target label is centred under the label of the next level still to reach by
            // constraining both its left and right edges to that view; each reached level's circle
            // gets the highlight drawable and the others get the grey one.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTarget.getLayoutParams();
            params.leftToLeft = R.id.tv_lv1;
            params.rightToRight = R.id.tv_lv1;
            tvTarget.setLayoutParams(params);
            v1.setBackgroundResource(R.drawable.shape_circle_c5c5d6);
            v2.setBackgroundResource(R.drawable.shape_circle_c5c5d6);
            v3.setBackgroundResource(R.drawable.shape_circle_c5c5d6);
        } else if (medalBean.getLevel() == 1) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTarget.getLayoutParams();
            params.leftToLeft = R.id.tv_lv2;
            params.rightToRight = R.id.tv_lv2;
            tvTarget.setLayoutParams(params);
            v1.setBackgroundResource(R.drawable.shape_circle_ff6651);
            v2.setBackgroundResource(R.drawable.shape_circle_c5c5d6);
            v3.setBackgroundResource(R.drawable.shape_circle_c5c5d6);
            // This runs before the posted runnable, so width still holds its initial 0 here, and
            // the runnable later sets both bar widths again. As integer arithmetic, level2=10,
            // leftNum=3 and width=300 would give (10-3)*300/10=210.
            progress1.getLayoutParams().width = ((medalBean.getLevelSetting().getLevel2() - medalBean.getLeftNum()) * width)/medalBean.getLevelSetting().getLevel2();
            progress2.getLayoutParams().width = 0;
        } else if (medalBean.getLevel() == 2) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTarget.getLayoutParams();
            params.leftToLeft = R.id.tv_lv3;
            params.rightToRight = R.id.tv_lv3;
            tvTarget.setLayoutParams(params);
            v1.setBackgroundResource(R.drawable.shape_circle_ff6651);
            v2.setBackgroundResource(R.drawable.shape_circle_ff6651);
            v3.setBackgroundResource(R.drawable.shape_circle_c5c5d6);
            progress1.getLayoutParams().width = width;
            // With level3=20, leftNum=5 and width=300 this gives 15*300/20=225, and integer
            // division drops any fraction.
            progress2.getLayoutParams().width = ((medalBean.getLevelSetting().getLevel3() - medalBean.getLeftNum()) * width)/ medalBean.getLevelSetting().getLevel3();
        } else {
            // Any level other than 0, 1 or 2 hides the target label and marks all three circles
            // and bars as reached.
            tvTarget.setVisibility(View.GONE);
            v1.setBackgroundResource(R.drawable.shape_circle_ff6651);
            v2.setBackgroundResource(R.drawable.shape_circle_ff6651);
            v3.setBackgroundResource(R.drawable.shape_circle_ff6651);
            progress1.getLayoutParams().width = width;
            progress2.getLayoutParams().width = width;
        }

        tvRule.setText(ruleString[1]);

        tvName1.setText("“"+medalBean.getName()+"”徽章Lv1");
        tvName2.setText("“"+medalBean.getName()+"”徽章Lv2");
        tvName3.setText("“"+medalBean.getName()+"”徽章Lv3");

        // Type 2 medals use fixed step texts per level. The other types put each level's threshold
        // into the target template, so type 1 thresholds 5, 10 and 20 give study-5, study-10 and
        // study-20 lesson texts.
        if (medalBean.getType() == 2) {//竞赛类型
            tvContent1.setText("赛事报名成功");
            tvContent2.setText("作品审核成功");
            tvContent3.setText("获得荣誉证书");
        } else {
            tvContent1.setText(ruleString[2].replace("1", String.valueOf(medalBean.getLevelSetting().getLevel1())));
            tvContent2.setText(ruleString[2].replace("1", String.valueOf(medalBean.getLevelSetting().getLevel2())));
            tvContent3.setText(ruleString[2].replace("1", String.valueOf(medalBean.getLevelSetting().getLevel3())));
        }

        // Each reached level loads its gained image and the rest load the not-gained image. Only
        // the highest reached level shows the gain time, cut at the first space so a date-and-time
        // value shows just its date part. Lower reached levels show the unlocked text, and every
        // reached level's label is tinted in the highlight colour.
        if (medalBean.getLevel() == 0) {
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel1UnGainImage(),img1);
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel2UnGainImage(),img2);
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel3UnGainImage(),img3);
            tvTime1.setText("未解锁");
            tvTime2.setText("未解锁");
            tvTime3.setText("未解锁");
        } else if (medalBean.getLevel() == 1) {
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel1GainedImage(),img1);
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel2UnGainImage(),img2);
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel3UnGainImage(),img3);
            tvTime1.setText("解锁于"+medalBean.getGainTime().split(" ")[0]);
            tvTime2.setText("未解锁");
            tvTime3.setText("未解锁");
            tv1.setTextColor(ContextCompat.getColor(this, R.color.color_ff6651));
        } else if (medalBean.getLevel() == 2) {
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel1GainedImage(),img1);
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel2GainedImage(),img2);
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel3UnGainImage(),img3);
            tvTime1.setText("已解锁");
            tvTime2.setText("解锁于"+medalBean.getGainTime().split(" ")[0]);
            tvTime3.setText("未解锁");
            tv1.setTextColor(ContextCompat.getColor(this, R.color.color_ff6651));
            tv2.setTextColor(ContextCompat.getColor(this, R.color.color_ff6651));
        } else {
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel1GainedImage(),img1);
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel2GainedImage(),img2);
            GlideUtils.loadNoPlace(this, medalBean.getImageSetting().getLevel3GainedImage(),img3);
            tvTime1.setText("已解锁");
            tvTime2.setText("已解锁");
            tvTime3.setText("解锁于"+medalBean.getGainTime().split(" ")[0]);
            tv1.setTextColor(ContextCompat.getColor(this, R.color.color_ff6651));
            tv2.setTextColor(ContextCompat.getColor(this, R.color.color_ff6651));
            tv3.setTextColor(ContextCompat.getColor(this, R.color.color_ff6651));
        }

    }

    private void initEvent() {
        headerView.setListener(view -> finish());

        // All three pages use the same item layout, one per level in order. Their views are kept
        // in fields so initData can fill them, and viewList is what MyAdapter serves.
        viewList = new ArrayList<>();
        View v = LayoutInflater.from(this).inflate(R.layout.item_grow_up_medal_pager, null, false);
        tvName1 = v.findViewById(R.id.tv_name);
        tvTime1 = v.findViewById(R.id.tv_time);
        img1 = v.findViewById(R.id.iv_img);
        viewList.add(v);

        View v2 = LayoutInflater.from(this).inflate(R.layout.item_grow_up_medal_pager, null, false);
        tvName2 = v2.findViewById(R.id.tv_name);
        tvTime2 = v2.findViewById(R.id.tv_time);
        img2 = v2.findViewById(R.id.iv_img);
        viewList.add(v2);

        View v3 = LayoutInflater.from(this).inflate(R.layout.item_grow_up_medal_pager, null, false);
        tvName3 = v3.findViewById(R.id.tv_name);
        tvTime3 = v3.findViewById(R.id.tv_time);
        img3 = v3.findViewById(R.id.iv_img);
        viewList.add(v3);

        // A limit equal to the page count keeps all three cards alive on both sides of the current
        // one while swiping.
        mFragmentContainerView.setOffscreenPageLimit(viewList.size());
        mFragmentContainerView.setPageTransformer(true,new CardTransformer());
        mFragmentContainerView.setAdapter(new MyAdapter());

        // Opens on the card of the level just reached: level 1 shows page 0, level 2 page 1 and
        // level 3 page 2, while level 0 also starts on page 0.
        if (medalBean.getLevel() >= 1) {
            mFragmentContainerView.setCurrentItem(medalBean.getLevel()-1);
        } else {
            mFragmentContainerView.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Returns {tips, rule, target} for a medal type. Index 0 fills the target label, index 1 the
     * rule text and index 2 the per-level condition. Types 1 to 6 are handled, and any other type
     * yields three nulls.
     */
    private String[] getRule(int type) {
        String tips = null;
        String rule = null;
        String target = null;

        switch (type) {
            case 1:
                tips = "还差1节课";
                rule = "在未来课堂学习足量课程即可激活徽章";
                target = "学习完1节课";
                break;
            case 2:
                tips = "还差1堂课";
                rule = "完成“童心向党”江苏省青少年征文大赛的各流程节点即可获得徽章";
                target = "学习完1堂课";
                break;
            case 3:
                tips = "还需登录1天";
                rule = "连续登录足量的天数即可激活徽章";
                target = "连续登录1天";
                break;
            case 4:
                tips = "还差1张证书";
                rule = "获得足量证书即可激活徽章";
                target = "获得1张证书";
                break;
            case 5:
                tips = "还差1场赛事活动";
                rule = "完成足量的赛事活动报名即可激活徽章";
                target = "报名1场赛事活动";
                break;
            case 6:
                tips = "还差1篇资讯";
                rule = "浏览足量的资讯即可激活徽章";
                target = "浏览资讯1篇";
                break;
            default:
                break;
        }
        return new String[]{tips,rule,target};
    }

    /**
     * 适配器
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt page for this position and returns the view itself as the page
            // key, which is why isViewFromObject can compare by identity.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same prebuilt view, which stays in viewList so instantiateItem can add
            // it again.
            container.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * 滑动效果
     */
    public class CardTransformer implements ViewPager.PageTransformer {
        //定义最小的缩放比例
        private static final float MIN_SCALE = 0.7f;
        private static final float MAX_SCALE = 1.0f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Position is the page's offset from the centred page in page widths. Within [-1,1]
            // the scale falls linearly from 1.0 at the centre to 0.7 one page away, so position
            // 0.5 gives 0.3*0.5+0.7=0.85. Pages on the right shift left by twice the scale in
            // pixels, pages on the left shift right, and 0.85 moves 1.7px.
            if(position <= 1){ // [-Infinity,1]
                // 当View滑出右边缘时，position大于0；当View滑出左边缘时，position小于0
                // scaleValue的范围为 MIN_SCALE ~ MAX_SCALE
                float scaleValue = (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position) ) + MIN_SCALE;
                page.setScaleX(scaleValue);

                if (position > 0){
                    page.setTranslationX(-scaleValue * 2);
                }else if (position < 0){
                    page.setTranslationX(scaleValue * 2);
                }

                page.setScaleY(scaleValue);
            } else { // (1,+Infinity]
                //屏幕外的页面大小设置为MIN_SCALE。
                page.setScaleX( MIN_SCALE);
                page.setScaleY( MIN_SCALE);

            }
        }
    }

    /**
     * The remaining overrides answer the base activity's hooks with fixed values: state bar style
     * 0, no loading view, no presenter, no event bus binding, no transition mode and no
     * translucency. The event and network callbacks have empty bodies.
     */
    @Override
    protected int getStateBarStyle() {
        return 0;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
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
    protected void onNetworkConnected(NetUtils.NetType type) {
    
    }
    
    @Override
    protected void onNetworkDisConnected() {
    
    }
    
    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
    
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
    
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
    
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
    
}
