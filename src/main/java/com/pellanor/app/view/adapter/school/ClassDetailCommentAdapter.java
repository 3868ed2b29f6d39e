/*
 * Displays course comments, each with the author's avatar and nickname, a like count and like
 * state, the text, a time string and the replies. setList swaps the backing list. onBindViewHolder
 * fills one row and picks one of three reply layouts by reply count: none, one shown inline, or
 * the first inline with the rest in a hidden ListView that a text button expands and collapses.
 * Taps on the avatar, the like icon and the reply icon all reach one listener with the row
 * position, so the listener must tell them apart by the view. setListViewHeightBasedOnChildren
 * sizes that nested ListView to fit all its rows.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassDetailCommentAdapter extends RecyclerView.Adapter<ClassDetailCommentAdapter.LabelViewHolder> {

    /**
     * Each instance keeps the context passed to its own constructor.
     */
    private Context mContext;
    /**
     * Null until setList is called; getItemCount then reports no rows.
     */
    private List<CourseCommentBean> mLabels;
    private OnItemClickListener mOnItemClickListener = null;

    public ClassDetailCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Accepts null as well, which clears the rows because getItemCount treats null as empty.
     */
    public void setList(List<CourseCommentBean> mLabels) {
        this.mLabels = mLabels;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_detail_comment, null));
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, final int position) {

        CourseCommentBean courseRelatedBean = mLabels.get(position);
        GlideUtils.loadHead(mContext, courseRelatedBean.getUserinfo().getHeadUrl(), holder.civHead);
        holder.tv_name.setText(courseRelatedBean.getUserinfo().getNickname());

        // Negative like counts are shown as 0. For example, -1 displays "0" and 5 displays "5".
        if (courseRelatedBean.getCoursecomments().getLikeNum()>=0){
            holder.tv_likenum.setText(String.valueOf(courseRelatedBean.getCoursecomments().getLikeNum()));
        }else {
            holder.tv_likenum.setText( "0");
        }
        // Liked comments use red for both the count text and the heart tint; unliked ones use two
        // grey shades.
        if (courseRelatedBean.getCoursecomments().isIsLike()){
            holder.tv_likenum.setTextColor(Color.parseColor("#FB4830"));
        }else {
            holder.tv_likenum.setTextColor(Color.parseColor("#999999"));
        }

        if (courseRelatedBean.getCoursecomments().isIsLike()){
            holder.iv_islike.setColorFilter(Color.parseColor("#fb4830"));
        }else {
            holder.iv_islike.setColorFilter(Color.parseColor("#BDBDBD"));
        }
        holder.tv_comment_cont.setText(courseRelatedBean.getCoursecomments().getContent());

        // An empty or null time string clears the field, so a recycled row does not keep an older
        // row's time.
        if (!TextUtils.isEmpty(courseRelatedBean.getCoursecomments().getCreateTimeStr())){
            holder.tv_time.setText(courseRelatedBean.getCoursecomments().getCreateTimeStr());
        }else {
            holder.tv_time.setText("");
        }

        holder.civHead.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.iv_islike.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // Each of the three branches below sets the visibility of every reply view, because a
        // recycled row may have been left in any state.
        List<CourseCommentBean.CoursecommentsBean.CommentsInfosBean> commentsInfos = courseRelatedBean.getCoursecomments().getCommentsInfos();
        if (commentsInfos.size() == 0) {
            holder.lv_morecomment.setVisibility(View.GONE);
            holder.tv_zk_huifu.setVisibility(View.GONE);
            holder.ll_commli1.setVisibility(View.GONE);  //第一个回复数据
        } else if (commentsInfos.size() <= 1) {
            holder.lv_morecomment.setVisibility(View.GONE);
            holder.tv_zk_huifu.setVisibility(View.GONE);
            holder.ll_commli1.setVisibility(View.GONE);

            CourseCommentBean.CoursecommentsBean.CommentsInfosBean bean = commentsInfos.get(0);
            holder.ll_commli1.setVisibility(View.VISIBLE);
            holder.tv_name2.setText(bean.getUserInfo().getNickname().concat(":  "));  //一条回复评语
            holder.tv_cont2.setText(bean.getContent());
            GlideUtils.loadHead(mContext, bean.getUserInfo().getHeadUrl(), holder.civ_head2);
        } else {
            holder.lv_morecomment.setVisibility(View.GONE);
            holder.tv_zk_huifu.setVisibility(View.VISIBLE);

            CourseCommentBean.CoursecommentsBean.CommentsInfosBean bean = commentsInfos.get(0);
            holder.ll_commli1.setVisibility(View.VISIBLE);  //第一个回复数据
            holder.tv_name2.setText(bean.getUserInfo().getNickname().concat(":  "));  //一条回复评语
            holder.tv_cont2.setText(bean.getContent());
            GlideUtils.loadHead(mContext, bean.getUserInfo().getHeadUrl(), holder.civ_head2);

            // Each later reply becomes a map with keys name, cont and head. The SimpleAdapter
            // below binds them, in matching array order, to the name text, the content text and
            // the avatar image.
            ArrayList<Map<String, Object>> list = new ArrayList<>();

            List<CourseCommentBean.CoursecommentsBean.CommentsInfosBean> commentsInfos2 = commentsInfos.subList(1, commentsInfos.size());
            for (int i = 0; i < commentsInfos2.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", commentsInfos2.get(i).getUserInfo().getNickname());
                map.put("cont", commentsInfos2.get(i).getContent());
                map.put("head", commentsInfos2.get(i).getUserInfo().getHeadUrl());
                list.add(map);
            }

            SimpleAdapter adapter = new SimpleAdapter(mContext, list,
                    R.layout.item_class_more_comment, new String[]{"name", "cont", "head"},
                    new int[]{R.id.tv_li_comment_name, R.id.tv_li_comment_cont, R.id.civ_li_comment_head});
            // The binder takes over the avatar ImageView so the head URL string is loaded through
            // Glide. Returning false for other views lets SimpleAdapter set their text itself.
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data,
                                            String textRepresentation) {
                    // 判断是否为我们要处理的对象
                    if (view instanceof ImageView) {
                        ImageView iv = (ImageView) view;
                        GlideUtils.loadHead(mContext, (String) data, iv);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            holder.lv_morecomment.setAdapter(adapter);
            // Sizing runs right after the adapter is set; the expand handler runs it again after
            // the list is laid out.
            setListViewHeightBasedOnChildren(holder.lv_morecomment);
        }

        // Each tap flips the reply list between shown and hidden and swaps the button text between
        // the collapse label and the show-more label.
        holder.tv_zk_huifu.setOnClickListener(v -> {
            if (holder.lv_morecomment.getVisibility() != View.VISIBLE) {
                holder.lv_morecomment.setVisibility(View.VISIBLE);
                // Measurement is posted so it runs after the now-visible list is laid out. At that
                // point its width is known and rows are measured at that width rather than
                // unbounded.
                holder.lv_morecomment.post(() -> setListViewHeightBasedOnChildren(holder.lv_morecomment));
                holder.tv_zk_huifu.setText("收起回复");
            } else {
                holder.lv_morecomment.setVisibility(View.GONE);
                holder.tv_zk_huifu.setText("查看更多回复");
            }
        });

        // Reply-icon taps also reach the shared listener with the same position.
        holder.iv_li_hf.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLabels != null ? mLabels.size() : 0;
    }

    /**
     * Looks up every row view once per holder, so each bind reuses the references instead of
     * searching the view tree.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final CircleImageView civHead;
        private final TextView tv_likenum;
        private final TextView tv_time;
        private final ImageView iv_islike;
        private final CircleImageView civ_head2;
        private final TextView tv_name2;
        private final TextView tv_cont2;
        private final TextView tv_comment_cont;
        private final TextView tv_zk_huifu;
        private final LinearLayout ll_commli1;
        private final ImageView iv_li_hf;
        private final ListView lv_morecomment;

        public LabelViewHolder(View itemView) {
            super(itemView);
            civHead = itemView.findViewById(R.id.civ_head);
            civ_head2 = itemView.findViewById(R.id.civ_head2);
            tv_name2 = itemView.findViewById(R.id.tv_name2);
            tv_cont2 = itemView.findViewById(R.id.tv_cont2);
            tv_comment_cont = itemView.findViewById(R.id.tv_comment_cont);
            iv_islike = itemView.findViewById(R.id.iv_islike);
            iv_li_hf = itemView.findViewById(R.id.iv_li_hf);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_likenum = itemView.findViewById(R.id.tv_likenum);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_zk_huifu = itemView.findViewById(R.id.tv_zk_huifu);
            lv_morecomment = itemView.findViewById(R.id.lv_morecomment);
            ll_commli1= itemView.findViewById(R.id.ll_commli1);
        }
    }

    /**
     * 重置listview的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the list keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Content width excludes horizontal padding. Before the first layout it is zero or
        // negative, and a spec of 0 (unspecified) is used instead, so rows measure at their
        // natural width.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Every row is built and measured at the list's content width once that width is
            // known, so wrapped text adds to the measured height.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(widthSpec, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the sum of row heights plus one divider for each gap between rows. For
        // example, three 40px rows with 2px dividers give 120 + 2 × 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
