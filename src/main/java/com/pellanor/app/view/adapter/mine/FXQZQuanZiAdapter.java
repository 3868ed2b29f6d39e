/*
 * Shows a list of groups, each with an avatar, a title, member and post counts, a pinned label,
 * and one action button whose text and style depend on review and join status. Taps on the button
 * and on the whole row go through the same listener with the bound position. The clicked view
 * passed along lets the receiver tell which one was tapped. setmList replaces the list but does
 * not request a redraw.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FXQZQuanZiAdapter extends RecyclerView.Adapter<FXQZQuanZiAdapter.FXQZQuanZiViewHoder> {
    private Context mContext;
    /**
     * Package-visible and replaced wholesale by setmList. Every bind reads from whichever list is
     * current.
     */
    List<QuanZiHomeListBean.RecordsBean> mList = new ArrayList<>();

    public FXQZQuanZiAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public FXQZQuanZiViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fxqz_quanzi, parent, false);
        return new FXQZQuanZiViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FXQZQuanZiAdapter.FXQZQuanZiViewHoder hoder, int position) {
        final QuanZiHomeListBean.RecordsBean bean = mList.get(position);
        // Avatar loading uses the adapter's own context rather than the parent's.
        GlideUtils.loadHead(mContext, bean.getHeadImg(), hoder.civ_head);
        hoder.tv_name.setText(bean.getTitle());
        // Builds the summary line from two counts: 12 members and 5 posts give "12人加入 | 5条动态".
        hoder.tv_cont.setText(bean.getPeopleNum() + "人加入 | " + bean.getDynamicNum() + "条动态");
        // Only an isTop of 1 shows the pinned label. Any other value hides it, so a recycled row
        // never keeps a label from an earlier row.
        if (bean.getIsTop() == 1) {
            hoder.tv_lable.setVisibility(View.VISIBLE);
        } else {
            hoder.tv_lable.setVisibility(View.GONE);
        }
        // A group under review shows the grey review text whatever its join state. The join state
        // is checked only when isExamine is not 1.
        if(bean.getIsExamine()==1){
            hoder.tv_bt.setText("圈子正在审核中");
            hoder.tv_bt.setTextColor(Color.parseColor("#999999"));
            hoder.tv_bt.setBackgroundResource(R.drawable.rounded_grey_shape6);
        }else {
            // isJoin 0 and 1 both use the red style with different text, and 2 uses grey. Any
            // other value leaves the button as this view was last styled.
            if (bean.getIsJoin() == 0) {
                hoder.tv_bt.setTextColor(Color.parseColor("#E02020"));
                hoder.tv_bt.setBackgroundResource(R.drawable.rounded_red_shape4);
                hoder.tv_bt.setText("+ 加入");
            } else if (bean.getIsJoin() == 1) {
                hoder.tv_bt.setTextColor(Color.parseColor("#E02020"));
                hoder.tv_bt.setBackgroundResource(R.drawable.rounded_red_shape4);
                hoder.tv_bt.setText("审核中");
            } else if (bean.getIsJoin() == 2) {
                hoder.tv_bt.setTextColor(Color.parseColor("#999999"));
                hoder.tv_bt.setBackgroundResource(R.drawable.rounded_grey_shape6);
                hoder.tv_bt.setText("已加入");
            }else if (bean.getIsJoin() == 0) {
                hoder.tv_bt.setTextColor(Color.parseColor("#E02020"));
                hoder.tv_bt.setBackgroundResource(R.drawable.rounded_red_shape4);
                hoder.tv_bt.setText("+ 加入");
            }
        }
        // Button taps and row taps pass the same position. The receiver tells them apart by the
        // view, which is tv_bt here and itemView below.
        hoder.tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setmList(List<QuanZiHomeListBean.RecordsBean> mList) {
        this.mList = mList;
    }

    class FXQZQuanZiViewHoder extends RecyclerView.ViewHolder {

        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_cont;
        private final TextView tv_bt;
        private final TextView tv_lable;

        public FXQZQuanZiViewHoder(@NonNull View view) {
            super(view);
            civ_head = view.findViewById(R.id.civ_head);
            tv_lable = view.findViewById(R.id.tv_lable);
            tv_name = view.findViewById(R.id.tv_name);
            tv_cont = view.findViewById(R.id.tv_cont);
            tv_bt = view.findViewById(R.id.tv_bt);
        }
    }

    /**
     * May be null. Both click handlers check it at tap time, so it can be set after rows are
     * bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
