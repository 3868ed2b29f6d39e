/*
 * Holds one school or organization record as loose public fields, with a few accessors that map
 * them to the names a list shows. The follow flag is an Object so it can hold either a Boolean or
 * a String. setFollowStatus writes it and isFollow reads it in whichever form is already stored.
 */
package com.pellanor.app.new215.entity;

// 学校
public class SchoolItemEntity {
    public int id;
    public String title;
    public String lable;
    public String publishTime;
    public String school;
    public String headPic;
    public String description;
    /**
     * Holds a Boolean, a String such as "true", or null; isFollow reads each of these differently.
     */
    public Object isFoucs;
    public String problem;
    public int sort;
    public int userId;
    public String order;
    public String endDate;
    public int cityId;
    public int createBy;
    public String createTime;
    public String focusNum;
    public int delFlag;
    public String reviewImage;
    public int isSetProblem;
    public String number;
    public int status;
    public String inviteCode;
    public String startDate;
    public String mobile;
    public int clicknum;
    public String isShowRed;
    public int type;
    public String isJoin;
    public String membersNum;
    public String capId;
    public String capType;
    public String filterList;
    public String password;
    public int isHot;
    public double sciValue;
    public int isSyncZiNiu;
    public int isTop;
    public int updateBy;
    public String updateTime;
    public String cityName;
    public Object isSetRecommend;
    public String organizationAvatar;
    /**
     * Private with no setter in this class; getFansNumTag reads it as the fallback when fansNumTag
     * is null.
     */
    private int fansNum;
    private String fansNumTag;

    public SchoolItemEntity() {
    }

    /**
     * Fills only title, description and a fixed head image; every other field keeps its default.
     */
    public SchoolItemEntity(String name, String desc) {
        this.title = name;
        this.description = desc;
        this.headPic = "https://5b0988e595225.cdn.sohucs.com/images/20170814/c7dc8b7f845f4d28a7a81a433ce0ef63.jpg";
    }

    public String logoUrl() {
        return headPic;
    }

    public String name() {
        return title;
    }

    public String desc() {
        return description;
    }

    /**
     * Always 0, whatever the status field holds.
     */
    public int status() {
        return 0;
    }

    /**
     * Keeps the stored type: a Boolean stays Boolean, and a String becomes "true" or "false". When
     * the field is null or any other type the call changes nothing, so a null flag still reads as
     * not followed afterwards.
     */
    public void setFollowStatus(boolean isFoucs) {
        if (this.isFoucs instanceof Boolean) {
            this.isFoucs = isFoucs;
        } else if (this.isFoucs instanceof String) {
            this.isFoucs = String.valueOf(isFoucs);
        }
    }


    public boolean isFollow() {
        if (this.isFoucs instanceof Boolean) {
            return (Boolean) this.isFoucs;
        } else {
            if (this.isFoucs instanceof String) {
                return ((String) this.isFoucs).equals("true");
            } else {
                try {
                    // Any other value is compared by its text form, so null becomes "null" and
                    // gives false, and only an object whose text is exactly "true" counts as
                    // followed.
                    return String.valueOf(this.isFoucs).equals("true");
                } catch (Exception e) {
                    return false;
                }
            }
        }

    }

    /**
     * Prefers the tag text; with no tag and fansNum 12 it returns "12".
     */
    public String getFansNumTag(){
        return this.fansNumTag == null ? String.valueOf(this.fansNum):this.fansNumTag;
    }

}
