/*
 * Holds ten independent boolean task flags, each with an is-getter and a setter that read or write
 * only that one field. All flags start false. No method derives one flag from another or enforces
 * any combination, so callers can set them in any order.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;

public class UserTasksBean implements Serializable {


    /**
     * loginFalg : false
     * infoFalg : true
     * comFalg : true
     * shareFalg : false
     * criFalg : false
     * viewFalg : false
     * signFalg : false
     * contrubutFalg : false
     * answerFalg : false
     * growFalg : true
     */

    private boolean loginFalg;
    private boolean infoFalg;
    private boolean comFalg;
    private boolean shareFalg;
    private boolean criFalg;
    private boolean viewFalg;
    private boolean signFalg;
    private boolean contrubutFalg;
    private boolean answerFalg;
    private boolean growFalg;

    /**
     * Boolean properties use the is prefix, so bean property names come out exactly as the fields
     * are spelled, such as loginFalg.
     */
    public boolean isLoginFalg() {
        return loginFalg;
    }

    public void setLoginFalg(boolean loginFalg) {
        this.loginFalg = loginFalg;
    }

    public boolean isInfoFalg() {
        return infoFalg;
    }

    public void setInfoFalg(boolean infoFalg) {
        this.infoFalg = infoFalg;
    }

    public boolean isComFalg() {
        return comFalg;
    }

    public void setComFalg(boolean comFalg) {
        this.comFalg = comFalg;
    }

    public boolean isShareFalg() {
        return shareFalg;
    }

    public void setShareFalg(boolean shareFalg) {
        this.shareFalg = shareFalg;
    }

    public boolean isCriFalg() {
        return criFalg;
    }

    public void setCriFalg(boolean criFalg) {
        this.criFalg = criFalg;
    }

    public boolean isViewFalg() {
        return viewFalg;
    }

    public void setViewFalg(boolean viewFalg) {
        this.viewFalg = viewFalg;
    }

    public boolean isSignFalg() {
        return signFalg;
    }

    public void setSignFalg(boolean signFalg) {
        this.signFalg = signFalg;
    }

    public boolean isContrubutFalg() {
        return contrubutFalg;
    }

    public void setContrubutFalg(boolean contrubutFalg) {
        this.contrubutFalg = contrubutFalg;
    }

    public boolean isAnswerFalg() {
        return answerFalg;
    }

    public void setAnswerFalg(boolean answerFalg) {
        this.answerFalg = answerFalg;
    }

    public boolean isGrowFalg() {
        return growFalg;
    }

    /**
     * No method loops over the flags, so adding an eleventh flag needs its own field, getter and
     * setter.
     */
    public void setGrowFalg(boolean growFalg) {
        this.growFalg = growFalg;
    }
}
