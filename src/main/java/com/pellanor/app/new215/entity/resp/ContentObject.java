/*
 * Plain holder for a user's profile fields, a token and an activityId, plus a nested ActivityInfo;
 * its int ids read as 0 when absent.
 */
package com.pellanor.app.new215.entity.resp;

public class ContentObject {
    public String realName;
    public String phone;
    public int id;
    public String token;
    public String sex;
    public String className;
    public String headUrl;
    public String gradeName;
    public int userId;
    public String province;
    public String nickname;
    public String schoolName;
    public int activityId;
    public String district;
    public String city;
    public ActivityInfo activityInfo;
}
