/*
 * Fills a RecyclerView with a fixed number of item_mine_dongtai rows that show only the static
 * layout, because binding sets nothing on them.
 */
package com.pellanor.app.view.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

import java.util.List;

public class MineDongTaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 保存数据
    private List<String> mDatas;


    public MineDongTaiAdapter(List<String> datas) {
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mine_dongtai, viewGroup, false);

        MineDongTaiViewHolder holder = new MineDongTaiViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Always ten rows, whatever list the constructor received, so the row count does not
        // follow the data.
        return 10;
    }


    /**
     * Keeps no view references and only wraps the inflated row.
     */
    public static class MineDongTaiViewHolder extends RecyclerView.ViewHolder {


        public MineDongTaiViewHolder(View itemView) {
            super(itemView);

        }
    }
}
