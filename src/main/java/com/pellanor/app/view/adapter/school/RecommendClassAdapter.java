/*
 * Shows a list of course entries in a RecyclerView, each row inflated from item_recommend_class
 * and filled with a cover image, course title, organization title and start-learning time. The
 * list passed to the constructor or to setList is kept by reference, so the caller decides when
 * rows change and must call notifyDataSetChanged after replacing it. Row taps go to the
 * OnItemClickListener set through setmOnItemClickListener, which has to be set before any row is
 * tapped.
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

public class RecommendClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Shared with the caller rather than copied, so getItemCount reads the caller's current list
     * size.
     */
    private ArrayList<MyClassesBean.CourseListBean> mList;

    public RecommendClassAdapter(Context context, ArrayList<MyClassesBean.CourseListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 初始化Listener
     *
     * @param listener 监听者
     */
    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_recommend_class, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mList == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, which stays correct only
                // until the list changes and the row is rebound.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // The views below are looked up again on every bind, because the holder keeps no
        // references to them.
        MyClassesBean.CourseListBean mBean = mList.get(position);

        ImageView imaView = holder.itemView.findViewById(R.id.imgView);
        TextView titleTxV = holder.itemView.findViewById(R.id.titleTxtView);
        TextView tipTxV = holder.itemView.findViewById(R.id.imgLeftTipTxtView);
        TextView leftTxV = holder.itemView.findViewById(R.id.leftTxtView);
        TextView rightTxV = holder.itemView.findViewById(R.id.rightTxtView);

        String imgUrl = mBean.getImgUrl();
        String title = mBean.getCoursetitle();
        leftTxV.setText(mBean.getOrganzationtitle());
        rightTxV.setText(mBean.getStatrtlearntime());
        titleTxV.setText(title);
        // A null or empty URL shows the bundled default icon instead of calling GlideUtils.load,
        // and it replaces whatever image a recycled row still showed.
        if (!TextUtils.isEmpty(imgUrl)) {

            GlideUtils.load(mContext, mBean.getImgUrl(), imaView);
        } else {
            imaView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(ArrayList<MyClassesBean.CourseListBean> mList) {
        // Only swaps the reference; no notify call is made here.
        this.mList = mList;
    }

}
