/*
 * Presenter for match sign-up that submits and edits individual, group and company registrations
 * and fetches the data those forms need: group compositions, sign-up configuration, an existing
 * registration and the privacy text. Submission methods wrap their input in a parent bean, under
 * joinInfo or company, while lookups send a small request bean or the caller's bean directly.
 * Every call except getSignUpPrivacy builds its body with RetrofitHelper.createMapRequestBody and
 * the true flag, calls the endpoint on the client from createWithHeader, and passes the observable
 * and an RxSubscriber to RxManager.doSubscribe1, registering the result with addSubscribe. Each
 * subscriber forwards data to a success callback on the single view from the constructor and
 * forwards the error message to a fail callback.
 */
package com.pellanor.app.presenter.request.presenter.match;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.SignUpPrivacyBean;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
import com.pellanor.app.model.bean.api.request.RequestIndividualCompetitionRegistrationBean;
import com.pellanor.app.model.bean.event.ExitMatchBean;
import com.pellanor.app.model.bean.event.ReqConfigBean;
import com.pellanor.app.model.bean.event.ReqConfigBeanParent;
import com.pellanor.app.model.bean.event.ReqGroupInfoBean;
import com.pellanor.app.model.bean.event.SignUpByCompanyBeanParent;
import com.pellanor.app.model.bean.event.SignUpByGroupBean;
import com.pellanor.app.model.bean.event.SignUpByGroupBeanParent;
import com.pellanor.app.model.bean.event.SignUpByIndividualBeanParent;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;
import com.pellanor.app.model.bean.event.SignUpIndividualConfigBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.match.MatchSignupContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

public class MatchSignUpPresenter extends RxPresenter implements MatchSignupContract.Presenter
{
    private Context mContext;
    private MatchSignupContract.View mView;

    /**
     * The context is handed to every RxSubscriber, and the view is the only target for results and
     * errors.
     */
    public MatchSignUpPresenter(Context context, MatchSignupContract.View mView)
    {
        this.mContext = context;
        this.mView = mView;
    }

