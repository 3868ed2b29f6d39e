/*
 * Binds RecCourseInfoBean entries into item_home_course rows. Each row shows a shortened
 * organization title joined to the lesson count, a bare read count, and the course title with a
 * search term coloured. The term is kept in mConst and set through setConst, and getConst turns
 * null into an empty string before the highlight code uses it. Row taps are reported by position
 * to an optional OnKeChengItemClickLinstener, and setmList swaps the backing list.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
public class KeChengRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnKeChengItemClickLinstener mOnKeChengItemClickLinstener;
    private List<RecCourseInfoBean> mList;
    /**
     * The text to colour inside each course title. Null means no term has been set.
     */
    private String mConst;
    public String getConst() {
        // Never returns null, so indexOf and length() in onBindViewHolder can use the result
        // without a null check.
        return mConst==null?"":mConst;
    }

    public void setConst(String aConst) {
        this.mConst = aConst;
    }
    public KeChengRecyclerAdapter(Context context, List<RecCourseInfoBean> list) {
        this.mContext = context;
        this.mList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_course, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HotViewHolder) {
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            RecCourseInfoBean bean = mList.get(position);
            GlideUtils.load(mContext, bean.getCourse().getHeadImg(), hotViewHolder.imageView);
            // The organization title must be non-null. A title longer than three characters is cut
            // to its first three and given an ellipsis, so "ABCDE" becomes "ABC...", while "ABC"
            // is kept whole.
            String organizationtitle =bean.getOrganization().getTitle();
            if(organizationtitle.length()>3){
                organizationtitle = organizationtitle.substring(0,3);
                organizationtitle = organizationtitle.concat("...");
            }
            // Joins the shortened title, a fixed separator and the lesson count placed between two
            // fixed characters. String.valueOf turns the count into text first.
            hotViewHolder.tv_name.setText(organizationtitle.concat(" 丨 ").concat("共").concat(String.valueOf(bean.getLessons()).concat("节")));
            hotViewHolder.tv_readnum.setText(String.valueOf(bean.getCourse().getReadnum()));
            String title = bean.getCourse().getTitle();
            SpannableString ss = new SpannableString(title);
            // Only the first occurrence is found, so later matches stay uncoloured. The match is
            // case-sensitive because String.indexOf compares exact characters.
            int start = title.indexOf(getConst());
            if (start != -1) {
                // The span runs from start up to, but not including, start plus the term length.
                // For the title "Java Basics" and the term "Basics", start is 5 and the end is 11.
                // SPAN_INCLUSIVE_INCLUSIVE only matters for text inserted at the span edges later.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4830")), start, start +getConst().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }
            hotViewHolder.title.setText(ss);
            hotViewHolder.tv_liebeiname.setText(bean.getCoursetype().getTitle());
            // The listener is read at tap time, and the index reported is the position at bind
            // time.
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
    public void setmOnKeChengItemClickLinstener(KeChengRecyclerAdapter.OnKeChengItemClickLinstener l) {
        // Null turns off click reports.
        this.mOnKeChengItemClickLinstener = l;

    }

    /**
     * Finds the row views once per inflated row and keeps them for every later bind.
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
        // Only the reference is replaced, so the caller must notify the adapter to redraw.
        this.mList = list;
    }

    /**
     * 点击监听接口
     */
    public interface OnKeChengItemClickLinstener {
        void onKeChengItemClick(int Pos);
    }

}
