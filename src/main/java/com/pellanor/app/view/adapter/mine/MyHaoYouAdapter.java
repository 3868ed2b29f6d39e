/*
 * Binds a list of FocusUserInfoBean records into rows inflated from item_my_haoyou. Each row shows
 * a head image, nickname, sign text and a follow count, and shows one of the tv_ygz and tv_gz
 * views depending on the record's focus state. The caller supplies records through setData and one
 * listener through setOnItemClickListener. The head image and both toggle views report taps to
 * that single onItemUserClick callback with the row position, so the listener tells them apart by
 * the View it receives. Nothing here calls a notify method, so the caller refreshes the
 * RecyclerView after setData.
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
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyHaoYouAdapter extends RecyclerView.Adapter<MyHaoYouAdapter.MineDongTaiViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setData runs. setData stores the caller's
     * reference rather than copying it, so later edits to that list are what this adapter reads.
     */
    private List<FocusUserInfoBean> mDatas = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public MyHaoYouAdapter(Context context) {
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
        FocusUserInfoBean focusUserInfoBean = mDatas.get(position);
        // The head image is handed to GlideUtils.load with the adapter's own Context, not the
        // parent's.
        GlideUtils.load(mContext, focusUserInfoBean.getHeadUrl(), holder.civ_head);
        holder.tv_name.setText(focusUserInfoBean.getNickname());
        holder.tv_js.setText(focusUserInfoBean.getSign());
        // The count is concatenated with a fixed suffix, so a count of 12 displays as "12人关注".
        holder.tv_fsnum.setText(focusUserInfoBean.getFocusUserFocusCount() + "人关注");
        // A focus state of 0 shows tv_gz and hides tv_ygz. Any other value, such as 1, does the
        // reverse, so exactly one of the two is visible and a recycled row never keeps both.
        if (focusUserInfoBean.getFocusState() == 0) {
            holder.tv_ygz.setVisibility(View.GONE);
            holder.tv_gz.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ygz.setVisibility(View.VISIBLE);
            holder.tv_gz.setVisibility(View.GONE);
        }
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still receives taps from rows already on screen.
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
     * Resolves the six child views once per inflated row, so each later bind only sets values and
     * listeners.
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


    public void setData(List<FocusUserInfoBean> list) {
        this.mDatas = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemUserClick(View view, int position);
    }
}