    /**
     * 团体报名
     *
     * @param requestGroupBean
     */
    @Override
    public void signUpByGroup(SignUpByGroupBean requestGroupBean)
    {
        // The group data is not sent as the top-level body: it is placed in the parent's joinInfo,
        // and the parent is what gets serialized.
        SignUpByGroupBeanParent requestGroupBeanParent = new SignUpByGroupBeanParent();
        requestGroupBeanParent.setJoinInfo(requestGroupBean);
        // Each anonymous subscriber is an inner class that keeps this presenter, mContext and
        // mView reachable until the request completes.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .signUpByGroup(RetrofitHelper.getInstance().createMapRequestBody
                                (requestGroupBeanParent, true)),
                new RxSubscriber<SignUpByGroupBean>(mContext)
                {
                    @Override
                    protected void _onNext(SignUpByGroupBean requestGroupBean)
                    {
                        // The returned SignUpByGroupBean is ignored, so the view only learns that
                        // the submission succeeded.
                        mView.signUpByGroupSuccess();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        // The error message is forwarded unchanged for the view to display or
                        // handle.
                        mView.signUpByGroupFail(message);
                    }
                }));
    }

    /**
     * 个人报名
     *
     * @param requestBeanBean
     */
    @Override
    public void signUpByIndividual(SignUpIndividualBean requestBeanBean)
    {
        // Individual data is wrapped the same way as group data, in a joinInfo property, but
        // inside SignUpByIndividualBeanParent.
        SignUpByIndividualBeanParent parent = new SignUpByIndividualBeanParent();
        parent.setJoinInfo(requestBeanBean);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .signUpByIndividual(RetrofitHelper.getInstance().createMapRequestBody
                                (parent, true)),
                new RxSubscriber<SignUpIndividualBean>(mContext)
                {
                    @Override
                    protected void _onNext(SignUpIndividualBean individualBean)
                    {
                        // As with group sign-up, the response bean is dropped and only success is
                        // reported.
                        mView.signUpByIndividualSuccess();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.signUpByIndividualFail(message);
                    }
                }));
    }

    /**
     * 编辑个人报名
     *
     * @param bean
     */
    @Override
    public void signUpByIndividualEdit(SignUpIndividualBean bean)
    {
        // The body is built exactly as in signUpByIndividual; only the endpoint and the view
        // callbacks differ.
        SignUpByIndividualBeanParent parent = new SignUpByIndividualBeanParent();
        parent.setJoinInfo(bean);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .signUpByIndividualEdit(RetrofitHelper.getInstance()
                                .createMapRequestBody(parent, true)),
                new RxSubscriber<SignUpIndividualBean>(mContext)
                {
                    @Override
                    protected void _onNext(SignUpIndividualBean individualBean)
                    {
                        // The edit result carries no payload to the view.
                        mView.signUpByIndividualEditSuccess();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.signUpByIndividualEditFail(message);
                    }
                }));
    }

    /**
     * 公司报名
     *
     * @param bean
     */
    @Override
    public void signUpByCompany(SignUpIndividualBean bean)
    {
        // Company sign-up takes a SignUpIndividualBean as input but places it under the parent's
        // company property instead of joinInfo.
        SignUpByCompanyBeanParent parent = new SignUpByCompanyBeanParent();
        parent.setCompany(bean);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .signUpByCompany(RetrofitHelper.getInstance()
                                .createMapRequestBody(parent, true)),
                new RxSubscriber<Object>(mContext)
                {
                    @Override
                    protected void _onNext(Object o)
                    {
                        // The response is untyped (Object) and goes to the view as received,
                        // whereas the individual and group submission paths drop their response.
                        mView.signUpByCompanySuccess(o);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.signUpByIndividualFail(message);
                    }
                }));
    }

    @Override
    public void signUpByCompanyEdit(SignUpIndividualBean bean)
    {
        // The body is built exactly as in signUpByCompany; only the endpoint and the view
        // callbacks differ.
        SignUpByCompanyBeanParent parent = new SignUpByCompanyBeanParent();
        parent.setCompany(bean);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .signUpByCompanyEdit(RetrofitHelper.getInstance()
                                .createMapRequestBody(parent, true)),
                new RxSubscriber<Object>(mContext)
                {
                    @Override
                    protected void _onNext(Object o)
                    {
                        // Like company sign-up, the untyped response is passed through to the
                        // view.
                        mView.signUpByCompanyEditSuccess(o);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.signUpByCompanyEditFail(message);
                    }
                }));
    }

    /**
     * 团体编辑是获取信息
     *
     * @param id
     */
    @Override
    public void getGroupSignUpInfo(int id)
    {
        // Only the id is sent, inside a ReqGroupInfoBean with no parent wrapper, and the full
        // SignUpByGroupBean comes back.
        ReqGroupInfoBean groupInfoBean = new ReqGroupInfoBean();
        groupInfoBean.setId(id);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .getGroupSignUpInfo(RetrofitHelper
                                .getInstance().createMapRequestBody(groupInfoBean, true)),
                new RxSubscriber<SignUpByGroupBean>(mContext)
                {
                    @Override
                    protected void _onNext(SignUpByGroupBean data)
                    {
                        // The fetched group bean is forwarded unchanged.
                        mView.getGroupSignUpInfoSuccess(data);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.getActivityGroupFail(message);
                    }
                }));
    }

    /**
     * 团体编辑
     *
     * @param requestGroupBean
     */
    @Override
    public void editByGroup(SignUpByGroupBean requestGroupBean)
    {
        // This reuses the joinInfo wrapping from signUpByGroup, so create and edit send the same
        // body shape and differ only in endpoint.
        SignUpByGroupBeanParent requestGroupBeanParent = new SignUpByGroupBeanParent();
        requestGroupBeanParent.setJoinInfo(requestGroupBean);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .editGroupSignUpInfo(RetrofitHelper
                                .getInstance().createMapRequestBody(requestGroupBeanParent, true)),
                new RxSubscriber<Object>(mContext)
                {
                    @Override
                    protected void _onNext(Object groupBean)
                    {
                        // The response object is discarded, and on success the view always
                        // receives true.
                        mView.editByGroupSuccess(true);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.editByGroupFail(message);
                    }
                }));
    }

    @Override
    public void getMatchSignUpType(int activityId)
    {

    }

    @Override
    public void getSignUpConfig(int activityId, int joinTypeId)
    {
        // Both ids go into one ReqConfigBean, which is nested under the parent's individual
        // property. For example, activityId 12 and joinTypeId 3 produce a parent whose individual
        // holds 12 and 3.
        ReqConfigBean configBean = new ReqConfigBean();
        configBean.setActivityId(activityId);
        configBean.setJoinTypeId(joinTypeId);
        ReqConfigBeanParent configBeanParent = new ReqConfigBeanParent();
        configBeanParent.setIndividual(configBean);

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .getMatchSignUpConfig(RetrofitHelper.getInstance().createMapRequestBody
                                (configBeanParent, true)),
                new RxSubscriber<List<String>>(mContext)
                {
                    @Override
                    protected void _onNext(List<String> noticeList)
                    {
                        // The notice strings are passed to the view as a list without further
                        // processing.
                        mView.getSignUpConfigSuccess(noticeList);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.getSignUpConfigFail(message);
                    }
                }));
    }

    @Override
    public void getSignUpConfigNew(int activityId, int joinTypeId)
    {
        // The request is built exactly as in getSignUpConfig; only the endpoint differs, along
        // with the response element type, SignUpIndividualConfigBean instead of String.
        ReqConfigBean configBean = new ReqConfigBean();
        configBean.setActivityId(activityId);
        configBean.setJoinTypeId(joinTypeId);
        ReqConfigBeanParent configBeanParent = new ReqConfigBeanParent();
        configBeanParent.setIndividual(configBean);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .getMatchSignUpConfigNew(RetrofitHelper.getInstance().createMapRequestBody
                                (configBeanParent, true)),
                new RxSubscriber<List<SignUpIndividualConfigBean>>(mContext)
                {
                    @Override
                    protected void _onNext(List<SignUpIndividualConfigBean> data)
                    {
                        // The typed configuration list goes to the view unchanged.
                        mView.getSignUpConfigNewSuccess(data);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.getSignUpConfigNewFail(message);
                    }
                }));
    }

    /**
     * 获取赛事团队组成
     */
    @Override
    public void requestActivityGroup(int activityId)
    {
        // The activity id goes straight into the RequestActivityGroupBean constructor, and that
        // bean becomes the body with no parent wrapper.
        RequestActivityGroupBean requestActivityGroupBean = new RequestActivityGroupBean(activityId);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .getActivityGroups(RetrofitHelper
                                .getInstance().createMapRequestBody
                                        (requestActivityGroupBean, true)),
                new RxSubscriber<ArrayList<EventActivityGroupBean>>(mContext)
                {
                    @Override
                    protected void _onNext(ArrayList<EventActivityGroupBean> data)
                    {
                        // The ArrayList of groups is forwarded as received.
                        mView.getActivityGroupSuccess(data);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.getActivityGroupFail(message);
                    }
                }));
    }

    /**
     * 根据个人赛事与个人获取报名信息
     *
     * @param bean
     */
    @Override
    public void queryActivityIndividualCompetitionRegistration(RequestIndividualCompetitionRegistrationBean bean)
    {
        // The caller's bean becomes the body as is, without a parent wrapper, so the caller fully
        // controls the request fields.
        addSubscribe(RxManager
                .getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .queryActivityIndividualCompetitionRegistration(RetrofitHelper
                                .getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<SignUpIndividualBean>(mContext)
                {
                    @Override
                    protected void _onNext(SignUpIndividualBean bean)
                    {
                        // The single SignUpIndividualBean in the response goes to
                        // getSignUpBeanSuccess unchanged.
                        mView.getSignUpBeanSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.getSignUpBeanFail(message);
                    }
                }));
    }

    /**
     * 获取获取最新的报名隐私文本
     */
    @Override
    public void getSignUpPrivacy()
    {
        // This is the only request here that takes no body, so createMapRequestBody is never
        // called for it.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .getSignUpPrivacy(),
                new RxSubscriber<SignUpPrivacyBean>(mContext)
                {
                    @Override
                    protected void _onNext(SignUpPrivacyBean bean)
                    {
                        // The privacy bean is forwarded unchanged.
                        mView.getSignUpPrivacySuccess(bean);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.getSignUpPrivacyFail(message);
                    }
                }));
    }

    @Override
    public void exitMatch(ExitMatchBean exitMatchBean)
    {

    }
}
