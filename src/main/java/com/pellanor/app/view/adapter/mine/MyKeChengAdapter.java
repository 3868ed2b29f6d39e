/*
 * Binds course summaries into rows that show a head image, the type title, the comment, read and
 * collect counts, the course title and the organization title. setList copies the given items into
 * the adapter's own list. onBindViewHolder looks up the row's views by id and fills them from the
 * bean at that position. A row click is forwarded to the optional listener together with that
 * position.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

@SuppressWarnings("all")
public class MyKeChengAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Owned by the adapter: setList copies into it instead of keeping the caller's list, so later
     * changes to the caller's list do not show here until setList runs again.
     */
    private ArrayList<MyClassesBean.CourseListBean> mList = new ArrayList<>();

    private Context mContext;
    private Resources res;
    private OnItemClickListener onItemClickListener;

    public MyKeChengAdapter(Context mContext) {
        this.mContext = mContext;
        // Resources are taken once from the construction context.
        res = mContext.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_my_ke_cheng, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        // Position stays within the list because getItemCount returns its size.
        final MyClassesBean.CourseListBean bean = mList.get(position);
        RoundRectImageView riv_img = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_img);
        TextView tv_liebeiname = (TextView) holder.itemView.findViewById(R.id.tv_liebeiname);
        TextView tv_pl = (TextView) holder.itemView.findViewById(R.id.tv_pl);
        TextView tv_ck = (TextView) holder.itemView.findViewById(R.id.tv_ck);
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView tv_dz = (TextView) holder.itemView.findViewById(R.id.tv_dz);
        TextView courseItemAnchorName = holder.itemView.findViewById(R.id.course_item_anchor_name);

        GlideUtils.load(mContext, bean.getHeadImg(), riv_img);
        tv_liebeiname.setText(bean.getTypetitle());
        tv_pl.setText(String.valueOf(bean.getCommentNum()));
        tv_ck.setText(String.valueOf(bean.getReadnum()));
        tv_title.setText(String.valueOf(bean.getCoursetitle()));
        tv_dz.setText(String.valueOf(bean.getCollectCount()));
        courseItemAnchorName.setText(String.valueOf(bean.getOrganzationtitle()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is set. The reported position is the one
                // this row was bound at, passed together with the row view.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first setList, since the list starts empty.
        return mList.size();
    }


    /**
     * Clears and then copies, so the argument must be non-null. No redraw is requested here, so
     * the caller has to notify the adapter before the rows change on screen.
     */
    public void setList(List<MyClassesBean.CourseListBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
