/*
 * Binds course records into rows built from item_list_zuzhi_kc. Each row shows the course type
 * title, the read, collect and comment counts, the organization title, the course title and the
 * head image. setList replaces the stored records without refreshing the view, and row clicks go
 * to an optional OnItemClickListener with the bound position.
 */
package com.pellanor.app.view.adapter.homepage;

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
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class LianMengDetailKeChengAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Owned list, filled in place by setList; its size is what getItemCount reports.
     */
    private ArrayList<RecCourseInfoBean> mList = new ArrayList<>();
    private Context mContext;
    private Resources res;
    private OnItemClickListener onItemClickListener;

    public LianMengDetailKeChengAdapter(Context context) {
        this.mContext = context;
        res = mContext.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_zuzhi_kc, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        // Positions come from RecyclerView, which keeps them below getItemCount.
        final RecCourseInfoBean recCourseInfo = mList.get(position);
        TextView tv_liebeiname = holder.itemView.findViewById(R.id.tv_liebeiname);
        TextView tv_looknum = holder.itemView.findViewById(R.id.tv_looknum);
        TextView tv_huifunum = holder.itemView.findViewById(R.id.tv_huifunum);
        TextView tv_zannum = holder.itemView.findViewById(R.id.tv_zannum);
        TextView tv_fabu = holder.itemView.findViewById(R.id.tv_fabu);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        RoundRectImageView iv_img_icon = holder.itemView.findViewById(R.id.icon_image_hot);
        // This line and the ones below dereference getCoursetype, getCourse and getOrganization
        // directly. A record with any of these null throws a NullPointerException during binding.
        tv_liebeiname.setText(recCourseInfo.getCoursetype().getTitle());
        // Concatenating with "" turns the count into text. If the getter returns an int, passing
        // it straight to setText(int) would treat it as a string resource id instead.
        tv_looknum.setText(recCourseInfo.getCourse().getReadnum() + "");
        tv_zannum.setText(recCourseInfo.getCourse().getCollectCount() + "");
        tv_huifunum.setText(recCourseInfo.getCourse().getCommentNum() + "");
        tv_fabu.setText(recCourseInfo.getOrganization().getTitle());
        tv_title.setText(recCourseInfo.getCourse().getTitle());
        // The image is loaded whatever the URL holds; this adapter has no default-icon branch.
        GlideUtils.load(mContext, recCourseInfo.getCourse().getHeadImg(), iv_img_icon);
        // The listener is replaced on every bind. It is checked for null at click time, so clicks
        // before setOnItemClickListener is called do nothing.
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
     * Copies the given records. A null argument throws from addAll after the old items are
     * cleared.
     */
    public void setList(List<RecCourseInfoBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
