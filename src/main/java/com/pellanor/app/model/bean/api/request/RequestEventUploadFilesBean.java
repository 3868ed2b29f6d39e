/*
 * Carries the participant's details, the target match round and the files of a contribution; the
 * thirteen-argument constructor fixes everything except contributionType. groupId and
 * contributionType are boxed and may be null, and contributionType stays null unless its setter
 * runs. The file list is kept by reference, not copied.
 */
package com.pellanor.app.model.bean.api.request;

import java.util.List;

/**
 * Request adding a contribution to a match round.
 */
public class RequestEventUploadFilesBean {
    private String userName;
    private String phone;
    private Integer groupId;
    private String idCard;
    private String title;
    private String imgUrl;
    private int activityId;
    private int roundId;
    private List<FileListBean> contributeFile;
    private String school;
    private String grade;
    private String advisorTeacher;
    private int userId;
    private Integer contributionType;

    /**
     * Argument order matters because neighbours share a type: userName, phone and idCard are all
     * Strings, as are school, grade and advisorTeacher, so a swap still compiles.
     */
    public RequestEventUploadFilesBean(String userName, String phone, Integer groupId, String idCard, String title, String imgUrl, int activityId, int roundId, List<FileListBean> contributeFile, String school, String grade, String advisorTeacher, int userId) {
        this.userName = userName;
        this.phone = phone;
        this.groupId = groupId;
        this.idCard = idCard;
        this.title = title;
        this.imgUrl = imgUrl;
        this.activityId = activityId;
        this.roundId = roundId;
        this.contributeFile = contributeFile;
        this.school = school;
        this.grade = grade;
        this.advisorTeacher = advisorTeacher;
        this.userId = userId;
    }

    public void setContributionType(Integer contributionType) {
        this.contributionType = contributionType;
    }

    /**
     * Adds no fields or behavior; its four values go straight to the FileBean constructor.
     */
    public static class FileListBean extends RequestEditContributoinInfo.FileBean {

        public FileListBean(String title, int type, String url, String content) {
            super(title, type, url, content);
        }
    }
}
