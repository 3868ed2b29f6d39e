/*
 * Binds a list of shelf records into a grid of cells, each showing a divider image chosen from its
 * column, a cover loaded through GlideUtils and a title. The host supplies records with setmList
 * and sets click and long-click callbacks with the two setters. The listener fields are read at
 * tap time, not bind time, so the setters can run before or after rows are bound. Null records are
 * allowed and render as blank cells that keep their slot and their divider.
 */
package com.pellanor.app.view.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.ShuJiaListBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MineShuFangAdapter extends RecyclerView.Adapter<MineShuFangAdapter.MineShuFangViewHoder> {

    private Context mContext;
    /**
     * Held by reference, not copied: setmList swaps in the caller's list, so later changes to it
     * show only after the caller notifies the adapter.
     */
    List<ShuJiaListBean.RecordsBean> mList = new ArrayList<>();


    public MineShuFangAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MineShuFangViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shufang, parent, false);
        return new MineShuFangViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineShuFangViewHoder hoder, @SuppressLint("RecyclerView") int position) {
        // 书架每行三本，按列选择隔板图片
        switch (position%3) {
            case 0:
                hoder.iv_line.setImageResource(R.drawable.mine_sf_right_pic);
                break;
            case 1:
                hoder.iv_line.setImageResource(R.drawable.mine_sf_left_pic);
                break;
            case 2:
                hoder.iv_line.setImageResource(R.drawable.mine_sf_mid_pic);
                break;
        }

        // INVISIBLE rather than GONE keeps the cell's size, so an empty slot still takes its place
        // in the row.
        if (mList.get(position) == null) {
            hoder.iv_img.setVisibility(View.INVISIBLE);
            hoder.tv_name.setVisibility(View.INVISIBLE);
        } else {
            hoder.iv_img.setVisibility(View.VISIBLE);
            hoder.tv_name.setVisibility(View.VISIBLE);

            ShuJiaListBean.RecordsBean bean = mList.get(position);
            if (bean.getDataInfo() != null) {
                hoder.tv_name.setText(bean.getDataInfo().getTitle());
                GlideUtils.load(mContext, bean.getDataInfo().getFileUrl(), hoder.iv_img);
            }
        }

        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at this bind, which the lint suppression on
                    // the parameter allows.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        hoder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.OnItemLongClickListener(position);
                }
                // Returning true consumes the long press even when no listener is set, so a normal
                // click is not also fired after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MineShuFangViewHoder extends RecyclerView.ViewHolder {

        private final ImageView iv_line;
        private final ImageView iv_img;
        private final TextView tv_name;

        public MineShuFangViewHoder(@NonNull View view) {
            super(view);
            iv_line = (ImageView) view.findViewById(R.id.iv_line);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so after setting the list.
     */
    public void setmList(List<ShuJiaListBean.RecordsBean> list) {
        this.mList = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Long presses report only the position, not the view, unlike the shared OnItemClickListener.
     */
    public interface OnItemLongClickListener {
        void OnItemLongClickListener(int position);
    }
}
