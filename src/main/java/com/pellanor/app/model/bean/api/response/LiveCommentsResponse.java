/*
 * Wraps the page in two levels: the response object holds liveCommentList, which holds the records
 * list, so callers reach the comments through both getters.
 */
package com.pellanor.app.model.bean.api.response;

import com.pellanor.app.model.bean.api.getinfo.LiveCommentsBean;
import java.util.List;

/**
 * One page of a live room's comments (api/live/comment/page).
 */
public class LiveCommentsResponse {
    private LiveCommentListBean liveCommentList;

    public LiveCommentListBean getLiveCommentList() {
        return liveCommentList;
    }

    public static class LiveCommentListBean {
        private List<LiveCommentsBean> records;

        public List<LiveCommentsBean> getRecords() {
            return records;
        }
    }
}
