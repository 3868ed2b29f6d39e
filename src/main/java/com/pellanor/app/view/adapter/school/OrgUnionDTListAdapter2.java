/*
 * Shows a list of news items in a RecyclerView, giving each item one of several row layouts.
 * getItemViewType maps each bean's showtype to a layout code, onCreateViewHolder inflates the
 * matching layout into a holder, and onBindViewHolder picks a bind method by the holder's class.
 * Each bind method fills in the title, a read and comment line and a split creation date whose
 * year is hidden in the current year, then routes taps to the optional listener with the bound
 * position. The list starts empty, and updateDataList replaces it as a whole and redraws every
 * row.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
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
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 联盟动态列表 Adapter
 */
public class OrgUnionDTListAdapter2 extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct so RecyclerView keeps a separate holder pool per code.
     */
    private static final int DT_TEXT = 1;
    private static final int DT_V_PIC = 2;
    private static final int DT_H_PIC = 3;
    private static final int DT_VIDEO = 4;
    private static final int DT_THREE = 5;
    private final Context mContext;
    /**
     * Starts empty so getItemCount is 0 before the first updateDataList; after that it is the
     * caller's own list object, because updateDataList assigns the reference.
     */
    private List<NewsInformationBean> mList = new ArrayList<>();
    /**
     * Optional; every click handler checks it for null, so rows bind and tap harmlessly when no
     * listener is set.
     */
    private OnItemClickListener mListener;

    public OrgUnionDTListAdapter2(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The switch chooses the layout and holder class from the code that getItemViewType
        // produced for the same position.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case DT_TEXT:
                // Inflating with attachToRoot false lets RecyclerView attach the row itself while
                // the parent's layout params are still applied.
                holder = new DTTEXTViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_text2, parent, false));
                break;
            case DT_V_PIC:
                holder = new DTVPICViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_v_pic2, parent, false));
                break;
            case DT_H_PIC:
                holder = new DTHPICViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_h_pic2, parent, false));
                break;
            case DT_VIDEO:
                holder = new DTVIDEOViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_video2, parent, false));
                break;
            // DT_THREE reuses the vertical-picture layout and DTVPICViewHolder, so these rows are
            // bound by bindDTVPICViewHolder in onBindViewHolder.
            case DT_THREE:
                holder = new DTVPICViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_org_union_dt_v_pic2, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's runtime class rather than on the view type; the holder
        // classes do not extend one another, so the order of the checks does not change which
        // branch runs.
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
     * Fills a text-only row. The comment count prefers the commentsTag string and falls back to
     * getCommentCountNew() turned into text; with readnumTag 12 and a count of 3 the line reads
     * '12人已读  |  3条评论'.
     */
    private void bindDTTEXTViewHolder(final DTTEXTViewHolder holder, int position) {
        NewsInformationBean newsInformationBean = mList.get(position);
        holder.tv_cont.setText(newsInformationBean.getNewstitle());
        String commentNum = newsInformationBean.getCommentsTag() != null ? newsInformationBean.getCommentsTag() : newsInformationBean.getCommentCountNew() + "";
        holder.tv_read_comment.setText(newsInformationBean.getReadnumTag() + "人已读  |  " + commentNum + "条评论");
        // Every branch sets the visibility of all three date views, because a recycled holder can
        // still carry the state of an earlier row; INVISIBLE rather than GONE keeps the date's
        // space in the layout when createtime is null.
        if (newsInformationBean.getCreatetime() != null) {
            String[] timeSplit = getCreateTime(newsInformationBean.getCreatetime());
            holder.tv_year.setText(timeSplit[0]);
            holder.tv_moth.setText(timeSplit[1]);
            holder.tv_day.setText(timeSplit[2]);
            holder.tv_moth.setVisibility(View.VISIBLE);
            holder.tv_day.setVisibility(View.VISIBLE);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // The year text must equal the device clock's current year written in decimal, so the
            // year is hidden only for items from this calendar year.
            if (!timeSplit[0].equals(String.valueOf(currentYear))) { //不是当前年时才显示
                holder.tv_year.setVisibility(View.VISIBLE);
            } else { //是当前年不显示
                holder.tv_year.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_year.setVisibility(View.INVISIBLE);
            holder.tv_moth.setVisibility(View.INVISIBLE);
            holder.tv_day.setVisibility(View.INVISIBLE);
        }
        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null)
                mListener.onItemClickListener(view, position);
        });
    }

    /**
     * Binds the same text and date fields as the text row, plus a cover image that GlideUtils
     * loads from headImg into riv_img; DT_THREE rows also come here.
     */
    private void bindDTVPICViewHolder(DTVPICViewHolder holder, int position) {
        NewsInformationBean newsInformationBean = mList.get(position);
        GlideUtils.load(mContext, newsInformationBean.getHeadImg(), holder.riv_img);
        holder.tv_cont.setText(newsInformationBean.getNewstitle());
        String commentNum = newsInformationBean.getCommentsTag() != null ? newsInformationBean.getCommentsTag() : newsInformationBean.getCommentCountNew() + "";
        holder.tv_read_comment.setText(newsInformationBean.getReadnumTag() + "人已读  |  " + commentNum + "条评论");
        if (newsInformationBean.getCreatetime() != null) {
            String[] timeSplit = getCreateTime(newsInformationBean.getCreatetime());
            holder.tv_year.setText(timeSplit[0]);
            holder.tv_moth.setText(timeSplit[1]);
            holder.tv_day.setText(timeSplit[2]);
            // The year is made visible first and then hidden again below when it matches the
            // current year, so it ends in the same state as in the other bind methods.
            holder.tv_year.setVisibility(View.VISIBLE);
            holder.tv_moth.setVisibility(View.VISIBLE);
            holder.tv_day.setVisibility(View.VISIBLE);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (!timeSplit[0].equals(String.valueOf(currentYear))) { //不是当前年时才显示
                holder.tv_year.setVisibility(View.VISIBLE);
            } else { //是当前年不显示
                holder.tv_year.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_year.setVisibility(View.INVISIBLE);
            holder.tv_moth.setVisibility(View.INVISIBLE);
            holder.tv_day.setVisibility(View.INVISIBLE);
        }
        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null)
                mListener.onItemClickListener(view, position);
        });
    }

    /**
     * 创建时间分割: yyyy-MM-dd HH:mm:ss
     *
     * @param createtime 创建时间:yyyy-MM-dd HH:mm:ss
     * @return timeSplit[0]:yyyy, timeSplit[1]:M月, timeSplit[2]:dd
     */
    public String[] getCreateTime(String createtime) {
        // The input needs a date part with at least two '-' separators, or indexing dateParts
        // throws ArrayIndexOutOfBoundsException; createtime must also be non-null, which every
        // caller checks.
        String[] timeSplit = new String[3];
        String spaceString = " ";
        String lineString = "-";
        String fristString = "0";
        String emptyString = "";

        // Keeps only the text before the first space (or the whole string when it has none) and
        // splits that on '-'; a value shaped YYYY-03-07 hh:mm:ss gives dateParts {YYYY, 03, 07}
        // and returns {YYYY, 3月, 07}.
        String time = createtime.split(spaceString)[0];
        String[] dateParts = time.split(lineString);
        timeSplit[0] = dateParts[0];
        // Only the month loses a leading zero, and only one of them, so '03' becomes '3' and '10'
        // is kept; the day keeps its zero, so '07' is shown as '07'.
        if (dateParts[1].startsWith(fristString)) {
            dateParts[1] = dateParts[1].replaceFirst("0", emptyString);
        }
        timeSplit[1] = dateParts[1] + "月";
        timeSplit[2] = dateParts[2];
        return timeSplit;
    }

    /**
     * Binds the cover image, title, read and comment line and date in the same way as the picture
     * row; the head and name views this holder looks up are not written here.
     */
    private void bindDTTHREEViewHolder(DTTHREEViewHolder holder, int position) {
        NewsInformationBean newsInformationBean = mList.get(position);
        GlideUtils.load(mContext, newsInformationBean.getHeadImg(), holder.riv_img);
        holder.tv_cont.setText(newsInformationBean.getNewstitle());
        String commentNum = newsInformationBean.getCommentsTag() != null ? newsInformationBean.getCommentsTag() : newsInformationBean.getCommentCountNew() + "";
        holder.tv_read_comment.setText(newsInformationBean.getReadnumTag() + "人已读  |  " + commentNum + "条评论");
        if (newsInformationBean.getCreatetime() != null) {
            String[] timeSplit = getCreateTime(newsInformationBean.getCreatetime());
            holder.tv_year.setText(timeSplit[0]);
            holder.tv_moth.setText(timeSplit[1]);
            holder.tv_day.setText(timeSplit[2]);
            holder.tv_moth.setVisibility(View.VISIBLE);
            holder.tv_day.setVisibility(View.VISIBLE);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (!timeSplit[0].equals(String.valueOf(currentYear))) { //不是当前年时才显示
                holder.tv_year.setVisibility(View.VISIBLE);
            } else { //是当前年不显示
                holder.tv_year.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_year.setVisibility(View.INVISIBLE);
            holder.tv_moth.setVisibility(View.INVISIBLE);
            holder.tv_day.setVisibility(View.INVISIBLE);
        }
        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null)
                mListener.onItemClickListener(view, position);
        });
    }

    /**
     * Builds a fresh ClassLabelAdapter and FlexboxLayoutManager on every bind, replacing whatever
     * a recycled holder's rv_label had. Labels are laid out in rows that wrap to a new line when
     * full, and items in a line are stretched to the line's height.
     */
    private void bindDTHPICViewHolder(DTHPICViewHolder holder, int position) {
        NewsInformationBean newsInformationBean = mList.get(position);
        GlideUtils.load(mContext, newsInformationBean.getHeadImg(), holder.riv_img);
        holder.tv_cont.setText(newsInformationBean.getNewstitle());
        String commentNum = newsInformationBean.getCommentsTag() != null ? newsInformationBean.getCommentsTag() : newsInformationBean.getCommentCountNew() + "";
        holder.tv_read_comment.setText(newsInformationBean.getReadnumTag() + "人已读  |  " + commentNum + "条评论");

        ClassLabelAdapter classLabelAdapter = new ClassLabelAdapter();
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        holder.rv_label.setAdapter(classLabelAdapter);
        holder.rv_label.setLayoutManager(manager);
        // The label list always has exactly one entry, the bean's typetitle, even when that is
        // null, since ArrayList accepts null.
        ArrayList<String> labelList = new ArrayList<>();
        labelList.add(newsInformationBean.getTypetitle());
        classLabelAdapter.setLabels(labelList);

        if (newsInformationBean.getCreatetime() != null) {
            String[] timeSplit = getCreateTime(newsInformationBean.getCreatetime());
            holder.tv_year.setText(timeSplit[0]);
            holder.tv_moth.setText(timeSplit[1]);
            holder.tv_day.setText(timeSplit[2]);
            holder.tv_moth.setVisibility(View.VISIBLE);
            holder.tv_day.setVisibility(View.VISIBLE);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (!timeSplit[0].equals(String.valueOf(currentYear))) { //不是当前年时才显示
                holder.tv_year.setVisibility(View.VISIBLE);
            } else { //是当前年不显示
                holder.tv_year.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_year.setVisibility(View.INVISIBLE);
            holder.tv_moth.setVisibility(View.INVISIBLE);
            holder.tv_day.setVisibility(View.INVISIBLE);
        }
        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null)
                mListener.onItemClickListener(view, position);
        });
    }

    /**
     * Follows the same steps as the other bind methods, except that the read and comment line is
     * set after the date; each step writes different views, so the order does not change the
     * result.
     */
    private void bindDTVIDEOViewHolder(DTVIDEOViewHolder holder, int position) {
        NewsInformationBean newsInformationBean = mList.get(position);
        GlideUtils.load(mContext, newsInformationBean.getHeadImg(), holder.riv_img);
        holder.tv_cont.setText(newsInformationBean.getNewstitle());
        if (newsInformationBean.getCreatetime() != null) {
            String[] timeSplit = getCreateTime(newsInformationBean.getCreatetime());
            holder.tv_year.setText(timeSplit[0]);
            holder.tv_moth.setText(timeSplit[1]);
            holder.tv_day.setText(timeSplit[2]);
            holder.tv_moth.setVisibility(View.VISIBLE);
            holder.tv_day.setVisibility(View.VISIBLE);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (!timeSplit[0].equals(String.valueOf(currentYear))) { //不是当前年时才显示
                holder.tv_year.setVisibility(View.VISIBLE);
            } else { //是当前年不显示
                holder.tv_year.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_year.setVisibility(View.INVISIBLE);
            holder.tv_moth.setVisibility(View.INVISIBLE);
            holder.tv_day.setVisibility(View.INVISIBLE);
        }

        String commentNum = newsInformationBean.getCommentsTag() != null ? newsInformationBean.getCommentsTag() : newsInformationBean.getCommentCountNew() + "";
        holder.tv_read_comment.setText(newsInformationBean.getReadnumTag() + "人已读  |  " + commentNum + "条评论");
        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null)
                mListener.onItemClickListener(view, position);
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the current list directly, so updateDataList must be given a non-null
        // list.
        return mList.size();
    }

    //-------------setter--------------

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    //-------------updateDataList--------------

    public void updateDataList(List<NewsInformationBean> list) {
        // Stores the given list itself and redraws every row through notifyDataSetChanged, without
        // item animations; later changes the caller makes to the same list appear only after
        // another notify.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the server showtype to a layout code: 1 and 5 give DT_V_PIC, 2 gives DT_THREE, 3
        // gives DT_VIDEO, and 4 or any other value, such as 0 or 9, gives DT_TEXT.
        int viewType = mList.get(position).getShowtype();
        if (1 == viewType) {
            viewType = DT_V_PIC;
        } else if (2 == viewType) {
            viewType = DT_THREE;
        } else if (3 == viewType) {
            viewType = DT_VIDEO;
        } else if (4 == viewType) {
            viewType = DT_TEXT;
        } else if (5 == viewType) {
            viewType = DT_V_PIC;
        } else {
            viewType = DT_TEXT;
        }
        return viewType;
    }

    //-----------------DT_TEXT

    public static class DTTEXTViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView tv_year;
        private final TextView tv_moth;
        private final TextView tv_day;

        public DTTEXTViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder, so binding does no view search; the inflated
            // layout must define each id, since findViewById returns null for a missing one.
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_moth = itemView.findViewById(R.id.tv_moth);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }

    //-----------------DT_V_PIC

    public static class DTVPICViewHolder extends RecyclerView.ViewHolder {
        private final RoundRectImageView riv_img;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView tv_year;
        private final TextView tv_moth;
        private final TextView tv_day;

        public DTVPICViewHolder(@NonNull View itemView) {
            super(itemView);

            // The picture layout must hold riv_img as a RoundRectImageView, because the lookup
            // result is assigned to that type.
            riv_img = itemView.findViewById(R.id.riv_img);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_moth = itemView.findViewById(R.id.tv_moth);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }

    //-----------------DT_THREE

    public static class DTTHREEViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final RoundRectImageView riv_img;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView tv_year;
        private final TextView tv_moth;
        private final TextView tv_day;

        public DTTHREEViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looks up the head and name views in addition to the image and text views that the
            // other holders share.
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            riv_img = itemView.findViewById(R.id.riv_img);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_moth = itemView.findViewById(R.id.tv_moth);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }

    //-----------------DT_H_PIC

    public static class DTHPICViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rv_label;
        private final RoundRectImageView riv_img;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView tv_year;
        private final TextView tv_moth;
        private final TextView tv_day;

        public DTHPICViewHolder(@NonNull View itemView) {
            super(itemView);
            // rv_label is the nested list that bindDTHPICViewHolder fills with the single type
            // label.
            rv_label = itemView.findViewById(R.id.rv_label);
            riv_img = itemView.findViewById(R.id.riv_img);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_moth = itemView.findViewById(R.id.tv_moth);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }


    //-----------------DT_VIDEO

    public static class DTVIDEOViewHolder extends RecyclerView.ViewHolder {
        private final RoundRectImageView riv_img;
        private final TextView tv_cont;
        private final TextView tv_read_comment;
        private final TextView tv_year;
        private final TextView tv_moth;
        private final TextView tv_day;

        public DTVIDEOViewHolder(@NonNull View itemView) {
            super(itemView);
            // Video rows use the same view ids as the picture rows; only the inflated layout file
            // differs.
            riv_img = itemView.findViewById(R.id.riv_img);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            tv_read_comment = itemView.findViewById(R.id.tv_read_comment);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_moth = itemView.findViewById(R.id.tv_moth);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }

    //-----------------------Listener--------------------------

    public interface OnItemClickListener {
        /**
         * Receives the tapped row view and the position captured when that row was last bound.
         */
        void onItemClickListener(View view, int position);
    }
}
