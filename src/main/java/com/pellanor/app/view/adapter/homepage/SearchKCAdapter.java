/*
 * Binds course search results in a single layout: course image, organization title, read count,
 * course title and course-type title. setmList only swaps the reference, so the caller must notify
 * the adapter. Tapping a row sends its bound position to the optional OnKeChengItemClickLinstener.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.List;

public class SearchKCAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<RecCourseInfoBean> mList;
    private OnKeChengItemClickLinstener mOnKeChengItemClickLinstener;

    public SearchKCAdapter(Context context){
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_kecheng_activity,parent,false);

        return new HotViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotViewHolder){
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            // Every field is read through the bean's course, organization and course-type
            // sub-objects.
            RecCourseInfoBean hot = mList.get(position);
            GlideUtils.load(mContext, hot.getCourse().getHeadImg(), hotViewHolder.imageView);
            hotViewHolder.tv_name.setText(hot.getOrganization().getTitle());
            // The read count is shown with a fixed text suffix appended.
            hotViewHolder.tv_readnum.setText(hot.getCourse().getReadnum()+"人浏览");
            hotViewHolder.title.setText(hot.getCourse().getTitle());
            hotViewHolder.tv_liebeiname.setText(hot.getCoursetype().getTitle());
            //实现点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnKeChengItemClickLinstener != null){
                        mOnKeChengItemClickLinstener.onKeChengItemClick(position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    public void setmOnKeChengItemClickLinstener(OnKeChengItemClickLinstener mOnKeChengItemClickLinstener) {
        this.mOnKeChengItemClickLinstener = mOnKeChengItemClickLinstener;
    }

    /**
     * Replaces the list without refreshing the view.
     */
    public void setmList(List<RecCourseInfoBean> mList) {
        this.mList = mList;
    }

    /**
     * Looks up the row views once per holder, so onBindViewHolder can set them directly.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView title;
        private TextView tv_readnum;
        private TextView tv_liebeiname;
        private TextView tv_name;


        public HotViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.icon_image_hot);
            this.tv_name = view.findViewById(R.id.tv_name);
            this.title = view.findViewById(R.id.title_text_hot);
            this.tv_readnum = view.findViewById(R.id.tv_readnum);
            this.tv_liebeiname = view.findViewById(R.id.tv_liebeiname);
        }
    }
    public interface OnKeChengItemClickLinstener {
        //回调
        void onKeChengItemClick(int position);
    }
}
