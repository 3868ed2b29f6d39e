/*
 * Request carrying paging values and a message target type, plus examine and join ids that are set
 * afterwards through setters.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

public class AppMessageBean implements Serializable {
    /*"pageNum": 1,
     "pageSize": 10,
     "targetType":1,*/
    private int pagenum;
    private int pagesize;
    private int targetType;//类型,1-活动消息；2-系统消息

    private int messageId;//信息Id
    private int isExamine;//1-同意；0-拒绝
    private int joinId;//申请加入ID

    /**
     * Leaves isExamine, joinId and messageId at 0.
     */
    public AppMessageBean(int pagenum, int pagesize, int targetType) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.targetType = targetType;
    }

    /**
     * The paging values stay 0 here, as do all the ids.
     */
    public AppMessageBean(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Every field stays 0. Afterwards, setters exist only for isExamine and joinId.
     */
    public AppMessageBean() {
    }

    public int getIsExamine() {
        return isExamine;
    }

    public void setIsExamine(int isExamine) {
        this.isExamine = isExamine;
    }

    public int getJoinId() {
        return joinId;
    }

    public void setJoinId(int joinId) {
        this.joinId = joinId;
    }

}
