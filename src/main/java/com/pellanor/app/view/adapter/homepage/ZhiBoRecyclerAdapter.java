/*
 * Shows live or video records as rows. Each title has every keyword match coloured, followed by a
 * line with the organisation name and read count, and the organisation's avatar. Two row layouts
 * exist, and newStyle picks one when holders are created. The list is held by reference from the
 * constructor or setmList, and neither one notifies the RecyclerView. Clicks report the bound
 * position to an optional listener.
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
import com.pellanor.app.model.bean.api.getinfo.HomeZhiBoGetBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoRecyclerAdapter extends RecyclerView.Adapter<ZhiBoRecyclerAdapter.ZhiBoRecyclerViewHolder> {
    /**
     * Must be non-null before the RecyclerView asks for a count, because getItemCount does not
     * guard against null.
     */
    private List<HomeZhiBoGetBean.RecordsBean> mList;
    private Context mContext;
    private OnZhiBoItemClickLinstener mOnZhiBoItemClickLinstener;

    public String getConst() {
        return mConst == null ? "" : mConst;
    }

    public void setConst(String mConst) {
        this.mConst = mConst;
    }

    /**
     * Search keyword. Null or empty turns highlighting off through getConst.
     */
    private String mConst;
    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created. Holders that
     * already exist keep their old layout.
     */
    private boolean newStyle;

    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }

    public ZhiBoRecyclerAdapter(Context context, List<HomeZhiBoGetBean.RecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ZhiBoRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain the four view ids that ZhiBoRecyclerViewHolder looks up.
        if (newStyle) {
            return new ZhiBoRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_for_search, parent, false));
        }
        return new ZhiBoRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_zhibo_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ZhiBoRecyclerViewHolder holder, int position) {
        HomeZhiBoGetBean.RecordsBean noteBean = mList.get(position);
        GlideUtils.load(mContext, noteBean.getHeadImg(), holder.riv_big);
        String content = noteBean.getTitle();
        SpannableString spannableString = new SpannableString(noteBean.getTitle());
        // Unlike the topic search rows, there is no prefix here, so match indices come straight
        // from the title. A null title would throw here.
        int index = getConst().isEmpty() ? -1 : content.indexOf(getConst()); //获取关键字第一次出现在字符串中的位置
        List<Integer> indexList = new ArrayList<>();
        while (index != -1) {
            indexList.add(index);
            // Skips past each whole match, so matches do not overlap: keyword "ab" in "abab" gives
            // indices 0 and 2.
            index = content.indexOf(getConst(), index + getConst().length());
        }
        if (!indexList.isEmpty()) {
            for (Integer i : indexList) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4830")),
                        i, i + getConst().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        holder.tv_title.setText(spannableString);
        // Produces, for example, "Org  |  12已读" from an organisation title "Org" and a read count
        // of 12.
        holder.tv_looknum.setText(noteBean.getOrganizationTitle() + "  |  " + noteBean.getReadNum() + "已读");

        GlideUtils.loadNoCrossFade(mContext, noteBean.getOrganizationAvatar(), holder.mOrgAvatarCiv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnZhiBoItemClickLinstener != null) {
                    // Reports the position captured when the row was bound.
                    mOnZhiBoItemClickLinstener.onZhiBoItemClick(position);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Throws if the list is null.
        return mList.size();
    }

    static class ZhiBoRecyclerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView riv_big;
        private final TextView tv_title;
        private final TextView tv_looknum;
        private final CircleImageView mOrgAvatarCiv;

        public ZhiBoRecyclerViewHolder(View itemView) {
            super(itemView);
            riv_big = itemView.findViewById(R.id.riv_big);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_looknum = itemView.findViewById(R.id.tv_looknum);
            mOrgAvatarCiv = itemView.findViewById(R.id.org_avatar_civ);
        }
    }

    public interface OnZhiBoItemClickLinstener {
        void onZhiBoItemClick(int position);
    }

    /**
     * Replaces the list reference. The caller must notify the adapter for the change to show.
     */
    public void setmList(List<HomeZhiBoGetBean.RecordsBean> mList) {
        this.mList = mList;
    }

    public void setmOnZhiBoItemClickLinstener(OnZhiBoItemClickLinstener mOnZhiBoItemClickLinstener) {
        this.mOnZhiBoItemClickLinstener = mOnZhiBoItemClickLinstener;
    }
}
