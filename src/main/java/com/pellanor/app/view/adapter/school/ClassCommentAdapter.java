/*
 * Binds course comments into rows that show the author, text, time, like state and count, up to
 * three images, and the replies under the comment. setList sorts the incoming list by comment id
 * and stores it; onBindViewHolder then reads one CourseCommentBean per row and fills a
 * CommentViewHolder whose views are looked up once. Taps on the like area, comment area, reply
 * count and avatar go to a single OnItemClickListener with the row position. Image taps open
 * PhotoViewActivity directly, and the "more replies" block expands and collapses inside the row.
 * When there are more than three replies, the rest go into a nested ListView sized by
 * setListViewHeightBasedOnChildren.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.PhotoViewActivity;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc  ：  我的课堂列表 评论的adapter
 */
public class ClassCommentAdapter extends RecyclerView.Adapter {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据集合
     */
    private List<CourseCommentBean> arrayList = new ArrayList<>();

    /**
     * Each adapter keeps the context it was created with.
     */
    public ClassCommentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.
                from(mContext).inflate(R.layout.item_event_list_detail_comments, parent, false));
    }
    //点赞的 监听接口
    //list 评论监听
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        //初始化数据
        CourseCommentBean courseCommentBean = arrayList.get(position);
        // The like icon's selected state and the count color both follow isIsLike, so a recycled
        // row always takes the current comment's state.
        commentViewHolder.mIvLike.setSelected(courseCommentBean.getCoursecomments().isIsLike());
        if(courseCommentBean.getCoursecomments().isIsLike()){
            commentViewHolder.mTvLikeNum.setTextColor(Color.parseColor("#FB4830"));
        }else{
            commentViewHolder.mTvLikeNum.setTextColor(Color.parseColor("#999999"));
        }
        // GlideUtils.loadHead is used for the avatar, while the comment images below go through
        // GlideUtils.load.
        GlideUtils.loadHead(mContext,
                courseCommentBean.getUserinfo().getHeadUrl(), commentViewHolder.mIvHead);
        commentViewHolder.mTvNickName.setText(courseCommentBean.getUserinfo().getNickname());
        commentViewHolder.mTvComments.setText(courseCommentBean.getCoursecomments().getContent());
        //时间
        if (!TextUtils.isEmpty(courseCommentBean.getCoursecomments().getCreateTimeStr())) {
            commentViewHolder.mTvTime.setText(courseCommentBean.getCoursecomments().getCreateTimeStr());
        } else {
            // The time is cleared when it is empty so that a recycled row does not keep the
            // previous comment's time.
            commentViewHolder.mTvTime.setText("");
        }
        //点赞数
        if (courseCommentBean.getCoursecomments().getLikeNum() >= 0) {
            // A negative like count is shown as "0", and zero or above is shown as it is.
            commentViewHolder.mTvLikeNum.setText(String.valueOf(courseCommentBean.getCoursecomments().getLikeNum()));
        } else {
            commentViewHolder.mTvLikeNum.setText("0");
        }
        //图片url用逗号分隔
        String[] split = courseCommentBean.getCoursecomments().getImgUrl().split(",");
        // The image field is a comma-separated list of URLs, for example "a,b" gives two entries.
        // An empty field splits into one empty string, and a field of only commas splits into zero
        // entries. The copy into an ArrayList is what putStringArrayListExtra takes, and every
        // image click passes that full list.
        final List<String> splitList = Arrays.asList(split);
        final ArrayList<String> imgUrl = new ArrayList<>();
        imgUrl.addAll(splitList);
        //控制图片
        if (split.length >= 3) {
            commentViewHolder.riv_img1.setVisibility(View.VISIBLE);
            commentViewHolder.riv_img2.setVisibility(View.VISIBLE);
            commentViewHolder.riv_img3.setVisibility(View.VISIBLE);
            commentViewHolder.riv_big.setVisibility(View.GONE);
            GlideUtils.load(mContext, split[0], commentViewHolder.riv_img1);
            GlideUtils.load(mContext, split[1], commentViewHolder.riv_img2);
            GlideUtils.load(mContext, split[2], commentViewHolder.riv_img3);
        } else if (split.length == 2) {
            commentViewHolder.riv_img1.setVisibility(View.VISIBLE);
            commentViewHolder.riv_img2.setVisibility(View.VISIBLE);
            // The third thumbnail is INVISIBLE rather than GONE, so it keeps its space and the two
            // shown images stay the same size and position as in the three-image layout.
            commentViewHolder.riv_img3.setVisibility(View.INVISIBLE);
            commentViewHolder.riv_big.setVisibility(View.GONE);
            GlideUtils.load(mContext, split[0], commentViewHolder.riv_img1);
            GlideUtils.load(mContext, split[1], commentViewHolder.riv_img2);
        } else if (split.length == 1) {
            // A single URL is shown in the large image view. The empty string produced by an empty
            // field means no image, so all four views are hidden.
            if(split[0].equals("")){
                commentViewHolder.riv_img1.setVisibility(View.GONE);
                commentViewHolder.riv_img2.setVisibility(View.GONE);
                commentViewHolder.riv_img3.setVisibility(View.GONE);
                commentViewHolder.riv_big.setVisibility(View.GONE);
            }else {
                commentViewHolder.riv_img1.setVisibility(View.GONE);
                commentViewHolder.riv_img2.setVisibility(View.GONE);
                commentViewHolder.riv_img3.setVisibility(View.GONE);
                commentViewHolder.riv_big.setVisibility(View.VISIBLE);
                GlideUtils.load(mContext, split[0], commentViewHolder.riv_big);
            }
        } else {
            // This branch is reached when the field holds only commas and split returns no
            // elements.
            commentViewHolder.riv_img1.setVisibility(View.GONE);
            commentViewHolder.riv_img2.setVisibility(View.GONE);
            commentViewHolder.riv_img3.setVisibility(View.GONE);
            commentViewHolder.riv_big.setVisibility(View.GONE);
        }
        // 评论的 评论--获取评论的 评论的list
        List<CourseCommentBean.CoursecommentsBean.CommentsInfosBean> commentsInfos =
                courseCommentBean.getCoursecomments().getCommentsInfos();
        //评论的 评论数
        commentViewHolder.mTvPLNum.setText(String.valueOf(commentsInfos.size()));
        //-----判断显示几条评论的 评论
        if (commentsInfos.size() == 0) {//评论不存在------------隐藏不显示评论
            // The reply count above shows the full number of replies, and when it is zero the
            // whole reply block is hidden.
            commentViewHolder.ll_event_list_detail_more_comments.setVisibility(View.GONE);
        } else if (commentsInfos.size() <= 3) {//显示三条或者更少
            // With one to three replies, the expand line, the expand label and the nested list are
            // reset and the ListView adapter is cleared. This removes state a recycled holder may
            // carry from a row with more than three replies. Slots 2 and 3 are hidden before the
            // loop shows only those that have data; slot 1 always gets data here.
            commentViewHolder.ll_event_list_detail_more_comments.setVisibility(View.VISIBLE);
            commentViewHolder.mMoreCommentZkTopLine.setVisibility(View.GONE);
            commentViewHolder.tv_zk_huifu.setVisibility(View.GONE);
            commentViewHolder.tv_zk_huifu.setText("查看更多回复");
            commentViewHolder.ll_morecomment.setVisibility(View.GONE);
            commentViewHolder.lv_morecomment.setAdapter(null);
            commentViewHolder.mMoreComment2.setVisibility(View.GONE);
            commentViewHolder.mMoreComment3.setVisibility(View.GONE);
            for (int i = 0; i < commentsInfos.size(); i++) {
                CourseCommentBean.CoursecommentsBean.CommentsInfosBean infosBean = commentsInfos.get(i);
                if (i == 0) {
                    commentViewHolder.mMoreComment1.setVisibility(View.VISIBLE);
                    commentViewHolder.mMoreComment1Name.setText(infosBean.getUserInfo().getNickname().concat(":  "));
                    commentViewHolder.mMoreComment1Content.setText(infosBean.getContent());
                } else if (i == 1) {
                    commentViewHolder.mMoreComment2.setVisibility(View.VISIBLE);
                    commentViewHolder.mMoreComment2Name.setText(infosBean.getUserInfo().getNickname().concat(":  "));
                    commentViewHolder.mMoreComment2Content.setText(infosBean.getContent());
                } else if (i == 2) {
                    commentViewHolder.mMoreComment3.setVisibility(View.VISIBLE);
                    commentViewHolder.mMoreComment3Name.setText(infosBean.getUserInfo().getNickname().concat(":  "));
                    commentViewHolder.mMoreComment3Content.setText(infosBean.getContent());
                }
            }
        } else {//显示超过三条评论
            // With more than three replies, the first three fill the fixed slots and the rest go
            // to the nested ListView. For example, 5 replies put indices 0 to 2 in slots 1 to 3,
            // and indices 3 and 4 in the list.
            commentViewHolder.ll_event_list_detail_more_comments.setVisibility(View.VISIBLE);
            commentViewHolder.mMoreCommentZkTopLine.setVisibility(View.VISIBLE);
            commentViewHolder.tv_zk_huifu.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                CourseCommentBean.CoursecommentsBean.CommentsInfosBean infosBean = commentsInfos.get(i);
                if (i == 0) {
                    commentViewHolder.mMoreComment1.setVisibility(View.VISIBLE);
                    commentViewHolder.mMoreComment1Name.setText(infosBean.getUserInfo().getNickname().concat(":  "));
                    commentViewHolder.mMoreComment1Content.setText(infosBean.getContent());
                } else if (i == 1) {
                    commentViewHolder.mMoreComment2.setVisibility(View.VISIBLE);
                    commentViewHolder.mMoreComment2Name.setText(infosBean.getUserInfo().getNickname().concat(":  "));
                    commentViewHolder.mMoreComment2Content.setText(infosBean.getContent());
                } else {
                    commentViewHolder.mMoreComment3.setVisibility(View.VISIBLE);
                    commentViewHolder.mMoreComment3Name.setText(infosBean.getUserInfo().getNickname().concat(":  "));
                    commentViewHolder.mMoreComment3Content.setText(infosBean.getContent());
                }
            }
            //适配list数据
            List<Map<String, String>> maps = new ArrayList<>();
            // subList(3, size) is a view of the remaining replies, and it is read only to build
            // the map rows.
            List<CourseCommentBean.CoursecommentsBean.CommentsInfosBean> commentsInfosBeans =
                    commentsInfos.subList(3, commentsInfos.size());
            for (int i = 0; i < commentsInfosBeans.size(); i++) {
                Map map = new HashMap();
                // The "name" and "cont" keys must match the from array given to the SimpleAdapter
                // below, which binds them to the name and content TextViews of item_more_comment.
                map.put("name", commentsInfosBeans.get(i).getUserInfo().getNickname().concat(":  "));
                map.put("cont", commentsInfosBeans.get(i).getContent());
                maps.add(map);
            }
            //评论的 Adapter
            SimpleAdapter pl_adapter = new SimpleAdapter(mContext, maps, R.layout.item_more_comment,
                    new String[]{"name", "cont"}, new int[]{R.id.tv_li_comment_name, R.id.tv_li_comment_cont});
            commentViewHolder.lv_morecomment.setAdapter(pl_adapter);
            // The nested ListView is given a fixed height equal to all its rows, so every extra
            // reply is laid out inside the outer row without scrolling on its own.
            setListViewHeightBasedOnChildren(commentViewHolder.lv_morecomment);
        }
        //设置 监听

        commentViewHolder.ll_event_detail_list_like_parent.setOnClickListener(v -> {
            // These four handlers pass the same position, so the listener tells the actions apart
            // by the clicked view v. With no listener set, the taps are ignored.
            if (onItemClickListener != null) {//点赞
                onItemClickListener.onItemClick(v, position);
            }
        });
        commentViewHolder.ll_event_detail_list_pl_parent.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        commentViewHolder.mTvPLNum.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        commentViewHolder.mIvHead.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });

