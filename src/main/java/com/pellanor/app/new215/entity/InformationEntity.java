/*
 * Holds one information item's images and text. The varargs constructor copies up to three urls
 * into imageUrl1, imageUrl2 and imageUrl3 in order and drops any further urls. showType returns 1
 * when StringUtils.isEmpty judges imageUrl3 empty and 0 otherwise, so its result depends on
 * whether a third url was given.
 */
package com.pellanor.app.new215.entity;

import com.pellanor.app.model.utils.StringUtils;

/**
 * 精品浏览 信息 item  展示
 */
public class InformationEntity {
    public String sortId;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public int readNum;
    public String titleStr;
    public String tag;
    public String sourceStr;
    public String sourceIconUrl;

    public InformationEntity() {
    }

    public InformationEntity(String sortId,String... imageUrlStr) {
        for (int i = 0; i < imageUrlStr.length; i++) {
            switch (i) {
                case 0:
                    imageUrl1 = imageUrlStr[i];
                    break;
                case 1:
                    imageUrl2 = imageUrlStr[i];
                    break;
                case 2:
                    imageUrl3 = imageUrlStr[i];
                    break;
            }
        }

    }


    public int showType() {
        return StringUtils.isEmpty(imageUrl3) ? 1 : 0;
    }
}
