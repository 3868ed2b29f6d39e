/*
 * Shows followed organizations as an avatar and a title using the item_my_xunzhang layout. setData
 * swaps in the caller's list by reference and notifies the RecyclerView. Binding reads each
 * OrganizationInfoBean2's organization for the image and title. Row taps go to an optional
 * OnItemClickListener with the bound position.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class MyGuanZhuLianMengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private OnItemClickListener onItemClickListener;

  public MyGuanZhuLianMengAdapter(Context context) {
    this.context = context;
  }

  /**
   * The list starts empty so getItemCount works before setData; setData replaces it rather than
   * copying into it.
   */
  private List<OrganizationInfoBean2> mDatas = new ArrayList<>();


  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_xunzhang, parent, false);
    // The holder caches the two views, but binding looks them up again from itemView, so binding
    // does not depend on this holder type.
    return new MyGuanZhuLianMengAdapter.MineDongTaiViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    View itemView = holder.itemView;
    // getOrganization must be non-null for every element, since it is dereferenced twice below.
    OrganizationInfoBean2 infoBean = mDatas.get(position);
    RoundRectImageView civ_head =  itemView.findViewById(R.id.civ_head);
    TextView tv_name = itemView.findViewById(R.id.tv_name);
    GlideUtils.load(context,infoBean.getOrganization().getHeadPic(),civ_head);
    tv_name.setText(infoBean.getOrganization().getTitle());
    itemView.setOnClickListener(new View.OnClickListener() {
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
    return mDatas.size();
  }

  public void setData(List<OrganizationInfoBean2> datas) {
    // datas must be non-null because getItemCount reads its size. notifyDataSetChanged redraws
    // every row, since no finer change is reported.
    mDatas = datas;
    notifyDataSetChanged();
  }

  public static class MineDongTaiViewHolder extends RecyclerView.ViewHolder {
    private final RoundRectImageView civ_head;
    private final TextView tv_name;

    public MineDongTaiViewHolder(View itemView) {
      super(itemView);
      civ_head = itemView.findViewById(R.id.civ_head);
      tv_name = itemView.findViewById(R.id.tv_name);

    }
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }


}
