/*
 * Maps an activity or match detail: the activity itself, its rounds, the current round, the
 * organizer, several counts and the user's sign-up, focus and collect state. Every type in the
 * graph implements Serializable, because Java serialization writes each non-transient field and
 * throws NotSerializableException on any nested object that does not. Apart from isCollect and the
 * fields of SignBean, values are only read, so the object mostly acts as a snapshot of the input.
 * ContributionType is the one type built by a constructor, and it is not Serializable, so it stays
 * outside this graph.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Activity or match detail (api/activity/activitydetailsapi); passed between the match screens in a Bundle.
 */
public class EventListDetailInfoBean2 implements Serializable {
    private ActivityinfoBean activityinfo;
    /**
     * The field is declared as List, which is not itself Serializable; serializing works only when
     * the list object at run time is, for example an ArrayList.
     */
    private List<ActivityroundsBean> activityrounds;
    /**
     * currentRound is kept apart from both the activityrounds list and roundNum, and nothing here
     * ties it to an entry of that list or to that count.
     */
    private CurrentRoundBean currentRound;
    private OrganizationBean organization;
    private int roundNum;
    private int commentNum;
    private int applicantNum;
    /**
     * signStatus and signAccountStatus are raw int codes with no setters; when absent they read 0.
     */
    private int signStatus;
    private int signAccountStatus;
    private boolean isFocus;
    /**
     * isCollect is the only top-level flag with a setter, so callers can change it on a loaded
     * copy, while isFocus stays as read.
     */
    private boolean isCollect;

    public ActivityinfoBean getActivityinfo() {
        return activityinfo;
    }

    public List<ActivityroundsBean> getActivityrounds() {
        return activityrounds;
    }

    public CurrentRoundBean getCurrentRound() {
        return currentRound;
    }

    public OrganizationBean getOrganization() {
        return organization;
    }

