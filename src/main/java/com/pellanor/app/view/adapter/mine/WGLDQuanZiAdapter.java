/*
 * Binds MineMangerBean.RecordsBean records to rows that show a circular head image, a title and a
 * line joining the join count with the dynamic count. setmList supplies the records and
 * setOnItemClickListener supplies the callback. A tap on the whole row or on the ll_guanli layout
 * calls onItemClick with the row's position, and the caller can tell the two apart only by the
 * view passed in. Rows are inflated with the parent's context, while images are loaded with the
 * constructor's context.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.MineMangerBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WGLDQuanZiAdapter extends RecyclerView.Adapter<WGLDQuanZiAdapter.WJRDQuanZiViewHoder> {


    /**
     * Package-private and empty at first, so the adapter shows no rows until setmList replaces it.
     */
    List<MineMangerBean.RecordsBean> mList = new ArrayList<>();

    private Context mContext;

    public WGLDQuanZiAdapter(Context context) {
        mContext = context;

    }


    @Override
    public WJRDQuanZiViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wgld_quanzi, parent, false);
        return new WJRDQuanZiViewHoder(view);
    }

    @Override
    public void onBindViewHolder( WJRDQuanZiViewHoder holder, final int position) {

        MineMangerBean.RecordsBean model = mList.get(position);
        GlideUtils.load(mContext, model.getHeadImg(), holder.civ_head);
        holder.tv_name.setText(model.getTitle());
        // The counts are joined as they come from the bean, so a join count of 12 and a dynamic
        // count of 3 appear as 12 and 3 around the fixed labels.
        holder.tv_cont.setText(model.getJoinNum()+"人加入 | "+model.getDynamicNum()+"条动态");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // position is the value captured when this holder was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.ll_guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class WJRDQuanZiViewHoder extends RecyclerView.ViewHolder {

        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_cont;
        private final LinearLayout ll_guanli;

        public WJRDQuanZiViewHoder(View itemView) {
            super(itemView);

            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_cont = (TextView) itemView.findViewById(R.id.tv_cont);
            ll_guanli = itemView.findViewById(R.id.ll_guanli);

        }
    }


    public void setmList(List<MineMangerBean.RecordsBean> mList) {
        // Stores the reference as is, and the next getItemCount and onBindViewHolder read from it.
        this.mList = mList;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Null is allowed, and both click handlers check for it before calling.
        this.onItemClickListener = onItemClickListener;
    }


}
