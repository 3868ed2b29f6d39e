/*
 * Holds a playback position, a course id, a status and a course class id for an update request.
 */
package com.pellanor.app.model.bean.api.request;

public class updateuserclassBean {
    /**
     * lastplaytime : 0
     * courseid : 522
     * status : 2
     */

    private long lastplaytime;
    private int courseid;
    private int status;
    private int courseClassId;



    /**
     * With three int literals, Java picks the (int, int, int) overload instead of this one, so
     * this constructor is reached with a long first argument, e.g. (0L, 522, 2), and courseClassId
     * stays 0.
     */
    public updateuserclassBean(long lastplaytime, int courseid, int status) {
        this.lastplaytime = lastplaytime;
        this.courseid = courseid;
        this.status = status;
    }

    /**
     * This constructor sets lastplaytime to 0 explicitly, and courseClassId has no accessor.
     */
    public updateuserclassBean(int courseid, int status, int courseClassId) {
        this.lastplaytime = 0;
        this.courseid = courseid;
        this.status = status;
        this.courseClassId = courseClassId;
    }

    public long getLastplaytime() {
        return lastplaytime;
    }

    public void setLastplaytime(long lastplaytime) {
        this.lastplaytime = lastplaytime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status){
        this.status = status;
    }
}
