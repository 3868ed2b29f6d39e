/*
 * Holds one third-party login profile as five strings with plain getters and setters, and is
 * Serializable through SBean.
 */
package com.pellanor.app.model.base;

public class ThirdLoginBean extends SBean {
    /**
     * All five fields start null until a setter runs, and the setters accept any value, null
     * included.
     */
    private String thirdNo;
    private String thirdNickName;
    private String thirdUrl;//头像url
    private String sex;
    private String thirdType;

    /**
     * Each string is wrapped in quotes, so a null field prints as thirdNo='null' and reads the
     * same as the literal text null.
     */
    @Override
    public String toString() {
        return "ThirdLoginBean{" +
                "thirdNo='" + thirdNo + '\'' +
                ", thirdNickName='" + thirdNickName + '\'' +
                ", thirdUrl='" + thirdUrl + '\'' +
                ", sex='" + sex + '\'' +
                ", thirdType='" + thirdType + '\'' +
                '}';
    }

    public String getThirdNo() {
        return thirdNo;
    }

    public void setThirdNo(String thirdNo) {
        this.thirdNo = thirdNo;
    }

    public String getThirdNickName() {
        return thirdNickName;
    }

    public void setThirdNickName(String thirdNickName) {
        this.thirdNickName = thirdNickName;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }

    public void setThirdUrl(String thirdUrl) {
        this.thirdUrl = thirdUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
}
