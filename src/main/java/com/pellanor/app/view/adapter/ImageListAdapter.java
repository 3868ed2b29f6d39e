/*
 * Shows a list of image URLs, one ImageView per row loaded through GlideUtils with the
 * constructor's context. A row tap reports the row view and its bound position through
 * OnItemIMGClickListener. setmList swaps in a new list without refreshing, so the caller must
 * notify the adapter afterwards.
 */
package com.pellanor.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListViewHoder> {
    /**
     * Starts empty, so the adapter shows zero rows until setmList is called.
     */
    private List<String> mList = new ArrayList<>();
    private Context mContext;
    private OnItemIMGClickListener onItemClickListener;

    public ImageListAdapter(Context context) {
        this.mContext = context;

    }

    @NonNull
    @Override
    public ImageListViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageListViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListViewHoder hoder, int position) {
        // Uses the constructor's context rather than the row's.
        GlideUtils.load( mContext, mList.get(position), hoder.tv_item);

        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position that was captured when this row was bound.
                onItemClickListener.onItemIMGClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list replaces the current one by reference and must be non-null, since getItemCount
     * calls size() on it.
     */
    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    class ImageListViewHoder extends RecyclerView.ViewHolder {
        private final ImageView tv_item;


        public ImageListViewHoder(View itemView) {
            super(itemView);
            tv_item = (ImageView) itemView.findViewById(R.id.tv_item);
        }
    }



    public void setOnItemClickListener(OnItemIMGClickListener listener) {
        this.onItemClickListener = listener;
    }

    //暴露接口
    public interface OnItemIMGClickListener {
        void onItemIMGClick(View view, int position);
    }


}
