/*
 * Shows a row of organization type labels in a RecyclerView and keeps track of which one is
 * selected. setTypes supplies the list and rebinds every row. onBindViewHolder styles the label at
 * mSelectedIndex as selected and every other label as plain. A tap on an unselected label moves
 * the selection, reports the position and the type's id to the registered listener, then rebinds
 * all rows so the old and new labels restyle. SpacesItemDecoration adds the gaps around each
 * label.
 */
package com.pellanor.app.view.adapter.homepage;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.view.adapter.event.MatchTypeAdapter;

import java.util.List;

public class OrgLabelListAdapter extends RecyclerView.Adapter<OrgLabelListAdapter.TypeViewHolder>{
    private static final String TAG = OrgLabelListAdapter.class.getSimpleName();

    private List<ZuZhiTypeBean> mTypes;
    private MatchTypeAdapter.OnTypeSelectedListener mOnTypeSelectedListener;
    /**
     * Starts at 0, so the first label is highlighted before any tap. setTypes does not reset it
     * when the list is replaced.
     */
    private int mSelectedIndex = 0;

    /**
     * A null list is ignored, so the labels already shown stay. A non-null list is kept by
     * reference, not copied, and every row is rebound.
     */
    public void setTypes(List<ZuZhiTypeBean> types){
        if (types == null) return;
        mTypes = types;
        notifyDataSetChanged();
    }

    public interface OnTypeSelectedListener{
        void onTypeSelected(int position, int id);
    }

    public void setOnTypeSelectedListener(MatchTypeAdapter.OnTypeSelectedListener onTypeSelectedListener){
        mOnTypeSelectedListener = onTypeSelectedListener;
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.org_tab_text_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, final int position) {
        TextView nameView = holder.itemView.findViewById(R.id.course_type_tab);
        nameView.setText(mTypes.get(position).getTitle());
        // Each branch sets background, text size (sp) and colour, because a recycled view
        // otherwise keeps the previous item's styling.
        if(mSelectedIndex == position){
            nameView.setBackgroundResource(R.drawable.shape_bottom_indicator);
            nameView.setTextSize(19);
            nameView.setTextColor(Color.parseColor("#130000"));
        }
        else{
            nameView.setBackground(null);
            nameView.setTextSize(16);
            nameView.setTextColor(Color.parseColor("#999999"));
        }
        // The handler captures the bind-time position. A tap on the already selected label does
        // nothing, and notifyDataSetChanged makes the previous selection lose its highlight.
        holder.itemView.setOnClickListener(view->{
                    if(mSelectedIndex != position){
                        mSelectedIndex = position;
                        if(position == getItemCount() - 1){
                            mOnTypeSelectedListener.onTypeSelected(position, mTypes.get(position).getId());
                        }
                        else{
                            mOnTypeSelectedListener.onTypeSelected(position, mTypes.get(position).getId());
                        }
                        notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        // Zero until setTypes has supplied a list.
        return mTypes!=null?mTypes.size():0;
    }

     class TypeViewHolder extends RecyclerView.ViewHolder{

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Every label gets dp_18 above and dp_1 on its right. Only the view at child position
            // 0 also gets dp_4 on its left.
            int left = parent.getResources().getDimensionPixelSize(R.dimen.dp_4);
            int right = parent.getResources().getDimensionPixelSize(R.dimen.dp_1);
            int top = parent.getResources().getDimensionPixelSize(R.dimen.dp_18);
            if (parent.getChildPosition(view) == 0) {
                outRect.left = left;
            }
            outRect.right = right;
            outRect.top = top;
        }
    }
}
