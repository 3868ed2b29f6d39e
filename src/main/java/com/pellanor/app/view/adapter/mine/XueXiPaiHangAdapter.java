/*
 * Builds a ranking list from XueXiPaiHangListBean.RanksBean entries, with each row showing a rank
 * marker, a head image, a nickname and a count. The rank comes from the row position. The first
 * three positions show one of three medal drawables, and later ones show a text rank. The count
 * label is chosen by the type set through setType, and setmList supplies the entries in the order
 * they are ranked.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.XueXiPaiHangListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class XueXiPaiHangAdapter extends RecyclerView.Adapter<XueXiPaiHangAdapter.XueXiPaiHangViewHoder> {


    /**
     * Position in this list is used as the rank, so entries are ranked in the order given.
     */
    List<XueXiPaiHangListBean.RanksBean> mList = new ArrayList<>();

    private Context mContext;

    /**
     * Defaults to 0, so the first label is used until setType is called.
     */
    private int type;

    public XueXiPaiHangAdapter(Context context) {
        mContext = context;

    }


    @Override
    public XueXiPaiHangViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xuexi_ph, parent, false);
        return new XueXiPaiHangViewHoder(view);
    }

    @Override
    public void onBindViewHolder( XueXiPaiHangViewHoder holder, int position) {

        // Each branch sets both the image and the text visibility because holders are reused;
        // setting only one could leave a medal or a text rank from an earlier row showing.
        if (position==0){
            holder.iv_mingci.setVisibility(View.VISIBLE);
            holder.tv_mingci.setVisibility(View.GONE);
            holder.iv_mingci.setImageResource(R.drawable.xxpl_pl1);
        }else if (position==1){
            holder.iv_mingci.setVisibility(View.VISIBLE);
            holder.tv_mingci.setVisibility(View.GONE);
            holder.iv_mingci.setImageResource(R.drawable.xxpl_pl2);
        }else if (position==2){
            holder.iv_mingci.setVisibility(View.VISIBLE);
            holder.tv_mingci.setVisibility(View.GONE);
            holder.iv_mingci.setImageResource(R.drawable.xxpl_pl3);
        }else {
            holder.iv_mingci.setVisibility(View.GONE);
            holder.tv_mingci.setVisibility(View.VISIBLE);
            // Turns the zero-based position into a one-based rank.
            int i = position+1;
            // Pads ranks below 10 with a zero: position 3 gives i = 4 and NO.04, while position 9
            // gives i = 10 and NO.10.
            if(i<10){
                holder.tv_mingci.setText("NO.0"+ String.valueOf(i));
            }else {
                holder.tv_mingci.setText("NO."+String.valueOf(i));
            }
        }

        XueXiPaiHangListBean.RanksBean model = mList.get(position);
        // Uses GlideUtils.loadHead rather than load, unlike the circle adapters.
        GlideUtils.loadHead(mContext, model.getHeadUrl(), holder.civ_head);
        holder.tv_name.setText(model.getNickname());
        // The values 0, 1 and 2 each pick a different label placed before getNum; any other type
        // leaves tv_num with whatever text it already had.
        if(type==0){
            holder.tv_num.setText("活动数  "+model.getNum());
        }else if(type==1){
            holder.tv_num.setText("课程数  "+model.getNum());
        }else if(type==2){
            holder.tv_num.setText("证书数  "+model.getNum());
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class XueXiPaiHangViewHoder extends RecyclerView.ViewHolder {

        private final ImageView iv_mingci;

        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_num;
        private final TextView tv_mingci;

        public XueXiPaiHangViewHoder(View itemView) {
            super(itemView);

            iv_mingci = (ImageView) itemView.findViewById(R.id.iv_mingci);
            tv_mingci = (TextView) itemView.findViewById(R.id.tv_mingci);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }


    public void setType(int type) {
        // Read during each bind, so a change shows only on rows bound afterwards.
        this.type = type;
    }

    public void setmList(List<XueXiPaiHangListBean.RanksBean> mList) {
        // Keeps the caller's list reference as is.
        this.mList = mList;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