//单独绑定事件
        commentViewHolder.ll_event_list_detail_more_comments.setOnClickListener(v -> {
            // The expand state lives only in the visibility of ll_morecomment, and the label text
            // is switched to match each time it toggles.
            if (commentViewHolder.ll_morecomment.getVisibility() != View.VISIBLE) {
                commentViewHolder.ll_morecomment.setVisibility(View.VISIBLE);
                commentViewHolder.tv_zk_huifu.setText("收起回复");
            } else {
                commentViewHolder.ll_morecomment.setVisibility(View.GONE);
                commentViewHolder.tv_zk_huifu.setText("查看更多回复");
            }
        });
        //直接看图片
        commentViewHolder.riv_img1.setOnClickListener(view -> {
            // Each thumbnail opens PhotoViewActivity with the full URL list and its own index (0,
            // 1 or 2). The large image uses index 0, and the other extras are the same for all
            // four images.
            Intent in = new Intent(mContext, PhotoViewActivity.class);
            in.putExtra("type", 1);
            in.putExtra("isShow", false);
            in.putExtra("imgPosition", 0);
            in.putExtra("dataId", -1);
            in.putStringArrayListExtra("imgList", imgUrl);
            mContext.startActivity(in);
        });
        commentViewHolder.riv_img2.setOnClickListener(view -> {
            Intent in = new Intent(mContext, PhotoViewActivity.class);
            in.putExtra("type", 1);
            in.putExtra("isShow", false);
            in.putExtra("imgPosition", 1);
            in.putExtra("dataId", -1);
            in.putStringArrayListExtra("imgList", imgUrl);
            mContext.startActivity(in);
        });
        commentViewHolder.riv_img3.setOnClickListener(view -> {
            Intent in = new Intent(mContext, PhotoViewActivity.class);
            in.putExtra("type", 1);
            in.putExtra("isShow", false);
            in.putExtra("imgPosition", 2);
            in.putExtra("dataId", -1);
            in.putStringArrayListExtra("imgList", imgUrl);
            mContext.startActivity(in);
        });
        commentViewHolder.riv_big.setOnClickListener(view -> {
            Intent in = new Intent(mContext, PhotoViewActivity.class);
            in.putExtra("type", 1);
            in.putExtra("isShow", false);
            in.putExtra("imgPosition", 0);
            in.putExtra("dataId", -1);
            in.putStringArrayListExtra("imgList", imgUrl);
            mContext.startActivity(in);
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setList(List<CourseCommentBean> list) {
        // The caller's list is sorted in place by descending comment id and then kept by
        // reference, for example ids 3, 7, 5 become 7, 5, 3. No notify call is made here.
        list.sort((o1, o2) -> o2.getCoursecomments().getId() - o1.getCoursecomments().getId());
        arrayList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 定义评论的 viewHolder
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mIvHead;
        private final RoundRectImageView riv_img1;
        private final RoundRectImageView riv_img2;
        private final RoundRectImageView riv_img3;
        private final RoundRectImageView riv_big;
        private final LinearLayout ll_event_detail_list_like_parent;//点赞的 区域
        private final ImageView mIvLike;
        private final TextView mTvNickName;
        private final TextView mTvTime;
        private final TextView tv_zk_huifu;
        private final LinearLayout ll_event_detail_list_pl_parent;//评论的区域
        private final ImageView mIvPL;
        private final TextView mTvComments;
        private final TextView mTvLikeNum;
        private final TextView mTvPLNum;
        private final ListView lv_morecomment;
        private final LinearLayout ll_morecomment;
        private final LinearLayout ll_event_list_detail_more_comments;
        private LinearLayout mMoreComment1;
        private TextView mMoreComment1Name;
        private TextView mMoreComment1Content;
        private LinearLayout mMoreComment2;
        private TextView mMoreComment2Name;
        private TextView mMoreComment2Content;
        private LinearLayout mMoreComment3;
        private TextView mMoreComment3Name;
        private TextView mMoreComment3Content;
        private View mMoreCommentZkTopLine;

        /**
         * Every view is looked up once per holder, so binding only sets values on fields that are
         * already resolved.
         */
        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            riv_img1 = itemView.findViewById(R.id.riv_1);
            riv_img2 = itemView.findViewById(R.id.riv_2);
            riv_img3 = itemView.findViewById(R.id.riv_3);
            riv_big = itemView.findViewById(R.id.riv_big);

            ll_event_detail_list_like_parent = itemView.findViewById(R.id.ll_event_detail_list_like_parent);
            mIvLike = itemView.findViewById(R.id.iv_event_detail_list_like);
            mTvNickName = itemView.findViewById(R.id.tv_event_detail_list_comment_name);
            mTvTime = itemView.findViewById(R.id.tv_event_detail_list_time_before);
            tv_zk_huifu = itemView.findViewById(R.id.tv_zk_huifu);
            ll_event_detail_list_pl_parent = itemView.findViewById(R.id.ll_event_detail_list_pl_parent);
            mIvPL = itemView.findViewById(R.id.iv_event_detail_list_pl);
            mTvComments = itemView.findViewById(R.id.tv_event_detail_list_comment_content);

            mTvLikeNum = itemView.findViewById(R.id.tv_event_detail_list_like_num);
            mTvPLNum = itemView.findViewById(R.id.tv_event_detail_list_pl_num);
            lv_morecomment = itemView.findViewById(R.id.lv_morecomment);
            ll_morecomment = itemView.findViewById(R.id.ll_morecomment);
            ll_event_list_detail_more_comments = itemView.findViewById(R.id.ll_event_list_detail_more_comments);
            mMoreComment1 = itemView.findViewById(R.id.more_comment1);
            mMoreComment1Name = itemView.findViewById(R.id.more_comment1_name);
            mMoreComment1Content = itemView.findViewById(R.id.more_comment1_content);
            mMoreComment2 = itemView.findViewById(R.id.more_comment2);
            mMoreComment2Name = itemView.findViewById(R.id.more_comment2_name);
            mMoreComment2Content = itemView.findViewById(R.id.more_comment2_content);
            mMoreComment3 = itemView.findViewById(R.id.more_comment3);
            mMoreComment3Name = itemView.findViewById(R.id.more_comment3_name);
            mMoreComment3Content = itemView.findViewById(R.id.more_comment3_content);
            mMoreCommentZkTopLine = itemView.findViewById(R.id.tv_zk_huifu_top_line);
        }
    }


    //计算listview的高度.
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // The ListView's layout height is set to the sum of its measured rows plus the dividers
        // between them. With no adapter, the height is left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Before the ListView has been laid out, its width minus padding is zero or less. In that
        // case each row is measured with the screen width as an upper bound instead of an exact
        // width.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a new view for each row, which
            // is then used only for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // Each child is measured against the list's width so wrapped lines count towards
            // its height; the height is left unspecified.
            listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count − 1. For example, three rows of 40 px with 2
        // px dividers give 120 + 4 = 124 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
