/*
 * Card model whose getUrl returns imgUrl. isBackEntity is true only when targetType is 1 and logs
 * targetType on every call. getTargetId returns "0" in place of a targetId that
 * StringUtils.isEmpty judges empty.
 */
package com.pellanor.app.new215.entity;

import com.pellanor.app.model.utils.StringUtils;
import com.pellanor.app.new215.LogNewUtils;

/**
 * @description: 大师课中出来的推荐卡片
 */
public class RecommendCardEntity extends BaseImageEntity{
    public int id;
    public int pid;
    public int sort;
    /**
     * type defaults to -1, while targetType defaults to 0.
     */
    public int type = -1;
    public String targetId;
    public String targetTitle;
    public int targetType;
    public String imgUrl;
    public String title;
    public String link;
    public String joinNum;
    public int createBy;
    public String createTime;
    public int delFlag;
    public int updateBy;
    public String updateTime;

    public boolean isBackEntity() {
        LogNewUtils.d("当前卡片数据type："+targetType);
        return targetType == 1;
    }

    /**
     * @description 获取targetId
     */
    public String getTargetId(){
        return StringUtils.isEmpty(targetId) ? "0" : targetId;
    }

    /**
     * @description 返回卡片对应的url地址
     */
    @Override
    public String getUrl() {
        return imgUrl;
    }
}
