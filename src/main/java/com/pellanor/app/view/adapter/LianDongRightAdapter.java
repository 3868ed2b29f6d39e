/*
 * Right column of the linked course-type picker, listing the sub-types of one category with their
 * course counts. The row at chooseRightIndex gets red title text, and all other rows get dark
 * grey; -1 selects none. Taps are reported through OnItemClickListener, and the caller sets the
 * selection and refreshes the adapter.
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

public class LianDongRightAdapter extends RecyclerView.Adapter<LianDongRightAdapter.LianDongLeftViewHoder> {
    private OnItemClickListener onItemClickListener;
    private List<CourseTypeBean.RecordsBean.TypeInfosBean> typeList = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the row drawn in red; -1 matches no position.
     */
    private int chooseRightIndex=-1;

    public LianDongRightAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public LianDongLeftViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liandong_right, parent, false);
        return new LianDongLeftViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LianDongLeftViewHoder hoder, int position) {
        CourseTypeBean.RecordsBean.TypeInfosBean recordsBean = typeList.get(position);
        hoder.tv_name.setText(recordsBean.getTitle());
        // Converted to a String so that setText does not treat the count as a resource id.
        hoder.tv_num.setText(String.valueOf(recordsBean.getCourseNum()));

        // The else branch resets the colour so that a recycled holder does not keep red text from
        // an earlier selected row.
        if (chooseRightIndex==position){
            hoder.tv_name.setTextColor(Color.parseColor("#D93D25"));

        }else {
            hoder.tv_name.setTextColor(Color.parseColor("#333333"));

        }

        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time without changing chooseRightIndex.
                onItemClickListener.onRightItemClick(v, position);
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
    public void setTypeList(List<CourseTypeBean.RecordsBean.TypeInfosBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * Changes only the field; a notify call is needed before the colours update.
     */
    public void setChooseRightIndex(int chooseRightIndex) {
        this.chooseRightIndex = chooseRightIndex;
    }

    public int getChooseRightIndex() {
        return chooseRightIndex;
    }

    class LianDongLeftViewHoder extends RecyclerView.ViewHolder {
        private final View v_line;
        private final TextView tv_name;
        private final TextView tv_num;
        private final LinearLayout ll_box;


        /**
         * item_liandong_right must hold all four ids, with ll_box as a LinearLayout, or this cast
         * throws ClassCastException.
         */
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
        void onRightItemClick(View view, int position);
    }


}
