/*
 * Shows a list of help questions whose answers expand and collapse when the title area is tapped.
 * An identity set keyed by the bean objects records which answers are open. Every bind restores a
 * row's open state from that set, so a recycled view does not carry another row's state. The
 * toggle runs only while an item click listener has been set.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.request.HelpBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.WJRDQuanZiViewHoder> {
    private Context mContext;
    List<HelpBean> mList = new ArrayList<>();
    /**
     * Compares beans by reference, not by equals, so two distinct objects with equal fields expand
     * separately. After setmList supplies new objects, their rows start collapsed.
     */
    private final Set<HelpBean> expanded = Collections.newSetFromMap(new IdentityHashMap<HelpBean, Boolean>());

    public HelpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public WJRDQuanZiViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new WJRDQuanZiViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WJRDQuanZiViewHoder holder, int position) {
        // Final copy that the click handler below uses.
        final WJRDQuanZiViewHoder hoder = holder;
        final HelpBean bean = mList.get(position);
        hoder.tv_title.setText(bean.getTitle());
        hoder.tv_cont.setText(bean.getAnswer());
        // The expanded state is kept per row and applied on every bind.
        boolean open = expanded.contains(bean);
        hoder.tv_cont.setVisibility(open ? View.VISIBLE : View.GONE);
        // The arrow matches the state: the down icon when open, the up icon when closed.
        hoder.iv_jiantou.setImageResource(open ? R.drawable.icon_contents_down : R.drawable.icon_contents_up);
        hoder.ll_title_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping toggles nothing until a listener has been set.
                if (onItemClickListener != null) {
                    // The current visibility decides the direction. The set is updated along with
                    // the views, so the next bind of this bean shows the same state.
                    if (hoder.tv_cont.getVisibility() == View.GONE) {
                        expanded.add(bean);
                        hoder.tv_cont.setVisibility(View.VISIBLE);
                        hoder.iv_jiantou.setImageResource(R.drawable.icon_contents_down);
                    } else {
                        expanded.remove(bean);
                        hoder.tv_cont.setVisibility(View.GONE);
                        hoder.iv_jiantou.setImageResource(R.drawable.icon_contents_up);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<HelpBean> mList) {
        // Does not notify, so callers must refresh after swapping the list.
        this.mList = mList;
    }

    class WJRDQuanZiViewHoder extends RecyclerView.ViewHolder {

        private final TextView tv_title;
        private final TextView tv_cont;
        private final LinearLayout ll_title_box;
        private final ImageView iv_jiantou;

        public WJRDQuanZiViewHoder(@NonNull View view) {
            super(view);
            iv_jiantou = view.findViewById(R.id.iv_jiantou);
            tv_title = view.findViewById(R.id.tv_title);
            tv_cont = view.findViewById(R.id.tv_cont);
            ll_title_box = view.findViewById(R.id.ll_title_box);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
