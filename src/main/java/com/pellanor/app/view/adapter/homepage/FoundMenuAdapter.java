/*
 * Supplies grid cells for a menu, each showing a GridMenuBean's icon resource and title. A tap on
 * either the icon or the title is reported to one listener as the cell's position. Inflated views
 * are reused through a ViewHolder kept in the view's tag.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.homepage.GridMenuBean;

import java.util.List;

public class FoundMenuAdapter extends BaseAdapter {

    private GridItemClickListener mGridItemClickListener;
    private Context mContext;
    /**
     * Held by reference, not copied; getCount treats null as empty.
     */
    private List<GridMenuBean> mList;

    public FoundMenuAdapter(List<GridMenuBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given, reading its holder from the tag; otherwise it inflates a new
     * cell and stores a holder on it. Data and both listeners are rebound on every call, so a
     * reused cell reports its current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_grid_found, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GridMenuBean menu = mList.get(position);
        holder.imageView.setImageResource(menu.getResId());
        holder.textView.setText(menu.getTitle());

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridItemClickListener != null) {
                    mGridItemClickListener.onGirdItemClick(position);
                }
            }
        });

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridItemClickListener != null) {
                    mGridItemClickListener.onGirdItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * position is the index into the list given to the constructor.
     */
    public interface GridItemClickListener {
        void onGirdItemClick(int position);
    }

    public void setGridItemClickListener(GridItemClickListener itemClickListener) {
        this.mGridItemClickListener = itemClickListener;
    }
    class ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(View convertView) {
            imageView = convertView.findViewById(R.id.icon_grid_found);
            textView = convertView.findViewById(R.id.title_text_grid_found);
        }
    }
}
