/*
 * Binds a list of post records into rows of item_my_quanzi. Each row shows the author's avatar,
 * name, content text and time, plus up to three thumbnails or one large image chosen from a
 * comma-separated image string. The owning screen supplies data through setmList and a click
 * callback through setOnItemClickListener, and onBindViewHolder reads both each time a row is
 * bound. Delete and edit taps are forwarded to that single callback with the tapped view and the
 * row position. The settings icon only toggles a small popup inside the row itself.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;

public class MyQuanZiAdapter extends RecyclerView.Adapter<MyQuanZiAdapter.MyQuanZiViewHoder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setmList later replaces this
     * reference rather than filling it.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>();
    /**
     * May stay null, so every click handler below checks it before calling.
     */
    private OnItemClickListener onItemClickListener;

    public MyQuanZiAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyQuanZiAdapter.MyQuanZiViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent,
        // while the parent's layout params still apply to it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_quanzi, parent, false);
        return new MyQuanZiViewHoder(itemView);
    }

    @Override
    public void onBindViewHolder(MyQuanZiViewHoder holder, final int position) {

        // The record at this position supplies every value shown in the row.
        EventQuanZiListBean.RecordsBean bean = mList.get(position);
        GlideUtils.load(mContext, bean.getHeadImg(), holder.riv_head);
        holder.tv_name.setText(bean.getUserName());
        holder.tv_title.setText(bean.getContent());
        holder.tv_time.setText(bean.getCreateTime());

        String qzimages = bean.getImgUrl();
        // String.split drops trailing empty strings. So "a,b," gives two URLs, an empty string
        // gives a one-element array holding "", and a string of only commas such as "," gives an
        // empty array; the branches below cover each count.
        String[] imgUrls = qzimages.split(",");
        // With three or more URLs only the first three are shown, e.g. "u1,u2,u3,u4" fills the
        // three small slots and ignores u4. Every branch sets all four image views' visibility
        // because holders are reused and would otherwise keep the previous row's layout.
        if (imgUrls.length >= 3) {
            holder.riv_img1.setVisibility(View.VISIBLE);
            holder.riv_img2.setVisibility(View.VISIBLE);
            holder.riv_img3.setVisibility(View.VISIBLE);
            holder.riv_big.setVisibility(View.GONE);
            GlideUtils.load(mContext, imgUrls[0], holder.riv_img1);
            GlideUtils.load(mContext, imgUrls[1], holder.riv_img2);
            GlideUtils.load(mContext, imgUrls[2], holder.riv_img3);
        } else if (imgUrls.length == 2) {
            holder.riv_img1.setVisibility(View.VISIBLE);
            holder.riv_img2.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the third slot's space in the layout instead of
            // collapsing it.
            holder.riv_img3.setVisibility(View.INVISIBLE);
            holder.riv_big.setVisibility(View.GONE);
            GlideUtils.load(mContext, imgUrls[0], holder.riv_img1);
            GlideUtils.load(mContext, imgUrls[1], holder.riv_img2);
        } else if (imgUrls.length == 1) {
            // An empty source string arrives here as [""], so this check hides every image instead
            // of loading an empty URL.
            if (imgUrls[0].equals("")) {
                holder.riv_img1.setVisibility(View.GONE);
                holder.riv_img2.setVisibility(View.GONE);
                holder.riv_img3.setVisibility(View.GONE);
                holder.riv_big.setVisibility(View.GONE);
            } else {
                holder.riv_img1.setVisibility(View.GONE);
                holder.riv_img2.setVisibility(View.GONE);
                holder.riv_img3.setVisibility(View.GONE);
                // A single URL uses the large image view in place of the thumbnail row.
                holder.riv_big.setVisibility(View.VISIBLE);
                GlideUtils.load(mContext, imgUrls[0], holder.riv_big);
            }
        } else {
            // Reached when the string contains only separators, e.g. "," or ",,", which split into
            // zero elements.
            holder.riv_img1.setVisibility(View.GONE);
            holder.riv_img2.setVisibility(View.GONE);
            holder.riv_img3.setVisibility(View.GONE);
            holder.riv_big.setVisibility(View.GONE);
        }
        //设置
        holder.iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换显示
                if (holder.ll_popuw.getVisibility() != View.VISIBLE) {
                    holder.ll_popuw.setVisibility(View.VISIBLE);
                    holder.tv_jt.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_popuw.setVisibility(View.INVISIBLE);
                    holder.tv_jt.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 删除
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and text versions of delete and edit all report through the same
                // onItemClick with the tapped view v, so the receiver tells the actions apart by
                // that view. The position is the value captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // 删除文字
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // 编辑
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // 编辑文字
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify the adapter, so the caller
     * must call a notify method afterwards for the change to show.
     */
    public void setmList(ArrayList<EventQuanZiListBean.RecordsBean> mList) {
        this.mList = mList;
    }

    /**
     * Looks up every child view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    class MyQuanZiViewHoder extends RecyclerView.ViewHolder {
        private final RoundRectImageView riv_head;
        private final TextView tv_name;
        private final TextView tv_title;
        private final RoundRectImageView riv_img1;
        private final RoundRectImageView riv_img2;
        private final RoundRectImageView riv_img3;
        private final RoundRectImageView riv_big;
        private final TextView tv_time;
        private final ImageView iv_set;
        private final LinearLayout ll_popuw;
        private final ImageView iv_delete;
        private final TextView tv_delete;
        private final ImageView iv_edit;
        private final TextView tv_edit;
        private final TextView tv_jt;

        public MyQuanZiViewHoder(View itemView) {
            super(itemView);

            riv_head = itemView.findViewById(R.id.riv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            riv_img1 = itemView.findViewById(R.id.riv_img1);
            riv_img2 = itemView.findViewById(R.id.riv_img2);
            riv_img3 = itemView.findViewById(R.id.riv_img3);
            riv_big = itemView.findViewById(R.id.riv_big);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_set = itemView.findViewById(R.id.iv_set);
            ll_popuw = itemView.findViewById(R.id.ll_popuw);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_jt = itemView.findViewById(R.id.tv_jt);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
