/*
 * Feeds a horizontal RecyclerView with followed organizations plus one extra "查看更多" cell at the
 * end. getItemCount reports the list size plus COUNT_MORE. onBindViewHolder binds any position
 * inside the list as an organization avatar, title and visible badge, and any position past the
 * list as the more cell. Every tap, on either kind of cell, goes to
 * ItemClickListener.onFocusOrgItemClick with the position. The receiver therefore tells the more
 * cell apart by a position equal to the list size.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.OrganizationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FocusOrgHorizontalRecyclerAdapter extends
        RecyclerView.Adapter<FocusOrgHorizontalRecyclerAdapter.FocusOrgViewHolder> {

    private ItemClickListener mItemClickListener;
    private List<OrganizationInfoBean> mFocusOrgList = new ArrayList<>();
    private Context mContext;
    private int COUNT_MORE = 1;

    /**
     * focusOrgList must not be null; its items are copied into the adapter's own list.
     */
    public FocusOrgHorizontalRecyclerAdapter(Context context, List<OrganizationInfoBean> focusOrgList){
        this.mContext = context;
        this.mFocusOrgList.clear();
        this.mFocusOrgList.addAll(focusOrgList);
    }

    /**
     * 设置item点击事件监听器
     * @param itemClickListener
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public FocusOrgViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FocusOrgViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_grid_recycler_focus, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FocusOrgViewHolder viewHolder, final int position) {
        // Example: with three organizations, getItemCount returns 4. Positions 0 to 2 show
        // organizations and position 3 shows the more cell. A null entry skips every update, so
        // the recycled view keeps its previous content.
        if (position < mFocusOrgList.size()) {
            OrganizationInfoBean focusOrgBean = mFocusOrgList.get(position);
            if(focusOrgBean != null){
                OrganizationBean orgBean= focusOrgBean.getOrganization();
                viewHolder.headPic.setPadding(0,0,0,0);
                GlideUtils.load(mContext,orgBean.getHeadPic(),viewHolder.headPic);
                viewHolder.title.setText(orgBean.getTitle());
                // The badge is shown again here because a recycled holder may last have been the
                // more cell, which hides it.
                viewHolder.vipHead.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.headPic.setImageResource(R.drawable.icon_focus_people_more);
            viewHolder.title.setText("查看更多");
            viewHolder.vipHead.setVisibility(View.GONE);
        }

        // setItemClickListener must be called before any cell is tapped, since the listener is
        // invoked without a null check.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onFocusOrgItemClick(position);
            }
        });
    }

   @Override
    public int getItemCount() {
       //需要显示一个更多 的view在item里面，因此在原来的基础上加一
        return mFocusOrgList.size()+COUNT_MORE;
    }

    static class FocusOrgViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headPic;
        private ImageView vipHead;
        private TextView title;

        public  FocusOrgViewHolder(View view){
            super(view);
            headPic = (CircleImageView) view.findViewById(R.id.head_image_grid_focus);
            vipHead = (ImageView) view.findViewById(R.id.vip_image_grid_focus);
            title = (TextView) view.findViewById(R.id.title_text_grid_focus);
        }
    }

    /**
     * item点击监听接口
     */
    public interface ItemClickListener{
        /**
         * Receives the tapped position; a value equal to the organization count means the more
         * cell.
         */
        void onFocusOrgItemClick(int position);
    }
}
