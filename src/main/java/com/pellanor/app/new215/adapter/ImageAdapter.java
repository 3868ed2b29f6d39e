/*
 * Binds a list of image entities to single-image rows, loading each URL with GlideUtils either
 * rounded or plain, and reports clicks through an ItemClickCallback. showTypeA switches every row
 * to a second layout by returning view type -1, which onCreateViewHolder maps to item_image_a. The
 * flags set through setRounded and setTypeA are read during bind and create, so they only affect
 * rows bound or created after the change.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.BaseImageEntity;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter<T extends BaseImageEntity> extends RecyclerView.Adapter<ImageAdapter.Holder> {
    /**
     * Applied to each holder on bind; false keeps bound holders out of RecyclerView's recycling
     * pool.
     */
    private boolean isRecyclable = true;
    private boolean showTypeA = false;
    private boolean isRounded = false;

    public List<T> beans = new ArrayList<>();

    private ItemClickCallback callback;

    public void setIsRecyclable(boolean recyclable) {
        this.isRecyclable = recyclable;
        this.notifyDataSetChanged();
    }

    public void setRounded(boolean rounded) {
        this.isRounded = rounded;
    }

    public void setBeans(List<T> beans) {
        // Stores the caller's list, which may be null; isEmpty and getItemCount both treat null as
        // empty.
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    public void setTypeA(boolean typeA) {
        this.showTypeA = typeA;
    }

    @Override
    public int getItemViewType(int position) {
        if (showTypeA) {
            return -1;
        }
        // Without typeA, the base adapter's default view type is used, which selects the
        // item_image_ layout.
        return super.getItemViewType(position);
    }

    public boolean isEmpty() {
        return this.beans == null || this.beans.isEmpty();
    }

    public void setItemClick(ItemClickCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View iv = viewType == -1 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_a, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_, parent, false);
        return new Holder(iv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int number) {
        holder.setIsRecyclable(this.isRecyclable);
        String url = this.beans.get(number).getUrl();

        if (this.isRounded) {
            GlideUtils.loadRounded(holder.itemView.getContext(), url, holder.iv, 20);
        } else {
            GlideUtils.load(holder.itemView.getContext(), url, holder.iv);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is read from beans when the click happens, not at bind time, so it is
                // whatever the list set at that moment holds at that index.
                if (ImageAdapter.this.callback != null) {
                    ImageAdapter.this.callback.callback(number, v, ImageAdapter.this.beans.get(number));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.beans == null ? 0 : this.beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView iv;

        public Holder(@NonNull View view) {
            super(view);

            this.iv = view.findViewById(R.id.iv_image);
        }
    }
}
