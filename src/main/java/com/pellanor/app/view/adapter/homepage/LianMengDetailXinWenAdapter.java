/*
 * Holds a list of news entries and creates one row per entry from item_lianmeng_detail_xinwen.
 * Each row is wrapped in TwoViewHolder, which finds its text views and video view once, when the
 * holder is created, so that later binds can reuse them. All rows share a single view type.
 * setList replaces the stored entries in place without notifying the RecyclerView.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;

import java.util.ArrayList;
import java.util.List;

public class LianMengDetailXinWenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<NewsInformationBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    public LianMengDetailXinWenAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout's own params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lianmeng_detail_xinwen, parent, false);
        return new TwoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns TwoViewHolder.
        bindTwoViewHolder((TwoViewHolder) holder);
    }

    @Override
    public int getItemViewType(int position) {

        // The base implementation returns 0 for every position, so onCreateViewHolder always
        // receives view type 0, which it does not read.
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the given entries; a null argument throws from addAll after the list has been
     * cleared.
     */
    public void setList(List<NewsInformationBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void bindTwoViewHolder(TwoViewHolder viewHolder) {
    }

    /**
     * Being static, the holder keeps no reference to the adapter instance.
     */
    static class TwoViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_itle_zhiding;
        private final TextView tv_name_zhiding;
        private final TextView tv_title;
        private final TextView tv_faburen;
        private final TextView tv_video_time;
        private final TextView tv_looknum;
        private final VideoView vv_video;

        /**
         * Each view reference is final and is resolved once per inflated row rather than on every
         * bind.
         */
        public TwoViewHolder(View itemView) {
            super(itemView);
            tv_itle_zhiding = itemView.findViewById(R.id.tv_itle_zhiding);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_video_time = itemView.findViewById(R.id.tv_video_time);
            vv_video = itemView.findViewById(R.id.vv_video);
            tv_name_zhiding = itemView.findViewById(R.id.tv_name_zhiding);
            tv_faburen = itemView.findViewById(R.id.tv_faburen);
            tv_looknum = itemView.findViewById(R.id.tv_looknum);
        }
    }


}
