/*
 * Shows the images picked for a comment as rounded thumbnails with a delete badge. An entry equal
 * to "add" stands for the add tile: it shows the up_tupian drawable and has no delete badge. Every
 * other entry is treated as an image path and loaded through GlideUtils. Tapping the image or the
 * badge calls the same callback with the row position. The listener tells the two apart by the
 * View it receives, riv_img or iv_del. setmList swaps in the list without notifying.
 */
package com.pellanor.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class SendCommentImagesAdapter extends RecyclerView.Adapter<SendCommentImagesAdapter.UpImageListViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so nothing is drawn before setmList is called.
     */
    private List<String> mList = new ArrayList<>();
    private OnTouGaoItemClickLinstener onItemClickListener;

    public SendCommentImagesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public UpImageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the stored context, not the parent's. attachToRoot is false because
        // RecyclerView adds the row itself.
        return new UpImageListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_upload_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(UpImageListViewHolder holder, int position) {

        String path = mList.get(position);
        // "add" is compared by value with equals, so any entry with exactly that text becomes the
        // add tile. The image-path branch never applies to it.
        if (path.equals("add")) {
            holder.riv_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.up_tupian));
            // GONE removes the badge from layout on the add tile. The other branch sets it VISIBLE
            // again, which is needed because rows are recycled.
            holder.iv_del.setVisibility(View.GONE);
        } else {
            GlideUtils.load(mContext, path, holder.riv_img);
            holder.iv_del.setVisibility(View.VISIBLE);
        }

        holder.riv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onTouGaoItemClick(view, position);
                }
            }
        });

        // Shares the image's callback, so the listener must check the View's id to tell a delete
        // from an open or add.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onTouGaoItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class UpImageListViewHolder extends RecyclerView.ViewHolder {

        private final RoundRectImageView riv_img;
        private final ImageView iv_del;

        public UpImageListViewHolder(View view) {
            super(view);
            riv_img = view.findViewById(R.id.riv_img);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }

    /**
     * Keeps the caller's list by reference and does not refresh. The caller notifies after
     * changing it.
     */
    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    public void setmOnTouGaoItemClickLinstener(OnTouGaoItemClickLinstener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnTouGaoItemClickLinstener {
        void onTouGaoItemClick(View view, int position);
    }
}
