/*
 * Adapts an organization record with its ContentNewEntity list to the SchoolNewItemEntity card
 * contract. Logo, name and release time come from the organization fields. Cover, title, show
 * flag, id and counts come from the first content, with fallbacks when contents is null or empty.
 * getContents lets callers loop without a null check.
 */
package com.pellanor.app.new215.entity;

import com.pellanor.app.model.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolOrgItemNewEntity extends SchoolNewItemEntity {
    public int organizationId;
    public String organizationTitle;
    public String organizationImage;
    public int organizationType;
    public String beforTime;
    public String createTime;
    public int fansnum;
    public boolean isfocus;
    public int allContentCount;
    public List<ContentNewEntity> contents;


    public static final int NEWS_TYPE = 1;
    public static final int COURSE_TYPE = 2;
    public static final int ACTIVITY1_TYPE = 3;
    public static final int ACTIVITY2_TYPE = 4;

    public List<ContentNewEntity> getContents() {
        if (contents == null) {
            // A new empty list is returned on each call, so adding to it does not change contents.
            return new ArrayList<>();
        }
        return contents;
    }

    @Override
    public String schoolImgUrl() {
        return organizationImage;
    }

    @Override
    public String schoolName() {
        return organizationTitle;
    }

    @Override
    public String releaseTime() {
        StringBuffer sb = new StringBuffer();
        // Two spaces, then the suffix: a createTime of "x" gives "x  发布".
        sb.append(createTime).append("  ").append("发布");
        return sb.toString();
    }

    @Override
    protected String getReadDesc() {
        // The label text is the first content's news_readNum, while readNum uses course_readnum,
        // so the label and the number can come from different fields.
        if (contents == null || contents.isEmpty()) {
            return "0";
        } else {
            return contents.get(0).news_readNum;
        }
    }

    @Override
    protected String getCommentDesc() {
        if (contents == null || contents.isEmpty()) {
            return "0";
        } else {
            return contents.get(0).course_comnum + "";
        }
    }

    @Override
    public String coverUrl() {
        if (contents != null && !contents.isEmpty()) {
            return contents.get(0).image;
        }
        return "";
    }

    @Override
    public String titleStr() {
        if (contents != null && !contents.isEmpty()) {
            return contents.get(0).title;
        }
        return "";
    }

    @Override
    public boolean isShowCover() {
        if (contents != null && !contents.isEmpty()) {
            if (StringUtils.isEmpty(contents.get(0).image)) {
                return false;
            } else {
                // The cover shows only for a non-empty image whose show type is not 4.
                return contents.get(0).news_showtype != 4;
            }
        }
        return false;
    }

    @Override
    public int id() {
        // The card id is the first content's id when there is one, else organizationId; contents
        // holding id 42 gives 42, and empty contents with organizationId 7 gives 7.
        if (contents != null && !contents.isEmpty()) {
            return contents.get(0).id;
        }
        return organizationId;
    }

    @Override
    public int readNum() {
        if (contents != null && !contents.isEmpty()) {
            return contents.get(0).course_readnum;
        }
        return 0;
    }

    @Override
    public int commentNum() {
        if (contents != null && !contents.isEmpty()) {
            return contents.get(0).course_comnum;
        }
        return 0;
    }
}
