/*
 * Builds a fixed three-row page. Row 0 shows an organization count and opens the full organization
 * list. Row 1 shows a horizontal list of followed organizations and one recommended event card.
 * Row 2 shows a vertical list of all organizations. The setters only store data and listeners in
 * fields. Each bind reads those fields and creates a new child adapter, so data and listeners set
 * before a bind are what that bind shows.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.homepage.GridMenuBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.activity.homepage.OrganizationAllListActivity;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LianMengRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. getItemViewType maps position 0, 1 and 2 to these same numbers, so each row's
     * position equals its type.
     */
    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;

    /**
     * Each section takes exactly one row. COUNT_TOTAL is therefore 1 + 1 + 1 = 3.
     */
    private static final int COUNT_0 = 1;
    private static final int COUNT_1 = 1;
    private static final int COUNT_2 = 1;

    private Context mContext;
    private static final int COUNT_TOTAL = COUNT_0 + COUNT_1 + COUNT_2;


    /**
     * These two listeners are handed to the child adapters inside bindTwoViewHolder and
     * bindThreeViewHolder. A listener set after a row is bound reaches that row's child adapter
     * only when the row is bound again.
     */
    private LianMengGuanZhuAdapter.OnGuanZhuItemClickLinstener mOnGuanZhuItemClickListener;
    private LianMengBottomAdapter.OnBottomItemClickLinstener mOnBottomItemClickListener;


    private ArrayList<NewsInformationBean> mNewsList = new ArrayList<>();//资讯
    private List<GridMenuBean> mGridMenuList = new ArrayList<>();//模块
    private List<HotEventInfoBean> mHotList = new ArrayList<>();//大家都在看
    private List<String> mPicUrlList = new ArrayList<>();//所有banner图


    private ArrayList<OrganizationInfoBean> mList = new ArrayList<>();//所有
    /**
     * Read when row 1 is bound. The list is filled in place by setGuanzhuList.
     */
    private List<OrganizationInfoBean> mOrganizationList = new ArrayList<>();//关注组织
    /**
     * Feeds both row 0, which reads the count from its first element, and row 2, which lists every
     * element.
     */
    private List<OrganizationInfoBean2> AllOrganizationList = new ArrayList<>();//全部组织
    private PushLearnInfoBean mPushLearnBean;
    private TuiJianEventInfoBean.RecordsBean TJHDBean;

    public LianMengRecyclerAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType outside 0–2. getItemViewType never produces such a type for
        // the three positions that exist.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_0:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_one_lianmeng, parent, false);
                viewHolder = new OneViewHolder(view);
                break;
            case TYPE_1: //类型为1 则返回他的布局
                view = LayoutInflater.from(mContext).inflate(R.layout.item_two_lianmeng, parent, false);
                viewHolder = new TwoViewHolder(view);
                break;
            case TYPE_2:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_three_lianmeng, parent, false);
                viewHolder = new ThreeViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the bind routine by holder class, not by position. The holder class was already
        // fixed by viewType in onCreateViewHolder.
        if (holder instanceof OneViewHolder) {
            bindOneViewHolder((OneViewHolder) holder);
        } else if (holder instanceof TwoViewHolder) {
            bindTwoViewHolder((TwoViewHolder) holder);
        } else if (holder instanceof ThreeViewHolder) {
            bindThreeViewHolder((ThreeViewHolder) holder);
        }
    }


    private void bindOneViewHolder(OneViewHolder holder) {
        // The count shown comes from the first element's getOrganizationNum, not from the list
        // size. For example, a list of 5 beans whose first bean reports 12 shows "12". An empty
        // list shows "0".
        if (AllOrganizationList.size() > 0) {
            holder.tv_zuzhi_num.setText(AllOrganizationList.get(0).getOrganizationNum() + "");
        } else {
            holder.tv_zuzhi_num.setText("0");
        }
        // The listener is set again on every bind, and it starts OrganizationAllListActivity from
        // the adapter's stored context.
        holder.ll_toall_zuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, OrganizationAllListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    private void bindTwoViewHolder(TwoViewHolder holder) {
        // A new child adapter and layout manager are created on every bind of row 1. The child
        // list therefore reflects mOrganizationList as it stands at that moment.
        LianMengGuanZhuAdapter mAdapter = new LianMengGuanZhuAdapter(mContext, mOrganizationList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_two_lianmeng.setLayoutManager(mLinearLayoutManager);
        holder.rv_two_lianmeng.setAdapter(mAdapter);
        mAdapter.setmOnGuanzhuItemClickLinstener(mOnGuanZhuItemClickListener);
        // When no recommended bean has been set, the avatar, name and content views keep whatever
        // the layout or an earlier bind left in them.
        if (TJHDBean != null) {
            GlideUtils.load(mContext, TJHDBean.getHeadUrl(), holder.civ_tj_head);
            holder.tv_tj_name.setText(TJHDBean.getOrganizationTitle());
            holder.tv_tj_cont.setText(TJHDBean.getTitle());
        }

        // Both buttons report to the same callback. "Look more" sends 2 and "go look" sends 99,
        // and the listener tells them apart by that number. The listener field is read at click
        // time, so it may be set after binding.
        holder.tv_lookmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMoreClick(2);
                }
            }
        });
        holder.tv_qulook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMoreClick(99);
                }
            }
        });
    }


    private void bindThreeViewHolder(ThreeViewHolder holder) {
        // LinearLayoutManager defaults to vertical, so unlike row 1 this list scrolls vertically.
        LianMengBottomAdapter mAdapter_0 = new LianMengBottomAdapter(mContext, AllOrganizationList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        holder.rv_three_lianmeng.setLayoutManager(mLinearLayoutManager);
        holder.rv_three_lianmeng.setAdapter(mAdapter_0);
        mAdapter_0.setmOnBottomItemClickLinstener(mOnBottomItemClickListener);

    }


    @Override
    public int getItemCount() {
        // Always 3, whatever the data sizes, so empty lists still produce all three rows.
        return COUNT_TOTAL;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_0;
        } else if (position == 1) {
            return TYPE_1;
        } else if (position == 2) {
            return TYPE_2;
        }
        // Not reached, because getItemCount limits positions to 0–2.
        return super.getItemViewType(position);
    }

    /**
     * Each holder looks up its child views once, when the row view is inflated.
     */
    static class OneViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_toall_zuzhi;
        private final TextView tv_zuzhi_num;

        public OneViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_toall_zuzhi = itemView.findViewById(R.id.ll_toall_zuzhi);
            tv_zuzhi_num = itemView.findViewById(R.id.tv_zuzhi_num);
        }
    }


    static class TwoViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rv_two_lianmeng;
        private final TextView tv_lookmore;

        private final CircleImageView civ_tj_head;
        private final TextView tv_tj_name;
        private final TextView tv_tj_cont;
        private final TextView tv_qulook;

        public TwoViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_two_lianmeng = itemView.findViewById(R.id.rv_two_lianmeng);
            tv_lookmore = itemView.findViewById(R.id.tv_lookmore);
            civ_tj_head = itemView.findViewById(R.id.civ_tj_head);
            tv_tj_name = itemView.findViewById(R.id.tv_tj_name);
            tv_tj_cont = itemView.findViewById(R.id.tv_tj_cont);
            tv_qulook = itemView.findViewById(R.id.tv_qulook);
        }
    }

    static class ThreeViewHolder extends RecyclerView.ViewHolder {

        private final XRecyclerView rv_three_lianmeng;

        public ThreeViewHolder(@NonNull View itemView) {
            super(itemView);

            rv_three_lianmeng = itemView.findViewById(R.id.rv_three_lianmeng);
        }
    }


    public void setOnGuanZhuItemClickListener(LianMengGuanZhuAdapter.OnGuanZhuItemClickLinstener onItemClickListener) {
        this.mOnGuanZhuItemClickListener = onItemClickListener;
    }


    public void setOnBottomItemClickListener(LianMengBottomAdapter.OnBottomItemClickLinstener onItemClickListener) {
        this.mOnBottomItemClickListener = onItemClickListener;
    }


    /**
     * Clears before copying, so repeated calls replace the contents instead of adding to them. The
     * RecyclerView is not notified here, so the new data shows on the next bind.
     */
    public void setGuanzhuList(List<OrganizationInfoBean> organizationList) {
        mOrganizationList.clear();
        mOrganizationList.addAll(organizationList);
    }

    /**
     * Replaces the list used by both row 0 and row 2. As with the other setters, the adapter is
     * not notified.
     */
    public void setBottomList(List<OrganizationInfoBean2> organizationList) {
        AllOrganizationList.clear();
        AllOrganizationList.addAll(organizationList);
    }

    /**
     * Stores the bean for the recommended card in row 1. It may be null, in which case that card
     * is not filled.
     */
    public void setHotBean(TuiJianEventInfoBean.RecordsBean bean) {
        TJHDBean = bean;
    }

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the number chosen in bindTwoViewHolder, 2 or 99.
     */
    public interface OnItemClickListener {
        void onMoreClick(int i);
    }

}
