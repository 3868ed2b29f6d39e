/*
 * Holds one round of a user's contest entry as a plain serializable data object: review state,
 * voting window, promotion outcome, submission times and certificates. Three nested static types
 * carry list elements: CertBean for each certificate, ContributeHistory for earlier submissions
 * and PromotionBean for promotion text lines. Every field is set and read through getters and
 * setters with no checks or derived values, so any null, empty or out-of-range value is stored and
 * returned as given. Times are kept as strings and are never parsed here.
 */
package com.pellanor.app.model.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 作品进度，轮次对象内部可见的实体对象
 *
 */
public class EventProgressRoundBean implements Serializable {

  /**
   * Four values with no meaning fixed in this class; each accessor stores or returns the raw
   * value, so an absent int stays 0 and an absent string stays null.
   */
  private int upRedirect;
  private String backgroundImage;
  private String miniappUrl;
  private String miniappId;

  /**
   * 轮次id
   */
  private int roundId;

  /**
   * 轮次数(第1轮，第2轮，第3轮)
   */
  private int roundNum;
  private String content;
  /**
   * 审核状态(1为待审核通过，2为审核通过，3为审核不通过)
   */
  private int processStatus;
  /**
   * 是否可以投票（true为可以投票，false为不能投票）
   */
  private boolean votable;
  /**
   * 投票开始（投票时间不为空才显示）
   */
  private String voteStartTime;
  /**
   * 投票结束（投票时间不为空才显示）
   */
  private String voteEndTime;


  /**
   * 晋级状态：0为未晋级、1为已晋级
   */
  private int roundStatus;
  /**
   * 晋级时间（晋级时间不为空才显示）
   */
  private String upgradedTime;



  /**
   * 证书Id
   */
  private int certId;


  /**
   * Submission window bounds and the submitted entry's id; the times stay as strings, so comparing
   * or formatting them is left to callers, and contributeId reads 0 when never set.
   */
  private String contributeEndTime;
  private int contributeId;
  private String contributeStartTime;



  /**
   * 作品提交时间
   */
  private String contributeTime;

  /**
   * 晋级失败原因，当晋级状态为0时，展示此字段
   */
  private String reason;

  public int getUpRedirect() {
    return upRedirect;
  }

  public void setUpRedirect(int upRedirect) {
    this.upRedirect = upRedirect;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  public String getMiniappUrl() {
    return miniappUrl;
  }

  public void setMiniappUrl(String miniappUrl) {
    this.miniappUrl = miniappUrl;
  }

  public String getMiniappId() {
    return miniappId;
  }

  public void setMiniappId(String miniappId) {
    this.miniappId = miniappId;
  }

  /**
   * One certificate entry in certInfoList. It implements Serializable because Java serialization
   * of the outer bean walks into its lists, and a non-serializable element would make that fail
   * with NotSerializableException.
   */
  public static class CertBean implements Serializable{

    /**
     * Builds a debug string of all three fields; a null string field prints as the text null.
     */
    @Override
    public String toString() {
      return "CertBean{" +
              "certId=" + certId +
              ", certReleaseTime='" + certReleaseTime + '\'' +
              ", certUrl='" + certUrl + '\'' +
              '}';
    }

    /**
     * 证书Id
     */
    private int certId;
    /**
     * 证书发放时间
     */
    private String certReleaseTime;

    /**
     * 证书样式
     */
    private String certUrl;

    public int getCertId() {
      return certId;
    }

    public void setCertId(int certId) {
      this.certId = certId;
    }

    public String getCertReleaseTime() {
      return certReleaseTime;
    }

    public void setCertReleaseTime(String certReleaseTime) {
      this.certReleaseTime = certReleaseTime;
    }

    public String getCertUrl() {
      return certUrl;
    }

    public void setCertUrl(String certUrl) {
      this.certUrl = certUrl;
    }
  }


  /**
   * One earlier submission in contributeHistoryText, Serializable for the same reason as CertBean.
   * promotionStatus and rankStatus are plain ints whose codes are not defined in this class;
   * reason, text and contributionTypeName are kept exactly as received.
   */
  public static class ContributeHistory implements Serializable{

    private int promotionStatus;

    private int contributeId;

    private String contributeName;

    private  String text;

    private String reason;
    private int rankStatus;

    private String contributionTypeName;

    public String getContributionTypeName() {
      return contributionTypeName;
    }

    public void setContributionTypeName(String contributionTypeName) {
      this.contributionTypeName = contributionTypeName;
    }

    public int getPromotionStatus() {
      return promotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
      this.promotionStatus = promotionStatus;
    }

    public int getContributeId() {
      return contributeId;
    }

    public void setContributeId(int contributeId) {
      this.contributeId = contributeId;
    }

    public String getContributeName() {
      return contributeName;
    }

    public void setContributeName(String contributeName) {
      this.contributeName = contributeName;
    }

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }

    public String getReason() {
      return reason;
    }

    public void setReason(String reason) {
      this.reason = reason;
    }

    public int getRankStatus() {
      return rankStatus;
    }

    public void setRankStatus(int rankStatus) {
      this.rankStatus = rankStatus;
    }
  }

