/*
 * Lists app messages with time, title, content, an unread dot, and a look button shown only for
 * target type 1. Binding a row that is still unread reports its id through the LoadedCallBack,
 * then marks the record read in place, so each unread record is reported once while this adapter
 * holds it. The row and the look button both go to one OnItemClickListener with the bound
 * position.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.MessageViewHolder> {
  private Context mContext;
  /**
   * This field is package-visible and is replaced by reference in setmList, so the adapter reads
   * the caller's own list, not a copy.
   */
  List<AppMessageListBean.MessageIPageBean.RecordsBean> mList = new ArrayList<>();
  private OnItemClickListener onItemClickListener;

  public MessageRecyclerAdapter(Context context) {
    this.mContext = context;
  }

  @NonNull
  @Override
  public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    return new MessageViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_message2, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull final MessageViewHolder holder, final int position) {
    LogUtils.e(position + "");
    AppMessageListBean.MessageIPageBean.RecordsBean recordsBean = mList.get(position);
    // A null or empty create time shows blank text, so a recycled holder never keeps the time of
    // an earlier row.
    if (!TextUtils.isEmpty(recordsBean.getCreateTime())) {
      holder.tv_time.setText(recordsBean.getCreateTime());
    } else {
      holder.tv_time.setText("");
    }
    holder.tv_title.setText(recordsBean.getTitle());
    holder.tv_cont.setText(recordsBean.getContent());
    // Read state 1 means read and hides the dot; any other value shows it. The dot is set before
    // the state is changed below, so an unread message shows its dot on this first display.
    if (recordsBean.getReadState() == 1) {
      holder.v_red.setVisibility(View.GONE);
    } else {
      holder.v_red.setVisibility(View.VISIBLE);
    }
    if(recordsBean.getTargetType()==1){
      holder.tv_look.setVisibility(View.VISIBLE);
    }else{
      holder.tv_look.setVisibility(View.GONE);
    }
    // The look button and the row call the same method; the receiver tells them apart by the view
    // passed.
    holder.tv_look.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(v, position);
        }
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(v, position);
        }
      }
    });
    // setOnLoadedCallBack must have been called before any unread row is bound, because the
    // callback is used here without a null check. Setting the state to 1 afterwards stops later
    // rebinds of this record from reporting it again.
    if (recordsBean.getReadState() != 1) {
      mLoadedCallBack.loaded(recordsBean.getId());
      recordsBean.setReadState(1);
    }
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  /**
   * The RecyclerView is not notified here, so the caller refreshes after swapping lists.
   */
  public void setmList(List<AppMessageListBean.MessageIPageBean.RecordsBean> mList) {
    this.mList = mList;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  static class MessageViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_time, tv_title, tv_cont, tv_look;
    private View v_red;

    public MessageViewHolder(@NonNull View itemView) {
      super(itemView);
      tv_time = itemView.findViewById(R.id.tv_time);
      tv_title = itemView.findViewById(R.id.tv_title);
      tv_cont = itemView.findViewById(R.id.tv_cont);
      tv_look = itemView.findViewById(R.id.tv_look);
      v_red = itemView.findViewById(R.id.v_red);
    }


  }

  private LoadedCallBack mLoadedCallBack;

  public void setOnLoadedCallBack(LoadedCallBack lineBack) {
    mLoadedCallBack = lineBack;
  }

  public interface LoadedCallBack {
    void loaded(int messageId);
  }
}
