/*
 * Binds live-stream records to rows inflated from item_vedio_list, showing the cover image,
 * organization title, comment count, view count and title. Each VideoItemHolder looks up its views
 * once when it is created, and onBindViewHolder hands the position to the holder's onBind, which
 * reads the record from the adapter's mList. setmList and setList both only replace the list,
 * while clear swaps in a new empty list and refreshes the view. Taps are passed to the
 * OnVideoClickListener set with setmOnItemClickListener, which must be set before a row is tapped.
 */
package com.pellanor.app.view.adapter.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.HomeZhiBoGetBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoItemHolder> {
    private OnVideoClickListener mOnItemClickListener = null;
    private List<HomeZhiBoGetBean.RecordsBean> mList;
    private Context mContext;

    public VideoListAdapter(Context context, List<HomeZhiBoGetBean.RecordsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 初始化Listener
     *
     * @param listener 监听者
     */
    public void setmOnItemClickListener(OnVideoClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, and the parent is
        // still passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vedio_list, parent, false);
        return new VideoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<HomeZhiBoGetBean.RecordsBean> mList) {
        // Neither setter notifies the view, so the caller must call notifyDataSetChanged after
        // either one.
        this.mList = mList;
    };

    public void setList(List<HomeZhiBoGetBean.RecordsBean> mList) {
        this.mList = mList;
    }

    public void clear() {
        // A new list is assigned rather than the old one being emptied, so a list the caller
        // handed in is left untouched.
        this.mList = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so onBind can read mList, mContext and the listener of the adapter
     * that created it.
     */
    class VideoItemHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final ImageView tvCourseFlag;
        private final TextView tvCourseTime;
        private final TextView tvWatcher;
        private final TextView tv_live_comm;
        private final TextView tvTitle;
        private final RelativeLayout relBg;

        public VideoItemHolder(View view) {
            super(view);
            relBg = view.findViewById(R.id.rel_bg);
            icon = view.findViewById(R.id.imgView);
            tvCourseFlag = view.findViewById(R.id.imgLeftTipTxtView);
            tvCourseTime = view.findViewById(R.id.tv_liver_name);
            tvTitle = view.findViewById(R.id.titleTxtView);
            tvWatcher = view.findViewById(R.id.tv_live_watcher);
            tv_live_comm = view.findViewById(R.id.tv_live_comm);
        }

        public void onBind(final int position) {
            HomeZhiBoGetBean.RecordsBean bean = mList.get(position);
            // Hidden on every bind, so the tip label never shows in this list.
            tvCourseFlag.setVisibility(View.GONE);
            tvCourseTime.setText(bean.getOrganizationTitle());
            tv_live_comm.setText(String.valueOf(bean.getCommentsNum()));
            tvWatcher.setText(String.valueOf(bean.getReadNum()));
            tvTitle.setText(bean.getTitle());
            GlideUtils.load(mContext, bean.getHeadImg(), icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, so after inserts or removals
                    // without a rebind it may point at a different record.
                    mOnItemClickListener.onVideoItemOnClick(v, position);
                }
            });
        }
    }

    /**
     * 直播列表点击事件
     */
    public interface OnVideoClickListener extends View.OnClickListener {
        /**
         * Implementers must also supply onClick from View.OnClickListener, but the adapter only
         * calls this method.
         */
        void onVideoItemOnClick(View v, int position);
    }
}