  /**
   * Both lists stay null until a setter runs, so callers must check for null as well as empty. The
   * getters hand back the same list object, so changes made through it show up in this bean.
   */
  private List<ContributeHistory> contributeHistoryText;
  private List<PromotionBean> contributePromotionText;


  public List<PromotionBean> getContributePromotionText() {
    return contributePromotionText;
  }

  public void setContributePromotionText(List<PromotionBean> contributePromotionText) {
    this.contributePromotionText = contributePromotionText;
  }


  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }


  /**
   * A round-level promotion status kept apart from roundStatus; the two ints are stored
   * independently and nothing here keeps them in step.
   */
  private int promotionStatus;
  private List<CertBean> certInfoList;


  public List<CertBean> getCertInfoList() {
    return certInfoList;
  }

  public void setCertInfoList(List<CertBean> certInfoList) {
    this.certInfoList = certInfoList;
  }

  public int getPromotionStatus() {
    return promotionStatus;
  }

  public void setPromotionStatus(int promotionStatus) {
    this.promotionStatus = promotionStatus;
  }


  /**
   * Round-level certificate id, separate from the per-certificate ids held in certInfoList
   * entries.
   */
  public int getCertId() {
    return certId;
  }

  public void setCertId(int certId) {
    this.certId = certId;
  }


  /**
   * One line of promotion text in contributePromotionText; Serializable so the outer bean can be
   * serialized with its list.
   */
  public static class  PromotionBean implements Serializable{
    private String text;

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }

    @Override
    public String toString() {
      return "PromotionBean{" +
              "text='" + text + '\'' +
              '}';
    }
  }


  @Deprecated
  public String getCertReleaseTime() {
    return certReleaseTime;
  }

  public void setCertReleaseTime(String certReleaseTime) {
    this.certReleaseTime = certReleaseTime;
  }


  @Deprecated
  public String getCertUrl() {
    return certUrl;
  }

  public void setCertUrl(String certUrl) {
    this.certUrl = certUrl;
  }


  /**
   * 证书发放时间
   */
  @Deprecated
  private String certReleaseTime;

  /**
   * 证书样式
   */
  @Deprecated
  private String certUrl;


  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContributeEndTime() {
    return contributeEndTime;
  }

  public void setContributeEndTime(String contributeEndTime) {
    this.contributeEndTime = contributeEndTime;
  }

  /**
   * It is an int, so an unset value reads as 0 rather than null.
   */
  public int getContributeId() {
    return contributeId;
  }

  public void setContributeId(int contributeId) {
    this.contributeId = contributeId;
  }

  public String getContributeStartTime() {
    return contributeStartTime;
  }

  public void setContributeStartTime(String contributeStartTime) {
    this.contributeStartTime = contributeStartTime;
  }

  public String getContributeTime() {
    return contributeTime;
  }

  public void setContributeTime(String contributeTime) {
    this.contributeTime = contributeTime;
  }



  public int getProcessStatus() {
    return processStatus;
  }

  public void setProcessStatus(int processStatus) {
    this.processStatus = processStatus;
  }

  public int getRoundId() {
    return roundId;
  }

  public void setRoundId(int roundId) {
    this.roundId = roundId;
  }

  public int getRoundNum() {
    return roundNum;
  }

  public void setRoundNum(int roundNum) {
    this.roundNum = roundNum;
  }


  public int getRoundStatus() {
    return roundStatus;
  }

  public void setRoundStatus(int roundStatus) {
    this.roundStatus = roundStatus;
  }

  public String getUpgradedTime() {
    return upgradedTime;
  }

  public void setUpgradedTime(String upgradedTime) {
    this.upgradedTime = upgradedTime;
  }



  /**
   * Follows the is-prefix form for boolean properties, so bean tools see the property as votable;
   * it is false until set.
   */
  public boolean isVotable() {
    return votable;
  }

  public void setVotable(boolean votable) {
    this.votable = votable;
  }

  public String getVoteEndTime() {
    return voteEndTime;
  }

  public void setVoteEndTime(String voteEndTime) {
    this.voteEndTime = voteEndTime;
  }

  public String getVoteStartTime() {
    return voteStartTime;
  }

  public void setVoteStartTime(String voteStartTime) {
    this.voteStartTime = voteStartTime;
  }

  public List<ContributeHistory> getContributeHistoryText() {
    return contributeHistoryText;
  }

  public void setContributeHistoryText(List<ContributeHistory> contributeHistoryText) {
    this.contributeHistoryText = contributeHistoryText;
  }


}
