/*
 * Switches between two child lists, matches and activities, inside a ViewPager2 that only two
 * image tabs drive. bindView wires the tab clicks and loads a header image. lazyLoad builds the
 * pager with its two fragments, then selects the match tab by simulating its click. Every tab
 * change goes through showFragmentPosition, which loads the selected and unselected tab images,
 * raises the chosen tab's elevation and moves the pager. Event-bus codes 5011 and 5012 select the
 * activities and match tabs the same way.
 */
package com.pellanor.app.view.fragment.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseLazyLoadFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.view.fragment.event.ActivitiesListFragment;
import com.pellanor.app.view.fragment.event.MatchListFragment;

public class MatchAndActivitiesFragment extends BaseLazyLoadFragment {
    private static final String TAG = MatchAndActivitiesFragment.class.getSimpleName();
    /**
     * Remote images for each tab in its selected and unselected state, plus the header image.
     */
    public static final String ACTIVITY_SELECTED ="https://media.example/matchList/activity-on.png";
    public static final String ACTIVITY_UNSELECTED ="https://media.example/matchList/activity.png";
    public static final String MATCH_SELECTED ="https://media.example/matchList/match-on.png";
    public static final String MATCH_UNSELECTED ="https://media.example/matchList/match.png";
    public static final String ACTIVITY_HEAD ="https://media.example/headPic/activities_headPic.jpg";

    private ViewPager2 mFragmentContainerView;
    private ImageView mActivitiesTabView;
    private ImageView mMatchTabView;
    private ImageView ivHead;

    /**
     * Index 0 is the match list and index 1 the activities list; onTabClick and
     * showFragmentPosition depend on this order.
     */
    private final Fragment[] mFragments = new Fragment[2];

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bindView();
    }

    private void bindView() {
        ivHead = getView().findViewById(R.id.imageView_head);
        mActivitiesTabView = getView().findViewById(R.id.fma_tab_activities_iv);
        mMatchTabView = getView().findViewById(R.id.fma_tab_match_iv);
        mFragmentContainerView = getView().findViewById(R.id.fma_fragment_container);

        // Both tabs share one handler, which tells them apart by view id.
        mActivitiesTabView.setOnClickListener(this::onTabClick);
        mMatchTabView.setOnClickListener(this::onTabClick);

        // The header loads into a target that sets the drawable directly; with disk caching off,
        // the image is not stored on disk between loads.
        Glide.with(this)
                .load(ACTIVITY_HEAD)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivHead.setImageDrawable(resource);
                    }
                });
    }

    private void initSubFragments() {
        mFragments[0] = new MatchListFragment();
        mFragments[1] = new ActivitiesListFragment();

        // createFragment returns the prebuilt instances from mFragments rather than new ones, so
        // the array must be filled before the adapter is set.
        mFragmentContainerView.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mFragments[position];
            }

            @Override
            public int getItemCount() {
                return mFragments.length;
            }
        });

        // An offscreen limit of 1 with only two pages keeps both pages alive once they have been
        // created.
        mFragmentContainerView.setOffscreenPageLimit(1);
        mFragmentContainerView.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is disabled, so the page changes only through tab clicks or events.
        mFragmentContainerView.setUserInputEnabled(false);
    }

    /**
     * 控制tab切换事件
     */
    private void onTabClick(View view) {
        // The activities tab maps to page 1 and the match tab to page 0, matching the order in
        // mFragments.
        if (view.getId() == mActivitiesTabView.getId()) {//活动
            showFragmentPosition(1);
        } else if (view.getId() == mMatchTabView.getId()) {//比赛
            showFragmentPosition(0);
        }
    }

    @Override
    protected void lazyLoad() {
        initSubFragments();
        // callOnClick runs the click handler without a touch, so the first page goes through the
        // same path as a tap: match tab, page 0. It must follow initSubFragments because the
        // handler moves the pager.
        mMatchTabView.callOnClick();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Codes 5011 and 5012 pick a tab by simulating its click; any other code is ignored.
        switch (eventCenter.getEventCode()) {
            case 5011:
                mActivitiesTabView.callOnClick();
                break;
            case 5012:
                mMatchTabView.callOnClick();
                break;
        }
    }

    /**
     * 显示子fragment
     *
     * @param index {0,1]index对应[0,1]两个fragment
     */
    public void showFragmentPosition(int index) {
        // Any index other than 1 selects the match tab; for example, 0 or 2 both go to the else
        // branch.
        if (index == 1) {
            // The chosen tab gets its selected image and dp_5 elevation so it sits above the
            // other; the other tab gets its unselected image and zero elevation.
            Glide.with(this)
                    .load(ACTIVITY_SELECTED)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mActivitiesTabView.setImageDrawable(resource);
                        }
                    });
            mActivitiesTabView.setElevation(getResources().getDimensionPixelSize(R.dimen.dp_5));
            Glide.with(this)
                    .load(MATCH_UNSELECTED)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mMatchTabView.setImageDrawable(resource);
                        }
                    });
            mMatchTabView.setElevation(0.0f);
            mFragmentContainerView.setCurrentItem(1);
        } else {
            // Same steps as the branch above with the roles swapped: the match tab is raised and
            // page 0 is shown.
            Glide.with(this)
                    .load(MATCH_SELECTED)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mMatchTabView.setImageDrawable(resource);
                        }
                    });
            mMatchTabView.setElevation(getResources().getDimensionPixelSize(R.dimen.dp_5));
            Glide.with(this)
                    .load(ACTIVITY_UNSELECTED)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mActivitiesTabView.setImageDrawable(resource);
                        }
                    });
            mActivitiesTabView.setElevation(0.0f);
            mFragmentContainerView.setCurrentItem(0);
        }
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void visibleReLoad() {

    }

    @Override
    protected void resume() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_match_activities;
    }

    @Override
    protected void inVisibleRelease() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }
}
