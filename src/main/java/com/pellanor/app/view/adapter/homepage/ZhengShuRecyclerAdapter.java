/*
 * Shows certificate records as rows with an image and a title, using its own holder class. The
 * list is held by reference and set through setmList, which does not notify the RecyclerView. A
 * click reports only the row position, so the listener must look up the record in the same list it
 * passed in.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.List;

public class ZhengShuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnZhengShuItemClickLinstener mOnZhengShuItemClickLinstener;
    /**
     * Null until setmList is called. getItemCount returns zero in that state, so binding is never
     * reached.
     */
    private List<EventMyCertificateBean> mList;
    private Context mContext;

    public ZhengShuRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhengshu_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Only HotViewHolder instances are created here, so this check always passes for holders
        // from this adapter.
        if (holder1 instanceof HotViewHolder) {
            HotViewHolder holder = (HotViewHolder) holder1;
            EventMyCertificateBean hotSearchGetBean = mList.get(position);
            GlideUtils.load(mContext, hotSearchGetBean.getImgUrl(), holder.iv_img);
            holder.tv_name.setText(hotSearchGetBean.getTitle());
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnZhengShuItemClickLinstener != null) {
                        // Hands back the bind-time position only, not the record itself.
                        mOnZhengShuItemClickLinstener.onZhengShuItemClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up the image and title views once per holder, so binding does not search the view tree
     * each time.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_name;


        public HotViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnZhengShuItemClickLinstener {
        void onZhengShuItemClick(int position);
    }

    /**
     * Stores the caller's list itself, so later changes to it show up on the next bind. The caller
     * must notify the adapter.
     */
    public void setmList(List<EventMyCertificateBean> mList) {
        this.mList = mList;
    }

    public void setmOnZhengShuItemClickLinstener(OnZhengShuItemClickLinstener mOnZhengShuItemClickLinstener) {
        this.mOnZhengShuItemClickLinstener = mOnZhengShuItemClickLinstener;
    }
}
