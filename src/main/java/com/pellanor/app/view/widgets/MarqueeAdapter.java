/*
 * Builds the item views for a marquee. MarqueeFactory calls generateMarqueeItemView once per
 * MarqueeDetailsBean. Each view shows the bean's title beside an icon chosen from its drill type,
 * live status and URL type.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;

public class MarqueeAdapter extends MarqueeFactory<RelativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean> {

    private LayoutInflater mInflater;

    public MarqueeAdapter(Context mContext) {
        super(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RelativeLayout generateMarqueeItemView(MarqueeListBean.LightListBean.MarqueeDetailsBean data) {
        // Inflated without a parent, so each call returns a new, unattached RelativeLayout.
        RelativeLayout marqueeItem = (RelativeLayout) mInflater.inflate(R.layout.item_marquee,null);
        TextView tv = (TextView) marqueeItem.findViewById(R.id.item_marquee_tvtitle);
        ImageView iv = (ImageView) marqueeItem.findViewById(R.id.item_marquee_iv);
        //跑马灯标题
        tv.setText(data.getTitle());
        //drillType 跑马灯类型 1：直播 （liveStatus  1：直播中 0：未开始 2：已结束） 2：活动 3：讲座 4：组织承办活动 5：教师说说 6：课程
        int drillType = data.getDrillType();
        // "1".equals also handles a null liveStatus, treating it as not live.
        boolean isOnLive="1".equals(data.getLiveStatus());//直播中
        // Drill types 2 and 4 have no case of their own and, like 6 and any unknown value, fall to
        // the default icon. For drill type 1, live status "1" picks the live icon and "0" or "2"
        // picks the other one.
        switch (drillType){
            case 1:
                iv.setImageResource(isOnLive?R.mipmap.ic_marquee_live:R.mipmap.ic_marquee_hf);//直播是否已经结束
                break;
            case 3: //3：讲座
                iv.setImageResource(R.mipmap.ic_marquee_new);
                break;
            case 5: //5：教师说说
                iv.setImageResource(R.mipmap.ic_marquee_rmss);
                break;
            case 6://6：课程
            default:
                iv.setImageResource(R.mipmap.ic_marquee_jcnr);
                break;
        }

        //urltype 1：跳转url   2：我的学习_讲座
        if(data.getUrlType()==1){
            iv.setImageResource(R.mipmap.ic_marquee_jcnr);
        }

        return marqueeItem;
    }
}
