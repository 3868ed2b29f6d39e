/*
 * Left column of a linked two-column course-type picker. Each row shows a category title and its
 * course count. chooseLeftIndex marks one row with a red bar on a grey background, and -1 marks
 * none. Taps are only reported through OnItemClickListener; the caller decides the selection, sets
 * it with setChooseLeftIndex, and refreshes the adapter itself.
 */
package com.pellanor.app.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class LianDongLeftAdapter extends RecyclerView.Adapter<LianDongLeftAdapter.LianDongLeftViewHoder> {
    private OnItemClickListener onItemClickListener;
    private List<CourseTypeBean.RecordsBean> typeList = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted.
     */
    private int chooseLeftIndex=-1;

    public LianDongLeftAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public LianDongLeftViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liandong_left, parent, false);
        return new LianDongLeftViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LianDongLeftViewHoder hoder, int position) {
        CourseTypeBean.RecordsBean recordsBean = typeList.get(position);
        hoder.tv_name.setText(recordsBean.getTitle());
        // The int is turned into a String first, because setText(int) would treat the number as a
        // resource id.
        hoder.tv_num.setText(String.valueOf(recordsBean.getCourseNum()));

        // Both branches set both colours, so a recycled holder never keeps the highlight from the
        // row it showed before.
        if (chooseLeftIndex==position){
            hoder.v_line.setBackgroundColor(Color.parseColor("#D93D25"));
            hoder.ll_box.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }else {
            hoder.v_line.setBackgroundColor(Color.WHITE);
            hoder.ll_box.setBackgroundColor(Color.WHITE);
        }

        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; the adapter does not change
                // chooseLeftIndex on its own.
                onItemClickListener.onLeftItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }


    /**
     * The list replaces the current one by reference with no refresh, and must be non-null because
     * getItemCount calls size().
     */
    public void setTypeList(List<CourseTypeBean.RecordsBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * Only the field changes. For example, the caller sets 2 and then calls notifyDataSetChanged
     * so that the third row is redrawn highlighted.
     */
    public void setChooseLeftIndex(int chooseLeftIndex) {
        this.chooseLeftIndex = chooseLeftIndex;
    }

    public int getChooseLeftIndex() {
        return chooseLeftIndex;
    }

    class LianDongLeftViewHoder extends RecyclerView.ViewHolder {
        private final View v_line;
        private final TextView tv_name;
        private final TextView tv_num;
        private final LinearLayout ll_box;


        public LianDongLeftViewHoder(View itemView) {
            super(itemView);
            v_line = itemView.findViewById(R.id.v_line);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            ll_box = (LinearLayout) itemView.findViewById(R.id.ll_box);
        }
    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    //暴露接口
    public interface OnItemClickListener {
        void onLeftItemClick(View view, int position);
    }


}
