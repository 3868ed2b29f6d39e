/*
 * Binds hot events to grid cells showing a title, a type title and an image, and reports taps by
 * position to an optional listener. The list is given at construction and the class offers no
 * setter to replace it. A null list shows no items.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.List;

/**
 * 热门活动
 */
public class HotRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * May be null; getItemCount guards it, so binding only runs when it holds items.
     */
    private List<HotEventInfoBean> mList;

    public HotRecyclerAdapter(Context context, List<HotEventInfoBean> mlist) {
        mContext = context;
        mList = mlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_hot_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as HotViewHolder, so this check always passes
        // here.
        if (holder instanceof HotViewHolder) {
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            HotEventInfoBean hotDetailsBean = mList.get(position);
            hotViewHolder.title.setText(hotDetailsBean.getTitle());
            hotViewHolder.type.setText(hotDetailsBean.getTypeTitle());
            GlideUtils.load(mContext, hotDetailsBean.getHeadUrl(), hotViewHolder.imageView);
            // The tap is dropped when no listener is set; otherwise the listener gets the
            // bind-time position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHotItemClickLinstener != null) {
                        mOnHotItemClickLinstener.onHotItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    static class HotViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView type;

        public HotViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon_image_hot);
            type = itemView.findViewById(R.id.type_text_hot);
            title = itemView.findViewById(R.id.title_text_hot);
        }
    }

    public void setmOnHotItemClickLinstener(OnHotItemClickLinstener mOnHotItemClickLinstener) {
        this.mOnHotItemClickLinstener = mOnHotItemClickLinstener;
    }

    public interface OnHotItemClickLinstener {
        void onHotItemClick(int index);
    }

    /**
     * Stays null until setmOnHotItemClickLinstener is called.
     */
    private OnHotItemClickLinstener mOnHotItemClickLinstener;

}
