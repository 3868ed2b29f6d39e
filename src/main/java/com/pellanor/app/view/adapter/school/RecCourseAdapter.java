/*
 * Shows recommended courses in a RecyclerView, each row giving a course image, title, organization
 * name and viewer count, and forwards taps to an OnRecClickListener by position. The list is given
 * at construction and can be replaced with setList or emptied with clear.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.List;

/**
 * 推荐课程
 */
public class RecCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RecCourseInfoBean> mList;
    /**
     * Must be set through setmRecOnItemClickListener before any row is tapped, because the click
     * handler calls it directly.
     */
    private OnRecClickListener mOnItemClickListener = null;

    public RecCourseAdapter(Context context, List<RecCourseInfoBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setmRecOnItemClickListener(OnRecClickListener recOnItemClickListener) {
        this.mOnItemClickListener = recOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_my_classes, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null list binds nothing, matching the 0 that getItemCount returns for null.
        if (mList == null) {
            return;
        }
        // 绑定点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调方法
                mOnItemClickListener.onRecItemOnclik(v, position);
            }
        });

        RecCourseInfoBean bean = mList.get(position);
        // Views are looked up on every bind instead of being cached in the holder.
        ImageView imgView = holder.itemView.findViewById(R.id.imgView);
        TextView titleTxtView = holder.itemView.findViewById(R.id.titleTxtView);
        ImageView imgLeftTipTxtView = holder.itemView.findViewById(R.id.imgLeftTipTxtView);
        TextView leftTxtView = holder.itemView.findViewById(R.id.leftTxtView);
        TextView rightTxtView = holder.itemView.findViewById(R.id.rightTxtView);

        // Each bean needs non-null course and organization objects; with focusnum 40 the right
        // text reads '40人观看'.
        String imgUrl = bean.getCourse().getImgUrl();
        String strTitle = bean.getCourse().getTitle();
        leftTxtView.setText(bean.getOrganization().getTitle());
        rightTxtView.setText(bean.getCourse().getFocusnum() + "人观看");
        titleTxtView.setText(strTitle);

        GlideUtils.load(mContext, imgUrl, imgView);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<RecCourseInfoBean> list) {
        // Does not notify the adapter, so the caller must call notifyDataSetChanged afterwards for
        // the rows to refresh.
        this.mList = list;
    }

    public void clear() {
        // Empties the stored list in place, which is the same object the caller passed in, and
        // then redraws; mList must be non-null and modifiable.
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Extends View.OnClickListener, so implementers must also supply onClick, although this
     * adapter only calls onRecItemOnclik.
     */
    public interface OnRecClickListener extends View.OnClickListener {
        void onRecItemOnclik(View view, int position);
    }
}
