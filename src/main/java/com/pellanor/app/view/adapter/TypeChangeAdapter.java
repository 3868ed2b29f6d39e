/*
 * Shows category tags from one of four lists: course types, news information types, ZuZhi types or
 * event types. Only the first non-empty list counts, in the order mList, mList2, mList3, mList4.
 * getItemCount and onBindViewHolder check the lists in that same order, so the row count and the
 * row text always come from the same list. The row at chooseIndex gets the red rounded background
 * and #D93D25 text. A tap only reports the position; moving the highlight is up to the caller,
 * through setChooseIndex and a refresh.
 */
package com.pellanor.app.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventTypeBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeChangeAdapter extends RecyclerView.Adapter<TypeChangeAdapter.ShaiXuanViewHoder> {

    private Context mContext;
    private List<CourseTypeBean.RecordsBean> mList = new ArrayList<>();
    private List<NewsInformationTypeBean> mList2 = new ArrayList<>();
    private List<ZuZhiTypeBean> mList3 = new ArrayList<>();
    private List<EventTypeBean> mList4 = new ArrayList<>();
    private OnTypeItemClickListener onItemClickListener;
    /**
     * 0 highlights the first tag by default, before any tap.
     */
    private int chooseIndex = 0;

    public TypeChangeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ShaiXuanViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_change_title, parent, false);
        return new ShaiXuanViewHoder(view);
    }

    @Override
    public void onBindViewHolder(ShaiXuanViewHoder hoder, int position) {

        // Must follow the same order as getItemCount. If more than one list has entries, the
        // earlier list wins and the later ones are not shown.
        if (mList.size() > 0) {
            CourseTypeBean.RecordsBean bean = mList.get(position);
            hoder.tv_name.setText(bean.getTitle());
        } else if (mList2.size() > 0) {
            NewsInformationTypeBean bean = mList2.get(position);
            hoder.tv_name.setText(bean.getTitle());
        } else if (mList3.size() > 0) {
            ZuZhiTypeBean bean = mList3.get(position);
            hoder.tv_name.setText(bean.getTitle());
        } else if (mList4.size() > 0) {
            EventTypeBean bean = mList4.get(position);
            hoder.tv_name.setText(bean.getTitle());
        }

        // Compared only with the position, so the highlight stays on the same index even if the
        // active list changes.
        if (chooseIndex == position) {
            hoder.tv_name.setBackgroundResource(R.drawable.rounded_red_shape_2dp);
            hoder.tv_name.setTextColor(Color.parseColor("#D93D25"));
        } else {
            hoder.tv_name.setBackgroundResource(R.drawable.shape_round_gray_2dp);
            hoder.tv_name.setTextColor(Color.parseColor("#666666"));
        }
        // Does not change chooseIndex itself, so without the caller's setChooseIndex and notify
        // the highlight stays where it was.
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onTypeItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, with mList empty and mList2 holding 5 entries, this returns 5 and the rows
        // are filled from mList2.
        if (mList.size() > 0) {
            return mList.size();
        } else if (mList2.size() > 0) {
            return mList2.size();
        } else if (mList3.size() > 0) {
            return mList3.size();
        } else if (mList4.size() > 0) {
            return mList4.size();
        } else {
            return 0;
        }
    }

    class ShaiXuanViewHoder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ShaiXuanViewHoder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Stores the index without redrawing; the caller must notify the adapter.
     */
    public void setChooseIndex(int index) {
        this.chooseIndex = index;
    }

    /**
     * The four setters replace the lists by reference. Each list must stay non-null, because
     * size() is called on all four during counting and binding.
     */
    public void setmList(List<CourseTypeBean.RecordsBean> mList) {
        this.mList = mList;
    }

    public void setmList2(List<NewsInformationTypeBean> mList2) {
        this.mList2 = mList2;
    }

    public void setmList3(List<ZuZhiTypeBean> mList3) {
        this.mList3 = mList3;
    }

    public void setmList4(List<EventTypeBean> mList4) {
        this.mList4 = mList4;
    }

    public void setOnItemClickListener(OnTypeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnTypeItemClickListener {
        void onTypeItemClick(View v, int position);
    }
}
