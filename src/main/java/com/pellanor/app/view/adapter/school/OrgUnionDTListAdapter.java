/*
 * Shows a RecyclerView feed of organization posts, one row per DataBean, with each row's layout
 * chosen from the first entry in that item's contents. getItemViewType maps the content type, and
 * for news also the show type, to a DT_* code. onCreateViewHolder turns that code into a holder,
 * and onBindViewHolder sets the row's type label and then dispatches on the holder's class to a
 * bind method. Each bind method fills the organization header, the follow button and the first
 * content's title and counts, and sends every click to the one OnItemClickListener along with the
 * row position. updateDataList replaces the whole list and triggers a full refresh.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pellanor.app.R;
import com.pellanor.app.common.Constant;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class OrgUnionDTListAdapter extends RecyclerView.Adapter {

    /**
     * Used for layout inflation, for GlideUtils image loads and to build the Flexbox layout
     * manager for the label strip.
     */
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. They must
     * stay distinct because RecyclerView pools recycled holders by this code.
     */
    private static final int DT_TEXT = 1;
    private static final int DT_V_PIC = 2;
    private static final int DT_H_PIC = 3;
    private static final int DT_VIDEO = 4;
    private static final int DT_THREE = 5;

    /**
     * Starts empty, so getItemCount returns 0 before updateDataList is called; after that it
     * refers to the caller's list. Every item needs at least one content, because getItemViewType,
     * onBindViewHolder and each bind method read getContents().get(0).
     */
    private List<LianMengWithContentBean.DataBean> mList = new ArrayList<>();

    /**
     * Can be set or replaced at any time, because each click handler reads mListener when the
     * click happens, not when the row was bound.
     */
    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    private OnItemClickListener mListener;


    /**
     * Stores only the context; rows appear once data arrives through updateDataList.
     */
    public OrgUnionDTListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * viewType comes from getItemViewType. DT_THREE inflates the same layout and holder class as
     * DT_V_PIC, so those items are bound by bindDTVPICViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every layout is inflated with attachToRoot false, so RecyclerView attaches the row
        // itself.
        switch (viewType) {
            case DT_TEXT:
                return new DTTEXTViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_text, parent, false));
            case DT_V_PIC:
                return new DTVPICViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_v_pic, parent, false));
            case DT_H_PIC:
                return new DTHPICViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_h_pic, parent, false));
            case DT_VIDEO:
                return new DTVIDEOViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_video, parent, false));
            case DT_THREE:
                return new DTVPICViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_v_pic, parent, false));
            // getItemViewType returns only DT_* codes, so this adapter's own type mapping does not
            // lead here.
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // content_type_tv is looked up by id on every bind, whatever the holder class, so each row
        // layout must contain that id or setText below throws a NullPointerException.
        TextView viewById = holder.itemView.findViewById(R.id.content_type_tv);
        // A content type outside these four cases leaves the label untouched, so a recycled row
        // keeps the label text from its previous item.
        switch (mList.get(position).getContents().get(0).getContentType()) {
            case LianMengWithContentBean.DataBean.NEWS_TYPE:
                viewById.setText("发布了资讯");
                break;
            case LianMengWithContentBean.DataBean.COURSE_TYPE:
                viewById.setText("发布了课程");
                break;
            case LianMengWithContentBean.DataBean.ACTIVITY1_TYPE:
                viewById.setText("发布了活动");
                break;
            case LianMengWithContentBean.DataBean.ACTIVITY2_TYPE:
                viewById.setText("发布了赛事");
                break;
        }
        // Dispatch goes by holder class, not by viewType, so DT_THREE rows, which are
        // DTVPICViewHolder instances, take the DTVPICViewHolder branch.
        if (holder instanceof DTTEXTViewHolder) {
            bindDTTEXTViewHolder((DTTEXTViewHolder) holder, position);
        } else if (holder instanceof DTVPICViewHolder) {
            bindDTVPICViewHolder((DTVPICViewHolder) holder, position);
        } else if (holder instanceof DTHPICViewHolder) {
            bindDTHPICViewHolder((DTHPICViewHolder) holder, position);
        } else if (holder instanceof DTVIDEOViewHolder) {
            bindDTVIDEOViewHolder((DTVIDEOViewHolder) holder, position);
        } else if (holder instanceof DTTHREEViewHolder) {
            bindDTTHREEViewHolder((DTTHREEViewHolder) holder, position);
        }
    }

    /**
     * Fills a text-only row: avatar and organization name, follow button, the first content's
     * title, and a line that joins its read and comment counts.
     */
    private void bindDTTEXTViewHolder(DTTEXTViewHolder holder, int position) {
        //文本类型
        LianMengWithContentBean.DataBean itemData = mList.get(position);
        GlideUtils.loadHead(mContext, itemData.getOrganizationImage(), holder.civ_head);
        // Shows the organization's total content count; for example, a count of 7 gives "更多内容(7)".
        holder.more_tv.setText("更多内容(" + itemData.getAllContentCount() + ")");
        //关注状态
        setFollowBtnStyle(holder.btn_follow, itemData.isIsfocus(), itemData.getOrganizationId());
        holder.tv_name.setText(itemData.getOrganizationTitle());
        holder.tv_cont.setText(itemData.getContents().get(0).getTitle());

        // Read count comes from the news field and comment count from the course field of the same
        // content; for example, readNum 12 and comnum 3 give "12人已读  |  3条评论".
        holder.tv_read_comment.setText(itemData.getContents().get(0).getNews_readNum() + "人已读  |  " + itemData.getContents().get(0).getCourse_comnum() + "条评论");
        //头像
        holder.civ_head.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //更多内容
        holder.more_tv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //关注按钮
        holder.btn_follow.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //整个item
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });

    }

    /**
     * Fills the image-over-text row used for DT_V_PIC and DT_THREE codes. It binds the same fields
     * as the text row, plus the first content's image in riv_img.
     */
    private void bindDTVPICViewHolder(DTVPICViewHolder holder, int position) {
        //图+文 上图下文
        LianMengWithContentBean.DataBean itemData = mList.get(position);
        GlideUtils.loadHead(mContext, itemData.getOrganizationImage(), holder.civ_head);
        holder.tv_name.setText(itemData.getOrganizationTitle());
        holder.more_tv.setText("更多内容(" + itemData.getAllContentCount() + ")");
        //关注状态
        setFollowBtnStyle(holder.btn_follow, itemData.isIsfocus(), itemData.getOrganizationId());
        // The content image goes through GlideUtils.load, while the avatar above goes through
        // loadHead.
        GlideUtils.load(mContext, itemData.getContents().get(0).getImage(), holder.riv_img);
        holder.tv_cont.setText(itemData.getContents().get(0).getTitle());
        holder.tv_read_comment.setText(itemData.getContents().get(0).getNews_readNum() + "人已读  |  " + itemData.getContents().get(0).getCourse_comnum() + "条评论");
        //头像
        holder.civ_head.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //更多内容
        holder.more_tv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //关注按钮
        holder.btn_follow.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //整个item
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
    }

    /**
     * Fills the image-left, text-right row. Besides the shared header, image, title and counts, it
     * sets up rv_label as a wrapping tag strip.
     */
    private void bindDTHPICViewHolder(DTHPICViewHolder holder, int position) {
        //图+文 左图右文
        LianMengWithContentBean.DataBean itemData = mList.get(position);
        GlideUtils.loadHead(mContext, itemData.getOrganizationImage(), holder.civ_head);
        holder.tv_name.setText(itemData.getOrganizationTitle());
        GlideUtils.load(mContext, itemData.getContents().get(0).getImage(), holder.riv_img);
        holder.tv_cont.setText(itemData.getContents().get(0).getTitle());
        holder.more_tv.setText("更多内容(" + itemData.getAllContentCount() + ")");
        //关注状态
        setFollowBtnStyle(holder.btn_follow, itemData.isIsfocus(), itemData.getOrganizationId());

        holder.tv_read_comment.setText(itemData.getContents().get(0).getNews_readNum() + "人已读  |  " + itemData.getContents().get(0).getCourse_comnum() + "条评论");
        // A new ClassLabelAdapter and FlexboxLayoutManager are created on every bind, replacing
        // whatever a recycled holder's rv_label held before. With ROW direction and WRAP, labels
        // flow left to right and break onto new lines, and STRETCH gives items in a line equal
        // height.
        ClassLabelAdapter adapter = new ClassLabelAdapter();
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        holder.rv_label.setAdapter(adapter);
        holder.rv_label.setLayoutManager(manager);
        // Labels are passed after the adapter and layout manager are attached; the list given here
        // is empty, so the strip shows no tags.
        adapter.setLabels(new ArrayList<>());

        //头像
        holder.civ_head.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //更多内容
        holder.more_tv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //关注按钮
        holder.btn_follow.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //整个item
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
    }

    /**
     * Sets the follow toggle's visibility, text and color on every bind, so a recycled row never
     * keeps the previous item's state.
     */
    private void setFollowBtnStyle(TextView tv, boolean isF, int org_id) {
        // Ids in Constant.CANT_UNFOLLOW_LIST get INVISIBLE, which hides the button but keeps its
        // space in the layout; the text and color below are still set.
        tv.setVisibility(Constant.CANT_UNFOLLOW_LIST.contains(org_id)? View.INVISIBLE:View.VISIBLE);
        // A followed organization shows grey "已关注"; one not followed shows red "+ 关注". Both colors
        // are parsed from hex strings on each call.
        if (isF) {
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setText("已关注");
        } else {
            tv.setTextColor(Color.parseColor("#FB4830"));
            tv.setText("+ 关注");
        }
    }

    /**
     * Fills the video row, which getItemViewType assigns to courses and to news with show type 3.
     * It binds the same fields as the image-over-text row, with the first content's image in
     * riv_img.
     */
    private void bindDTVIDEOViewHolder(DTVIDEOViewHolder holder, int position) {
        //视频类型
        LianMengWithContentBean.DataBean itemData = mList.get(position);
        GlideUtils.loadHead(mContext, itemData.getOrganizationImage(), holder.civ_head);
        holder.tv_name.setText(itemData.getOrganizationTitle());
        holder.more_tv.setText("更多内容(" + itemData.getAllContentCount() + ")");
        //关注状态
        setFollowBtnStyle(holder.btn_follow, itemData.isIsfocus(), itemData.getOrganizationId());
        GlideUtils.load(mContext, itemData.getContents().get(0).getImage(), holder.riv_img);
        holder.tv_cont.setText(itemData.getContents().get(0).getTitle());

        holder.tv_read_comment.setText(itemData.getContents().get(0).getNews_readNum() + "人已读  |  " + itemData.getContents().get(0).getCourse_comnum() + "条评论");
        //头像
        holder.civ_head.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //更多内容
        holder.more_tv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //关注按钮
        holder.btn_follow.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //整个item
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
    }

    /**
     * Binds a DTTHREEViewHolder with the same fields and click routing as bindDTVPICViewHolder.
     */
    private void bindDTTHREEViewHolder(DTTHREEViewHolder holder, int position) {
        //三列，作为特殊类型加入，但是数据处理+view渲染方式与图+文上图下文相同
        LianMengWithContentBean.DataBean itemData = mList.get(position);
        GlideUtils.loadHead(mContext, itemData.getOrganizationImage(), holder.civ_head);
        holder.tv_name.setText(itemData.getOrganizationTitle());
        holder.more_tv.setText("更多内容(" + itemData.getAllContentCount() + ")");
        //关注状态
        setFollowBtnStyle(holder.btn_follow, itemData.isIsfocus(), itemData.getOrganizationId());
        GlideUtils.load(mContext, itemData.getContents().get(0).getImage(), holder.riv_img);
        holder.tv_cont.setText(itemData.getContents().get(0).getTitle());
        holder.tv_read_comment.setText(itemData.getContents().get(0).getNews_readNum() + "人已读  |  " + itemData.getContents().get(0).getCourse_comnum() + "条评论");
        //头像
        holder.civ_head.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //更多内容
        holder.more_tv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //关注按钮
        holder.btn_follow.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
        //整个item
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClickListener(view, position);
            }
        });
    }

    /**
     * Follows the current list directly; an empty list gives no rows.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * One callback serves every clickable part of a row: avatar, more text, follow button and the
     * whole item. The view argument tells which part was clicked, and position is the adapter
     * position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }


    /**
     * Keeps the given list reference rather than copying it, then redraws every row. Passing null
     * makes the next getItemCount call throw, and later edits to the passed list appear on screen
     * only after another notify call.
     */
    public void updateDataList(List<LianMengWithContentBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Uses only the first content of each item. Courses always get DT_VIDEO, both activity kinds
     * get DT_V_PIC, and any other content type falls to DT_TEXT.
     */
    @Override
    public int getItemViewType(int position) {
        //item的布局类型
        int contentType = mList.get(position).getContents().get(0).getContentType();
        //1-资讯 2-课程 3-活动 4-赛事
        switch (contentType) {
            case LianMengWithContentBean.DataBean.NEWS_TYPE:
                //资讯
                int news_showtype = mList.get(position).getContents().get(0).getNews_showtype();
                if (1 == news_showtype) {
                    return DT_V_PIC;
                } else if (2 == news_showtype) {
                    return DT_THREE;
                } else if (3 == news_showtype) {
                    return DT_VIDEO;
                } else if (4 == news_showtype) {
                    return DT_TEXT;
                } else if (5 == news_showtype) {
                    return DT_V_PIC;
                }
                return DT_TEXT;
            case LianMengWithContentBean.DataBean.COURSE_TYPE:
                //课程
                return DT_VIDEO;

            case LianMengWithContentBean.DataBean.ACTIVITY1_TYPE:
                //活动
                //$FALL-THROUGH$
            case LianMengWithContentBean.DataBean.ACTIVITY2_TYPE:
                //赛事
                return DT_V_PIC;

            default:
                return DT_TEXT;
        }
    }

    /**
     * Caches the child views of item_org_union_dt_text, found once when the holder is created.
     */
    public static class DTTEXTViewHolder extends RecyclerView.ViewHolder {
        private final TextView contentTypeTv;
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView btn_follow;
        private final TextView more_tv;

        public DTTEXTViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTypeTv = itemView.findViewById(R.id.content_type_tv);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            btn_follow = itemView.findViewById(R.id.btn_follow);
            more_tv = itemView.findViewById(R.id.more_tv);
        }
    }

    /**
     * Built for both DT_V_PIC and DT_THREE from item_org_union_dt_v_pic. It holds the text-row
     * fields plus riv_img.
     */
    public static class DTVPICViewHolder extends RecyclerView.ViewHolder {
        private final TextView contentTypeTv;
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final RoundRectImageView riv_img;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView btn_follow;
        private final TextView more_tv;

        public DTVPICViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTypeTv = itemView.findViewById(R.id.content_type_tv);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            riv_img = itemView.findViewById(R.id.riv_img);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            btn_follow = itemView.findViewById(R.id.btn_follow);
            more_tv = itemView.findViewById(R.id.more_tv);
        }
    }

    /**
     * Holder for item_org_union_dt_h_pic. On top of the image-row fields it keeps rv_label, the
     * nested list whose adapter and layout manager bindDTHPICViewHolder replaces on each bind.
     */
    public static class DTHPICViewHolder extends RecyclerView.ViewHolder {
        private final TextView contentTypeTv;
        private final CircleImageView civ_head;
        private final RecyclerView rv_label;
        private final TextView tv_name;
        private final RoundRectImageView riv_img;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView btn_follow;
        private final TextView more_tv;

        public DTHPICViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTypeTv = itemView.findViewById(R.id.content_type_tv);
            civ_head = itemView.findViewById(R.id.civ_head);
            rv_label = itemView.findViewById(R.id.rv_label);
            tv_name = itemView.findViewById(R.id.tv_name);
            riv_img = itemView.findViewById(R.id.riv_img);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            btn_follow = itemView.findViewById(R.id.btn_follow);
            more_tv = itemView.findViewById(R.id.more_tv);
        }
    }

    /**
     * Holder for item_org_union_dt_video. It looks up the same ids as DTVPICViewHolder, so the
     * video layout must define riv_img too.
     */
    public static class DTVIDEOViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentTypeTv;
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final RoundRectImageView riv_img;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView btn_follow;
        private final TextView more_tv;

        public DTVIDEOViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTypeTv = itemView.findViewById(R.id.content_type_tv);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            riv_img = itemView.findViewById(R.id.riv_img);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            btn_follow = itemView.findViewById(R.id.btn_follow);
            more_tv = itemView.findViewById(R.id.more_tv);
        }
    }

    /**
     * Holds the same fields and looks up the same ids as DTVPICViewHolder, so
     * bindDTTHREEViewHolder can fill it the same way.
     */
    public static class DTTHREEViewHolder extends RecyclerView.ViewHolder {
        private final TextView contentTypeTv;
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final RoundRectImageView riv_img;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView btn_follow;
        private final TextView more_tv;

        public DTTHREEViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTypeTv = itemView.findViewById(R.id.content_type_tv);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            riv_img = itemView.findViewById(R.id.riv_img);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            btn_follow = itemView.findViewById(R.id.btn_follow);
            more_tv = itemView.findViewById(R.id.more_tv);
        }
    }
}
