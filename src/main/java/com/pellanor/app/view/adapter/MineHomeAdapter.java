/*
 * Shows course entries as a scrolling list of cards. Each row loads the head image through
 * GlideUtils, fills in the type title, the comment, read and collect counts and the course title,
 * and opens ClassDetailActivity2 for that course when tapped. The list comes from the constructor,
 * setData or addData. setData and addData both redraw every row with notifyDataSetChanged, and a
 * null list shows as zero rows.
 */
package com.pellanor.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;

import java.util.List;

public class MineHomeAdapter extends RecyclerView.Adapter<MineHomeAdapter.VH> {

    /**
     * Can stay null until a list arrives; getItemCount reports 0 for null, so no row is bound
     * without data.
     */
    private List<MyClassesBean.CourseListBean> mCourseList;
    private Context mContext;

    /**
     * Keeps a reference to the caller's list rather than copying it, so later changes the caller
     * makes to that list show up at the next redraw.
     */
    public void setData(List<MyClassesBean.CourseListBean> mList) {
        this.mCourseList = mList;
        notifyDataSetChanged();
    }


    /**
     * Appends a further batch of courses. When no list is held yet, the given list object becomes
     * the backing list, so later appends add into that same list.
     */
    public void addData(List<MyClassesBean.CourseListBean> mList) {
        if (mCourseList == null) {
            mCourseList = mList;
        } else {
            mCourseList.addAll(mList);
        }
        notifyDataSetChanged();
    }


    public MineHomeAdapter(Context mContext, List<MyClassesBean.CourseListBean> mList) {
        this.mContext = mContext;
        mCourseList = mList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        GlideUtils.load(mContext, mCourseList.get(position).getHeadImg(), holder.rriv_left);
        holder.tv_leibie_left.setText(mCourseList.get(position).getTypetitle());
        // Concatenating with "" turns the getter's value into a String whatever its type, so the
        // CharSequence overload of setText is the one called.
        holder.tv_plnum_left.setText("" + mCourseList.get(position).getCommentNum());
        holder.tv_looknum_left.setText("" + mCourseList.get(position).getReadnum());
        holder.tv_title_left.setText("" + mCourseList.get(position).getCoursetitle());
        holder.tv_scnum.setText("" + mCourseList.get(position).getCollectCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The course is read at the position captured when this row was bound, and its id
                // goes to the detail screen as an int extra under "key_school_course_id".
                int id = mCourseList.get(position).getCourseid();
                Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id", id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mCourseList != null) {
            return mCourseList.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_home, parent, false);
        return new VH(view);
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView rriv_left;
        public final TextView tv_leibie_left;
        public final TextView tv_plnum_left;
        public final TextView tv_looknum_left;
        public final TextView tv_title_left;
        public final TextView tv_scnum;

        public VH(@NonNull View itemView) {
            super(itemView);
            rriv_left = itemView.findViewById(R.id.rriv_left);
            tv_leibie_left = itemView.findViewById(R.id.tv_leibie_left);
            tv_scnum = itemView.findViewById(R.id.tv_scnum);
            tv_plnum_left = itemView.findViewById(R.id.tv_plnum_left);
            tv_looknum_left = itemView.findViewById(R.id.tv_looknum_left);
            tv_title_left = itemView.findViewById(R.id.tv_title_left);
        }
    }
}
