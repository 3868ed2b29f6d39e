/*
 * Binds followed-organization entries, given at construction and replaceable through setList, into
 * rows with the organization's head picture, its title and its fan count followed by a follow
 * label. Row clicks report only the position, through OnGuanZhuItemClickLinstener.
 * SpacesItemDecoration, a separate static class, sets per-item insets for a RecyclerView: the
 * first item gets a wider left inset and the last a wider right inset.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LianMengGuanZhuAdapter extends RecyclerView.Adapter<ViewHolder> {
    private ArrayList<OrganizationInfoBean> mList = new ArrayList<>();
    private Context mContext;
    private Resources res;
    private OnGuanZhuItemClickLinstener mOnHotItemClickLinstener;
    private OnItemClickListener onItemClickListener;

    /**
     * A null list leaves the adapter empty. Otherwise the entries are copied, so later changes to
     * the caller's list are not seen here.
     */
    public LianMengGuanZhuAdapter(Context context, List<OrganizationInfoBean> guanzhulist) {
        this.mContext = context;
        if (guanzhulist != null) {
            this.mList.addAll(guanzhulist);
        }
        res = mContext.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_home_guanzhu, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        // Each entry must have a non-null getOrganization, which the next lines dereference for
        // the picture and the title.
        final OrganizationInfoBean recordsBean = mList.get(position);
        ImageView iv_head = holder.itemView.findViewById(R.id.iv_head);
        TextView tv_gz_name = holder.itemView.findViewById(R.id.tv_gz_name);
        TextView tv_gz_num = holder.itemView.findViewById(R.id.tv_gz_num);
        GlideUtils.load(mContext, recordsBean.getOrganization().getHeadPic(), iv_head);
        tv_gz_name.setText(recordsBean.getOrganization().getTitle());
        // The fan count is joined to the follow label by string concatenation, which also turns
        // the number into text.
        tv_gz_num.setText(recordsBean.getFansnum() + "关注");
        // Clicks go to mOnHotItemClickLinstener, set through setmOnGuanzhuItemClickLinstener;
        // while that listener is null, clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHotItemClickLinstener != null) {
                    mOnHotItemClickLinstener.onGuanZhuItemClick(position);
                }
            }
        });

    }

    /**
     * Callers receive only the adapter position and must look up the entry themselves.
     */
    public interface OnGuanZhuItemClickLinstener {
        void onGuanZhuItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Clears and refills the owned list; a null argument throws from addAll after the clear.
     */
    public void setList(List<OrganizationInfoBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setmOnGuanzhuItemClickLinstener(OnGuanZhuItemClickLinstener l) {
        this.mOnHotItemClickLinstener = l;
    }

    /**
     * Outer insets are wider than the gaps between items. For 3 items: position 0 gets left dp_17
     * and right dp_10, position 1 gets left 0 and right dp_10, position 2 gets left 0 and right
     * dp_17.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The dimensions are read from resources as pixel sizes on each call, so they follow
            // the device density.
            int left = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int right = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);

            int top = parent.getResources().getDimensionPixelSize(R.dimen.dp_22);
            int bottom = parent.getResources().getDimensionPixelSize(R.dimen.dp_20);
            // Items after the first get no left inset, because the previous item's right inset
            // already provides the gap between them.
            if (parent.getChildPosition(view) == 0) {
                outRect.left = left;
                outRect.right = right;
            } else {
                outRect.left = 0;
                outRect.right = right;
            }
            // This check runs after the first-item branch. With a single item, position 0 is also
            // the last, so it gets dp_17 on both sides.
            if (parent.getChildPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = left;
            }
            // Top and bottom insets are the same for every item, whatever its position.
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }
}
