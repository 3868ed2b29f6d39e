/*
 * A full replacement of a contribution, fixed at construction: its identity (contributionId and
 * userId), its text, its cover image and its list of files. FileBean is the shape of one file, and
 * RequestEventUploadFilesBean.FileListBean reuses it by extending it.
 */
package com.pellanor.app.model.bean.api.request;

import java.util.List;

/**
 * Request changing an existing contribution of a user.
 */
public class RequestEditContributoinInfo {
    private int contributionId;
    private String title;
    private String content;
    private String imgUrl;
    private List<FileBean> contributeFile;
    private int userId;

    public RequestEditContributoinInfo(int contributionId, String title, String content, String imgUrl, List<FileBean> contributeFile, int userId) {
        this.contributionId = contributionId;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        // The list is stored as passed, not copied, so later changes the caller makes to it show
        // in this request.
        this.contributeFile = contributeFile;
        this.userId = userId;
    }

    /**
     * One file of a contribution: its type (1 text, 2 video, 3 image, 4 audio), its address and its text.
     */
    public static class FileBean {
        private String title;
        private int type;
        private String url;
        private String content;

        /**
         * All four values are fixed here; FileBean has no setters or getters.
         */
        public FileBean(String title, int type, String url, String content) {
            this.title = title;
            this.type = type;
            this.url = url;
            this.content = content;
        }
    }
}
