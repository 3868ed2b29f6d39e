/*
 * Binds WJRDQuanZiBean.RecordsBean records to rows with a circular head image, a title and a line
 * combining the join count and the dynamic count. All of these values are read from each record's
 * getGroupInfo. The caller sets the records with setmList and the callback with
 * setOnItemClickListener. Tapping a row passes the view and the position bound at bind time to
 * onItemClick.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WJRDQuanZiAdapter extends RecyclerView.Adapter<WJRDQuanZiAdapter.WJRDQuanZiViewHoder> {


    /**
     * Empty until setmList runs, so getItemCount starts at 0.
     */
    List<WJRDQuanZiBean.RecordsBean> mList = new ArrayList<>();

    private Context mContext;

    public WJRDQuanZiAdapter(Context context) {
        mContext = context;

    }


    @Override
    public WJRDQuanZiViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wjrd_quanzi, parent, false);
        return new WJRDQuanZiViewHoder(view);
    }

    @Override
    public void onBindViewHolder( WJRDQuanZiViewHoder holder, final int position) {

        WJRDQuanZiBean.RecordsBean model = mList.get(position);
        // Each value is read through getGroupInfo, unlike WGLDQuanZiAdapter, which reads straight
        // from the record.
        GlideUtils.load(mContext, model.getGroupInfo().getHeadImg(), holder.civ_head);
        holder.tv_name.setText(model.getGroupInfo().getTitle());
        // Uses getPeopleNum for the join count, where WGLDQuanZiAdapter uses getJoinNum.
        holder.tv_cont.setText(model.getGroupInfo().getPeopleNum()+"人加入 | "+model.getGroupInfo().getDynamicNum()+"条动态");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // Only the whole row is clickable here, with no second clickable child.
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

        public WJRDQuanZiViewHoder(View itemView) {
            super(itemView);

            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_cont = (TextView) itemView.findViewById(R.id.tv_cont);

        }
    }


    public void setmList(List<WJRDQuanZiBean.RecordsBean> mList) {
        // Replaces the reference without copying it.
        this.mList = mList;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // With null set, taps do nothing.
        this.onItemClickListener = onItemClickListener;
    }


}
