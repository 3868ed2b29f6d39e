/*
 * Binds recommended-course beans into cards. Each card shows a cover image loaded through
 * GlideUtils, a title, the raw status value, and a watcher count. Taps are passed to the click
 * listener with the row position. setList swaps the list without redrawing, while clear both
 * empties the list and redraws it.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<RecCourseInfoBean> mList;

    /**
     * Must be set before the first tap, since onClick calls it with no null check.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public CourseListAdapter(Context context, List<RecCourseInfoBean> list) {
        mContext = context;
        mList = list;
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_recommend_class, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (mList == null) return;
        RecCourseInfoBean bean = mList.get(position);

        ImageView imgView = (ImageView) viewHolder.itemView.findViewById(R.id.imgView);
        TextView imgLeftTipView = (TextView) viewHolder.itemView.findViewById(R.id.imgLeftTipTxtView);
        TextView titleTxtView = (TextView) viewHolder.itemView.findViewById(R.id.titleTxtView);
        TextView leftTxtView = (TextView) viewHolder.itemView.findViewById(R.id.leftTxtView);
        TextView rightTxtView = (TextView) viewHolder.itemView.findViewById(R.id.rightTxtView);
        String imgUrl = bean.getCourse().getImgUrl();
        GlideUtils.load(mContext, imgUrl, imgView);
        titleTxtView.setText(bean.getCourse().getTitle());
        // Concatenating with an empty string turns the status into text, so the value is shown
        // exactly as stored.
        leftTxtView.setText(bean.getCourse().getStatus() + "");
        // A focus count of 12 is shown as "12人观看".
        rightTxtView.setText(bean.getCourse().getFocusnum() + "人观看");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must be non-null here, so the constructor and setList should not be given null.
        return mList.size();
    }

    /**
     * Only replaces the reference; the caller has to call a notify method for the new rows to
     * appear.
     */
    public void setList(List<RecCourseInfoBean> list) {
        mList = list;
    }

    /**
     * Points the adapter at a new empty list instead of clearing the old one, so a list the caller
     * still holds keeps its items.
     */
    public void clear() {
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }
}
