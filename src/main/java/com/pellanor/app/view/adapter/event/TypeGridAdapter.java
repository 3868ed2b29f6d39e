/*
 * Fills a grid with TypeBean titles in item_choose_text cells and marks each cell's text as
 * selected from its bean. A click reports the view and position, but the adapter never changes
 * selection itself, so a new selection shows only after the beans change and the grid is redrawn.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.event.TypeBean;

import java.util.List;

/**
 * 类型选择网格，选中状态取自 TypeBean，点击回调位置
 */
public class TypeGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<TypeBean> mList;
    private OnItemClickListener mListener;

    public TypeGridAdapter(Context context, List<TypeBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TypeBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid offers one and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_text, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.tv_choose_text);
        tv.setText(getItem(position).getTitle());
        tv.setSelected(getItem(position).isSelected());
        // The listener is replaced on every getView call, so a reused cell reports its current
        // position rather than the one it was created for.
        convertView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        });
        return convertView;
    }
}
