/*
 * A RecyclerView adapter with exactly three rows, each with its own layout. The row position
 * doubles as the view type, so onCreateViewHolder turns position 0 into a union holder, 1 into an
 * action holder and 2 into a classroom holder. getItemCount, getItemViewType and the create
 * branches must agree on these three values. A click callback can be stored through setItemClick.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.new215.adapter.holder.BaseHolder;
import com.pellanor.app.new215.adapter.holder.RecommendActionHolder;
import com.pellanor.app.new215.adapter.holder.RecommendClassroomHolder;
import com.pellanor.app.new215.adapter.holder.RecommendUnionHolder;
import com.pellanor.app.new215.call.ItemClickCallback;

public class RecommendGatewayAdapter extends RecyclerView.Adapter<BaseHolder> {
    private ItemClickCallback click;

    public void setItemClick(ItemClickCallback click) {
        this.click = click;
    }

    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns the row position, so only 0, 1 and 2
        // reach these branches while the count stays at three.
        if(viewType == 0){
            return new RecommendUnionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_recommend_gateway_union, parent, false));
        }else if(viewType == 1){
            return new RecommendActionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_recommend_gateway_action, parent, false));
        }else if(viewType == 2){
            return new RecommendClassroomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_recommend_gateway_classroom, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        if(holder instanceof RecommendUnionHolder){

        }else if(holder instanceof RecommendActionHolder){

        }else if(holder instanceof RecommendClassroomHolder){

        }
    }

    @Override
    public int getItemCount() {
        // A fixed count of three rows, one for each view type 0, 1 and 2 handled in
        // onCreateViewHolder.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is the view type, so for example row 1 yields type 1 and an action holder.
        return position;
    }
}
