/*
 * Adapter for item_event_upload_new_work rows whose delete button clears the held UploadDataBean
 * list, stores null under the sp_key_upload_file_bean preference key and refreshes the list.
 * setList appends or replaces the held beans and then notifies. onBindViewHolder only wires click
 * handlers and fills no text from the beans. The row count comes from getItemCount, which does not
 * read mList.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListeners;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.event.UploadDataBean;
import com.pellanor.app.model.utils.SharePreferenceUtil;

import java.util.ArrayList;

public class EventUploadNewWorkAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private ArrayList<UploadDataBean> mList;
    private OnItemClickListeners onItemClickListeners;

    public EventUploadNewWorkAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_event_upload_new_work, null);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_upload_new_title);
        TextView tvSize = holder.itemView.findViewById(R.id.tv_upload_new_size);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_upload_new_time);
        LinearLayout llUpload = holder.itemView.findViewById(R.id.ll_event_upload_new_work);
        TextView tvDelete = holder.itemView.findViewById(R.id.tv_event_upload_new_work_delete);
        llUpload.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        // Delete clears all beans, not just this row's, and writes null to the stored preference
        // so the saved upload bean is dropped too. notifyDataSetChanged then rebinds every row.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mList.clear();
                SharePreferenceUtil.setObject(mContext, "sp_key_upload_file_bean", null);
                notifyDataSetChanged();
            }
        });
    }

    @Override public int getItemCount() {
        return 10;
    }

    /**
     * With isClear true the beans are replaced by list's, and with false they are appended. list
     * must be non-null because addAll is called on it. The adapter notifies itself.
     */
    public void setList(ArrayList<UploadDataBean> list, boolean isClear) {
        if (isClear) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }
}
