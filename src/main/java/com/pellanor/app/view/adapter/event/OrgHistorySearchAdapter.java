/*
 * Lists search-history strings, each row with a delete icon, and forwards taps to one
 * OnItemClickListener. The icon and the whole row both call onItemClick with the tapped view and
 * the bound position, so the listener tells delete from select by the view it gets. The list
 * starts empty and is replaced through setmList.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;

import java.util.ArrayList;
import java.util.List;

public class OrgHistorySearchAdapter extends RecyclerView.Adapter<OrgHistorySearchAdapter.LiShiSearchViewHolder> {
    private Context mContext;
    private List<String> mList=new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public OrgHistorySearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public LiShiSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiShiSearchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_search, parent, false));
    }

    @Override
    public void onBindViewHolder(LiShiSearchViewHolder holder, int position) {
        holder.tv_cont.setText(mList.get(position));
//设置删除
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set is dropped; the row handler below follows the
                // same rule.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since size() is called directly with no fallback to 0.
        return mList.size()  ;
    }
    public class LiShiSearchViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_cont;
        private final ImageView iv_del;

        public LiShiSearchViewHolder(View view) {
            super(view);
            tv_cont = view.findViewById(R.id.tv_cont);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }
    /**
     * Replaces the list reference, null included, without notifying, so the caller must refresh
     * the adapter after calling this.
     */
    public void setmList(List<String> lishiBeans) {
        mList = lishiBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    }
