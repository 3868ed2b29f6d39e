/*
 * Lists earned medals, each with the day it was earned, a name and an image, and reports row taps
 * through an optional listener. setmList swaps the list and redraws every row. getList hands out
 * the same list the adapter renders.
 */
package com.pellanor.app.view.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.request.GrowUpMedalBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GrowUpMedalAdapter extends RecyclerView.Adapter<GrowUpMedalAdapter.ViewHoder> {
    List<GrowUpMedalBean> mList = new ArrayList<>();

    /**
     * Returns the live list. Changes a caller makes to it show up only after the adapter is
     * notified.
     */
    public List<GrowUpMedalBean> getList() {
        return mList;
    }

    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grow_up_medal, parent, false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder hoder, int position) {
        GrowUpMedalBean bean = mList.get(position);
        // Keeps the text before the first space of the gain time, so a "date time" value shows
        // only its date part. A value with no space is shown whole.
        hoder.tv_date.setText(bean.getGainTime().split(" ")[0]);
        hoder.tv_name.setText(bean.getName());
        // Images load with the row view's own context.
        GlideUtils.loadHead(hoder.itemView.getContext(),bean.getImageUrl(),hoder.iv_img);
        // The listener is attached only if one is set when the row binds. Setting it later affects
        // rows only once they bind again.
        if(onItemClickListener!=null){
            hoder.itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(v,position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<GrowUpMedalBean> mList) {
        this.mList = mList;
        // Redraws every row, since the count and all contents may change.
        notifyDataSetChanged();
    }

    class ViewHoder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_date;
        private final ImageView iv_img;

        public ViewHoder(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
            iv_img = view.findViewById(R.id.iv_img);
        }
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
