/*
 * Shows RecCourseInfoBean entries in item_live_list rows. Every bind hides the rel_bg block and
 * the left tip image. Each row's image, title and watch count come from the nested course object.
 * The list comes from the constructor or setList, and clear empties it in place and redraws. A tap
 * on a row is reported through OnRecClickListener.onRecItemOnclik with the bound position.
 */
package com.pellanor.app.view.adapter.school;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private java.util.List<RecCourseInfoBean> mList;
    private Context mContext;
    private OnRecClickListener mOnItemClickListener = null;


    public MyCourseAdapter(Context context, List<RecCourseInfoBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }


    public void setmRecOnItemClickListener(OnRecClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        return ViewHolder.create(mContext, R.layout.item_live_list, viewGroup);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (mList == null) {
            return;
        }
        // The click handler captures the position as it was at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onRecItemOnclik(v, position);
            }
        });


        final RecCourseInfoBean mRealNameBeen = mList.get(position);
        ImageView imgView = viewHolder.itemView.findViewById(R.id.imgView);
        TextView txtView = viewHolder.itemView.findViewById(R.id.titleTxtView);
        ImageView img = viewHolder.itemView.findViewById(R.id.imgLeftTipTxtView);
        TextView learnCourse = viewHolder.itemView.findViewById(R.id.tv_course_flag);

        TextView viewTxtView = viewHolder.itemView.findViewById(R.id.leftTxtView);
        TextView conentText = viewHolder.itemView.findViewById(R.id.rightTxtView);

        RelativeLayout rl = viewHolder.itemView.findViewById(R.id.rel_bg);

        // These two parts of the shared layout are hidden on every bind, so they never show in
        // this list.
        rl.setVisibility(View.GONE);
        String imgurl = mRealNameBeen.getCourse().getImgUrl();
        String titleDesc = mRealNameBeen.getCourse().getTitle();
        img.setVisibility(View.GONE);
        // The course focus count is followed by a fixed suffix. For example, 25 gives "25人观看".
        conentText.setText(mRealNameBeen.getCourse().getFocusnum() + "人观看");
        txtView.setText(titleDesc);

        GlideUtils.load(mContext, imgurl, imgView);

    }

    @Override
    public int getItemCount() {
        // The size is read directly from mList.
        return mList.size();
    }

    /**
     * Replaces the reference without notifying.
     */
    public void setList(List<RecCourseInfoBean> mList) {
        this.mList = mList;
    }

    public void clear() {
        // Empties the list in place, so the same list object held by whoever passed it in is
        // emptied too.
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Extending View.OnClickListener means implementers must also supply onClick(View). This
     * adapter itself calls only onRecItemOnclik.
     */
    public interface OnRecClickListener extends View.OnClickListener {
        void onRecItemOnclik(View v, int position);
    }
}
