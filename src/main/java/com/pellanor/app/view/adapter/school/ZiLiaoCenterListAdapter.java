/*
 * Lists documents for the resource center, each row built from item_list_ziliao_center with a
 * cover image, title and creation time. The constructor copies the given records into its own
 * ArrayList, while setmList adopts the caller's list by reference and does not notify the view.
 * Taps call the OnItemClickListener from setOnItemClickListener with the row view and the bound
 * position, and are dropped when no listener is set.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.ZiLiaoListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料中心列表
 */
public class ZiLiaoCenterListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Resources res;
    /**
     * Starts empty so a null list passed to the constructor yields zero rows.
     */
    private ArrayList<ZiLiaoListBean.RecordsBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ZiLiaoCenterListAdapter(Context context, List<ZiLiaoListBean.RecordsBean> list) {
        this.mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
        res = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_ziliao_center, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
       ZiLiaoListBean.RecordsBean bean = mList.get(position);

        RoundRectImageView riv_img = holder.itemView.findViewById(R.id.riv_img);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_but = holder.itemView.findViewById(R.id.tv_but);
        GlideUtils.load(mContext, bean.getCoverUrl(), riv_img);
        tv_title.setText(bean.getTitle());
        // The creation time is shown exactly as the record returns it, without any formatting
        // here.
        tv_time.setText(bean.getCreateTime());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // Position comes from the bind call, so it reflects the list as it was when
                    // this row was last bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(ArrayList<ZiLiaoListBean.RecordsBean> mList) {
        // Call notifyDataSetChanged after this so the rows match the new list.
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
