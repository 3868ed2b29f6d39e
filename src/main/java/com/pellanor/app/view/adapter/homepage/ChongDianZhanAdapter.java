/*
 * Feeds a RecyclerView with rows built from SaiShiChongDianListBean items, each showing an image,
 * title, category title and three counters. The adapter keeps its own list: the constructor copies
 * the given items in, and setTJKCList swaps in new ones. Rows are inflated through
 * ViewHolder.create and filled in onBindViewHolder. A tap on a row goes to the registered
 * OnItemClickListener with that row's position.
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
import com.pellanor.app.model.bean.api.getinfo.SaiShiChongDianListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class ChongDianZhanAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Adapter-owned list; callers' items are copied in with addAll, so later changes to the
     * caller's list do not change what the adapter holds.
     */
    private ArrayList<SaiShiChongDianListBean> mList = new ArrayList<SaiShiChongDianListBean>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private Resources res;      // Resources  对象

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public ChongDianZhanAdapter(Context context, List<SaiShiChongDianListBean> saiShiList) {
        this.mContext = context;
        if(saiShiList != null){
            mList.addAll(saiShiList);
        }
        res = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_tj_ke_cheng, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        if(mList == null){
            LogUtils.i("eventTypeList is null ");
            return ;
        }
        RoundRectImageView imageView = holder.itemView.findViewById(R.id.riv_img);
        TextView tvDz = holder.itemView.findViewById(R.id.tv_dz);
        TextView tvPl = holder.itemView.findViewById(R.id.tv_pl);
        TextView tvCk = holder.itemView.findViewById(R.id.tv_ck);
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        TextView tvLieBie = holder.itemView.findViewById(R.id.tv_liebeiname);
        SaiShiChongDianListBean s = mList.get(position);
        GlideUtils.load(mContext, s.getHeadImg(), imageView);
        // Each counter is joined to an empty string so setText receives text; passing the raw int
        // would make TextView treat it as a string resource id.
        tvDz.setText(""+s.getCollectCount());
        tvPl.setText(""+s.getCommentNum());
        tvCk.setText(""+s.getReadnum());
        tvTitle.setText(s.getTitle());
        tvLieBie.setText(s.getCoursetype().getTitle());
        // The listener field is read when the row is tapped, so a listener set after binding still
        // gets the click, with the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener o) {
        this.onItemClickListener = o;
    }

    /**
     * Replaces all items with those in list, which must not be null.
     */
    public void setTJKCList(List<SaiShiChongDianListBean> list){
        mList.clear();
        mList.addAll(list);
    }
}
