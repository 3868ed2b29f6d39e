/*
 * Shows two swipeable pages, a match list at position 0 and an activity list at position 1, under
 * two text tabs, with a spacer on top sized to the status bar. Every way of switching ends in
 * onTabClick: a tab tap, a swipe, or a bus event. onTabClick enlarges and bolds the chosen tab,
 * greys the other and moves the pager. initViewsAndEvents must call bindView before
 * initSubFragments, because the page callback and the final callOnClick both read the tab views
 * that bindView looks up.
 */
package com.pellanor.app.view.fragment.main;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.github.cytetec.library.eventbus.EventCenter;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.view.fragment.event.ActivitiesListFragment;
import com.pellanor.app.view.fragment.event.MatchListFragment;

public class MatchAndActivitiesFragment2 extends BaseMvpFragment {


    private TextView mActivitiesTabView;
    private TextView mMatchTabView;
    private ViewPager2 mFragmentContainerView;

    /**
     * Holds the two page fragments, built once in initSubFragments; its length of 2 is the page
     * count the adapter reports.
     */
    private  final Fragment[] mFragments = new Fragment[2];
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_match_activities2;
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
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bindView();
        initSubFragments();
        // Runs the match tab's click listener, so the screen opens on page 0 with the match tab
        // styled as selected.
        mMatchTabView.callOnClick();
    }

    private void bindView(){
        // StatusBar
        View statebarHolderView = getView().findViewById(R.id.statebar_holderview);
        // The holder view gets a height equal to the status bar height that ImmersionBar reports,
        // so the tabs below it start under the bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        statebarHolderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight));
        // tabs
        this.mActivitiesTabView = (TextView) getView().findViewById(R.id.tv_tab_activity);
        this.mMatchTabView = (TextView) getView().findViewById(R.id.tv_tab_match);
        this.mFragmentContainerView = (ViewPager2) getView().findViewById(R.id.fma_fragment_container);

        // tabs click
        this.mActivitiesTabView.setOnClickListener(tab->this.onTabClick(tab));
        // Both tabs share onTabClick, which tells them apart by view id.
        this.mMatchTabView.setOnClickListener(tab->this.onTabClick(tab));
    }


    private void initSubFragments(){
        // add Fragment to container
       	MatchAndActivitiesFragment2.this.mFragments[0]= new MatchListFragment();
        MatchAndActivitiesFragment2.this.mFragments[1]= new ActivitiesListFragment();
        MatchAndActivitiesFragment2.this.mFragmentContainerView.setAdapter(new FragmentStateAdapter(MatchAndActivitiesFragment2.this) {
            @Override
            public int getItemCount() {
                return MatchAndActivitiesFragment2.this.mFragments.length;
            }

                @Override
            public Fragment createFragment(int position) {

                // Returns the instance already stored in mFragments instead of building a new one,
                // so position 0 is always the MatchListFragment and position 1 the
                // ActivitiesListFragment.
                return  MatchAndActivitiesFragment2.this.mFragments[position];
            }

        });
        // add OnPageChangeCallback to ViewPager2
        this.mFragmentContainerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
               // A swipe lands here, and forwarding it to onTabClick keeps the tab styling in step
               // with the page; the setCurrentItem call inside onTabClick then targets the page
               // that is already selected.
               if(position == 0){
                   MatchAndActivitiesFragment2.this.onTabClick(MatchAndActivitiesFragment2.this.mMatchTabView);
               }else if(position ==1){
                   MatchAndActivitiesFragment2.this.onTabClick(MatchAndActivitiesFragment2.this.mActivitiesTabView);
               }
            }
        });

        // With only two pages, a limit of 1 keeps the neighbour of the current page laid out as
        // well.
        this.mFragmentContainerView.setOffscreenPageLimit(1);
        this.mFragmentContainerView.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        this.mFragmentContainerView.setUserInputEnabled(true);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {


    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Matches the view by id, so a view that is neither tab changes nothing. The chosen tab gets
     * 24sp bold dark text and the other 17sp plain grey text, and the pager moves to item 1 for
     * activities or item 0 for matches.
     */
    private void onTabClick(View tab){
        if(tab.getId() == this.mActivitiesTabView.getId()){
            this.mActivitiesTabView.setTextSize(24);
            this.mActivitiesTabView.setTextColor(Color.parseColor("#130000"));
            // Fake bold is set on the Paint directly, which does not request a redraw by itself;
            // the invalidate call that follows repaints the tab.
            this.mActivitiesTabView.getPaint().setFakeBoldText(true);
            this.mActivitiesTabView.invalidate();


            this.mMatchTabView.setTextSize(17);
            this.mMatchTabView.setTextColor(Color.parseColor("#BBBBBB"));
            this.mMatchTabView.getPaint().setFakeBoldText(false);
            this.mMatchTabView.invalidate();

            this.mFragmentContainerView.setCurrentItem(1);
        }else if( tab.getId() == this.mMatchTabView.getId()){
            this.mMatchTabView.setTextSize(24);
            this.mMatchTabView.setTextColor(Color.parseColor("#130000"));
            this.mMatchTabView.getPaint().setFakeBoldText(true);
            this.mMatchTabView.invalidate();

            this.mActivitiesTabView.setTextSize(17);
            this.mActivitiesTabView.setTextColor(Color.parseColor("#BBBBBB"));
            this.mActivitiesTabView.getPaint().setFakeBoldText(false);
            this.mActivitiesTabView.invalidate();

            this.mFragmentContainerView.setCurrentItem(0);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Bus code 5011 switches to the activities tab and 5012 to the match tab by replaying that
        // tab's click; any other code is ignored.
        switch (eventCenter.getEventCode()){
            case 5011:
                this.mActivitiesTabView.callOnClick();
                break;
            case 5012:
                this.mMatchTabView.callOnClick();
                break;
            default:break;
        }
    }
}
