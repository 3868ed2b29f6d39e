/*
 * Lists members with the avatar, nickname and personality sign taken from each item's getUserInfo.
 * A delete icon shows on every row or on none, according to isShow. The avatar and the delete icon
 * both report taps through the same OnItemClickListener, so the receiver tells them apart by the
 * view it is passed. setmList and setShow do not redraw, so the caller must notify the adapter
 * after using them.
 */
package com.pellanor.app.view.adapter.mine;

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
import com.pellanor.app.model.bean.api.getinfo.ChengYuanListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChengYuanListAdapter extends RecyclerView.Adapter<ChengYuanListAdapter.ChengYuanListViewHoder> {
    private OnItemClickListener onItemClickListener;

    /**
     * Starts empty. setmList keeps the caller's list itself.
     */
    List<ChengYuanListBean.RecordsBean>  mList = new ArrayList<>();
    /**
     * Context given at construction, used for avatar loading instead of the row view's context.
     */
    private Context mContext;
    private boolean isShow=false;

    public ChengYuanListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ChengYuanListViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_chengyuan, parent, false);

        return new ChengYuanListViewHoder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull ChengYuanListViewHoder holder, int position) {
        ChengYuanListBean.RecordsBean bean =mList.get(position);
        GlideUtils.loadHead(mContext, bean.getUserInfo().getHeadUrl(), holder.civ_head);
        holder.tv_name.setText(bean.getUserInfo().getNickname());
        holder.tv_id.setText(bean.getUserInfo().getPersonalitySign());

        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout when
        // delete mode is switched on or off.
        if(isShow){
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else {
            holder.iv_delete.setVisibility(View.INVISIBLE);
        }

        holder.civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

        // Uses the same callback and position as the avatar tap, so the receiver must compare v to
        // tell a delete tap from an avatar tap.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<ChengYuanListBean.RecordsBean> list){
        this.mList=list;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ChengYuanListViewHoder extends RecyclerView.ViewHolder{
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_id;
        private final ImageView iv_delete;

        public ChengYuanListViewHoder(@NonNull View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_id = itemView.findViewById(R.id.tv_id);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
