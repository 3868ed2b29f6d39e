/*
 * Behaves exactly like SendCommentImagesAdapter. The constructor only forwards the context, and
 * the nested listener interface re-exposes the parent's listener under this name.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;

import com.pellanor.app.view.adapter.SendCommentImagesAdapter;

/**
 * 投稿图片列表：与 SendCommentImagesAdapter 相同，"add" 表示添加图片的格子
 */
public class UpImageListAdapter extends SendCommentImagesAdapter {

    public interface OnTouGaoItemClickLinstener extends SendCommentImagesAdapter.OnTouGaoItemClickLinstener {
    }

    public UpImageListAdapter(Context context) {
        super(context);
    }
}
