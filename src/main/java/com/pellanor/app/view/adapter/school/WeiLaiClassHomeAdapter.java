/*
 * Shows recommended courses on the class home page with item_list_my_ke_cheng rows, reading each
 * row's data from a RecCourseInfoBean that nests a course and a course type. Each bind fills the
 * cover, type title, comment, read and collect counts and the course title. It then wires a tap to
 * the OnItemClickListener if one is set. The constructor copies the given list, while setmList
 * keeps the caller's list by reference and leaves refreshing to the caller.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级首页
 */
public class WeiLaiClassHomeAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Resources res;
    /**
     * Initialised empty so that a null constructor argument yields no rows.
     */
    private List<RecCourseInfoBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public WeiLaiClassHomeAdapter(Context context, List<RecCourseInfoBean> list) {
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
        RecCourseInfoBean bean = mList.get(position);

        TextView tv_liebeiname = holder.itemView.findViewById(R.id.tv_liebeiname);
        RoundRectImageView riv_img = holder.itemView.findViewById(R.id.riv_img);
        TextView tv_pl = holder.itemView.findViewById(R.id.tv_pl);
        TextView tv_ck = holder.itemView.findViewById(R.id.tv_ck);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        TextView tv_dz = holder.itemView.findViewById(R.id.tv_dz);
        // Every record must carry both a course and a course type, since the nested beans are read
        // without a null check.
        GlideUtils.load(mContext, bean.getCourse().getHeadImg(), riv_img);
        tv_liebeiname.setText(bean.getCoursetype().getTitle());
        tv_pl.setText(bean.getCourse().getCommentNum() + "");
        tv_ck.setText(bean.getCourse().getReadnum() + "");
        tv_title.setText(bean.getCourse().getTitle() + "");
        // The collect count goes to tv_dz, and appending an empty string turns each count into
        // text.
        tv_dz.setText(bean.getCourse().getCollectCount() + "");


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // Reports the position captured at bind time, which becomes outdated if items
                    // move without a rebind.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<RecCourseInfoBean> mList) {
        // Keeps the caller's list by reference without notifying, so notifyDataSetChanged has to
        // follow.
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
