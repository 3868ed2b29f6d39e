/*
 * Binds a list of CertificateNewBean items to rows of item_for_certificate_content_new. Each row
 * shows the item's image through GlideUtils.loadHead and its certificate time formatted by
 * TimeUtils with 获得 appended. setList replaces the whole list and redraws every row. Row taps are
 * passed to the OnItemClickListener with the bound position.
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
import com.pellanor.app.model.bean.mine.CertificateNewBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CeriNewAdapter extends RecyclerView.Adapter<CeriNewAdapter.ViewHoder> {
    /**
     * Starts empty, so getItemCount returns 0 before setList. setList stores the caller's list
     * itself, not a copy, so later changes to that list only appear after a notify call.
     */
    List<CertificateNewBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_for_certificate_content_new, parent, false);

        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHoder holder, int position) {
        GlideUtils.loadHead(holder.itemView.getContext(), mList.get(position).getImgUrl(), holder.iv_img);
        mList.get(position).getCertTime().split("-");
        holder.tv_title.setText(TimeUtils.getFormatTime(mList.get(position).getCertTime()) + "获得");

        // Clicks go straight to onItemClickListener without a null check, so
        // setOnItemClickListener must be called before any row can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void setList(List<CertificateNewBean> list){
        mList = list;
        notifyDataSetChanged();
    }
    /**
     * Returns the same list object the adapter renders, so edits made through it change what later
     * binds show.
     */
    public List<CertificateNewBean> getList(){
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHoder extends RecyclerView.ViewHolder{
        private final ImageView iv_img;
        private final TextView tv_title;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
