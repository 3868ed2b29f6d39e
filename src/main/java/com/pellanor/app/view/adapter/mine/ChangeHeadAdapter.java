/*
 * Shows selectable avatar images as rows, each loading getImgUrl with a placeholder and showing
 * getContent. The row whose URL equals dqHeadUrl gets the iv_yes mark and records its position in
 * tongIndex. The row at selectIndex gets the selected background. setmList, setDqHeadUrl and
 * setSelectIndex do not redraw, so the caller must notify the adapter after using them.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.ChangeHeadListBean;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChangeHeadAdapter extends RecyclerView.Adapter<ChangeHeadAdapter.ChangeHeadViewHoder> {
    private OnItemClickListener onItemClickListener;

    List<ChangeHeadListBean.RecordsBean>  mList = new ArrayList<>();
    private Context mContext;
    /**
     * URL of the avatar to mark with iv_yes. A null value matches no row, because the comparison
     * calls equals on the item's URL.
     */
    private String dqHeadUrl;
    /**
     * -1 means no row is highlighted. Any other value highlights only the row at that position.
     */
    private int selectIndex=-1;
    /**
     * Position of the row that matched dqHeadUrl. It is written only when that row binds, so it
     * stays -1 until the matching row has been bound, and binding never clears it.
     */
    private int tongIndex=-1;
    public ChangeHeadAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ChangeHeadViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_head_change, parent, false);

        return new ChangeHeadViewHoder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeHeadViewHoder holder, int position) {
        ChangeHeadListBean.RecordsBean bean =mList.get(position);
        Glide.with(holder.itemView.getContext())
                .load(bean.getImgUrl())
                .apply(new RequestOptions().placeholder(R.drawable.icon_default)).into(holder.civ_head);
        holder.tv_name.setText(bean.getContent());

        // If two items share the dqHeadUrl URL, tongIndex holds whichever of them bound last.
        if(bean.getImgUrl().equals(dqHeadUrl)){
            holder.iv_yes.setVisibility(View.VISIBLE);
            tongIndex=position;
        }else {
            holder.iv_yes.setVisibility(View.GONE);
        }
        // With selectIndex at -1, every row gets rounded_head_change_u, the same background as a
        // non-selected row.
        if(selectIndex!=-1){
            if (position == selectIndex) {
                holder.rl_box.setBackgroundResource(R.drawable.rounded_head_change_s);
            } else {
                holder.rl_box.setBackgroundResource(R.drawable.rounded_head_change_u);
            }
        }else {
            holder.rl_box.setBackgroundResource(R.drawable.rounded_head_change_u);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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

    public void setmList(List<ChangeHeadListBean.RecordsBean> list){
        this.mList=list;
    }


    public void setDqHeadUrl(String dqHeadUrl) {
        this.dqHeadUrl = dqHeadUrl;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getTongIndex() {
        return tongIndex;
    }

    /**
     * Lets the caller set tongIndex directly, for example back to -1 after dqHeadUrl changes.
     */
    public void setTongIndex(int index){
        tongIndex=index;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ChangeHeadViewHoder extends RecyclerView.ViewHolder{
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final ImageView iv_yes;
        private final RelativeLayout rl_box;


        public ChangeHeadViewHoder(@NonNull View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_yes = itemView.findViewById(R.id.iv_yes);
            rl_box = itemView.findViewById(R.id.rl_box);
        }
    }
}
