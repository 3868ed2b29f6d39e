/*
 * Binds FocusUserInfoBean2.RecordsBean records into rows of the same item_my_haoyou layout. Each
 * row shows head image, nickname, personality sign and a count, and toggles between tv_ygz and
 * tv_gz from the record's boolean focus flag. Records arrive through setData and a single listener
 * through setOnItemClickListener. Taps on the head image and on either toggle view all go to
 * onItemUserClick with the row position, so the receiver distinguishes them by the View argument.
 * No notify call is made here, so the caller must refresh the list itself after setData.
 */
package com.pellanor.app.view.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean2;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyHaoYouAdapter2 extends RecyclerView.Adapter<MyHaoYouAdapter2.MineDongTaiViewHolder> {
    /**
     * Empty until setData runs, giving a count of 0. setData replaces this reference with the
     * caller's list instead of copying entries, so the caller's later changes to that list are
     * visible here.
     */
    private List<FocusUserInfoBean2.RecordsBean> mDatas = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public MyHaoYouAdapter2(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public MineDongTaiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_haoyou, parent, false);
        return new MineDongTaiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineDongTaiViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FocusUserInfoBean2.RecordsBean focusUserInfoBean = mDatas.get(position);
        GlideUtils.load(mContext, focusUserInfoBean.getHeadUrl(), holder.civ_head);
        holder.tv_name.setText(focusUserInfoBean.getNickname());
        holder.tv_js.setText(focusUserInfoBean.getPersonalitySign());
        // The count gets a "粉丝" suffix, so a value of 30 displays as "30粉丝".
        holder.tv_fsnum.setText(focusUserInfoBean.getFocusUserFocusCount() + "粉丝");
        // When isIsFocus is false, tv_gz is shown and tv_ygz hidden. When it is true, tv_ygz is
        // shown and tv_gz hidden. Both branches set both views, so a recycled row never shows the
        // previous record's state.
        if (!focusUserInfoBean.isIsFocus()) {
            holder.tv_ygz.setVisibility(View.GONE);
            holder.tv_gz.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ygz.setVisibility(View.VISIBLE);
            holder.tv_gz.setVisibility(View.GONE);
        }
        // onItemClickListener is checked at click time, so a listener registered after the row was
        // bound is still called, and a null listener makes taps do nothing.
        holder.tv_ygz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemUserClick(v, position);
                }
            }
        });

        holder.tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemUserClick(v, position);
                }
            }
        });
        holder.civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemUserClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up each child view by id once when the row is inflated, so binding only fills in data.
     */
    public static class MineDongTaiViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_js;
        private final TextView tv_fsnum;
        private final TextView tv_ygz;
        private final TextView tv_gz;

        public MineDongTaiViewHolder(@NonNull View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_js = itemView.findViewById(R.id.tv_js);
            tv_fsnum = itemView.findViewById(R.id.tv_fsnum);
            tv_ygz = itemView.findViewById(R.id.tv_ygz);
            tv_gz = itemView.findViewById(R.id.tv_gz);

        }
    }


    public void setData(List<FocusUserInfoBean2.RecordsBean> list) {
        this.mDatas = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemUserClick(View view, int position);
    }
}
