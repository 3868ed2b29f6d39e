/*
 * Shows CurrentOrgInfoBean.LableBean items as text labels from item_lm_detail_bq. A tapped label's
 * position is reported to an optional OnGuanZhuItemClickLinstener. setList copies the items into
 * an ArrayList the adapter owns, so the adapter shows nothing until setList is called.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LianMengDetailBiaoQianAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Resources res;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnGuanZhuItemClickLinstener mOnHotItemClickLinstener;
    /**
     * Created at declaration and only cleared and refilled, so this reference is never null.
     */
    private ArrayList<CurrentOrgInfoBean.LableBean> mList = new ArrayList<>();

    public LianMengDetailBiaoQianAdapter(Context context) {
        this.mContext = context;

        res = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return ViewHolder.create(mContext, R.layout.item_lm_detail_bq, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        CurrentOrgInfoBean.LableBean bean = mList.get(position);
        TextView tvBiaoqian = holder.itemView.findViewById(R.id.tv_lm_detail_bq);
        // Each bind looks the label up through itemView and shows the bean's title.
        tvBiaoqian.setText(bean.getTitle());

        // Only the position is reported, not the view or the bean. The listener is read at tap
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHotItemClickLinstener != null) {
                    mOnHotItemClickLinstener.onGuanZhuItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<CurrentOrgInfoBean.LableBean> aList){
        // Clearing first replaces the contents rather than appending. A null aList makes addAll
        // throw, and the caller must notify the adapter to redraw.
        mList.clear();
        mList.addAll(aList);
    }

    /**
     * 设置监听器
     */
    public void setmOnGuanzhuItemClickLinstener(OnGuanZhuItemClickLinstener l) {
        // Null turns off click reports.
        this.mOnHotItemClickLinstener = l;
    }

    /**
     * 点击监听接口
     */
    public interface OnGuanZhuItemClickLinstener {
        void onGuanZhuItemClick(int Pos);
    }

}
