/*
 * Shows MyClassesBean2.RecordsBean entries as course rows whose holders come from
 * ViewHolder.create with the item_list_my_ke_cheng layout. On each bind it finds six child views
 * by id on the row and fills them from the record's course info: cover image, type name, comment,
 * read and collect counts, and title. setList copies entries into the adapter-owned list without
 * notifying the RecyclerView. The listener from setOnItemClickListener gets whole-row taps with
 * the bound position.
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
import com.pellanor.app.model.bean.school.response.MyClassesBean2;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class MyKeCheng2Adapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Adapter-owned list. It is only changed by setList, which clears it and copies the caller's
     * entries, so getItemCount reflects the last setList call.
     */
    private ArrayList<MyClassesBean2.RecordsBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private Resources res;

    public MyKeCheng2Adapter(Context context) {
        mContext = context;
        res = mContext.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_my_ke_cheng, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        // Each record must have a non-null getCourseInfo, which is called again for every field
        // filled below.
        MyClassesBean2.RecordsBean collectionsBean = mList.get(position);
        // Views are looked up by id on each bind rather than stored in the holder, so this layout
        // must contain every one of these ids.
        RoundRectImageView riv_img = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_img);
        TextView tv_liebeiname = (TextView) holder.itemView.findViewById(R.id.tv_liebeiname);
        TextView tv_pl = (TextView) holder.itemView.findViewById(R.id.tv_pl);
        TextView tv_ck = (TextView) holder.itemView.findViewById(R.id.tv_ck);
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView tv_dz = (TextView) holder.itemView.findViewById(R.id.tv_dz);
        GlideUtils.load(mContext, collectionsBean.getCourseInfo().getHeadImg(), riv_img);
        tv_liebeiname.setText(collectionsBean.getCourseInfo().getTypename());
        // Appending an empty string turns the numeric counts into text, e.g. a comment count of 3
        // displays as "3".
        tv_pl.setText(collectionsBean.getCourseInfo().getCommentNum() + "");
        tv_ck.setText(collectionsBean.getCourseInfo().getReadnum() + "");
        tv_title.setText(collectionsBean.getCourseInfo().getTitle());
        tv_dz.setText(collectionsBean.getCourseInfo().getCollectCount() + "");
        // onItemClickListener is read at click time, so a null listener makes taps do nothing and
        // a later-set listener still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears before copying, so calling it again replaces the rows. A null argument throws in
     * addAll after clearing, and the caller must notify the RecyclerView.
     */
    public void setList(List<MyClassesBean2.RecordsBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
