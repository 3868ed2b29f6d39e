/*
 * Reports zero rows whatever list it holds, so the RecyclerView never calls the create or bind
 * methods. setDataList copies a non-null OrganizationInfoBean list into mOrgList, which neither
 * the count nor the binding reads.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OrgFocusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context mContext;
  private List<OrganizationInfoBean> mOrgList = new ArrayList<>();

  public OrgFocusRecyclerAdapter(Context context) {
    mContext = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  /**
   * list must be non-null. addAll copies the elements, so later structural changes to the caller's
   * list do not reach mOrgList.
   */
  public void setDataList(List<OrganizationInfoBean> list) {
    mOrgList.clear();
    mOrgList.addAll(list);
  }

  @Override
  public int getItemCount() {
    return 0;
  }
}
