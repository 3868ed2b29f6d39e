/*
 * Lists circles as a circular avatar, a title and a follower count, with a null record standing
 * for a create-circle entry. The adapter holds the caller's list by reference through setmList and
 * binds each row from it. Row taps go to an OnMineItemClickListener with the bound position.
 */
package com.pellanor.app.view.adapter.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineFQuanZiListAdapter extends RecyclerView.Adapter<MineFQuanZiListAdapter.MineFragmentQuanZiListViewHolder> {
  List<WJRDQuanZiBean.RecordsBean> mList = new ArrayList<>();
  private Context mContext;
  private OnMineItemClickListener onItemClickListener;

  public MineFQuanZiListAdapter(Context context) {
    this.mContext = context;
  }

  @NonNull
  @Override
  public MineFragmentQuanZiListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    return new MineFragmentQuanZiListViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_quanzi_list, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull final MineFragmentQuanZiListViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    // A null element is allowed and selects the create entry. A non-null record must carry group
    // info, which is dereferenced without a check.
    WJRDQuanZiBean.RecordsBean recordsBean = mList.get(position);
    if (recordsBean == null) {
      holder.iv_head.setImageResource(R.drawable.all_quanzi);
      holder.tv_name.setText("创建圈子");
      // INVISIBLE hides the count but keeps its space in the layout. The else branch makes it
      // visible again, because holders are recycled.
      holder.tv_num.setVisibility(View.INVISIBLE);
    } else {
      GlideUtils.load(mContext, recordsBean.getGroupInfo().getHeadImg(), holder.iv_head);
      holder.tv_name.setText(recordsBean.getGroupInfo().getTitle());
      holder.tv_num.setVisibility(View.VISIBLE);
      // For example, a join number of 8 shows as "8人关注".
      holder.tv_num.setText(recordsBean.getJoinNum() + "人关注");
    }

    // The create entry and real circles report through the same callback. A receiver can check the
    // element at that position for null to tell them apart.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.onMineItemClick(v, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }


  /**
   * Each holder finds its views once, so binding only sets content.
   */
  public class MineFragmentQuanZiListViewHolder extends RecyclerView.ViewHolder{
    private final CircleImageView iv_head;
    private final TextView tv_name;
    private final TextView tv_num;

    public MineFragmentQuanZiListViewHolder(View itemView) {
      super(itemView);
      iv_head = itemView.findViewById(R.id.iv_head);
      tv_name = itemView.findViewById(R.id.tv_name);
      tv_num = itemView.findViewById(R.id.tv_num);
    }

  }

  /**
   * The list is kept by reference, and the RecyclerView is not notified. It must be non-null,
   * since getItemCount reads its size.
   */
  public void setmList(List<WJRDQuanZiBean.RecordsBean> mList) {
    this.mList = mList;
  }


  public void setMineOnItemClickListener(OnMineItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }


  public interface OnMineItemClickListener {
    void onMineItemClick(View view, int position);
  }
}
