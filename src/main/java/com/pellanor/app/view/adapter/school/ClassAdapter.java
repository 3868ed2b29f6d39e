/*
 * Shows a list of course entries in a RecyclerView, with each row inflated from item_my_classes
 * through the shared ViewHolder.create helper. The adapter keeps whichever list it was last given,
 * by the constructor or by setList, and reads it on every bind. A tap on a row is passed to the
 * listener from setmOnItemClickListener along with the bound position. That listener has to be
 * registered before rows can be tapped.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.ArrayList;

public class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<MyClassesBean.CourseListBean> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public ClassAdapter(Context context, ArrayList<MyClassesBean.CourseListBean> list) {
        mContext = context;
        mList = list;

    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_my_classes, parent);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mList == null)
            return;
        // The click handler is set again on every bind, so a recycled row always reports the
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        MyClassesBean.CourseListBean mCourseListBean = mList.get(position);

        ImageView imgView = holder.itemView.findViewById(R.id.imgView);
        TextView titleTxtView = holder.itemView.findViewById(R.id.titleTxtView);
        ImageView imgLeftTipTxtView = holder.itemView.findViewById(R.id.imgLeftTipTxtView);
        TextView leftTxtView = holder.itemView.findViewById(R.id.leftTxtView);
        TextView rightTxtView = holder.itemView.findViewById(R.id.rightTxtView);
         String imgUrl = mCourseListBean.getImgUrl();
        String coursetitle = mCourseListBean.getCoursetitle();
        leftTxtView.setText(mCourseListBean.getOrganzationtitle());
        rightTxtView.setText(mCourseListBean.getStatrtlearntime());
        titleTxtView.setText(coursetitle);
        // An empty or null URL shows the bundled default icon. Otherwise GlideUtils loads the URL,
        // and the else branch also resets an image a recycled row may still hold.
        if (!TextUtils.isEmpty(imgUrl)){
            GlideUtils.load(mContext,mCourseListBean.getImgUrl(),imgView);
        }else {
            imgView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only the reference is swapped here, with no notify call, so the caller has to trigger the
     * redraw.
     */
    public void setList(ArrayList<MyClassesBean.CourseListBean> list){
        mList = list;
    }
}
