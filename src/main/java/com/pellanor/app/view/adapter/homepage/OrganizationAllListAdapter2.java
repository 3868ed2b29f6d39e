/*
 * Binds OrganizationInfoBean3.RecordsBean items into the item_org_card layout, using the shared
 * ViewHolder type instead of a dedicated holder. Each bind looks up its views by id, fills the
 * head image, follower count, name and description, and styles the follow button from the record's
 * focus flag. The follow button and the profile card both forward taps to one OnItemClickListener
 * with the row position.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean3;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAllListAdapter2 extends RecyclerView.Adapter<ViewHolder> {

    private ArrayList<OrganizationInfoBean3.RecordsBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public OrganizationAllListAdapter2(Context activity) {
        mContext = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation is delegated to ViewHolder.create with the constructor's context and the
        // parent.
        return ViewHolder.create(mContext, R.layout.item_org_card, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrganizationInfoBean3.RecordsBean orgBean = mList.get(position);
        // Views are found again on every bind rather than cached in the holder.
        CircleImageView headImg = holder.itemView.findViewById(R.id.org_header_img);
        TextView nameTv = holder.itemView.findViewById(R.id.org_name);
        FrameLayout profileCard = holder.itemView.findViewById(R.id.org_profile_card);
        TextView fansTv = holder.itemView.findViewById(R.id.org_funs_num);
        TextView followBtnTv = holder.itemView.findViewById(R.id.btn_follow);
        TextView org_signature = holder.itemView.findViewById(R.id.org_signature);

        GlideUtils.loadHead(mContext, orgBean.getHeadPic(), headImg);
        // The follower count is shown with its suffix directly, with no city segment.
        fansTv.setText(orgBean.getFansNum() + "人关注");
        nameTv.setText(orgBean.getTitle());
        org_signature.setText(orgBean.getDescription());

        // Both branches set colour and text, so a recycled card never keeps another record's
        // follow state.
        if(orgBean.isFoucs()){
            followBtnTv.setTextColor(Color.parseColor("#999999"));
            followBtnTv.setText("已关注");
        }
        else{
            followBtnTv.setTextColor(Color.parseColor("#FB4830"));
            followBtnTv.setText("+ 关注");
        }

        // Both listeners capture the bind-time position. Taps on the card outside profileCard are
        // not forwarded.
        followBtnTv.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        profileCard.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears, then copies the caller's list. No change notification is sent, so the caller must
     * refresh the view.
     */
    public void setList(List<OrganizationInfoBean3.RecordsBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
