/*
 * Binds a list of live comment beans into single-line text rows of a RecyclerView. Callers hand in
 * a list through updateDataList or setItemListData, which replace the backing list and trigger a
 * full rebind. onBindViewHolder then resolves the bean for a position and formats it in
 * onBindItem. Each row shows either a sender name or a fixed prefix before the comment content,
 * and its colour depends on whether the comment carries a user phone.
 */
package com.pellanor.app.view.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.LiveCommentsBean;
import com.pellanor.app.view.activity.live.LiveListActivity;

import java.util.List;

public class LiveFragmentCommentAdapter extends RecyclerView.Adapter<ViewHolder> {

    public static final String TAG = LiveListActivity.class.getSimpleName();
    /**
     * Read by getItemCount and getItem. It stays null until a list is supplied, and while null the
     * adapter reports zero rows.
     */
    private List<LiveCommentsBean> mLiveDataList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public LiveFragmentCommentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null) {
            Log.e(TAG, "onBindViewHolder: holder == null position:" + position);
        }
        onBindItem(holder, getItem(position));
    }

    private void onBindItem(ViewHolder holder, LiveCommentsBean data) {
        // The row layout must contain this TextView id, because the lookup result is used without
        // a check.
        TextView commentTextView = holder.getView(R.id.item_fragment_comment_tv);
        String phone = data.getCreateUserPhone();
        String nickName = data.getNickname();
        // Falls back to the creating user's name when there is no nickname. For example, an empty
        // nickname with user name "Ann" and content "hi" shows "Ann: hi".
        if (TextUtils.isEmpty(nickName)) {
            nickName = data.getCreateUserName();
        }
        // Comments without a user phone are shown as system assistant messages
        if (TextUtils.isEmpty(phone)) {
            // The name resolved above is not used here, so even a named user shows the fixed
            // prefix when the phone is empty.
            commentTextView.setText("直播小助手: " + data.getContent());
            commentTextView.setTextColor(mContext.getResources().getColor(R.color.item_fragment_text_yellow_color));
        } else {
            commentTextView.setText(nickName + ": " + data.getContent());
            commentTextView.setTextColor(mContext.getResources().getColor(R.color.dialogutil_text_gray));
        }
    }

    /**
     * Unlike setItemListData, this accepts null, which clears the list so getItemCount returns 0.
     */
    public void updateDataList(List<LiveCommentsBean> data) {
        mLiveDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLiveDataList == null ? 0 : mLiveDataList.size();
    }

    /**
     * Positions map straight to list indexes because there is no header row.
     */
    public LiveCommentsBean getItem(int position) {
        return mLiveDataList.get(position);
    }

    /**
     * A null list is ignored, so the rows already shown stay in place.
     */
    public void setItemListData(List<LiveCommentsBean> data) {
        if (data == null) {
            return;
        }
        mLiveDataList = data;
        notifyDataSetChanged();
    }

    public List<LiveCommentsBean> getItemListData() {
        return mLiveDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(LiveCommentsBean data);
    }
}
