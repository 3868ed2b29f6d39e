// Stand-in for pager2banner's Banner (not served by any registry): a ViewPager2 of the caller's pages with an
// indicator, turning to the next page on a timer while auto-play is on.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends RelativeLayout {

    private final ViewPager2 mViewPager;
    private final CompositePageTransformer mTransformer = new CompositePageTransformer();
    private IndicatorView mIndicator;
    private boolean mAutoPlay = true;
    private long mAutoTurningTime = 3000;
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (count > 1) {
                // After the last page this wraps to page 0, scrolling back across every page
                // between. pager2banner loops endlessly instead, padding the adapter with extra
                // pages.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mAutoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        mViewPager.setPageTransformer(mTransformer);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.onPageSelected(position);
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int getItemCount() {
        RecyclerView.Adapter<?> adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        mViewPager.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateIndicator();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateIndicator();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateIndicator();
            }
        });
        updateIndicator();
        return this;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mViewPager.getAdapter();
    }

    public Banner setIndicator(IndicatorView indicator) {
        if (mIndicator != null) {
            removeView(mIndicator);
        }
        mIndicator = indicator;
        addView(indicator, indicator.getParams());
        updateIndicator();
        return this;
    }

    private void updateIndicator() {
        if (mIndicator != null) {
            mIndicator.initIndicatorCount(getItemCount(), mViewPager.getCurrentItem());
        }
    }

    /** Lets the neighbouring pages show multiWidth pixels at each side, pageMargin apart. */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        View recycler = mViewPager.getChildAt(0);
        recycler.setPadding(multiWidth + pageMargin, 0, multiWidth + pageMargin, 0);
        ((RecyclerView) recycler).setClipToPadding(false);
        mTransformer.addTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        mTransformer.addTransformer(transformer);
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            stopTurning();
        }
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        mAutoTurningTime = autoTurningTime;
        return this;
    }

    /**
     * Turning goes on while the user touches the pager. pager2banner's Banner stops it on
     * touch-down and starts it again on release.
     */
    public void startTurning() {
        stopTurning();
        if (mAutoPlay) {
            postDelayed(mTurnTask, mAutoTurningTime);
        }
    }

    public void stopTurning() {
        removeCallbacks(mTurnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }
}
