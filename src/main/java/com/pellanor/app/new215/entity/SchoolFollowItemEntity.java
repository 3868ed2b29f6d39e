/*
 * Adapts a followed organization's feed record to the SchoolNewItemEntity card contract. The
 * organization fields give the logo, name and release time. The cover, title, show flag and counts
 * all come from the first element of contents. When contents is null or empty they fall back to
 * "0", 0, "" or false. The base class builds its read label from getReadDesc and its comment label
 * from commentNum.
 */
package com.pellanor.app.new215.entity;

import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.utils.StringUtils;

import java.util.List;

public class SchoolFollowItemEntity extends SchoolNewItemEntity {

    @Override
    protected String getReadDesc() {
        // The read label text is taken as-is from the first content, so the base label reads for
        // example "120人已读"; with no content it reads "0人已读".
        if (contents != null && !contents.isEmpty()){
            return contents.get(0).getNews_readNum();
        }
        return "0";
    }

    @Override
    protected String getCommentDesc() {
        if (contents != null && !contents.isEmpty()){
            return contents.get(0).getCourse_comnum()+"";
        }
        return "0";
    }

    public int id;
    public String organizationTitle;
    public String organizationImage;
    public int organizationId;
    public int organizationType;
    public int allContentCount;
    public String createTime;
    public int fansnum;
    public boolean isfocus;
    public String beforTime;
    public List<LianMengWithContentBean.DataBean.ContentsBean> contents;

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
        // Two spaces separate the time from the suffix; a null createTime is appended as the text
        // "null".
        sb.append(createTime).append("  ").append("发布");
        return sb.toString();
    }

    @Override
    public String coverUrl() {
        if (contents != null && !contents.isEmpty()){
            return contents.get(0).getImage();
        }
        return "";
    }

    @Override
    public String titleStr() {
        if (contents != null && !contents.isEmpty()){
            return contents.get(0).getTitle();
        }
        return "";
    }

    @Override
    public boolean isShowCover() {
        if (contents != null && !contents.isEmpty()){
            // A cover shows only when the first content has a non-empty image and its show type is
            // not 4; an image with show type 4 gives false.
            if (StringUtils.isEmpty(contents.get(0).getImage())){
                return false;
            }else{
                return contents.get(0).getNews_showtype() != 4;
            }
        }
        return false;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public int readNum() {
        if (contents != null && !contents.isEmpty()){
            // Read count text that is null or not a plain integer counts as 0, while getReadDesc
            // returns it as text.
            try {
                return Integer.valueOf(contents.get(0).getNews_readNum());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int commentNum() {
        if (contents != null && !contents.isEmpty()){
            // The comment count is already an int here, so it feeds getCommentNumDesc without
            // parsing.
            return contents.get(0).getCourse_comnum();
        }
        return 0;
    }


}
