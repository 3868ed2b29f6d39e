/*
 * Shows a ranked list whose rows come from one of two bean lists, chosen by the flag passed to the
 * constructor. The same flag drives both getItemCount and onBindViewHolder, so the count always
 * matches the list being indexed. The first three positions show a rank drawable, and every later
 * position shows its 1-based number as text. The lists are filled through setSnbList and
 * setXybList, which only swap the reference, so the caller has to notify the adapter afterwards.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.request.RankingListBean;
import com.pellanor.app.model.bean.api.request.ShaoNiaoBangBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PaiHangBangListAdapter extends RecyclerView.Adapter<PaiHangBangListAdapter.PaiHangBangViewHolder> {

    /**
     * A value of 0 selects snbList; any other value selects xybList. It is only set in the
     * constructor.
     */
    private int flag;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Both lists start empty, so getItemCount returns 0 until a setter supplies data.
     */
    List<ShaoNiaoBangBean.RecordsBean> snbList = new ArrayList<>();
    List<RankingListBean.RanksBean> xybList = new ArrayList<>();

    public PaiHangBangListAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
    }

    @NonNull
    @Override
    public PaiHangBangViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_phb_list, parent, false);
        return new PaiHangBangViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PaiHangBangViewHolder holder, final int position) {
        // Every branch sets the visibility of both rank views, because a recycled holder may still
        // show the other view. Example: position 3 hides the drawable and shows the text "4".
        if (position==0){
            holder.iv_num_top.setVisibility(View.VISIBLE);
            holder.iv_num_top.setImageResource(R.drawable.main_phb1);
            holder.tv_num.setVisibility(View.GONE);
        }else if (position==1){
            holder.iv_num_top.setVisibility(View.VISIBLE);
            holder.iv_num_top.setImageResource(R.drawable.main_phb2);
            holder.tv_num.setVisibility(View.GONE);
        }else if (position==2){
            holder.iv_num_top.setVisibility(View.VISIBLE);
            holder.iv_num_top.setImageResource(R.drawable.main_phb3);
            holder.tv_num.setVisibility(View.GONE);
        }else {
            holder.iv_num_top.setVisibility(View.GONE);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText(String.valueOf(position+1));
        }
        // Branch for flag 0: it binds the avatar, nickname, school name and signature, and makes
        // the school line visible.
        if (flag==0){

                ShaoNiaoBangBean.RecordsBean bean = snbList.get(position);
                GlideUtils.load( mContext,bean.getHeadUrl(),holder.riv_img);
                holder.tv_name.setText(bean.getNickname());
                holder.tv_xx_name.setText(bean.getSchoolName());
                holder.tv_cont.setText(bean.getPersonalitySign());
                holder.tv_xx_name.setVisibility(View.VISIBLE);
                holder.tv_bs.setText(bean.getActivityName());
                // INVISIBLE hides the badge but keeps its space, unlike GONE, which would remove
                // it from the layout.
                if (bean.getActivityName()!=null){
                    holder.tv_bs.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_bs.setVisibility(View.INVISIBLE);
                }

        }else {
            // Branch for any other flag: the school goes in the name slot, the title goes in the
            // content slot, and the school line is cleared and removed.
            RankingListBean.RanksBean bean = xybList.get(position);
            GlideUtils.load( mContext,bean.getHeadPic(),holder.riv_img);
            holder.tv_name.setText(bean.getSchool());
            holder.tv_xx_name.setText("");
            holder.tv_cont.setText(bean.getTitle());
            holder.tv_xx_name.setVisibility(View.GONE);
            holder.tv_bs.setText(bean.getActivityName());
            if (bean.getActivityName()!=null){
                holder.tv_bs.setVisibility(View.VISIBLE);
            }else {
                holder.tv_bs.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * These setters replace the list reference and do not refresh the view.
     */
    public void setSnbList(List<ShaoNiaoBangBean.RecordsBean> snbList) {
        this.snbList = snbList;
    }
    public void setXybList(List<RankingListBean.RanksBean> xybList) {
        this.xybList = xybList;
    }
    @Override
    public int getItemCount() {
        // Uses the same flag test as onBindViewHolder, so each position indexes the list being
        // displayed.
        if (flag==0){
            return snbList.size();
        }else {
            return xybList.size();
        }
    }

    /**
     * Looks up the row's child views once per holder, so binding can reuse them.
     */
    public class  PaiHangBangViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_num_top;
        private final TextView tv_num;
        private final CircleImageView riv_img;
        private final TextView tv_name;
        private final TextView tv_xx_name;
        private final TextView tv_cont;
        private final TextView tv_bs;

        public  PaiHangBangViewHolder(View view) {
            super(view);
            iv_num_top = view.findViewById(R.id.iv_num_top);
            tv_num = view.findViewById(R.id.tv_num);
            riv_img = view.findViewById(R.id.riv_img);
            tv_name = view.findViewById(R.id.tv_name);
            tv_xx_name = view.findViewById(R.id.tv_xx_name);
            tv_cont = view.findViewById(R.id.tv_cont);
            tv_bs = view.findViewById(R.id.tv_bs);


        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
