/*
 * Holds a pool id and a live id; setLiveId returns this so both can be set in one expression, e.g.
 * new LiveQuestionReqEntity(7).setLiveId(3).
 */
package com.pellanor.app.new215.entity.req;

public class LiveQuestionReqEntity {
    public int poolId;
    public int liveId;

    public LiveQuestionReqEntity(){

    }

    public LiveQuestionReqEntity(int pollid){
        this.poolId = pollid;
    }

    public LiveQuestionReqEntity setLiveId(int liveid){
        this.liveId = liveid;
        return this;
    }
}
