package com.pellanor.app.view.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

/**
 * Always reports zero items, so nothing is bound and the list stays empty whatever data exists.
 */
public class MessageFollowAdapter extends RecyclerView.Adapter<MessageFollowAdapter.MessageFollowViewHolder> {

    private static final String TAG = MessageFollowAdapter.class.getSimpleName();


    @NonNull
    @Override
    public MessageFollowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Inflates the same row layout as MessageIntegralAdapter.
        View view = from.inflate(R.layout.item_message_integral, parent, false);
        return new MessageFollowViewHolder(view);
    }

    /**
     * Left empty because getItemCount returns 0, so this is never called.
     */
    @Override
    public void onBindViewHolder(@NonNull MessageFollowViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class MessageFollowViewHolder extends RecyclerView.ViewHolder {

        public MessageFollowViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
