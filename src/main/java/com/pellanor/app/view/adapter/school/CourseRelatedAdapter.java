/*
 * Shows related courses as cards with a cover image, title, organization name, read count and a
 * learning-status flag. The flag text is chosen from readstatus as listed in the existing comment.
 * The course-time view is always hidden. Taps go to the click listener with the bound position.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class CourseRelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourseRelatedBean.RecordsBean> mList;

    private OnItemClickListener mOnItemClickListener = null;

    public CourseRelatedAdapter(Context context, List<CourseRelatedBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_class_detail_xiangguan, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mList == null) {
            return;
        }

        // The position is captured when the row is bound, and the listener must be set beforehand,
        // since it is called without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        CourseRelatedBean.RecordsBean bean = mList.get(position);
        RoundRectImageView roundRectImageView = holder.itemView.findViewById(R.id.img_course);
        TextView titleTxtView = holder.itemView.findViewById(R.id.titleTxtView);
        TextView leftTxtView = holder.itemView.findViewById(R.id.leftTxtView);
        TextView rightTxtView = holder.itemView.findViewById(R.id.rightTxtView);

        TextView tvCourseFlag = holder.itemView.findViewById(R.id.tv_course_flag);
        TextView tvCourseTime = holder.itemView.findViewById(R.id.tv_course_time);

        //学习状态 0-未学习 1-已选课 2-学习完成
        tvCourseTime.setVisibility(View.GONE);
        // A readstatus outside 0 to 2 leaves the flag untouched, so a recycled row keeps the text
        // it showed for an earlier course.
        if (bean.getReadstatus() == 0) {
            tvCourseFlag.setText("未开始学习");
            tvCourseFlag.setBackgroundResource(R.drawable.rounded_red_shape_3dp);
        } else if (bean.getReadstatus() == 1) {
            tvCourseFlag.setText("已选课");
            tvCourseFlag.setBackgroundResource(R.drawable.rounded_red_shape_3dp);
        } else if (bean.getReadstatus() == 2) {
            tvCourseFlag.setText("学习完成");
            tvCourseFlag.setBackgroundResource(R.drawable.rounded_red_shape_3dp);
        }

        String img = bean.getHeadImg();
        String title = bean.getTitle();
        // The count becomes text by concatenation, so 35 is shown as "35人观看".
        String readNum = bean.getReadnum() + "";

        leftTxtView.setText(bean.getOrganizationTitle());
        rightTxtView.setText(readNum.concat("人观看"));
        titleTxtView.setText(title);
        GlideUtils.load(mContext, img, roundRectImageView);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list without any notify call; the caller must trigger a redraw.
     */
    public void setList(List<CourseRelatedBean.RecordsBean> list) {
        mList = list;
    }
}
