/*
 * Lists ItemInfo options in item_choose_text rows and, on a tap, hands the option's content and
 * value to the listener together. The static lists are ready-made option sets, and their values
 * are what the listener receives: tapping 女 in SEX_LIST delivers ("女", 2).
 */
package com.pellanor.app.view.widgets;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * 底部选择弹窗的选项列表：每项为显示文字 content 和对应的值 value，选中后一起回调
 */
public class ChooseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built with Arrays.asList, so these lists are fixed-size: adding or removing entries throws
     * UnsupportedOperationException, and every adapter given one shares the same instance.
     */
    public static final List<ItemInfo> SEX_LIST = Arrays.asList(new ItemInfo("男", 1), new ItemInfo("女", 2));
    public static final List<ItemInfo> SELECT_PHOTO_LIST = Arrays.asList(new ItemInfo("从相册选择", 0));
    public static final List<ItemInfo> YES_OR_NO_LIST = Arrays.asList(new ItemInfo("是", 0), new ItemInfo("否", 1));

    private List<ItemInfo> mItemInfoList;
    private OnItemSelectedListener mListener;

    public static class ItemInfo {
        public String content;
        public int value;

        public ItemInfo() {
        }

        public ItemInfo(String content, int value) {
            this.content = content;
            this.value = value;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String content, int value);
    }

    /**
     * Returns the list set last, by reference.
     */
    public List<ItemInfo> getmItemInfoList() {
        return mItemInfoList;
    }

    public void setItemInfoList(List<ItemInfo> itemInfoList) {
        // Replaces the option set and redraws all rows; null shows nothing.
        mItemInfoList = itemInfoList;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The ItemInfo reference is captured here, and its fields are read when the click happens.
        ItemInfo info = mItemInfoList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_choose_text)).setText(info.content);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(info.content, info.value);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemInfoList == null ? 0 : mItemInfoList.size();
    }
}
