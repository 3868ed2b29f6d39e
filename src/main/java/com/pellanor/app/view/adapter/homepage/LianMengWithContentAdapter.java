/*
 * Shows one card per organization: name, avatar, update time, follow state, total content count,
 * and previews of at most its first two contents. The data is copied into mList by the constructor
 * or by setList, and each bind reads the bean at the bound position. Every click target on a card
 * reports the same adapter position through a single listener callback, with the clicked view
 * passed along so the listener can tell the targets apart.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class LianMengWithContentAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Holds copies of the given beans. The constructor skips a null list, and setList replaces the
     * contents.
     */
    private ArrayList<LianMengWithContentBean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    private Resources res;

    public LianMengWithContentAdapter(Context mContext, List<LianMengWithContentBean.DataBean> list) {
        this.mContext = mContext;
        if (list != null) {
            mList.addAll(list);
        }
        res = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return ViewHolder.create(mContext, R.layout.item_lm_bott, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        // The position indexes mList directly, which stays valid because getItemCount returns
        // mList.size().
        LianMengWithContentBean.DataBean bean = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_zz_name)).setText(bean.getOrganizationTitle());//組織名

        TextView tvtime = holder.itemView.findViewById(R.id.tv_zz_time);
        // The relative time string from the bean gets a fixed suffix appended.
        tvtime.setText(bean.getBeforTime().concat("更新"));
        RoundRectImageView riv_head = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_head);//アイコン
        TextView tv_ygz = (TextView) holder.itemView.findViewById(R.id.tv_ygz);//すでにフォーカスしました
        TextView tv_wgz = (TextView) holder.itemView.findViewById(R.id.tv_wgz);//フォーカスされていません
        ((TextView) holder.itemView.findViewById(R.id.tv_gongduoshao)).setText("更多内容" + "( " + bean.getAllContentCount() + " )");

        GlideUtils.loadNoPlaceHolder(mContext, bean.getOrganizationImage(), riv_head);//アイコン
        // Exactly one of the two follow labels is visible, chosen by isIsfocus.
        if (bean.isIsfocus()) {
            tv_ygz.setVisibility(View.VISIBLE);
            tv_wgz.setVisibility(View.GONE);
        } else {
            tv_ygz.setVisibility(View.GONE);
            tv_wgz.setVisibility(View.VISIBLE);
        }
        RoundRectImageView rive_left = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_left);
        RoundRectImageView rive_right = (RoundRectImageView) holder.itemView.findViewById(R.id.riv_right);
        ImageView ivjx_left = (ImageView) holder.itemView.findViewById(R.id.iv_jingxuan_left);
        ImageView ivjx_right = (ImageView) holder.itemView.findViewById(R.id.iv_jingxuan_right);
        TextView tvjx_left = (TextView) holder.itemView.findViewById(R.id.tv_jingxuan_left);
        TextView tvjx_right = (TextView) holder.itemView.findViewById(R.id.tv_jingxuan_right);
        TextView tv_pl1 = (TextView) holder.itemView.findViewById(R.id.tv_pl1);
        TextView tv_pl2 = (TextView) holder.itemView.findViewById(R.id.tv_pl2);
        TextView tv_left_title = (TextView) holder.itemView.findViewById(R.id.tv_left_title);//コンテンツタイトル
        TextView tv_ck1 = (TextView) holder.itemView.findViewById(R.id.tv_ck1);//閲覧数
        TextView tv_ck2 = (TextView) holder.itemView.findViewById(R.id.tv_ck2);//閲覧数

        TextView tv_right_title = (TextView) holder.itemView.findViewById(R.id.tv_right_title);//コンテンツタイトル
        LinearLayout ll_left = (LinearLayout) holder.itemView.findViewById(R.id.ll_left);
        LinearLayout ll_right = (LinearLayout) holder.itemView.findViewById(R.id.ll_right);
        //TODO　内容がない場合、3項の状態に注意

        TextView tv_sc_num = (TextView) holder.itemView.findViewById(R.id.tv_sc_num);
        TextView tv_sc_num1 = (TextView) holder.itemView.findViewById(R.id.tv_sc_num1);

        // With no contents, both preview panels are removed. The time becomes INVISIBLE, so it
        // still keeps its space in the header.
        if (bean.getContents().size() == 0) {
            ll_left.setVisibility(View.GONE);//ll_left
            ll_right.setVisibility(View.GONE);//ll_right
            tvtime.setVisibility(View.INVISIBLE);

        } else if (bean.getContents().size() >= 1) {
            tvtime.setVisibility(View.VISIBLE);
            // Only indices 0 and 1 are used. With 3 contents, item 0 fills the left panel, item 1
            // the right, and item 2 is ignored.
            for (int i = 0; i < bean.getContents().size(); i++) {
                LianMengWithContentBean.DataBean.ContentsBean contentsBean = bean.getContents().get(i);
                if (i == 0) {
                    //タイプの表示を整理する
                    switch (contentsBean.getContentType()) {
                        case LianMengWithContentBean.DataBean.NEWS_TYPE://ニュース
                            tv_ck1.setText(contentsBean.getNews_readNum() + "");
                            break;
                        case LianMengWithContentBean.DataBean.COURSE_TYPE://コース
                            tv_ck1.setText(contentsBean.getCourse_readnum() + "");
                            break;
                        case LianMengWithContentBean.DataBean.ACTIVITY1_TYPE://キャンペーン
                        case LianMengWithContentBean.DataBean.ACTIVITY2_TYPE:
                            tv_ck1.setText(contentsBean.getActivity_readNum() + "");
                            break;

                    }
                    GlideUtils.load(mContext, contentsBean.getImage(), rive_left, R.drawable.news_zuixinxiaoxi);
                    tv_left_title.setText(contentsBean.getTitle());//コンテンツタイトル
                    ll_left.setVisibility(View.VISIBLE);//ll_left
                    // The right panel is set INVISIBLE, not GONE, so it keeps its space while only
                    // the left preview is shown. If a second item exists, the next iteration makes
                    // it visible.
                    ll_right.setVisibility(View.INVISIBLE);//ll_right
                    tvjx_right.setVisibility(View.GONE);

                    // The position captured here is the one current at bind time, and it is
                    // reported as is on click.
                    ll_left.setOnClickListener(v -> {
                        if (mOnHotItemClickLinstener != null) {
                            mOnHotItemClickLinstener.onBottomItemClick(v, position);
                        }
                    });

                } else if (i == 1) {
                    // Same type-to-getter mapping as the left panel, written to the right panel's
                    // count view.
                    switch (contentsBean.getContentType()) {
                        case LianMengWithContentBean.DataBean.NEWS_TYPE://ニュース
                            tv_ck2.setText(contentsBean.getNews_readNum() + "");
                            break;
                        case LianMengWithContentBean.DataBean.COURSE_TYPE://コース
                            tv_ck2.setText(contentsBean.getCourse_readnum() + "");
                            break;
                        case LianMengWithContentBean.DataBean.ACTIVITY1_TYPE://キャンペーン
                        case LianMengWithContentBean.DataBean.ACTIVITY2_TYPE:
                            tv_ck2.setText(contentsBean.getActivity_readNum() + "");
                            break;

                    }
                    GlideUtils.load(mContext, contentsBean.getImage(), rive_right, R.drawable.news_zuixinxiaoxi);
                    tv_right_title.setText(contentsBean.getTitle());
                    // Both panels become visible once a second content exists.
                    ll_left.setVisibility(View.VISIBLE);//ll_left
                    ll_right.setVisibility(View.VISIBLE);//ll_right
                    tvjx_right.setVisibility(View.GONE);
                    ll_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnHotItemClickLinstener != null) {
                                mOnHotItemClickLinstener.onBottomItemClick(v, position);
                            }
                        }
                    });
                }

            }
        }
        // All featured badges and labels are hidden on every bind, after the loop has run.
        ivjx_left.setVisibility(View.GONE);
        tvjx_left.setVisibility(View.GONE);
        ivjx_right.setVisibility(View.GONE);
        tvjx_right.setVisibility(View.GONE);

        // Clicking the whole card reports the card view itself, not the clicked child.
        holder.itemView.setOnClickListener(v -> {
            if (mOnHotItemClickLinstener != null) {
                mOnHotItemClickLinstener.onBottomItemClick(holder.itemView, position);
            }
        });

        // Both follow labels report through the same callback as the previews. The listener has to
        // distinguish them by the view it receives.
        tv_ygz.setOnClickListener(v -> {//すでにフォーカスしました
            if (mOnHotItemClickLinstener != null) {
                mOnHotItemClickLinstener.onBottomItemClick(v, position);
            }
        });
        tv_wgz.setOnClickListener(v -> {//フォーカスされていません
            if (mOnHotItemClickLinstener != null) {
                mOnHotItemClickLinstener.onBottomItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per organization bean, so an empty list shows nothing.
        return mList.size();
    }

    /**
     * Clears first, so repeated calls replace the contents instead of adding to them. The
     * RecyclerView is not notified, so the new data appears only after the caller triggers a
     * refresh.
     */
    public void setList(List<LianMengWithContentBean.DataBean> addList) {
        mList.clear();
        mList.addAll(addList);
    }

    /**
     * Read at click time inside each click handler, so it can be set before or after binding.
     */
    private LianMengWithContentAdapter.OnBottomItemClickLinstener mOnHotItemClickLinstener;


    public void setmOnBottomItemClickLinstener(LianMengWithContentAdapter.OnBottomItemClickLinstener onHotItemClickLinstener) {
        this.mOnHotItemClickLinstener = onHotItemClickLinstener;
    }

    /**
     * Receives the clicked view and the adapter position of its card.
     */
    public interface OnBottomItemClickLinstener {
        void onBottomItemClick(View view, int position);
    }
}
