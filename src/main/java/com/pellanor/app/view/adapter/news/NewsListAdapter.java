/*
 * Binds a RecyclerView of comments, each row showing avatar, nickname, text, time, like count and
 * its replies in one row layout. The replies of each comment are turned into name and content maps
 * and shown in a nested ListView through a SimpleAdapter, whose height is set to fit all replies;
 * the reply block starts collapsed on every bind and a click on the more-comments bar toggles it.
 * Clicks on the like icon, the reply icon or count, and the avatar go to three separately set
 * listeners with the position captured at bind time; the adapter changes no comment data itself.
 */
package com.pellanor.app.view.adapter.news;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.NewsCommentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnUserCommentGiveLikeListener mListener;
    private OnUserCommentGivePLListener mplListener;
    private OnUserHeadListener userListener;
    /**
     * Starts empty; setmList replaces it with the caller's list and does not notify, so the caller
     * refreshes the view afterwards.
     */
    private ArrayList<NewsCommentBean.CommentslistBean> mList = new ArrayList<>();

    public NewsListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_event_list_detail_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final NewsCommentBean.CommentslistBean commentsBean = mList.get(position);
        // The like icon's selected state follows isIslike and is set on each bind, so a recycled
        // row does not keep the previous comment's state.
        viewHolder.mIvLike.setSelected(commentsBean.isIslike());

        GlideUtils.load(mContext, commentsBean.getHead(), viewHolder.mIvHead);
        viewHolder.mTvNickName.setText(commentsBean.getNickname());
        viewHolder.mTvComments.setText(commentsBean.getContent());
        // An empty or null time string clears the text, so a recycled row shows no stale time.
        if (!TextUtils.isEmpty(commentsBean.getCreateTimeStr())) {
            viewHolder.mTvTime.setText(commentsBean.getCreateTimeStr());
        } else {
            viewHolder.mTvTime.setText("");
        }

        //展开回复
        viewHolder.tv_zk_huifu.setText("展开" + commentsBean.getCommentslist2().size() + "条回复");
        // Negative like counts show as 0; for example -1 gives "0" and 12 gives "12".
        if (commentsBean.getLikecount() >= 0) {
            viewHolder.mTvLikeNum.setText(String.valueOf(commentsBean.getLikecount()));
        } else {
            viewHolder.mTvLikeNum.setText("0");
        }
        //Listview查看更多评论
        if (commentsBean.getCommentslist2().size() > 0) {
            // getCommentslist2 must not return null, since its size is read here and above. With
            // replies the count is shown and the more-comments bar appears; with none the bar is
            // hidden, so the reply block cannot be opened.
            viewHolder.mTvPLNum.setText(String.valueOf(commentsBean.getCommentslist2().size()));
            viewHolder.ll_event_list_detail_more_comments.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvPLNum.setText("0");
            viewHolder.ll_event_list_detail_more_comments.setVisibility(View.GONE);
        }

        /**
         * ListView加载所有评论
         */
        List<NewsCommentBean.CommentslistBean.Commentslist2Bean> commentslist2 = commentsBean.getCommentslist2();
        // Each reply becomes a map whose "name" value is the nickname with a full-width colon
        // appended and whose "cont" value is the content; SimpleAdapter copies these two keys into
        // tv_li_comment_name and tv_li_comment_cont of item_more_comment.
        final ArrayList<Map<String, String>> data_comment = new ArrayList<>();
        for (int i = 0; i < commentslist2.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", commentslist2.get(i).getNickname() + "：");
            map.put("cont", commentslist2.get(i).getContent());
            data_comment.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, data_comment, R.layout.item_more_comment, new String[]{"name", "cont"},
                new int[]{R.id.tv_li_comment_name, R.id.tv_li_comment_cont});
        viewHolder.lv_morecomment.setAdapter(simpleAdapter);
        // An explicit height lets the nested list, which sits inside a RecyclerView row, show
        // every reply without scrolling on its own.
        setListViewHeightBasedOnChildren(viewHolder.lv_morecomment);// 动态设置listView的高度
        viewHolder.ll_morecomment.setVisibility(View.GONE);

        // Passes the like count as bound, with the comment id and position; updating the count and
        // the icon is left to the listener.
        viewHolder.mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.userCommentGiveLike(commentsBean.getLikecount(), commentsBean.getCommentid(), position);
                }
            }
        });
        // The reply icon and the reply count raise the same callback with the comment id and bound
        // position.
        viewHolder.mIvPL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mplListener) {
                    mplListener.userCommentGivePL(commentsBean.getCommentid(), position);
                }
            }
        });
        viewHolder.mTvPLNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mplListener) {
                    mplListener.userCommentGivePL(commentsBean.getCommentid(), position);
                }
            }
        });

        //点击查看更多评论所触发的事件
        viewHolder.ll_event_list_detail_more_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand state lives only on the view, so every bind resets it to collapsed
                // and a recycled holder does not carry over the previous row's state.
                if (viewHolder.ll_morecomment.getVisibility() == View.GONE) {
                    viewHolder.ll_morecomment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ll_morecomment.setVisibility(View.GONE);
                }
            }
        });

        //点击头像
        viewHolder.mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the bound position is passed to the avatar listener.
                if(null != userListener){
                    userListener.userHeadListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    public interface OnUserCommentGiveLikeListener {
        void userCommentGiveLike(int aLikeCount, int aCommentID, int aPos);
    }

    public void setmListener(OnUserCommentGiveLikeListener listener) {
        mListener = listener;
    }

    public interface OnUserCommentGivePLListener {
        void userCommentGivePL(int aCommentID, int aPos);
    }

    public void setMplListener(OnUserCommentGivePLListener plListener) {
        mplListener = plListener;
    }

    public interface OnUserHeadListener{
        void userHeadListener(int aPostion);
    }
    public void setUserListener(OnUserHeadListener userHeadListener) {
        userListener = userHeadListener;
    }

    public interface OnVideoPlayListener {
        void videoPlayListener(int aPos);
    }

    public void setmList(ArrayList<NewsCommentBean.CommentslistBean> mList) {
        this.mList = mList;
    }

    /**
     * Holds the views of item_event_list_detail_comments, looked up once per inflated row.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mIvHead;
        private final ImageView mIvLike;
        private final TextView mTvNickName;
        private final TextView mTvTime;
        private final TextView tv_zk_huifu;
        private final ImageView mIvPL;
        private final TextView mTvComments;
        private final TextView mTvLikeNum;
        private final TextView mTvPLNum;
        private final ListView lv_morecomment;
        private final LinearLayout ll_morecomment;
        private final LinearLayout ll_event_list_detail_more_comments;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mIvLike = itemView.findViewById(R.id.iv_event_detail_list_like);
            mTvNickName = itemView.findViewById(R.id.tv_event_detail_list_comment_name);
            mTvTime = itemView.findViewById(R.id.tv_event_detail_list_time_before);
            tv_zk_huifu = itemView.findViewById(R.id.tv_zk_huifu);
            mIvPL = itemView.findViewById(R.id.iv_event_detail_list_pl);
            mTvComments = itemView.findViewById(R.id.tv_event_detail_list_comment_content);
            mTvLikeNum = itemView.findViewById(R.id.tv_event_detail_list_like_num);
            mTvPLNum = itemView.findViewById(R.id.tv_event_detail_list_pl_num);
            lv_morecomment = itemView.findViewById(R.id.lv_morecomment);
            ll_morecomment = itemView.findViewById(R.id.ll_morecomment);
            ll_event_list_detail_more_comments = itemView.findViewById(R.id.ll_event_list_detail_more_comments);
        }
    }

    /*动态设置ListView的高度*/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sums the measured heights of all adapter items plus one divider between each pair and
        // writes the total as the list's layout height; without an adapter nothing changes.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Before the first layout the width is 0, so the screen width is used as an upper bound
        // instead of an exact width.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // A fresh view is built for each item, with no convert view, and used here only for
            // measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measured against the list's width, so wrapped lines count towards the height
            listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three items measuring 40, 60 and 40 px with a 2 px divider give 140 + 2 × 2 =
        // 144 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object imagePath, ImageView imageView) {
            //Glide 加载图片
            Glide.with(mContext).load(imagePath).into(imageView);
        }
    }
}
