/*
 * Shows a list of course records, each row with a rounded head image, a title and a nested
 * horizontal RecyclerView that holds one label, the course type name. Records arrive through
 * setmList or setList. onBindViewHolder reads each record's course info and gives the row's inner
 * list a new label adapter on every bind. Row clicks go to the listener set through
 * setmOnItemClickListener, with the bound position. ID is a separate item decoration that gives
 * each child the same left and right spacing.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.MyClassesBean2;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.adapter.school.ClassLabelAdapter;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class MyKeCheng4Adapter extends RecyclerView.Adapter<MyKeCheng4Adapter.LabelViewHolder> {

    private Context mcContext;
    private List<MyClassesBean2.RecordsBean> mLabels = new ArrayList<>();
    /**
     * Set through setmSelectedIndex and starts at the first row, index 0.
     */
    private int mSelectedIndex = 0;
    private OnItemClickListener mOnItemClickListener = null;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public MyKeCheng4Adapter(Context context) {
        mcContext = context;
    }

    /**
     * A null list is ignored, so the current rows stay. Otherwise the caller's list itself is kept
     * rather than copied, and every row is redrawn.
     */
    public void setmList(List<MyClassesBean2.RecordsBean> labels) {
        if (labels == null) return;
        mLabels = labels;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_future_class_course, parent,
                        false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        // Position is always within 0 to size minus 1, because getItemCount bounds it.
        MyClassesBean2.RecordsBean recordsBean = mLabels.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row was bound at. A listener must be set through
                // setmOnItemClickListener before any row is clicked.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        RoundRectImageView roundRectImageView = holder.itemView.findViewById(R.id.riv_head);
        TextView tvTitle=holder.itemView.findViewById(R.id.tv_title);
        RecyclerView rv = (RecyclerView) holder.itemView.findViewById(R.id.rv_item_label);
        // 设置布局
        LinearLayoutManager lm = new LinearLayoutManager(holder.itemView.getContext());
        // The horizontal manager lays the labels out in one row. Auto-measure lets the inner list
        // size itself to its content inside the item.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        lm.setAutoMeasureEnabled(true);
        rv.setLayoutManager(lm);
        // A new label adapter is built on each bind, so a recycled row never keeps the previous
        // record's label. It gets a one-element list holding the course type name.
        ClassLabelAdapter labelAdapter = new ClassLabelAdapter();
        rv.setAdapter(labelAdapter);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(recordsBean.getCourseInfo().getTypename());
        labelAdapter.setLabels(arrayList);
        GlideUtils.load(mcContext, recordsBean.getCourseInfo().getHeadImg(), roundRectImageView);
        tvTitle.setText(recordsBean.getCourseInfo().getTitle());
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setList has stored null.
        return mLabels != null ? mLabels.size() : 0;
    }

    /**
     * Stores the index and redraws every row.
     */
    public void setmSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Item decoration that pads each child horizontally and leaves its top and bottom offsets at
     * 0.
     */
    public static class ID extends RecyclerView.ItemDecoration {

        public ID() {
        }

        /**
         * getDimension gives pixels as a float for the current density, and the int cast drops the
         * fraction. The same value is used on both sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 设置左右距离
            outRect.left = (int) view.getResources().getDimension(R.dimen.dp_17);
            outRect.right = (int) view.getResources().getDimension(R.dimen.dp_17);
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Unlike setmList, this accepts null and does not ask for a redraw; getItemCount then reports
     * 0 for a null list.
     */
    public void setList(List<MyClassesBean2.RecordsBean> labels) {
        mLabels = labels;
    }
}
