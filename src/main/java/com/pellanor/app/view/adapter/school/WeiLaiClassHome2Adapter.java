/*
 * Lists the user's courses for the class home page with item_list_my_ke_cheng rows, showing the
 * cover, type title, comment and read counts, course title, and a marker for the study status. The
 * constructor copies the given list into its own, so later changes to the caller's list do not
 * show. setmList, by contrast, adopts the caller's list by reference and does not refresh the
 * view. Row taps reach the OnItemClickListener from setOnItemClickListener and are ignored when
 * none is set.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级首页
 */
public class WeiLaiClassHome2Adapter extends RecyclerView.Adapter<ViewHolder> {
    private Resources res;
    /**
     * Starts empty, so a null list passed to the constructor gives zero rows instead of failing in
     * getItemCount.
     */
    private List<MyClassesBean.CourseListBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public WeiLaiClassHome2Adapter(Context context, List<MyClassesBean.CourseListBean> list) {
        this.mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
        res = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_my_ke_cheng, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        MyClassesBean.CourseListBean bean = mList.get(position);

        TextView tv_liebeiname = holder.itemView.findViewById(R.id.tv_liebeiname);
        RoundRectImageView riv_img = holder.itemView.findViewById(R.id.riv_img);
        TextView tv_pl = holder.itemView.findViewById(R.id.tv_pl);
        TextView tv_ck = holder.itemView.findViewById(R.id.tv_ck);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        LinearLayout ll_center_z = holder.itemView.findViewById(R.id.ll_center_z);
        LinearLayout ll_center_y = holder.itemView.findViewById(R.id.ll_center_y);
        GlideUtils.load(mContext, bean.getHeadImg(), riv_img);
        tv_liebeiname.setText(bean.getTypetitle());
        tv_pl.setText(bean.getCommentNum() + "");
        tv_ck.setText(bean.getReadnum() + "");
        // Appending an empty string turns each value into text; a null title therefore shows as
        // the word null rather than an empty label.
        tv_title.setText(bean.getCoursetitle() + "");
        // Each branch sets both sections, because recycled rows keep the visibility they had
        // before. For example, status 3, or any value other than 1 and 2, hides both.
        if (bean.getStatus() == 1) { //1在学  2已学完  3未学习
            ll_center_z.setVisibility(View.VISIBLE);
            ll_center_y.setVisibility(View.GONE);
        } else if (bean.getStatus() == 2) {
            ll_center_z.setVisibility(View.GONE);
            ll_center_y.setVisibility(View.VISIBLE);
        } else {
            ll_center_z.setVisibility(View.GONE);
            ll_center_y.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the row view and the position captured at bind time, not the current
                    // adapter position.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<MyClassesBean.CourseListBean> mList) {
        // Replaces the internal copy with the caller's list, and notifyDataSetChanged must follow
        // for the rows to redraw.
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
