/*
 * Declares a feedback presenter and a view with a success and a failure callback; neither
 * interface extends the shared base interfaces.
 */
package com.pellanor.app.presenter.request.contract.mine;

/**
 * Function: 意见反馈相关Contract
 *
 */
public interface FeedbackContract {

    interface Presenter{
        void feedback(String content);
    }

    interface View{
        void feedbackSuccess();
        void feedbackFail(String error);
    }
}
