/*
 * Adapts an OrganizationBean to the SchoolNewItemEntity display methods. Image url, title, id and
 * release time come from the organization, while name, cover, comment count and read count return
 * fixed empty or zero values. When organization is null, each organization-based method falls back
 * to "" or 0.
 */
package com.pellanor.app.new215.entity;

import com.pellanor.app.model.bean.api.getinfo.OrganizationBean;

public class SchoolCommendItemEntity extends SchoolNewItemEntity {
    private OrganizationBean organization;


    /**
     * @description 图片的url
     */
    @Override
    public String schoolImgUrl() {
        // Returns "" when the organization is missing.
        return organization == null ? "" : organization.getHeadPic();
    }
 

    @Override
    public String schoolName() {
        return "";
    }

    @Override
    public String releaseTime() {
        if (organization == null) {
            return "";
        }
        // An update time T becomes "T  发布", with two spaces before the fixed suffix.
        StringBuffer buff = new StringBuffer();
        buff.append(organization.getUpdateTime())
                .append("  ")
                .append("发布");
        return buff.toString();
    }

    @Override
    public String titleStr() {
        return organization == null ? "" : organization.getTitle();
    }

    @Override
    public int id() {
        return organization == null ? 0 : organization.getId();
    }

    @Override
    public int commentNum() {
        return 0;
    }

    @Override
    public String coverUrl() {
        return "";
    }

    @Override
    public boolean isShowCover() {
        return false;
    }

    @Override
    public int readNum() {
        return 0;
    }

}
