/*
 * Shows a numbered list of course lessons and marks the lesson being played, the finished ones and
 * the rest in different styles. The row to highlight is chosen by comparing each row's video URL
 * with curVideoUrl. curVideoUrl and mPlayIndex are shared state: setPalyIndex sets them from
 * outside, and a row tap sets them from inside. A tap updates both, redraws the list, then reports
 * the tapped position to the click listener. The list must hold at least one item before
 * setPalyIndex is called with an empty URL.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.school.response.CourseDirBean;

import java.util.ArrayList;
import java.util.List;

public class CourseDirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourseDirBean> mList;

    private OnItemClickListener mOnItemClickListener = null;
    //播放位置
    private int mPlayIndex;
    /**
     * URL of the lesson being played; onBindViewHolder matches rows against this, not against
     * mPlayIndex.
     */
    private String curVideoUrl;


    public CourseDirAdapter(Context context, ArrayList<CourseDirBean> list) {
        mContext = context;
        mList = list;
    }


    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_class_detail_mulu, parent);
    }

    /**
     * An empty or null URL falls back to the first lesson, so index 0 is returned and no redraw is
     * requested. Otherwise the first row whose URL equals videoUrl becomes the play index, and the
     * list is redrawn. If no row matches, curVideoUrl still takes the new value while mPlayIndex
     * keeps its previous value.
     */
    public int setPalyIndex(String videoUrl) {
        curVideoUrl = videoUrl;
        if (TextUtils.isEmpty(curVideoUrl)) {
            curVideoUrl = mList.get(0).getClassinfo().getVideoUrl();
            mPlayIndex = 0;
            return mPlayIndex;
        }

        for (int i = 0; i < mList.size(); i++) {
            String url = mList.get(i).getClassinfo().getVideoUrl();
            if (url.equals(videoUrl)) {
                mPlayIndex = i;
                notifyDataSetChanged();
                break;
            }
        }
        return mPlayIndex;
    }

    public int getPlayIndex() {
        return mPlayIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mList == null) return;
        final CourseDirBean bean = mList.get(position);
        TextView title = holder.itemView.findViewById(R.id.title);
        View playView = holder.itemView.findViewById(R.id.play);
        View container = holder.itemView.findViewById(R.id.item_container);
        TextView playingText = holder.itemView.findViewById(R.id.playing);
        // Numbering is 1-based, so position 0 with title "Intro" shows "1. Intro".
        title.setText(String.valueOf(position + 1).concat(". ").concat(bean.getClassinfo().getTitle()));
        // TextUtils.equals also counts two null URLs as equal, so a row with no URL is highlighted
        // while curVideoUrl is null.
        if (TextUtils.equals(bean.getClassinfo().getVideoUrl(), curVideoUrl)) { //正在播放
            title.setTextColor(Color.parseColor("#FC6753"));
            playView.setVisibility(View.GONE);
            playingText.setVisibility(View.VISIBLE);
            playingText.setText("学习中...");
            container.setBackgroundResource(R.drawable.shape_raduis_dp9_boder1);
            container.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFAF9")));
        } else { //播完或未播放

            // Only readstatus 2 shows the finished label next to the play icon; any other value
            // hides the label.
            if (bean.getReadstatus() == 2) {//已完成
                title.setTextColor(Color.parseColor("#130000"));
                playView.setVisibility(View.VISIBLE);
                playingText.setVisibility(View.VISIBLE);
                playingText.setText("已完成");
                container.setBackgroundResource(R.drawable.shape_raduis_dp9);
                container.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
            } else { //未播放
                title.setTextColor(Color.parseColor("#130000"));
                playView.setVisibility(View.VISIBLE);
                playingText.setVisibility(View.GONE);
                container.setBackgroundResource(R.drawable.shape_raduis_dp9);
                container.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
            }
        }


        // Tapping the row already at mPlayIndex does nothing. Otherwise state and highlight are
        // updated before the listener runs, and the listener must have been set, because it is
        // called without a null check.
        holder.itemView.setOnClickListener((View.OnClickListener) v -> {

            if (mPlayIndex == position) {
                return;
            }
            mPlayIndex = position;
            curVideoUrl = bean.getClassinfo().getVideoUrl();
            notifyDataSetChanged();
            mOnItemClickListener.onItemClick(v, position);

        });
    }

    /**
     * Adds the dp_25 dimension as top space above adapter position 0 only, leaving every other
     * row's offsets untouched.
     */
    public static class PaddingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int padding = parent.getResources().getDimensionPixelSize(R.dimen.dp_25);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = padding;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<CourseDirBean> list) {
        mList = list;
    }
}
