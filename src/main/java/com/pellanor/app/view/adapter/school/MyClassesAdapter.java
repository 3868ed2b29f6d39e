/*
 * Lists the user's MyClassesBean.CourseListBean entries with com.base.ViewHolder rows. Each row
 * shows an image, a title, a learning length in minutes, a start time reparsed into one display
 * format, an organization title and a read count. The list comes from the constructor. setList
 * replaces it without notifying, and clear swaps in an empty list and redraws. A tap on a row is
 * passed with its position to the listener from setmOnItemClickListener.
 */
package com.pellanor.app.view.adapter.school;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyClassesAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Set in the constructor or by setList. clear() replaces it with a new empty list instead of
     * null.
     */
    private java.util.List<MyClassesBean.CourseListBean> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;


    public MyClassesAdapter(Context context, List<MyClassesBean.CourseListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return ViewHolder.create(mContext, R.layout.item_my_course, parent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // When no list is set, the row is left exactly as inflated.
        if (mList == null) {
            return;
        }
        final MyClassesBean.CourseListBean classesBean = mList.get(position);
        ImageView imgView = holder.itemView.findViewById(R.id.img_course);
        TextView flagText = holder.itemView.findViewById(R.id.tv_course_flag);
        TextView courseTime = holder.itemView.findViewById(R.id.tv_course_time);
        TextView titleTxtView = holder.itemView.findViewById(R.id.titleTxtView);
        TextView learnCourse = holder.itemView.findViewById(R.id.tv_learn_time);
        TextView leftTxtView = holder.itemView.findViewById(R.id.leftTxtView);
        TextView rightTxtView = holder.itemView.findViewById(R.id.rightTxtView);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });


        String imgurl = classesBean.getImgUrl();

        GlideUtils.load(mContext, imgurl, imgView);
        titleTxtView.setText(classesBean.getCoursetitle());
        learnCourse.setText("学习时长：" + classesBean.getLearninglength() + "分钟");
        // The stored start time can come in two shapes. A value containing "T" is parsed with this
        // pattern, and any other value with the space-separated one.
        DateFormat dateFormatStartTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        DateFormat dateFormatStartTim1  = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate;
            if (classesBean.getStatrtlearntime().contains("T")){
                startDate = dateFormatStartTime.parse(classesBean.getStatrtlearntime());
            }else {
                startDate= dateFormatStartTim1.parse(classesBean.getStatrtlearntime());
            }


            // "HH" is the 24-hour clock, so 14:30 shows as 14:30.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String bfcdate = sdf2.format(startDate);

            String courseTimeText = "选课时间：" + bfcdate;

            courseTime.setText(courseTimeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Alpha 80 out of 255 makes the time label's background about 31% opaque.
        courseTime.getBackground().setAlpha(80);
        leftTxtView.setText(classesBean.getOrganzationtitle());
        // The read count is followed by a fixed suffix.
        rightTxtView.setText(classesBean.getReadnum() + "人观看");


    }

    @Override
    public int getItemCount() {
        // The size is read directly from mList.
        return mList.size();
    }

    /**
     * Only swaps the reference. The caller must notify the adapter to redraw.
     */
    public void setList(List<MyClassesBean.CourseListBean> mList) {
        this.mList = mList;
    }

    /**
     * A fresh list is assigned, so the list the caller passed in is left untouched.
     */
    public void clear() {
        mList = new java.util.ArrayList<>();
        notifyDataSetChanged();
    }

}
