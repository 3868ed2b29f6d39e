/*
 * Lists the members of a match group, one item_player_of_match row per SignUpIndividualBean. Each
 * row shows 小队成员 (team member) plus a one-based number, and the student's name. setPlayers
 * replaces the list and notifies, VH caches the two text views, and ID is an item decoration that
 * adds a top offset to every row.
 */
package com.pellanor.app.view.adapter.event;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;

import java.util.List;

public class MatchGroupPlayersAdapter extends RecyclerView.Adapter<MatchGroupPlayersAdapter.VH> {
    /**
     * Holds the caller's list itself. It may be null, in which case getItemCount returns 0.
     */
    private List<SignUpIndividualBean> mPlayers;

    public void setPlayers(List<SignUpIndividualBean> data) {
        mPlayers = data;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_of_match, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        SignUpIndividualBean searchBean = mPlayers.get(position);
        // The number comes from indexOf, which finds the first element equal to this bean under
        // equals, not from position. If two entries are equal, both rows show the earlier number.
        holder.onBind(mPlayers.indexOf(searchBean), searchBean);
    }

    @Override
    public int getItemCount() {
        if (mPlayers != null) {
            return mPlayers.size();
        } else {
            return 0;
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        private TextView mNumberTv;
        private TextView mPlayerNameTv;

        public VH(View itemView) {
            super(itemView);
            mNumberTv = itemView.findViewById(R.id.number_tv);
            mPlayerNameTv = itemView.findViewById(R.id.player_name_tv);
        }

        public void onBind(int position, SignUpIndividualBean bean) {
            // Index 0 shows 小队成员1 and index 2 shows 小队成员3.
            mNumberTv.setText("小队成员".concat(String.valueOf(position + 1)));
            mPlayerNameTv.setText(bean.getStudentName());
        }
    }

    public static class ID extends RecyclerView.ItemDecoration {
        public ID() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Sets only the top offset, dp_20, for every child. The other sides keep whatever the
            // super call left.
            outRect.top = parent.getResources().getDimensionPixelSize(R.dimen.dp_20);
        }
    }
}
