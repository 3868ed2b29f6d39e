/*
 * Shows home menu entries as an icon and a title, preferring an icon image saved on the device
 * over loading it from its URL. A key cut from each icon URL looks up a file path in the
 * HOME_MENUS preferences. A path that still decodes is shown directly and its bitmap kept in
 * bitmapList, while a missing or unreadable file falls back to loading the URL. setmList recycles
 * all kept bitmaps before swapping in the new list and refreshing, and taps go to the listener set
 * with setOnItemClickListener.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.request.GetHomeMenuBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ImageListViewHoder> {

    /**
     * Starts empty, so the adapter shows no items before setmList is called.
     */
    private List<GetHomeMenuBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemIMGClickListener onItemClickListener;
    /**
     * Bitmaps decoded from local files during binding; each bind that decodes adds one, and
     * setmList recycles and clears them all.
     */
    private List<Bitmap> bitmapList=new ArrayList<>();

    public HomeMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ImageListViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false);
        return new ImageListViewHoder(view);
    }

    /**
     * 以图片url中最后一个 '/' 字符开始,最后一个 '.' 字符结束的字符串截断
     * key为url截断
     */
    @Override
    public void onBindViewHolder(ImageListViewHoder holder, int position) {
        //赋值
        String url = mList.get(position).getIcon();
        // Stays empty when the URL is empty or lacks a '/' or a '.'.
        String key = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/") && url.contains(".")) {
                // The key runs from the last '/' up to the last '.', keeping the leading slash.
                // With "a/b/icon.png" the key is "/icon". If the last '.' comes before the last
                // '/', the key runs to the end, as GlideUtils saves it.
                int slash = url.lastIndexOf("/");
                int dot = url.lastIndexOf(".");
                key = url.substring(slash, dot > slash ? dot : url.length());
            }
        }
        // The icon is shown on every bind before its image is set.
        holder.iv_item.setVisibility(View.VISIBLE);
        // Reads the saved local file path for this key, with an empty string as the default when
        // none is stored.
        String localCachePath = (String) SharePreferenceUtil.getData(mContext, "HOME_MENUS", key, "");
        //sp缓存的本地图片路径
        if (!TextUtils.isEmpty(localCachePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(localCachePath);
            // decodeFile gave no bitmap, so the saved path is cleared before loading from the URL,
            // which sends later binds of this entry straight to the no-cache branch.
            if (null == bitmap) {
                //本地文件丢失
                SharePreferenceUtil.saveData(mContext, "HOME_MENUS", key, "");
                GlideUtils.loadNoPlace(mContext, url, holder.iv_item);
            } else {
                holder.iv_item.setImageBitmap(bitmap);
                // Kept so setmList can recycle it when the list is replaced.
                bitmapList.add(bitmap);
            }
        } else {
            //sp没有缓存图片 显示网络图片
            if (mList.get(position).getId() == -1) {
                holder.iv_item.setImageResource(R.drawable.ic_svg_more);
            } else {
                GlideUtils.loadNoPlace(mContext, url, holder.iv_item);
            }
        }
        holder.tv_title.setText(mList.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position from bind time.
                onItemClickListener.onItemIMGClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<GetHomeMenuBean> list) {
        // Recycling runs before the list reference changes and before notifyDataSetChanged, so the
        // rebind that follows sets new images; entries already recycled are skipped.
        for (int i=0;i<bitmapList.size();i++){
            if (bitmapList.get(i) != null && !bitmapList.get(i).isRecycled()) {
                // 回收
                bitmapList.get(i).recycle();
            }
        }
        bitmapList.clear();
        mList = list;
        notifyDataSetChanged();
    }

    public List<GetHomeMenuBean> getmList() {
        return mList;
    }

    class ImageListViewHoder extends RecyclerView.ViewHolder {
        private final ImageView iv_item;
        private final TextView tv_title;

        public ImageListViewHoder(@NonNull View itemView) {
            super(itemView);
            iv_item = itemView.findViewById(R.id.iv_item);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemIMGClickListener {
        void onItemIMGClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemIMGClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
