/*
 * Backs a live chat list that places plain hint strings before the chat message beans in one
 * RecyclerView. Positions below the hint count are hints, indexed directly. Later positions are
 * shifted back by the hint count to index the message list. Both kinds use the same row layout but
 * different holders: MessageViewHolder sets text and colour from the bean, and
 * HintMessageViewHolder sets only text. addTextMessage appends to the message list and returns the
 * new adapter position without notifying RecyclerView, so the caller has to do that.
 */
package com.pellanor.app.view.adapter.live;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.live.LiveMessageBean;

import java.util.List;

public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.MessageViewHolder> {

    /**
     * The two type values only need to differ. ITEM_TYPE_TEXT_MESSAGE equals Integer.MIN_VALUE.
     */
    public static final int ITEM_TYPE_TEXT_MESSAGE = -2147483648;
    public static final int ITEM_TYPE_HINT_MESSAGE = 0;
    /**
     * Both lists count as empty while null, so either kind can be missing without breaking
     * getItemCount.
     */
    private List<LiveMessageBean> mTextMessageDataList;
    private List<String> mHintMessageDataList;

    // Hint messages are listed first, followed by text messages
    @Override
    public int getItemViewType(int position) {
        if (position < getHintMessageCount()) {
            return ITEM_TYPE_HINT_MESSAGE;
        }
        return ITEM_TYPE_TEXT_MESSAGE;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_TEXT_MESSAGE:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_message, parent, false);
                return new MessageViewHolder(itemView);
            case ITEM_TYPE_HINT_MESSAGE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_message, parent, false);
                return new HintMessageViewHolder(itemView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_TEXT_MESSAGE:
                holder.onBind(getTextMessage(position));
                break;
            case ITEM_TYPE_HINT_MESSAGE:
                ((HintMessageViewHolder) holder).onBind(getHintMessage(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return getHintMessageCount() + getTextMessageCount();
    }

    /**
     * For example, with 2 hints, position 5 reads message index 3.
     */
    public LiveMessageBean getTextMessage(int position) {
        return mTextMessageDataList.get(position - getHintMessageCount());
    }

    /**
     * Valid only for positions below getHintMessageCount, where the adapter position equals the
     * hint index.
     */
    public String getHintMessage(int position) {
        return mHintMessageDataList.get(position);
    }

    public int getHintMessageCount() {
        return mHintMessageDataList == null ? 0 : mHintMessageDataList.size();
    }

    public int getTextMessageCount() {
        return mTextMessageDataList == null ? 0 : mTextMessageDataList.size();
    }

    public void setTextMessageDataList(List<LiveMessageBean> list) {
        if(list == null) {
            return;
        }
        mTextMessageDataList = list;
        notifyDataSetChanged();
    }

    public void setHintMessageDataList(List<String> list) {
        if(list == null) {
            return;
        }
        mHintMessageDataList = list;
        notifyDataSetChanged();
    }

    /**
     * setTextMessageDataList must have stored a list that accepts add before this is called. For
     * example, with 2 hints and 3 messages after the add, the method returns 4.
     */
    public int addTextMessage(LiveMessageBean message) {
        mTextMessageDataList.add(message);
        Log.d("LiveRoomActivity", "addTextMessage: ");
        // Adapter position of the newly added message, after the hint messages.
        return getHintMessageCount() + mTextMessageDataList.size() - 1;
    }

    /**
     * Binds a bean's text and colour into the row's message view.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView messageView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.message_view);
        }

        public void onBind(LiveMessageBean message) {
            messageView.setText(message.getMessage());
            messageView.setTextColor(message.getTextColor());
        }
    }

    class HintMessageViewHolder extends MessageViewHolder {

        /**
         * This hides the parent's field of the same name. Both are looked up from the same id, so
         * they refer to the same TextView.
         */
        TextView messageView;

        public HintMessageViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.message_view);
        }

        /**
         * This overload takes a String, so the colour is never touched and stays at the layout's
         * default.
         */
        public void onBind(String message) {
            messageView.setText(message);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