    public int getRoundNum() {
        return roundNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getApplicantNum() {
        return applicantNum;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public int getSignAccountStatus() {
        return signAccountStatus;
    }

    public boolean isIsFocus() {
        return isFocus;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public static class ActivityinfoBean implements Serializable {
        private int id;
        private String title;
        private String headUrl;
        /**
         * headUrlType is an int code read as given; headUrl and videoUrl are both kept, and
         * choosing between them is up to callers.
         */
        private int headUrlType;
        private String videoUrl;
        private String description;
        private String content;
        private String sponsor;
        private String votingRules;
        private String uploadTips;
        private int activityType;
        private int activityState;
        private int lineType;
        private int price;
        private int isCharge;
        private int isShare;
        private int isShowList;
        private int isReadView;
        private int isSignView;
        /**
         * readNum is a String while collectNum is an int, so any numeric use of readNum needs
         * parsing.
         */
        private String readNum;
        private int collectNum;
        /**
         * maxVoteNum, minJoinNum and maxJoinNum are limits copied as given; nothing here checks
         * that minJoinNum is at most maxJoinNum or that any of them is above 0.
         */
        private int maxVoteNum;
        private int joinTypeId;
        /**
         * joinTypeId is a single int and joinTypeArray a list of Integer, and both are kept. The
         * list is null when absent, and its getter returns the same reference.
         */
        private List<Integer> joinTypeArray;
        private int minJoinNum;
        private int maxJoinNum;
        /**
         * This field is read through isContributeOnlyOneTime and is false when the input omits it.
         */
        private boolean contributeOnlyOneTime;
        private String activityStartTime;
        private String activityEndTime;
        private String signStartTime;
        private String signEndTime;
        private String pname;
        private String cname;
        private String activityAddress;
        /**
         * ext1Json holds SignBean entries. Because SignBean has setters, the entries returned by
         * getExt1Json can be edited in place, for example by writing value.
         */
        private List<SignBean> ext1Json;
        /**
         * Each HotTagBean in this list has getters only, so the list's entries stay as read even
         * though the list itself is returned by reference.
         */
        private List<HotTagBean> hotConfigs;
        /**
         * The picUrl and text fields are display strings taken as given, each null when absent.
         */
        private String picUrlContributionIcon;
        private String picUrlMatchIntroduction;
        private String picUrlTimeLine;
        private String textActivityTips;
        private String textShareWechat;
        private String textMatchTime;
        private String textContribution;
        private String textContributionState1;
        private String textContributionState2;
        private String textContributionState3;
        private String textContributionState4;
        private String textRank;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getHeadUrlType() {
            return headUrlType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getVotingRules() {
            return votingRules;
        }

        public String getUploadTips() {
            return uploadTips;
        }

        public int getActivityType() {
            return activityType;
        }

        public int getActivityState() {
            return activityState;
        }

        public int getLineType() {
            return lineType;
        }

        public int getPrice() {
            return price;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public int getIsShare() {
            return isShare;
        }

        public int getIsShowList() {
            return isShowList;
        }

        public int getIsReadView() {
            return isReadView;
        }

        public int getIsSignView() {
            return isSignView;
        }

        public String getReadNum() {
            return readNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public int getMaxVoteNum() {
            return maxVoteNum;
        }

        public int getJoinTypeId() {
            return joinTypeId;
        }

        public List<Integer> getJoinTypeArray() {
            return joinTypeArray;
        }

        public int getMinJoinNum() {
            return minJoinNum;
        }

        public int getMaxJoinNum() {
            return maxJoinNum;
        }

        public boolean isContributeOnlyOneTime() {
            return contributeOnlyOneTime;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public String getSignStartTime() {
            return signStartTime;
        }

        public String getSignEndTime() {
            return signEndTime;
        }

        public String getPname() {
            return pname;
        }

        public String getCname() {
            return cname;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public List<SignBean> getExt1Json() {
            return ext1Json;
        }

        public List<HotTagBean> getHotConfigs() {
            return hotConfigs;
        }

        public String getPicUrlContributionIcon() {
            return picUrlContributionIcon;
        }

        public String getPicUrlMatchIntroduction() {
            return picUrlMatchIntroduction;
        }

        public String getPicUrlTimeLine() {
            return picUrlTimeLine;
        }

        public String getTextActivityTips() {
            return textActivityTips;
        }

        public String getTextShareWechat() {
            return textShareWechat;
        }

        public String getTextMatchTime() {
            return textMatchTime;
        }

        public String getTextContribution() {
            return textContribution;
        }

        public String getTextContributionState1() {
            return textContributionState1;
        }

        public String getTextContributionState2() {
            return textContributionState2;
        }

        public String getTextContributionState3() {
            return textContributionState3;
        }

        public String getTextContributionState4() {
            return textContributionState4;
        }

        public String getTextRank() {
            return textRank;
        }
    }

    /**
     * One round of the activity: roundState and mayVote are int codes read as given, and the
     * contribute times are unparsed strings.
     */
    public static class ActivityroundsBean implements Serializable {
        private int id;
        private int roundState;
        /**
         * An absent mayVote reads 0, the same as a real 0.
         */
        private int mayVote;
        private String contributeStartTime;
        private String contributeEndTime;

        public int getId() {
            return id;
        }

        public int getRoundState() {
            return roundState;
        }

        public int getMayVote() {
            return mayVote;
        }

        public String getContributeStartTime() {
            return contributeStartTime;
        }

        public String getContributeEndTime() {
            return contributeEndTime;
        }
    }

    /**
     * This type carries only the id and roundNum of the current round and has no time fields.
     */
    public static class CurrentRoundBean implements Serializable {
        private int id;
        private int roundNum;

        public int getId() {
            return id;
        }

        public int getRoundNum() {
            return roundNum;
        }
    }

    /**
     * fansNum and fansNumTag are both strings kept side by side; neither is derived from the other
     * here.
     */
    public static class OrganizationBean implements Serializable {
        private int id;
        private int type;
        private String title;
        private String headPic;
        private String fansNum;
        private String fansNumTag;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getFansNum() {
            return fansNum;
        }

        public String getFansNumTag() {
            return fansNumTag;
        }
    }

    /**
     * type and styleType are int codes read as given, while contentId, miniappId and ext1 are
     * strings, null when absent.
     */
    public static class HotTagBean implements Serializable {
        private int type;
        private int styleType;
        private String keyword;
        private String contentId;
        private String miniappId;
        private String ext1;

        public int getType() {
            return type;
        }

        public int getStyleType() {
            return styleType;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getContentId() {
            return contentId;
        }

        public String getMiniappId() {
            return miniappId;
        }

        public String getExt1() {
            return ext1;
        }
    }

    /**
     * SignBean is the one fully mutable nested type: each field has a getter and a setter, so
     * callers can build or change entries as well as read them from input. isRequired is an int,
     * not a boolean, so a check compares its value.
     */
    public static class SignBean implements Serializable {
        private String label;
        private String value;
        private int inputType;
        private int isRequired;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getInputType() {
            return inputType;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public int getIsRequired() {
            return isRequired;
        }

        public void setIsRequired(int isRequired) {
            this.isRequired = isRequired;
        }
    }

    /**
     * A contribution type shown for choice: its label and its type code.
     */
    public static class ContributionType {
        private String name;
        private int type;

        /**
         * This constructor is the only place that assigns name and type, and neither has a setter,
         * so both are fixed once the object is built.
         */
        public ContributionType(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
