/*
 * Binds course search results: each row shows the course image, the organization avatar and name,
 * the course-type label in a nested horizontal list, and the course title with each match of the
 * search keyword colored. Set the keyword with setConst before binding. The smallImg flag is read
 * only when holders are created, so it has to be set before the list is first laid out. Tapping a
 * row sends its position to the click listener.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.adapter.school.ClassLabelAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseAdapter extends RecyclerView.Adapter<SearchCourseAdapter.LabelViewHolder> {
    /**
     * Chooses between the two item layouts. Changing it later only affects holders created after
     * the change.
     */
    private boolean smallImg;
    private int mSelectedIndex = 0;
    private List<RecCourseInfoBean> mLabels;
    private Context mcContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * The search keyword that onBindViewHolder highlights in course titles.
     */
    private String mConst;


    public SearchCourseAdapter(Context context){
        this.mcContext = context;
    }

    public boolean isSmallImg() {
        return smallImg;
    }

    public void setSmallImg(boolean smallImg) {
        this.smallImg = smallImg;
    }

    public void setConst(String aConst) {
        mConst = aConst;
    }

    public String getConst() {
        return mConst;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmList(List<RecCourseInfoBean> labels){
        // A null input keeps the current list and skips the refresh.
        if(labels==null)return;
        mLabels = labels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isSmallImg()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_future_class_course2,parent,false);
            return new SearchCourseAdapter.LabelViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_future_class_course,parent,false);
            return new SearchCourseAdapter.LabelViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final LabelViewHolder holder, final int position) {
        final RecCourseInfoBean bean = mLabels.get(position);
        // The listener receives the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
            }
        });

        // The holder caches no views, so they are looked up again on every bind.
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        RoundRectImageView riv_head = holder.itemView.findViewById(R.id.riv_head);
        CircleImageView civ_head = holder.itemView.findViewById(R.id.civ_head);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);

        // Every bind gives the nested list a new horizontal layout manager and a new
        // ClassLabelAdapter holding one label, the course-type title.
        RecyclerView rv_item_label = holder.itemView.findViewById(R.id.rv_item_label);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        rv_item_label.setLayoutManager(layoutManager);
        ClassLabelAdapter classLabelAdapter = new ClassLabelAdapter();
        rv_item_label.setAdapter(classLabelAdapter);
        ArrayList<String> labels = new ArrayList<>();
        labels.add(bean.getCoursetype().getTitle());
        classLabelAdapter.setLabels(labels);

        // The course image goes into the rounded-rect view and the organization avatar into the
        // circular one.
        GlideUtils.loadHead(mcContext, bean.getCourse().getHeadImg(), riv_head);
        GlideUtils.loadHead(mcContext, bean.getOrganization().getHeadPic(), civ_head);
        tv_name.setText(bean.getOrganization().getTitle());
       String s =  bean.getCourse().getTitle();
        SpannableString spannableString = new SpannableString(s);
        // 获取搜索关键字在文本中的起始位置
        int startIndex = s.indexOf(getConst());
        List<Integer> startlisst = new ArrayList<>();
        // 空关键字不做高亮，否则查找不会前进
        while (startIndex != -1 && !getConst().isEmpty()) {
            startlisst.add(startIndex);
            // 继续查找下一个匹配的关键字
            startIndex = s.indexOf(getConst(), startIndex + getConst().length());
        }
        // 为匹配的关键字设置颜色高亮
        if (!startlisst.isEmpty()) {
            for (Integer start : startlisst) {
                // The span end is exclusive. Example: start 2 with a 2-character keyword colors
                // characters 2 and 3.
                int end = start + getConst().length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4830")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        tv_title.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return mLabels!=null?mLabels.size():0;
    }


    public void setmSelectedIndex(int selectedIndex){
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {


        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Unlike setmList, this accepts null and does not refresh the view.
     */
    public void setList( List<RecCourseInfoBean> mList) {
        this.mLabels = mList;
    }

    /**
     * Adds the dp_17 dimension as left and right padding around each item and leaves top and
     * bottom at zero.
     */
    public static class ID extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int left = (int) view.getResources().getDimension(R.dimen.dp_17);
            outRect.left = left;
            outRect.right = left;
        }
    }
}
