/*
 * Connects a view to the network layer for organization, event, news and experience requests. Each
 * public method builds a Retrofit call through RetrofitHelper, turning its request bean into a
 * body with createMapRequestBody. It passes that stream and an RxSubscriber to
 * RxManager.doSubscribe1 and registers the returned subscription with addSubscribe, which is
 * inherited from RxPresenter. Results arrive later: each subscriber's _onNext hands the decoded
 * bean to a matching success method on the view, and _onError hands the message string to a fail
 * method. The methods do not depend on each other, and the only shared state is the two fields set
 * at construction.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.OrgLabelBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.TeacherContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * Every request follows one template, so a new endpoint means copying a method and changing the
 * service call, the RxSubscriber type argument and the two view callbacks. The type argument is
 * what _onNext receives, so it must name the item type the chosen service call emits.
 */
public class TeacherPresenter extends RxPresenter implements TeacherContract.TeacherPresenter {

    /**
     * Passed to the constructor of every RxSubscriber created here and kept for the presenter's
     * whole life.
     */
    private Context mContext;
    /**
     * Receives every success and fail callback. It is set once in the constructor and never
     * reassigned in this class.
     */
    private TeacherContract.View mView;

    /**
     * Both arguments are stored as given, with no null check. A null view would only fail with a
     * NullPointerException when the first callback dereferences mView.
     */
    public TeacherPresenter(Context mContext, TeacherContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Sends the station request built from byId. The single CurrentOrgInfoBean goes to
     * getCurrentOrgSuccess, or the error text goes to getCurrentOrgFail.
     */
    @Override
    public void requestStationInfo(RequestStationBean byId) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getStationInfo(RetrofitHelper.getInstance().createMapRequestBody(byId, true))
                , new RxSubscriber<CurrentOrgInfoBean>(mContext) {
                    @Override
                    protected void _onNext(CurrentOrgInfoBean bean) {
                        mView.getCurrentOrgSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getCurrentOrgFail(msg);
                    }
                }));
    }

    /**
     * The server's Boolean answer is passed to focusOrganizationSuccess unchanged, so the view
     * itself must decide what true or false means. Errors go to focusOrganizationFail.
     */
    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean id) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(id, true))
                , new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                        mView.focusOrganizationSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.focusOrganizationFail(msg);
                    }
                }));
    }

    /**
     * Fetches one page of followed organizations, as sized by the page bean, and delivers the
     * items as OrganizationInfoBean.
     */
    @Override
    public void requestMyFocusOrgList(PageNumAndSizeBean request) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getFocusOrganization(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean> bean) {
                        mView.getMyFocusOrgListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getMyFocusOrgListFail(msg);
                    }
                }));
    }

    /**
     * Takes the same paging bean as requestMyFocusOrgList but calls a different endpoint, and its
     * items, typed OrganizationInfoBean2, go to getMyFocusOrgListSuccess2. Failures share
     * getMyFocusOrgListFail with the first variant, so a view that issues both cannot tell from
     * that callback alone which request failed.
     */
    @Override
    public void requestMyFocusOrgList2(PageNumAndSizeBean request) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getFocusOrganization2(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<List<OrganizationInfoBean2>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean2> bean) {
                        mView.getMyFocusOrgListSuccess2(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getMyFocusOrgListFail(msg);
                    }
                }));
    }

    /**
     * Fetches a page through getZuZhiXZList. The items arrive as OrganizationInfoBean2 and go to
     * getOrganizationListSuccess.
     */
    @Override
    public void requestOrganizationList(PageNumAndSizeBean request) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getZuZhiXZList(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<List<OrganizationInfoBean2>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean2> bean) {
                        mView.getOrganizationListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getOrganizationListFail(msg);
                    }
                }));
    }

    /**
     * Sends the tag bean as the filter. The response is one LianMengWithContentBean object rather
     * than a list, and it is handed over whole.
     */
    @Override
    public void requestOrganizationWithContentsList(OrgContentsBean tag) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getAllOrganizationsWithContents(RetrofitHelper.getInstance().createMapRequestBody(tag, true))
                , new RxSubscriber<LianMengWithContentBean>(mContext) {
                    @Override
                    protected void _onNext(LianMengWithContentBean bean) {
                        mView.getOrganizationWithContentListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getOrganizationWithContentListFail(msg);
                    }
                }));
    }

    /**
     * Unlike requestOrganizationList, this endpoint yields OrganizationInfoBean items and reports
     * them through getOrganizationListSuccess2. Both methods still report failures through the
     * same getOrganizationListFail.
     */
    @Override
    public void getAllOrganizationList(PageNumAndSizeBean request) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getAllOrganizationList(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean> bean) {
                        mView.getOrganizationListSuccess2(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getOrganizationListFail(msg);
                    }
                }));
    }

    /**
     * The id travels as its own argument to the service method, next to the body built from the
     * empty bean. The resulting tag list goes to getOrganizationDetailTagSuccess.
     */
    @Override
    public void getOrganizationDetailTag(int id, RequestEmptyBean empty) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getOrganizationDetailTag(id, RetrofitHelper.getInstance().createMapRequestBody(empty, true))
                , new RxSubscriber<List<OrganizationDetailTagBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationDetailTagBean> bean) {
                        mView.getOrganizationDetailTagSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getOrganizationDetailTagFail(msg);
                    }
                }));
    }

    /**
     * Fetches one page of the hot list, sized by the paging bean. The OrganizationInfoBean items
     * go to getHotOrgListSuccess.
     */
    @Override
    public void getHotOrgList(PageNumAndSizeBean request) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getHotOrgList(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean> bean) {
                        mView.getHotOrgListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getHotOrgListFail(msg);
                    }
                }));
    }

    /**
     * Sends the request bean as the body and receives one LianMengDetailHuoDongBean object. The
     * callback names are used exactly as the view contract declares them.
     */
    @Override
    public void requestgetActivitiesByOrganId(RequestZuZhiDetailActivityBean request) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getActivitiesByOrganId(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<LianMengDetailHuoDongBean>(mContext) {
                    @Override
                    protected void _onNext(LianMengDetailHuoDongBean bean) {
                        mView.getgetActivitiesByOrganIdSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getgetActivitiesByOrganIdFail(msg);
                    }
                }));
    }

    /**
     * Sends the event bean and passes the single TuiJianEventInfoBean result to
     * getTuiJianEventListSuccess, even though the callback name speaks of a list.
     */
    @Override
    public void requestTuiJianEventInfo(RequestEventInfoBean event ) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getTuiJianEventInfo(RetrofitHelper.getInstance().createMapRequestBody(event, true))
                , new RxSubscriber<TuiJianEventInfoBean>(mContext) {
                    @Override
                    protected void _onNext(TuiJianEventInfoBean bean) {
                        mView.getTuiJianEventListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getTuiJianEventListFail(msg);
                    }
                }));
    }

    /**
     * Sends the label request and delivers the reply as a list of ZuZhiTypeBean to
     * getOrganizationLableListSuccess.
     */
    @Override
    public void getOrganizationLableList(OrgLabelBean request) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getOrganizationLableList(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<List<ZuZhiTypeBean>>(mContext) {
                    @Override
                    protected void _onNext(List<ZuZhiTypeBean> bean) {
                        mView.getOrganizationLableListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getOrganizationLableListFail(msg);
                    }
                }));
    }


    /**
     * Sends the news request bean and forwards the resulting NewsInformationBean list, or the
     * error text, to the view.
     */
    @Override
    public void getNewsInformation(RequestNewsInformationBean2 request) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getNewsInformation(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<List<NewsInformationBean>>(mContext) {
                    @Override
                    protected void _onNext(List<NewsInformationBean> bean) {
                        mView.getNewsInformationSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getNewsInformationFail(msg);
                    }
                }));
    }

    public void addExperienceInfo(AddJiFenBean genZong) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .addExperienceInfo(RetrofitHelper.getInstance().createMapRequestBody(genZong, true))
                , new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String msg) {
                    }
                }));
    }
}
