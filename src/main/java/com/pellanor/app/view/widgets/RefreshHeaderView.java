/*
 * Pull-down header for SmartRefreshLayout that shows a loading GIF, starting the animation once
 * the pull reaches the release point and stopping it when the refresh finishes.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class RefreshHeaderView extends SimpleComponent implements RefreshHeader {

    private static final String TAG = RefreshHeaderView.class.getSimpleName();
    private ImageView gifShow;

    public RefreshHeaderView(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.refresh_header,this);
        gifShow = findViewById(R.id.lottie_animation_view);
        // Loads the GIF at construction, so the drawable is ready before the first gesture.
        GlideUtils.loadGif(getContext(),R.drawable.loading_img,gifShow);
    }

    private void setGifStatus(boolean isShow){
        // Until Glide has set a drawable this is null, and nothing is started or stopped.
        GifDrawable gifDrawable = (GifDrawable)gifShow.getDrawable();
        if(gifDrawable != null){
            if(isShow){
                gifDrawable.start();
            }else{
                gifDrawable.stop();
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        super.onFinish(refreshLayout, success);
        setGifStatus(false);
        // The library reads this return value as the delay in milliseconds before the header
        // closes, so it stays 200 ms after finishing.
        return 200;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState){
            // Only ReleaseToRefresh starts the animation.
            case ReleaseToRefresh:
                setGifStatus(true);
                break;
        }
    }
}
