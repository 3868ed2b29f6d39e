/*
 * Shows organizations as a round avatar, a name and a follow button, and passes item taps and
 * follow-button taps, each with the organization and its position, to one OnOrgClickListener.
 * setData swaps the list and refreshes; a null list shows no items. Each bind sets the border,
 * status label, follow button visibility and icon in every case, because holders are reused
 * between organizations. The nested decoration gives each item the same top and left spacing.
 */
package com.pellanor.app.view.adapter.homepage;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pellanor.app.R;
import com.pellanor.app.common.Constant;
import com.pellanor.app.model.bean.homepage.HomeOrgBean;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.List;

public class HomeOrgAdapter extends RecyclerView.Adapter<HomeOrgAdapter.SchoolViewHolder> {
    private List<HomeOrgBean> data;
    private OnOrgClickListener mOnOrgClickListener;

    public List<HomeOrgBean> getData() {
        return data;
    }

    /**
     * Replaces the reference and refreshes every item at once.
     */
    public void setData(List<HomeOrgBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SchoolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_org_home, null));
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        holder.onBind(getData().get(position), position);
    }

    /**
     * 不允许取消关注的隐藏关注按钮
     */
    private void hideFollowButton(ImageView followIv, int id) {
        // Ids in CANT_UNFOLLOW_LIST hide the button with INVISIBLE rather than GONE, which keeps
        // its space in the layout.
        followIv.setVisibility(Constant.CANT_UNFOLLOW_LIST.contains(id) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return getData() != null ? getData().size() : 0;
    }

    public class SchoolViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mHeaderView;
        private TextView mOrgNameTv;
        private ImageView mFollowIv;
        private TextView mHeardStatusTv;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            mHeaderView = itemView.findViewById(R.id.fragment_live_new_img_civ);
            mOrgNameTv = itemView.findViewById(R.id.org_name_tv);
            mFollowIv = itemView.findViewById(R.id.follow_iv);
            mHeardStatusTv = itemView.findViewById(R.id.org_img_heard_tv);
        }

        public void onBind(HomeOrgBean organize, int position) {
            Glide.with(itemView.getContext())
                    .load(organize.getHeadPic())
                    .apply(new RequestOptions().placeholder(R.drawable.default_header_img_2))
                    .into(mHeaderView);
            // capType 1 to 4 draws a red border of width 3 and shows the status label, reading 直播中
            // for 1 and news for 2, 3 or 4; any other value removes the border and the label.
            int capType = organize.getCapType();
            if (capType == 1 || capType == 2 || capType == 3 || capType == 4) {
                mHeaderView.setBorderWidth(3);
                mHeaderView.setBorderColor(Color.RED);
                mHeardStatusTv.setVisibility(View.VISIBLE);
                mHeardStatusTv.setText(capType == 1 ? "直播中" : "news");
            } else {
                // Resetting here matters because a recycled holder may still carry the border and
                // label of an earlier organization.
                mHeaderView.setBorderWidth(0);
                mHeardStatusTv.setVisibility(View.GONE);
            }
            hideFollowButton(mFollowIv, organize.getId());
            // isIsFoucs true shows the follow drawable, false the unfollow drawable.
            mFollowIv.setImageResource(organize.isIsFoucs() ? R.drawable.follow : R.drawable.unfollow);
            mOrgNameTv.setText(organize.getTitle());
            // Both listeners capture the bound organization and its bind-time position.
            itemView.setOnClickListener(v -> mOnOrgClickListener.onClickItem(organize, position));
            mFollowIv.setOnClickListener(v -> mOnOrgClickListener.onClickFollow(organize, position));
        }
    }

    public static class InHomeItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Top and left both get the dp_10 dimension for every item; right and bottom stay
            // zero.
            outRect.top = outRect.left = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
        }
    }

    public void setOnOrgClickListener(OnOrgClickListener listener) {
        mOnOrgClickListener = listener;
    }

    public interface OnOrgClickListener {
        void onClickFollow(HomeOrgBean organize, int position);

        void onClickItem(HomeOrgBean organize, int position);
    }
}
