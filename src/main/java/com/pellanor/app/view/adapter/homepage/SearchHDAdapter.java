/*
 * Binds event search results: each row shows an image, the title with keyword matches colored, a
 * type description and a view count. The smallImg flag picks the row layout when holders are
 * created, and setConst sets the keyword to highlight. setmList only swaps the reference, so the
 * caller must notify the adapter. Tapping a row sends its bound position to the optional listener.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<EventInfoBean.RecordsBean> mList;
    private OnHuoDongItemClickLinstener mOnHuoDongItemClickLinstener;
    private boolean smallImg;
    private String mConst;

    public boolean isSmallImg() {
        return smallImg;
    }

    public void setSmallImg(boolean smallImg) {
        this.smallImg = smallImg;
    }

    public String getConst() {
        // A null keyword becomes "". The loop guard then stops immediately, because indexOf("")
        // returns 0 and the search would never move forward.
        return mConst==null?"":mConst;
    }

    public void setConst(String aConst) {
        mConst = aConst;
    }

    public SearchHDAdapter(Context context){
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Read only at holder creation, so set smallImg before the list is first laid out.
        if (isSmallImg()){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_huodong_activity2,parent,false);
            return new HotViewHolder(view);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_huodong_activity,parent,false);
            return new HotViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Both layouts produce a HotViewHolder, so this check always passes for holders from this
        // adapter.
        if (holder instanceof HotViewHolder){
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            EventInfoBean.RecordsBean hot = mList.get(position);

            // Colors each non-overlapping keyword match. Example: keyword "ab" in "abab ab" gives
            // starts 0, 2 and 5.
            String s =  hot.getTitle();
            SpannableString spannableString = new SpannableString(s);
            // 查找搜索关键字在文本中的所有位置
            int startIndex = s.indexOf(getConst());
            List<Integer> startlisst = new ArrayList<>();
            // 空关键字不做高亮，否则查找不会前进
            while (startIndex != -1 && !getConst().isEmpty()) {
                startlisst.add(startIndex);

                startIndex = s.indexOf(getConst(), startIndex + getConst().length());
            }
            if (!startlisst.isEmpty()) {
                for (Integer start : startlisst) {
                    int end = start + getConst().length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4830")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            hotViewHolder.title.setText(spannableString);
            hotViewHolder.tv_liebeiname.setText(hot.getTypeDesc());
            // The read count is shown with a fixed text suffix appended.
            hotViewHolder.tv_looknum.setText(hot.getReadNum()+"人浏览");

            GlideUtils.load(mContext, hot.getHeadUrl(), hotViewHolder.imageView);
            //实现点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnHuoDongItemClickLinstener != null){
                        mOnHuoDongItemClickLinstener.onHuoDongItemClick(position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    /**
     * Replaces the list without refreshing the view.
     */
    public void setmList(List<EventInfoBean.RecordsBean> mList) {
        this.mList = mList;
    }

    public void setmOnHuoDongItemClickLinstener(OnHuoDongItemClickLinstener mOnHuoDongItemClickLinstener) {
        this.mOnHuoDongItemClickLinstener = mOnHuoDongItemClickLinstener;
    }
    /**
     * Caches the row views once per holder, so onBindViewHolder can reuse them.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView title;
        private TextView type;
        private TextView tv_liebeiname;
        private TextView tv_looknum;
        private TextView tv_h_name;


        public HotViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.icon_image_hot);
            this.title = view.findViewById(R.id.title_text_hot);
            this.tv_liebeiname = view.findViewById(R.id.tv_liebeiname);
            this.tv_looknum = view.findViewById(R.id.tv_looknum);
            this.tv_h_name = view.findViewById(R.id.tv_h_name);
        }
    }
    public interface OnHuoDongItemClickLinstener {
        //回调
        void onHuoDongItemClick(int position);
    }
}
