/*
 * Lists a user's courses, one item_mine_xxdt row per MyClassesBean.CourseListBean, showing the
 * join time, course image and title, and the organization's avatar and name. onBindViewHolder
 * reads every field from the bean at that position, loads images through GlideUtils, and passes
 * the position of a tapped row to the adapter's own OnItemClickListener. updateDataList swaps the
 * whole list and redraws.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class MineXXDTListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty. After updateDataList it is the caller's own list, which must not be null
     * because getItemCount calls size on it.
     */
    private List<MyClassesBean.CourseListBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public MineXXDTListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new MineXXDTViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_xxdt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        MyClassesBean.CourseListBean courseListBean = mList.get(position);
        MineXXDTViewHolder mineXXDTViewHolder = (MineXXDTViewHolder) holder;
        //时间
        String s = "";
        // A null start time leaves s empty, so the row shows only " 加入学习" (joined learning). A
        // non-null value must be at least ten characters long, and characters 5 through 9 are
        // taken.
        if (courseListBean.getStatrtlearntime() != null) {
            s = courseListBean.getStatrtlearntime().substring(5, 10);
        }
        mineXXDTViewHolder.tv_time.setText(s.concat(" 加入学习"));
        //课程头像
        if (courseListBean.getHeadImg() != null && !courseListBean.getHeadImg().isEmpty()) {
            // The course image uses headImg when it is non-null and non-empty, and falls back to
            // imgUrl otherwise, even if imgUrl is itself empty.
            GlideUtils.load(mContext, courseListBean.getHeadImg(), mineXXDTViewHolder.riv_head);
        } else {
            GlideUtils.load(mContext, courseListBean.getImgUrl(), mineXXDTViewHolder.riv_head);
        }
        //课程标题
        mineXXDTViewHolder.tv_title.setText(courseListBean.getCoursetitle());
        //机构头像
        GlideUtils.loadHead(mContext, courseListBean.getOrganzationHeadImg(), mineXXDTViewHolder.civ_head);
        //机构名字
        mineXXDTViewHolder.tv_name.setText(courseListBean.getOrganzationtitle());
        //条目的点击事件
        mineXXDTViewHolder.itemView.setOnClickListener(v ->{
            // Taps are ignored until setListener has been called. The position passed is the one
            // captured when the row was bound.
            if (mListener != null) {
                mListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the reference rather than copying it, then rebinds every row.
     */
    public void updateDataList(List<MyClassesBean.CourseListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Views are looked up once per holder, so binding only sets their content.
     */
    public static class MineXXDTViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time;
        private final RoundRectImageView riv_head;
        private final TextView tv_title;
        private final CircleImageView civ_head;
        private final TextView tv_name;

        public MineXXDTViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            riv_head = itemView.findViewById(R.id.riv_head);
            tv_title = itemView.findViewById(R.id.tv_title);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }
    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
}
