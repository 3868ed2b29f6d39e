/*
 * Lists organizations in a RecyclerView with a single row layout, showing each entry's head
 * picture, title and follower count, and reports taps by position to an optional listener.
 * updateDataList swaps in a new list and redraws everything. The nested ID decoration adds spacing
 * around each item, with a wider outer gap at the first and last item.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟组织列表 Adapter
 */
public class OrgUnionListAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * Empty until updateDataList is called, so getItemCount is 0 before then.
     */
    private List<OrganizationInfoBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public OrgUnionListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MineXXDTViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MineXXDTViewHolder mineXXDTViewHolder = (MineXXDTViewHolder) holder;
        OrganizationInfoBean bean = mList.get(position);
        // Each bean must have a non-null organization, since its head picture and title are read
        // directly; with fansnum 25 the count line reads '25人关注'.
        GlideUtils.loadHead(mContext, bean.getOrganization().getHeadPic(), mineXXDTViewHolder.civ_head);
        mineXXDTViewHolder.tv_name.setText(bean.getOrganization().getTitle());
        mineXXDTViewHolder.tv_gz_num.setText(bean.getFansnum() + "人关注");

        //监听点击事件
        mineXXDTViewHolder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void updateDataList(List<OrganizationInfoBean> list) {
        // Keeps the caller's list and redraws all rows; the list must be non-null because
        // getItemCount reads its size.
        this.mList = list;
        notifyDataSetChanged();
    }

    //联盟组织-viewholder
    public static class MineXXDTViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_gz_num;

        public MineXXDTViewHolder(View itemView) {
            super(itemView);

            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_gz_num = itemView.findViewById(R.id.tv_gz_num);
        }
    }

    //联盟组织-监听点击事件
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    //设置item间距
    public static class ID extends RecyclerView.ItemDecoration {

        /**
         * The first item gets dp_11 on its left, every item gets dp_3 on its right except the
         * last, which gets dp_11, and all items get dp_15 above and dp_30 below. With three items,
         * positions 0, 1 and 2 get right offsets of dp_3, dp_3 and dp_11; a lone item gets dp_11
         * on both sides.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            //每一个item间距
            int spacing_h = parent.getResources().getDimensionPixelSize(R.dimen.dp_11);
            int spacing_h1 = parent.getResources().getDimensionPixelSize(R.dimen.dp_3);
            int spacing_h2 = parent.getResources().getDimensionPixelSize(R.dimen.dp_30);
            int spacing_v = parent.getResources().getDimensionPixelSize(R.dimen.dp_15);

            if (parent.getChildAdapterPosition(view) == 0) { //第一个item间距
                outRect.left = spacing_h;
            }

            outRect.right = spacing_h1;//item间距

            // parent must have an adapter set, because its item count is read here; this check
            // runs after the dp_3 default, so it overrides that value for the last item.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) { //最后一个item间距
                outRect.right = spacing_h;//item间距
            }

            outRect.top = spacing_v;//item间距
            outRect.bottom = spacing_h2;//item间距

        }
    }
}
