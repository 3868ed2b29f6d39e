/*
 * Shows certificate images in a horizontal strip that stops one page at a time, loads each with
 * Glide, and adds share, save and close buttons. A scroll listener stores the page that ends up
 * snapped into mCurrentIndex, which subclasses read to know which image the bottom buttons act on.
 * Share and save only report an id (CLICK_SHARE or CLICK_DOWNLOAD) to the caller's
 * OnBottomClickListeners, and close gets the caller's listener directly, so nothing here dismisses
 * the dialog.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellanor.app.R;

import java.util.Collections;
import java.util.List;

/**
 * 查看证书：左右翻看证书图片，底部"分享"回调 1、"保存到相册"回调 2，"关闭"回调 onCloseClick
 */
public class ZhengShuDialog extends Dialog {
    public static final int CLICK_SHARE = 1;
    private static final int CLICK_DOWNLOAD = 2;

    protected final List<String> mCertUrls;
    /**
     * Starts at 0 and changes only when scrolling settles, so it names the first image until the
     * user swipes.
     */
    protected int mCurrentIndex;

    public ZhengShuDialog(Context context, String certUrl, OnBottomClickListeners onBottomClick,
                          View.OnClickListener onCloseClick) {
        // A single URL becomes an immutable one-element list; with one page the index stays 0.
        this(context, Collections.singletonList(certUrl), onBottomClick, onCloseClick);
    }

    protected ZhengShuDialog(Context context, List<String> certUrls, OnBottomClickListeners onBottomClick,
                             View.OnClickListener onCloseClick) {
        super(context, R.style.CustomDialog);
        mCertUrls = certUrls;
        setContentView(R.layout.dialog_zheng_shu);
        RecyclerView certList = findViewById(R.id.dlg_cert_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        certList.setLayoutManager(layoutManager);
        // PagerSnapHelper makes each fling stop on exactly one child, and with full-size items
        // that child is a whole page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(certList);
        certList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The snap view is looked up on every state change but used only once the state is
                // idle; for example, swiping from the first image to the second leaves 1 in
                // mCurrentIndex.
                View snapView = snapHelper.findSnapView(layoutManager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snapView != null) {
                    mCurrentIndex = layoutManager.getPosition(snapView);
                }
            }
        });
        certList.setAdapter(new CertAdapter());
        findViewById(R.id.dlg_share).setOnClickListener(v -> onBottomClick.onClick(CLICK_SHARE));
        findViewById(R.id.dlg_download).setOnClickListener(v -> onBottomClick.onClick(CLICK_DOWNLOAD));
        findViewById(R.id.dlg_close).setOnClickListener(onCloseClick);
    }

    private class CertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Filling the RecyclerView in both directions makes each image one page for the snap
            // helper.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView).load(mCertUrls.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return mCertUrls.size();
        }
    }

    public interface OnBottomClickListeners {
        void onClick(int id);
    }
}
