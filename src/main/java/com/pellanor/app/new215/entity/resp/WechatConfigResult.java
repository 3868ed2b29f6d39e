/*
 * One named configuration entry, held as a configName/configValue pair plus audit fields; delFlag
 * is a String here.
 */
package com.pellanor.app.new215.entity.resp;

public class WechatConfigResult {

    public int id;
    public String configName;
    public String configValue;
    public String createTime;
    public String updateTime;
    public String createBy;
    public String updateBy;
    public String delFlag;


}
