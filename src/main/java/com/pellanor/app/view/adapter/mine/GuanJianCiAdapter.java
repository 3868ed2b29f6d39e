/*
 * Shows a list of group titles, binding each row's single text view to the title of the entry at
 * the same position. The list comes from setmList, which only swaps the reference, so the caller
 * must notify the adapter to redraw.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.mine.ChangZhangBaoGaoBean;

import java.util.ArrayList;
import java.util.List;

public class GuanJianCiAdapter extends RecyclerView.Adapter<GuanJianCiAdapter.WJRDQuanZiViewHoder> {
    private Context mContext;
    /**
     * Package-visible and starts empty, so no rows show until setmList is called and the adapter
     * is notified.
     */
    List<ChangZhangBaoGaoBean.GroupInfosBean> mList = new ArrayList<>();

    public GuanJianCiAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public WJRDQuanZiViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gjc, parent, false);
        return new WJRDQuanZiViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuanJianCiAdapter.WJRDQuanZiViewHoder hoder, int position) {
        final ChangZhangBaoGaoBean.GroupInfosBean bean = mList.get(position);
        // Only the title is bound; the row layout has no other view to fill.
        hoder.tv_name.setText(bean.getTitle());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<ChangZhangBaoGaoBean.GroupInfosBean> mList) {
        // Replaces the reference without notifying, so the caller owns the refresh.
        this.mList = mList;
    }

    class WJRDQuanZiViewHoder extends RecyclerView.ViewHolder {

        private final TextView tv_name;

        public WJRDQuanZiViewHoder(@NonNull View view) {
            super(view);
            // The text view is looked up once per holder, so each bind avoids another
            // findViewById.
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
