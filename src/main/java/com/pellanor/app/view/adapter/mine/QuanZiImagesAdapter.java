/*
 * Shows a list of image strings as rounded thumbnails in a RecyclerView, each with a delete icon.
 * The caller hands over the list through setmList and a click callback through
 * setmOnTouGaoItemClickLinstener. onBindViewHolder loads each string with GlideUtils and sends
 * taps on either the thumbnail or the delete icon to that one callback, together with the bound
 * position.
 */
package com.pellanor.app.view.adapter.mine;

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

public class QuanZiImagesAdapter extends RecyclerView.Adapter<QuanZiImagesAdapter.UpImageListViewHolder> {


    /**
     * Starts empty, so getItemCount returns 0 until setmList is called.
     */
    private List<String> mList = new ArrayList<>();

    private Context mContext;

    public QuanZiImagesAdapter(Context context) {
        mContext = context;
    }

    @Override
    public QuanZiImagesAdapter.UpImageListViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with the context given to the constructor, not with the parent's context.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_upload_quanzi, parent, false);
        return new UpImageListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(QuanZiImagesAdapter.UpImageListViewHolder holder, final int position) {

        final String model = mList.get(position);
        GlideUtils.load(mContext, model, holder.riv_img);
        // This is set on every bind, so the delete icon is shown on all items, recycled ones
        // included.
        holder.iv_del.setVisibility(View.VISIBLE);
        holder.riv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // Both listeners make the same call with the same position, so the view
                    // argument is the only thing that tells a thumbnail tap from a delete tap.
                    onItemClickListener.onTouGaoItemClick(v, position);
                }
            }
        });

        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onTouGaoItemClick(v, position);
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

        public UpImageListViewHolder(View itemView) {
            super(itemView);

            riv_img = (RoundRectImageView)itemView.findViewById(R.id.riv_img);
            iv_del = (ImageView)itemView.findViewById(R.id.iv_del);

        }
    }


    public void setmList(List<String> mList) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up in
        // getItemCount and in the next bind.
        this.mList = mList;
    }



    public interface OnTouGaoItemClickLinstener{
        void onTouGaoItemClick(View v, int position);
    }

    private OnTouGaoItemClickLinstener onItemClickListener;

    public void setmOnTouGaoItemClickLinstener(OnTouGaoItemClickLinstener
                                                       onItemClickListener) {
        // Null is allowed, and clicks are then ignored by the null checks in onBindViewHolder.
        this.onItemClickListener = onItemClickListener;
    }
}
