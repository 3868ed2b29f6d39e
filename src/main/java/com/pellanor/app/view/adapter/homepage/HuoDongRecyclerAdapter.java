/*
 * Binds recommended event records to grid cells showing a title, a type description, an
 * organization name, a viewer count and a cover image, and reports taps by position to an optional
 * listener. The list comes in at construction and can be swapped with setmList. A null list shows
 * no items.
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
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.List;

/**
 * 活动adapter
 */
public class HuoDongRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * May be null; getItemCount returns 0 for it.
     */
    private List<TuiJianEventInfoBean.RecordsBean> mList;

    public HuoDongRecyclerAdapter(Context context, List<TuiJianEventInfoBean.RecordsBean> mlist) {
        mContext = context;
        mList = mlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is this class's own HotViewHolder, separate from the one in
        // HotRecyclerAdapter.
        return new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_huodong_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes HotViewHolder, so every bind passes this check.
        if (holder instanceof HotViewHolder) {
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            TuiJianEventInfoBean.RecordsBean hotDetailsBean = mList.get(position);
            hotViewHolder.title.setText(hotDetailsBean.getTitle());
            hotViewHolder.tv_liebeiname.setText(hotDetailsBean.getTypeDesc());
            hotViewHolder.tv_h_name.setText(hotDetailsBean.getOrganizationTitle());
            // The read tag becomes text with 人 appended, so a tag of 120 shows as 120人.
            hotViewHolder.tv_looknum.setText(String.valueOf(hotDetailsBean.getReadNumTag()).concat("人"));
            GlideUtils.load(mContext, hotDetailsBean.getHeadUrl(), hotViewHolder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing; with one it gets the position from
                    // bind time.
                    if (mOnHuoDongItemClickLinstener != null) {
                        mOnHuoDongItemClickLinstener.onHuoDongItemClick(position);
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
        private TextView tv_liebeiname;
        private TextView tv_looknum;
        private TextView tv_h_name;

        public HotViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon_image_hot);
            title = itemView.findViewById(R.id.title_text_hot);
            tv_liebeiname = itemView.findViewById(R.id.tv_liebeiname);
            tv_looknum = itemView.findViewById(R.id.tv_looknum);
            tv_h_name = itemView.findViewById(R.id.tv_h_name);
        }
    }

    /**
     * Only reassigns the list; the caller must notify the adapter for the change to show.
     */
    public void setmList(List<TuiJianEventInfoBean.RecordsBean> list) {
        mList = list;
    }

    public void setmOnHuoDongItemClickLinstener(OnHuoDongItemClickLinstener mOnHuoDongItemClickLinstener) {
        this.mOnHuoDongItemClickLinstener = mOnHuoDongItemClickLinstener;
    }

    public interface OnHuoDongItemClickLinstener {
        void onHuoDongItemClick(int index);
    }

    /**
     * Null until setmOnHuoDongItemClickLinstener is called.
     */
    private OnHuoDongItemClickLinstener mOnHuoDongItemClickLinstener;

}
