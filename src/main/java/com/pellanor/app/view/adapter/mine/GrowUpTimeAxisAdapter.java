/*
 * Renders a timeline where each entry shows an optional year, a month label stacked over the day
 * number, and a title. Entries come from setmList, which redraws all rows. Taps go to an
 * ItemClickCallback set through setItemClick, except taps on entries of type 3.
 */
package com.pellanor.app.view.adapter.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.request.GrowUpTimeAxisBean;
import com.pellanor.app.new215.call.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public class GrowUpTimeAxisAdapter extends RecyclerView.Adapter<GrowUpTimeAxisAdapter.ViewHoder> {
    List<GrowUpTimeAxisBean.Content> mList = new ArrayList<>();

    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grow_up_time_axis, parent, false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder hoder, int position) {
        GrowUpTimeAxisBean.Content content=mList.get(position);
        // An empty year hides the label as INVISIBLE rather than GONE, so the row keeps the space
        // and the month and day columns stay aligned across rows.
        if(TextUtils.isEmpty(content.getYyyy())){
            hoder.tv_yyyy.setVisibility(View.INVISIBLE);
        }else {
            hoder.tv_yyyy.setVisibility(View.VISIBLE);
            hoder.tv_yyyy.setText(content.getYyyy());
        }
        String monthCha ="";
        // The month string must parse as an integer, or parseInt throws. "07" parses to 7 and
        // picks the seventh label. 0 or 13 match no case and leave the label empty.
        switch (Integer.parseInt(content.getMm())){
            case 1: monthCha="一月"; break;
            case 2: monthCha="二月"; break;
            case 3: monthCha="三月"; break;
            case 4: monthCha="四月"; break;
            case 5: monthCha="五月"; break;
            case 6: monthCha="六月"; break;
            case 7: monthCha="七月"; break;
            case 8: monthCha="八月"; break;
            case 9: monthCha="九月"; break;
            case 10: monthCha="十月"; break;
            case 11: monthCha="十一月"; break;
            case 12: monthCha="十二月"; break;
        }
        // Takes the part of the time before the first space, splits it on dashes, and uses the
        // third field as the day. For a "yyyy-MM-dd HH:mm:ss" value that is the dd part. With
        // fewer than three dash fields, index 2 throws.
        String[] dateArry=content.getTime().split(" ")[0].split("-");
        // The newline puts the month label above the day in the same text view.
        hoder.tv_mm_dd.setText(monthCha+"\n"+dateArry[2]);
        hoder.tv_title.setText(content.getTitle());
        // Attached only when a callback exists at bind time. A callback set later reaches a row
        // only after that row is bound again.
        if(clickCallback!=null){
            hoder.itemView.setOnClickListener(onclickView-> {
                // Entries of type 3 still get a listener, but taps on them do nothing.
                if(content.type!=3) {
                    clickCallback.callback(position, onclickView, content);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<GrowUpTimeAxisBean.Content> mList) {
        this.mList = mList;
        // Rebinds every row, since entries and count may both change.
        notifyDataSetChanged();
    }

    class ViewHoder extends RecyclerView.ViewHolder {

        private final TextView tv_yyyy;
        private final TextView tv_mm_dd;
        private final TextView tv_title;

        public ViewHoder(@NonNull View view) {
            super(view);
            tv_yyyy = view.findViewById(R.id.tv_yyyy);
            tv_mm_dd = view.findViewById(R.id.tv_mm_dd);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

    private ItemClickCallback clickCallback;
    public void setItemClick(ItemClickCallback clickCallback) {
        this.clickCallback=clickCallback;
    }
}
