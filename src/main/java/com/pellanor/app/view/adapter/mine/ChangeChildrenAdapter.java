/*
 * Renders linked users as stacked cards. Each card except the last is pulled up 22dp over the one
 * before it, and elevation falls by one per position so earlier cards draw on top. Each card
 * compares its getSecondUserId with the userId from setUserId to style itself as the current login
 * or as switchable. setManager slides every card left and hides the switch button. Taps on the
 * card, its delete icon and its switch button go to the OnChangeChildrenListener with the bound
 * position.
 */
package com.pellanor.app.view.adapter.mine;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnChangeChildrenListener;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeChildrenAdapter extends RecyclerView.Adapter<ChangeChildrenAdapter.ViewHoder> {
    List<RelationChildrenBean.Relations> mList = new ArrayList<>();
    private OnChangeChildrenListener changeChildrenListener;
    /**
     * Id of the logged-in user, zero until setUserId is called. setUserId redraws all rows because
     * each row's styling depends on this value.
     */
    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
        notifyDataSetChanged();
    }

    /**
     * Base elevation in pixels, computed on the first bind from 4dp because the conversion needs a
     * Context, and only the holder provides one here.
     */
    private int elev = 0;

    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * When true, cards are shifted left and the switch button is hidden. setManager redraws all
     * rows to apply the change.
     */
    private boolean isManager = false;


    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_change_children, parent, false);

        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder holder, int position) {
        if (elev == 0) {
            elev = Utilities.dp2px(holder.itemView.getContext(), 4.0F);
        }
        // Elevation drops one pixel per position. If elev is 8, row 0 gets 8 and row 3 gets 5, so
        // each card draws above the card after it where they overlap.
        holder.layout_content.setElevation(elev - position);

        // The margin is set in both branches because holders are recycled. A holder that once had
        // -22dp must get 0 back when it becomes the last row, and the reverse.
        if (position == getItemCount() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.topMargin = Utilities.dp2px(holder.itemView.getContext(), -22.0F);
            holder.itemView.setLayoutParams(layoutParams);
        }

        // The matching row shows 当前登录 with the conner_12_ff7664 background, and every other row
        // shows 立即切换. Both branches set the text, backgrounds and color, so a recycled holder
        // keeps no old style.
        if (mList.get(position).getSecondUserId() == userId) {
            holder.tv_change.setText("当前登录");
            holder.layout_content.setBackgroundResource(R.drawable.conner_12_ff7664);
            holder.tv_change.setBackgroundResource(R.drawable.conner_12_ff7664);
            holder.tv_change.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_007aff));
        } else {
            holder.tv_change.setText("立即切换");
            holder.layout_content.setBackgroundResource(R.drawable.conner_12_eee4e3_stork_05);
            holder.tv_change.setBackgroundResource(R.drawable.conner_14_fe4624);
            holder.tv_change.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_ff7664));
        }

        holder.tv_name.setText(mList.get(position).getSecondUser().getRealName() + "");

        GlideUtils.loadHead(holder.iv_img.getContext(), mList.get(position).getSecondUser().getHeadUrl(), holder.iv_img);

        // Listeners are attached only if one was set before this bind. setOnItemClickListener does
        // not redraw, so it should be called before setmList.
        if (changeChildrenListener != null) {
            holder.layout_content.setOnClickListener(v -> {
                changeChildrenListener.onItemClick(v, position);
            });
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeChildrenListener.onDeleteClick(v, position);
                }
            });
            holder.tv_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the switch button on the current user's row does nothing. Only other
                    // rows report onChangeClick.
                    if(mList.get(position).getSecondUserId() != userId) {
                        changeChildrenListener.onChangeClick(v, position);
                    }
                }
            });
        }
        // Each bind starts a 200ms animation of translationX, to -200 pixels in manager mode or
        // back to 0 otherwise, so toggling setManager animates every visible card. A card already
        // at the target stays where it is.
        if (isManager) {
            holder.tv_change.setVisibility(View.GONE);
            ValueAnimator animator = ObjectAnimator.ofFloat(holder.layout_content, "translationX", -200);
            animator.setDuration(200);
            animator.start();
        } else {
            holder.tv_change.setVisibility(View.VISIBLE);
            ValueAnimator animator = ObjectAnimator.ofFloat(holder.layout_content, "translationX", 0);
            animator.setDuration(200);
            animator.start();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the caller's list itself and redraws all rows.
     */
    public void setmList(List<RelationChildrenBean.Relations> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnChangeChildrenListener changeChildrenListener) {
        this.changeChildrenListener = changeChildrenListener;
    }

    class ViewHoder extends RecyclerView.ViewHolder {
        private final ImageView iv_img;
        private final ImageView iv_del;
        private final TextView tv_name;
        private final TextView tv_change;
        private ConstraintLayout layout_content;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_change = itemView.findViewById(R.id.tv_change);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_del = itemView.findViewById(R.id.iv_del);
            layout_content = itemView.findViewById(R.id.layout_content);
        }
    }
}
