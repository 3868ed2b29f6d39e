/*
 * Builds one full-size ImageView per page on demand, loads its URL through GlideUtils and uses the
 * view itself as the page key. destroyItem detaches the view again, so a page revisited later gets
 * a new view and a new load.
 */
package com.pellanor.app.view.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pellanor.app.model.utils.GlideUtils;

import java.util.List;

/**
 * 大图浏览的页面适配器，每页一张图片
 */
public class MyImageAdapter extends PagerAdapter {

    private List<String> mImageUrls;
    private Activity mActivity;

    public MyImageAdapter(List<String> imageUrls, Activity activity) {
        mImageUrls = imageUrls;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view instance returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.load(mActivity, mImageUrls.get(position), imageView);
        // The view is added to the container here because the pager does not add it itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
