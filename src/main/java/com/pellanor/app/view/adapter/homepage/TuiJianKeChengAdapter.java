/*
 * Shows recommended course records as list rows. Each row has a cover image, three counters, a
 * course title and the title of the course's category. The adapter copies records into its own
 * ArrayList in the constructor and in setTJKCList. setTJKCList does not notify the RecyclerView,
 * so the caller must refresh it. Row clicks report the item view and position to an optional
 * listener.
 */
package com.pellanor.app.view.adapter.homepage;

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

public class TuiJianKeChengAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Owned copy of the records. It is never reassigned, so references to it stay valid.
     */
    private ArrayList<RecCourseInfoBean> mList = new ArrayList<>();

    private Context mContext;

    private OnItemClickListener onItemClickListener;

    private Resources res;

    public TuiJianKeChengAdapter(Context context, List<RecCourseInfoBean> list) {
        mContext = context;
        if (list != null)
            mList.addAll(list);
        this.res = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_tj_ke_cheng, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        RoundRectImageView riv_img = (holder.itemView).findViewById(R.id.riv_img);
        TextView tv_dz = (holder.itemView).findViewById(R.id.tv_dz);
        TextView tv_pl = (holder.itemView).findViewById(R.id.tv_pl);
        TextView tv_ck = (holder.itemView).findViewById(R.id.tv_ck);
        TextView tv_title = (holder.itemView).findViewById(R.id.tv_title);
        TextView tv_liebeiname = (holder.itemView).findViewById(R.id.tv_liebeiname);

        // Each record must have a non-null course and course type, since binding chains getters on
        // both.
        RecCourseInfoBean TjkechengBean = mList.get(position);
        GlideUtils.load(mContext, TjkechengBean.getCourse().getHeadImg(), riv_img);
        // Prefixing with "" turns the count into a String. This routes the call to
        // setText(CharSequence) rather than the int overload, which would treat the number as a
        // resource id.
        tv_dz.setText("" + TjkechengBean.getCourse().getCollectCount());
        tv_pl.setText("" + TjkechengBean.getCourse().getCommentNum());
        tv_ck.setText("" + TjkechengBean.getCourse().getReadnum());
        tv_title.setText(TjkechengBean.getCourse().getTitle());
        tv_liebeiname.setText(TjkechengBean.getCoursetype().getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured when the row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears and refills the owned list. A null argument throws in addAll.
     */
    public void setTJKCList(List<RecCourseInfoBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }


}
