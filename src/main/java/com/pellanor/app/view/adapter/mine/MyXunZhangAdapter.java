/*
 * Renders rows of item_my_xunzhang and reports taps on each row's ll_item_xunzhang container
 * through its own OnItemClickListener interface, which passes only the position. The row count is
 * fixed at ten by getItemCount. Binding reads nothing from the stored string list, so setData
 * changes only the stored reference and triggers a full refresh.
 */
package com.pellanor.app.view.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

import java.util.List;

public class MyXunZhangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mDatas;
    private OnItemClickListener onItemClickListener;

    public MyXunZhangAdapter(List<String> datas) {
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_xunzhang,parent,false);
        return new MyXunZhangAdapter.MineDongTaiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MineDongTaiViewHolder instances.
        MyXunZhangAdapter.MineDongTaiViewHolder dongTaiViewHolder = (MyXunZhangAdapter.MineDongTaiViewHolder) holder;

        //item定义点击事件
        dongTaiViewHolder.ll_item_xunzhang.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemXunZhangClick(position);
                }
            }
        });
    }

    /**
     * notifyDataSetChanged rebinds every row; since binding does not read mDatas, the rows look
     * the same afterwards.
     */
    public void setData(List<String> datas){
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    //设置接口回调的点击事件监听器
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Ten rows are reported whatever the size of mDatas, including when it is null.
        return 10;
    }

    //接口类
    public interface OnItemClickListener {
        /**
         * Receives only the tapped row's position, not the view or a data item.
         */
        void onItemXunZhangClick(int position);
    }
    //静态内部类
    public static class  MineDongTaiViewHolder extends RecyclerView.ViewHolder {
        //绑定item控件id
        public LinearLayout ll_item_xunzhang;

        public MineDongTaiViewHolder(View itemView) {
            super(itemView);
            //item控件id
            ll_item_xunzhang = itemView.findViewById(R.id.ll_item_xunzhang);
        }
    }
}
