/*
 * Shows organization cards in a RecyclerView. setList copies items into the adapter's own list,
 * and each OrgViewHolder binds one item's head image, name, follower text with an optional city,
 * and follow button state. The follow button and the whole card both forward taps to a single
 * OnItemClickListener with the same position, so the receiver tells them apart by the clicked
 * view. Decoration supplies the card spacing.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.common.Constant;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAllListAdapter extends RecyclerView.Adapter<OrganizationAllListAdapter.OrgViewHolder> {

    private ArrayList<OrganizationInfoBean2> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public OrganizationAllListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public OrgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrgViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_org_card, parent, false));
    }

    /**
     * Every card gets dp_13 on its left and right. Only the item at adapter position 0 gets a
     * dp_12 gap above it.
     */
    public static class Decoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int sideMargin = parent.getResources().getDimensionPixelSize(R.dimen.dp_13);
            int top = parent.getResources().getDimensionPixelSize(R.dimen.dp_12);
            int bootom = parent.getResources().getDimensionPixelSize(R.dimen.dp_15);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = top;
            }
            outRect.left = sideMargin;
            outRect.right = sideMargin;
        }
    }

    @Override
    public void onBindViewHolder(OrgViewHolder holder, int position) {
        holder.onBind(position);
    }

    /**
     * There is no bounds check. The position must be in 0..getItemCount()-1, or the list's get
     * throws.
     */
    public OrganizationInfoBean2 getItem(int position){
        return mList.get(position);
    }

    /**
     * Ids are the positions themselves, so an item's id changes whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears, then copies, so later edits to the caller's list do not reach the adapter. No change
     * notification is sent, so the caller must refresh the view afterwards. A null list throws in
     * addAll after the old items are already cleared.
     */
    public void setList(List<OrganizationInfoBean2> list) {
        mList.clear();
        mList.addAll(list);
    }

    public class OrgViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mHeaderImgView;
        private TextView mFansView;
        private TextView mNameView;
        private TextView mFollowBtnTv;
        private TextView org_signature;

        public OrgViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeaderImgView = itemView.findViewById(R.id.org_header_img);
            mFansView = itemView.findViewById(R.id.org_funs_num);
            mNameView = itemView.findViewById(R.id.org_name);
            mFollowBtnTv = itemView.findViewById(R.id.btn_follow);
            org_signature = itemView.findViewById(R.id.org_signature);
        }

        public void onBind(final int position) {
            OrganizationInfoBean2 orgBean = mList.get(position);
            GlideUtils.loadHead(itemView.getContext(), orgBean.getOrganization().getHeadPic(), mHeaderImgView);
            // The city is appended after a separator only when it is non-null and non-empty. For
            // example, a fans tag "12" with city "X" gives "12人关注   |   X", and with no city it
            // gives "12人关注".
            String city = orgBean.getOrganization().getCityName();
            if(city != null && !city.isEmpty()){
                mFansView.setText(orgBean.getFansnumTag().concat("人关注") + "   |   " + city);
            }
            else{
                mFansView.setText(orgBean.getFansnumTag().concat("人关注"));
            }
            mNameView.setText(orgBean.getOrganization().getTitle());
            // Organizations whose id is in Constant.CANT_UNFOLLOW_LIST get an INVISIBLE follow
            // button. INVISIBLE keeps the button's space, so the card layout does not shift. Its
            // text and colour are still set below.
            boolean cantUnfollow = Constant.CANT_UNFOLLOW_LIST.contains(orgBean.getOrganization().getId());
            mFollowBtnTv.setVisibility(cantUnfollow?View.INVISIBLE:View.VISIBLE);
            if(orgBean.isIsfocus()){//不可以取消的情况也按已关注处理
                mFollowBtnTv.setTextColor(Color.parseColor("#999999"));
                mFollowBtnTv.setText("已关注");
            }
            else{
                mFollowBtnTv.setTextColor(Color.parseColor("#FB4830"));
                mFollowBtnTv.setText("+ 关注");
            }

            // Both listeners capture the bind-time position. If items move without a rebind, the
            // reported position can differ from the item's current one.
            mFollowBtnTv.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
