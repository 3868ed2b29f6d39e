/*
 * Shows ten rows of the item_list_home_zuzhi layout whatever list it holds, and each row gets only
 * a click handler. The OrganizationInfoBean list is copied in by the constructor and by setList,
 * but neither the count nor the binding reads it.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LianMengZuZhiAdapter extends RecyclerView.Adapter<ViewHolder> {
  private ArrayList<OrganizationInfoBean> mList = new ArrayList<>();
  private Context mContext;
  private Resources res;

  public LianMengZuZhiAdapter(Context context,List<OrganizationInfoBean> list) {
    this.mContext = context;
    if (list != null) {
      mList.addAll(list);
    }
    res = mContext.getResources();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    return ViewHolder.create(mContext, R.layout.item_list_home_zuzhi, viewGroup);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    if (mList == null) {
      LogUtils.i("eventTypeList is null ");
      return;
    }

    // Binding sets no view content. It only routes taps on the row to onItemClickListener with the
    // bound position.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(holder.itemView, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // The count is fixed: the RecyclerView asks for ten rows no matter how many items mList holds.
    return 10;
  }

  /**
   * listdata must be non-null. The copy changes nothing on screen, since no row reads mList.
   */
  public void setList(List<OrganizationInfoBean> listdata) {
    mList.clear();
    mList.addAll(listdata);
  }

  /**
   * Optional; when it is null, row taps do nothing.
   */
  private OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
