/*
 * Carries a team sign-up as one serializable object: the team's school and class details, the
 * captain's own details and a list of the other members as SignUpIndividualBean entries. Every
 * field is set and read through plain getters and setters with no checks, so nulls and empty
 * strings pass through unchanged. toString gives a one-line text of most fields.
 */
package com.pellanor.app.model.bean.event;

import java.io.Serializable;
import java.util.List;

public class SignUpByGroupBean implements Serializable{

  /**
   * Fixed serialVersionUID so serialized forms stay compatible across compatible class changes
   * instead of using a computed one.
   */
  private static final long serialVersionUID = -6842274805479922584L;


  /**
   * Record id with no comment of its own; an int, so it reads 0 when unset.
   */
  private int id;
  /**
   * 用户id
   */
  private int userId;
  /**
   * 活动id
   */
  private int activityId;
  /**
   * 参赛组别id
   */
  private int studentGroup;
  /**
   * 队名
   */
  private String teamName;
  /**
   * 学校名字
   */
  private String schoolName;
  /**
   * 指导老师
   */
  private String instructor;

  /**
   * 年级名
   */
  private String studentGrade;
  /**
   * 班级名
   */
  private String className;

  /**
   * 队长名
   */
  private String captainName;
  /**
   * 性别
   */
  private int captainSex;
  /**
   * 队长手机号
   */
  private String captainPhone;
  /**
   * 队长身份证
   */
  private String captainIdCard;
  /**
   * 队长所在学校
   */
  private String captainSchoolName;
  /**
   * 队长指导老师
   */
  private String captainInstructor;
  /**
   * 队长年级
   */
  private String captainGrade;
  /**
   * 队长班级
   */
  private String captainClassName;


  /**
   * 图片文件url
   */
  private String pictureUrl;

  /**
   * 其他队员集合
   */
  private List<SignUpIndividualBean> individualList;





  /**
   * Accessors from here on copy values straight in and out; none trims, checks or defaults a
   * value.
   */
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getActivityId() {
    return activityId;
  }

  public void setActivityId(int activityId) {
    this.activityId = activityId;
  }

  /**
   * studentGroup holds a group id as an int; 0 is what an unset value reads as.
   */
  public int getStudentGroup() {
    return studentGroup;
  }

  public void setStudentGroup(int studentGroup) {
    this.studentGroup = studentGroup;
  }

  public String getTeamName() {
    return teamName;
  }

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  public String getSchoolName() {
    return schoolName;
  }

  public void setSchoolName(String schoolName) {
    this.schoolName = schoolName;
  }

  public String getInstructor() {
    return instructor;
  }

  public void setInstructor(String instructor) {
    this.instructor = instructor;
  }



  public String getStudentGrade() {
    return studentGrade;
  }

  public void setStudentGrade(String studentGrade) {
    this.studentGrade = studentGrade;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getCaptainName() {
    return captainName;
  }

  public void setCaptainName(String captainName) {
    this.captainName = captainName;
  }

  /**
   * captainSex is an int; the values it takes are not defined in this class, so any int is
   * accepted.
   */
  public int getCaptainSex() {
    return captainSex;
  }

  public void setCaptainSex(int captainSex) {
    this.captainSex = captainSex;
  }

  public String getCaptainPhone() {
    return captainPhone;
  }

  public void setCaptainPhone(String captainPhone) {
    this.captainPhone = captainPhone;
  }

  /**
   * Captain phone and id-card number are kept as strings, so leading zeros and non-digit
   * characters survive unchanged.
   */
  public String getCaptainIdCard() {
    return captainIdCard;
  }

  public void setCaptainIdCard(String captainIdCard) {
    this.captainIdCard = captainIdCard;
  }

  public String getCaptainSchoolName() {
    return captainSchoolName;
  }

  public void setCaptainSchoolName(String captainSchoolName) {
    this.captainSchoolName = captainSchoolName;
  }

  public String getCaptainInstructor() {
    return captainInstructor;
  }

  public void setCaptainInstructor(String captainInstructor) {
    this.captainInstructor = captainInstructor;
  }

  public String getCaptainGrade() {
    return captainGrade;
  }

  public void setCaptainGrade(String captainGrade) {
    this.captainGrade = captainGrade;
  }

  public String getCaptainClassName() {
    return captainClassName;
  }

  public void setCaptainClassName(String captainClassName) {
    this.captainClassName = captainClassName;
  }

  public String getPictureUrl() {
    return pictureUrl;
  }

  public void setPictureUrl(String pictureUrl) {
    this.pictureUrl = pictureUrl;
  }

  /**
   * Returns the stored list itself, so callers that add or remove members change this bean; it is
   * null until setIndividualList runs.
   */
  public List<SignUpIndividualBean> getIndividualList() {
    return individualList;
  }

  /**
   * Keeps the caller's list reference rather than a copy, and each element must be Serializable
   * for this bean to serialize, since Java serialization follows into the list.
   */
  public void setIndividualList(List<SignUpIndividualBean> individualList) {
    this.individualList = individualList;
  }


  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  /**
   * Lists activityId through individualList but leaves out id and userId.
   */
  @Override
  public String toString() {
    // pictureUrl is printed under the label fileUrl, and individualList prints through each
    // element's own toString, or as null when unset.
    return "SignUpByGroupBean{" +
        "activityId=" + activityId +
        ", studentGroup=" + studentGroup +
        ", teamName='" + teamName + '\'' +
        ", schoolName='" + schoolName + '\'' +
        ", instructor='" + instructor + '\'' +
        ", studentGrade='" + studentGrade + '\'' +
        ", className='" + className + '\'' +
        ", captainName='" + captainName + '\'' +
        ", captainSex=" + captainSex +
        ", captainPhone='" + captainPhone + '\'' +
        ", captainIdCard='" + captainIdCard + '\'' +
        ", captainSchoolName='" + captainSchoolName + '\'' +
        ", captainInstructor='" + captainInstructor + '\'' +
        ", captainGrade='" + captainGrade + '\'' +
        ", captainClassName='" + captainClassName + '\'' +
        ", fileUrl='" + pictureUrl + '\'' +
        ", individualList=" + individualList +
        '}';
  }
}
