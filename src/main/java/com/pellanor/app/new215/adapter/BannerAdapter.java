/*
 * Shows BannerNewEntity images from imgUrl in item_banner_new rows, loaded either with
 * GlideUtils.load or with GlideUtils.loadRounded, and reports taps through ItemClickCallback. Two
 * display switches, recyclability and rounding, live in adapter fields and are applied on every
 * bind. Changing either through its setter therefore refreshes all rows. The public Holder defined
 * here is also the holder type of BannerCiviAdapter.
 */
package com.pellanor.app.new215.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.BannerNewEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {
    private List<BannerNewEntity> beans = new ArrayList<>();
    private ItemClickCallback click;
    /**
     * Copied onto each holder at bind time; false tells RecyclerView not to reuse that holder for
     * other positions.
     */
    private boolean isRecyclable = true;
    /**
     * Off by default, so banners take the plain GlideUtils.load path until setRounded(true) is
     * called.
     */
    private boolean isRounded = false;  //是否添加圆角

    public void setIsRecyclable(boolean isRecyclable) {
        this.isRecyclable = isRecyclable;
        notifyDataSetChanged();
    }

    public void setRounded(boolean rounded) {
        isRounded = rounded;
        notifyDataSetChanged();
    }

    public void setBeans(List<BannerNewEntity> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClickCallback click) {
        this.click = click;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_new, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BannerNewEntity en = beans.get(position);
        // Applied on every bind, so after a setIsRecyclable call the refresh carries the new value
        // to holders already on screen.
        holder.setIsRecyclable(isRecyclable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.callback(position, v, beans.get(position));
                }
            }
        });
        String bannerUrl = en.imgUrl;
        // Rounded mode passes 8 dp through Utilities.dp2px with the row's context as the radius,
        // rather than the fixed 10 used by the answer adapters.
        if (isRounded) {
            GlideUtils.loadRounded(holder.itemView.getContext(), bannerUrl, holder.ivBanner, Utilities.dp2px(holder.itemView.getContext(), 8));
        } else {
            GlideUtils.load(holder.itemView.getContext(), bannerUrl, holder.ivBanner);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Public and static, so BannerCiviAdapter can create and bind this same holder from its own
     * layout. That layout must therefore also contain iv_item_banner_img.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public ImageView ivBanner;

        public Holder(@NonNull View view) {
            super(view);
            ivBanner = view.findViewById(R.id.iv_item_banner_img);
        }
    }

}
