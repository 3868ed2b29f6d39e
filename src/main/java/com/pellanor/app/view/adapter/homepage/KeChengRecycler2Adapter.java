/*
 * Binds a list of RecCourseInfoBean entries into rows inflated from item_grid_kecheng_activity2.
 * Each row shows an image, the organization title, a read count, the course title and the course
 * type title. The constructor supplies the context and list, and setmList can swap the list later.
 * Row taps are reported by position through the optional OnKeChengItemClickLinstener.
 * onCreateViewHolder only ever returns a HotViewHolder, so the instanceof check in
 * onBindViewHolder passes for the holders this adapter makes.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.List;

/**
 * 课程的adapter
 */
public class KeChengRecycler2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnKeChengItemClickLinstener mOnKeChengItemClickLinstener;
    /**
     * May be null, in which case getItemCount reports zero and no row is bound. The list is stored
     * by reference, not copied.
     */
    private List<RecCourseInfoBean> mList;

    public KeChengRecycler2Adapter(Context context, List<RecCourseInfoBean> list) {
        this.mContext = context;
        this.mList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the root's layout params are resolved against it.
        return new KeChengRecycler2Adapter.HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_kecheng_activity2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof KeChengRecycler2Adapter.HotViewHolder) {
            KeChengRecycler2Adapter.HotViewHolder hotViewHolder = (KeChengRecycler2Adapter.HotViewHolder) holder;
            // The course, organization and coursetype parts are dereferenced without null checks,
            // so every bean must carry all three.
            RecCourseInfoBean bean = mList.get(position);
            GlideUtils.load(mContext, bean.getCourse().getHeadImg(), hotViewHolder.imageView);
            hotViewHolder.tv_name.setText(bean.getOrganization().getTitle());
            // The read count is followed by a fixed suffix, so a count of 12 shows as 12 and then
            // that suffix.
            hotViewHolder.tv_readnum.setText(bean.getCourse().getReadnum() + "人浏览");
            hotViewHolder.title.setText(bean.getCourse().getTitle());
            hotViewHolder.tv_liebeiname.setText(bean.getCoursetype().getTitle());
            // The listener field is read when the tap happens, so setting it after binding still
            // takes effect. The index reported is the position at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnKeChengItemClickLinstener != null) {

                        mOnKeChengItemClickLinstener.onKeChengItemClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 设置监听器
     */
    public void setmOnKeChengItemClickLinstener(KeChengRecycler2Adapter.OnKeChengItemClickLinstener l) {
        // Passing null turns off click reports, because the click handler checks for null.
        this.mOnKeChengItemClickLinstener = l;

    }

    /**
     * Finds the five row views once per inflated row, so binding does not repeat the findViewById
     * lookups.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tv_name;
        private TextView tv_readnum;
        private TextView title;
        private TextView tv_liebeiname;
        public HotViewHolder(View hotView) {
            super(hotView);
            imageView = hotView.findViewById(R.id.icon_image_hot);
            tv_name = hotView.findViewById(R.id.tv_name);
            title = hotView.findViewById(R.id.title_text_hot);
            tv_readnum = hotView.findViewById(R.id.tv_readnum);
            tv_liebeiname = hotView.findViewById(R.id.tv_liebeiname);
        }
    }

    public void setmList(List<RecCourseInfoBean> list) {
        // Only the reference is replaced. The caller must call one of the adapter's notify methods
        // for the RecyclerView to redraw.
        this.mList = list;
    }

    /**
     * 点击监听接口
     */
    public interface OnKeChengItemClickLinstener {
        /**
         * Receives the adapter position of the tapped row.
         */
        void onKeChengItemClick(int Pos);
    }

}
