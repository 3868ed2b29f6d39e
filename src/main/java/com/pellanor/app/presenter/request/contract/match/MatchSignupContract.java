/*
 * Declares the match sign-up flow. The Presenter looks up the sign-up type, group info, config,
 * privacy and activity groups by int ids or with no arguments, submits or edits group, company and
 * individual sign-ups, and exits with an ExitMatchBean. The View has a success and a fail callback
 * for each outcome, and every fail takes a message String.
 */
package com.pellanor.app.presenter.request.contract.match;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.SignUpPrivacyBean;
import com.pellanor.app.model.bean.api.request.RequestIndividualCompetitionRegistrationBean;
import com.pellanor.app.model.bean.event.ExitMatchBean;
import com.pellanor.app.model.bean.event.SignUpByGroupBean;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;
import com.pellanor.app.model.bean.event.SignUpIndividualConfigBean;

import java.util.ArrayList;
import java.util.List;

public interface MatchSignupContract {

    public interface View extends BaseView {
        void getMatchSignUpTypeSuccess(int type);
        void getMatchSignUpTypeFail(String error);

        void getGroupSignUpInfoSuccess(SignUpByGroupBean bean);
        void getGroupSignUpInfoFail(String error);

        void getSignUpBeanSuccess(SignUpIndividualBean bean);
        void getSignUpBeanFail(String error);

        void signUpByGroupSuccess();
        void signUpByGroupFail(String errorMsg);

        /**
         * editByGroupSuccess and exitMatchSuccess take a boolean, while signUpByGroupSuccess takes
         * nothing, so a success call on these two can still report false.
         */
        void editByGroupSuccess(boolean isSuccess);
        void editByGroupFail(String errorMsg);

        /**
         * The company success callbacks take a plain Object, so this contract fixes no result type
         * and an implementation must cast it or ignore it.
         */
        void signUpByCompanySuccess(Object o);
        void signUpByCompanyFail(String errorMsg);

        void signUpByIndividualSuccess();
        void signUpByIndividualFail(String errorMsg);

        void signUpByIndividualEditSuccess();
        void signUpByIndividualEditFail(String errorMsg);

        void signUpByCompanyEditSuccess(Object o);
        void signUpByCompanyEditFail(String errorMsg);

        void exitMatchSuccess(boolean isSuccess);
        void exitMatchFail(String errorMsg);

        /**
         * The two config forms differ in result type: this one yields plain Strings, the New one
         * yields SignUpIndividualConfigBean items.
         */
        void getSignUpConfigSuccess(List<String> list);
        void getSignUpConfigFail(String errorMsg);

        void getSignUpConfigNewSuccess(List<SignUpIndividualConfigBean> list);
        void getSignUpConfigNewFail(String errorMsg);

        void getSignUpPrivacySuccess(SignUpPrivacyBean response);
        void getSignUpPrivacyFail(String errorMsg);

        /**
         * Declared with ArrayList rather than List, so only an ArrayList can be passed to this
         * callback.
         */
        void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> eventActivityGroupBeans);
        void getActivityGroupFail(String errorMsg);

    }

    public interface Presenter extends BasePresenter {
        void getMatchSignUpType(int societyMessageId);
        void getGroupSignUpInfo(int actId);
        void signUpByGroup(SignUpByGroupBean req);
        void editByGroup(SignUpByGroupBean req);
        /**
         * Company sign-up and its edit reuse SignUpIndividualBean, the same request type as the
         * individual calls.
         */
        void signUpByCompany(SignUpIndividualBean bean);
        void signUpByCompanyEdit(SignUpIndividualBean bean);
        void signUpByIndividual(SignUpIndividualBean bean);
        void signUpByIndividualEdit(SignUpIndividualBean bean);
        void exitMatch(ExitMatchBean bean);
        void getSignUpConfig(int activityId,int activityTargetType);
        void getSignUpConfigNew(int activityId,int activityTargetType);
        void getSignUpPrivacy();
        void requestActivityGroup(int activityId);
        void queryActivityIndividualCompetitionRegistration(RequestIndividualCompetitionRegistrationBean bean);
    }
}
