/*
 * Shows a list of strings as item_lishi_search rows, each with a text label and a remove icon. Row
 * taps and remove taps both go to one OnItemClickListener, together with the row position. The
 * listener tells the two apart by the View it receives: the label view for a row tap and the
 * remove icon for a remove tap. Under a FlexboxLayoutManager each label gets a grow factor so
 * items stretch across their flex line.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pellanor.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--搜索... 的adapter
 */
public class LiShiSearchAdapter extends RecyclerView.Adapter<LiShiSearchAdapter.LiShiSearchViewHolder> {
     private Context mContext;
     /**
      * Starts as an empty list so getItemCount returns zero before setmList is called.
      * getItemCount has no null guard, so any list passed to setmList must be non-null.
      */
     private List<String> mList = new ArrayList<>();
     private OnItemClickListener onItemClickListener;

     public LiShiSearchAdapter(Context context) {
          this.mContext = context;
     }

     @Override
     public LiShiSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new LiShiSearchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lishi_search, parent, false));
     }

     @Override
     public void onBindViewHolder(final LiShiSearchViewHolder holder, final int position) {
          // The grow factor is set only when the label's layout params are flex params. That
          // depends on the layout and the layout manager in use, and other params are left
          // untouched.
          if (holder.tv_lishi_cont.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
               FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) holder.tv_lishi_cont.getLayoutParams();
               // A grow of 1 lets the item take a share of the space left over on its flex line.
               layoutParams.setFlexGrow(1.0f);//设置权重值
          }
          holder.tv_lishi_cont.setText(mList.get(position));
          holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (onItemClickListener != null) {
                         // Passes the label view rather than the tapped item view, so the listener
                         // can compare it with the remove icon to tell the two actions apart.
                         onItemClickListener.onItemClick(holder.tv_lishi_cont, position);
                    }

               }
          });
          holder.mRemoveIv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (onItemClickListener != null) {
                         // Here v is the remove icon. Both actions share the same listener method.
                         onItemClickListener.onItemClick(v, position);
                    }
               }
          });
     }

     @Override
     public int getItemCount() {
          return mList.size();
     }

     public void setmList(List<String> list) {
          // Stored by reference, so the caller must notify the adapter after changing it.
          this.mList = list;
     }

     public void setOnItemClickListener(OnItemClickListener listener) {
          onItemClickListener = listener;
     }

     /**
      * This is a non-static inner class, so each holder keeps a reference to its adapter instance.
      */
     public class LiShiSearchViewHolder extends RecyclerView.ViewHolder {
          private final TextView tv_lishi_cont;
          private final ImageView mRemoveIv;

          public LiShiSearchViewHolder(final View itemView) {
               super(itemView);
               tv_lishi_cont = itemView.findViewById(R.id.tv_lishi_cont);
               mRemoveIv = itemView.findViewById(R.id.remove);

          }
     }
}
