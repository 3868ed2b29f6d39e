/*
 * Carries a contribution id plus two captcha strings. The constructor sets only the id; the
 * captcha values are added through setters and stay null until then.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestEventToVoteBean {
    private int contributeId;
    private String captchaTicket;
    private String captchaRandstr;

    public RequestEventToVoteBean(int contributeId) {
        this.contributeId = contributeId;
    }

    public int getContributeId() {
        return contributeId;
    }

    public void setContributeId(int contributeId) {
        this.contributeId = contributeId;
    }

    /**
     * Returns null if setCaptchaTicket was never called, and the randstr getter behaves the same
     * way.
     */
    public String getCaptchaTicket() {
        return captchaTicket;
    }

    public void setCaptchaTicket(String captchaTicket) {
        this.captchaTicket = captchaTicket;
    }

    public String getCaptchaRandstr() {
        return captchaRandstr;
    }

    public void setCaptchaRandstr(String captchaRandstr) {
        this.captchaRandstr = captchaRandstr;
    }
}
