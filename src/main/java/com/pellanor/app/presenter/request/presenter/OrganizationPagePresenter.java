/*
 * Each public method sends one network request for organization data and reports the outcome to
 * the view. A call turns its request bean into a body with
 * RetrofitHelper.createMapRequestBody(bean, true) and invokes one endpoint on the service returned
 * by createWithHeader(). It passes that call and a new RxSubscriber to RxManager.doSubscribe1 and
 * hands the result to addSubscribe, inherited from RxPresenter. Each subscriber forwards a result
 * to one success method of mView and an error message string to one failure method. The only state
 * is the context and view given to the constructor, and no method reads anything left by another,
 * so they can be called in any order.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.OrgLabelBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * Description: 学校组织
 */
public class OrganizationPagePresenter extends RxPresenter implements OrganizationPageContract.OrganizationPagePresent {

    /**
     * Passed to every RxSubscriber built below; it is assigned once and never cleared, so it is
     * held as long as the presenter is.
     */
    private Context mContext;
    /**
     * The single receiver of every result and error in this class; it is fixed in the constructor,
     * so responses always go to the view the presenter was built with.
     */
    private OrganizationPageContract.View mView;

    /**
     * Both arguments are stored as given with no null check; a null view would fail only later,
     * when a response arrives and a callback calls a method on it.
     */
    public OrganizationPagePresenter(Context context, OrganizationPageContract.View mView) {
        this.mContext = context;
        this.mView = mView;
    }

    /**
     * Posts the station request and delivers the decoded CurrentOrgInfoBean to
     * getCurrentOrgSuccess, or the error text to getCurrentOrgFail.
     */
    @Override
    public void requestStationInfo(RequestStationBean mRequestStationBean) {
        // The endpoint call is built first and subscribed through doSubscribe1, and the
        // subscription is passed to addSubscribe from the base class; every method below follows
        // this same three-step pattern.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getStationInfo(RetrofitHelper.getInstance().createMapRequestBody(mRequestStationBean, true)),
                        new RxSubscriber<CurrentOrgInfoBean>(mContext) {
                            @Override
                            protected void _onNext(CurrentOrgInfoBean currentOrgInfoBean) {
                                // The bean is passed through unchanged; any null or missing-field
                                // handling is left to the view.
                                mView.getCurrentOrgSuccess(currentOrgInfoBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                // Errors reach the view only as a message string, so the failure
                                // callback cannot inspect a status code or exception type.
                                mView.getCurrentOrgFail(errorMsg);
                            }
                        }
                )
        );
    }

    /**
     * 关注组织
     */
    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean mRequestOrganizationBean) {
        // The Boolean returned by the endpoint is forwarded as is, so the view decides what true
        // or false means for the follow action.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(mRequestOrganizationBean, true)),
                        new RxSubscriber<Boolean>(mContext) {
                            @Override
                            protected void _onNext(Boolean result) {
                                mView.focusOrganizationSuccess(result);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.focusOrganizationFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void requestMyFocusOrgList(PageNumAndSizeBean requestBean) {
        // Sends the paging bean to getFocusOrganization and forwards the list of
        // OrganizationInfoBean items to getMyFocusOrgListSuccess.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getFocusOrganization(RetrofitHelper.getInstance().createMapRequestBody(requestBean, true)),
                        new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                            @Override
                            protected void _onNext(List<OrganizationInfoBean> responseBean) {
                                // The list is handed over exactly as received; whether an empty
                                // page means the end of the list is decided by the view.
                                mView.getMyFocusOrgListSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getMyFocusOrgListFail(errorMsg);
                            }
                        }
                )
        );
    }

    /**
     * 关注列表接口
     */
    @Override
    public void requestMyFocusOrgList2(PageNumAndSizeBean requestBean) {
        // Same paging request as requestMyFocusOrgList but against getFocusOrganization2, which
        // yields OrganizationInfoBean2 items and has its own success callback.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getFocusOrganization2(RetrofitHelper.getInstance().createMapRequestBody(requestBean, true)),
                        new RxSubscriber<List<OrganizationInfoBean2>>(mContext) {
                            @Override
                            protected void _onNext(List<OrganizationInfoBean2> responseBean) {
                                mView.getMyFocusOrgListSuccess2(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                // Failure goes to getMyFocusOrgListFail, the same callback
                                // requestMyFocusOrgList uses, so if both requests are in flight
                                // the view cannot tell from this call which one failed.
                                mView.getMyFocusOrgListFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void requestOrganizationList(PageNumAndSizeBean requestBean) {
        // Requests a page from getZuZhiXZList; items are OrganizationInfoBean2, unlike
        // getAllOrganizationList, which returns OrganizationInfoBean for a similar paging bean.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getZuZhiXZList(RetrofitHelper.getInstance().createMapRequestBody(requestBean, true)),
                        new RxSubscriber<List<OrganizationInfoBean2>>(mContext) {
                            @Override
                            protected void _onNext(List<OrganizationInfoBean2> responseBean) {
                                mView.getOrganizationListSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getOrganizationListFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void requestOrganizationWithContentsList(OrgContentsBean orgContentsBean) {
        // Uses OrgContentsBean instead of a paging bean and receives one LianMengWithContentBean
        // object rather than a list.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getAllOrganizationsWithContents(RetrofitHelper.getInstance().createMapRequestBody(orgContentsBean, true)),
                        new RxSubscriber<LianMengWithContentBean>(mContext) {
                            @Override
                            protected void _onNext(LianMengWithContentBean responseBean) {
                                mView.getOrganizationWithContentListSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getOrganizationWithContentListFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void getAllOrganizationList(PageNumAndSizeBean pageNumAndSizeBean) {
        // Requests getAllOrganizationList and sends the OrganizationInfoBean list to
        // getOrganizationListSuccess2, keeping it apart from requestOrganizationList's success
        // callback.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getAllOrganizationList(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean, true)),
                        new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                            @Override
                            protected void _onNext(List<OrganizationInfoBean> responseBean) {
                                mView.getOrganizationListSuccess2(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                // Failure shares getOrganizationListFail with
                                // requestOrganizationList, so a view issuing both must treat this
                                // message as coming from either request.
                                mView.getOrganizationListFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void getOrganizationDetailTag(int organizationId, RequestEmptyBean mRequestEmptyBean) {
        // The organization id goes to the endpoint as its own argument, separate from the body
        // built from the RequestEmptyBean, so the body does not need to carry the id.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getOrganizationDetailTag(organizationId, RetrofitHelper.getInstance().createMapRequestBody(mRequestEmptyBean, true)),
                        new RxSubscriber<List<OrganizationDetailTagBean>>(mContext) {
                            @Override
                            protected void _onNext(List<OrganizationDetailTagBean> responseBean) {
                                // Delivers the tag list for the organization whose id was passed
                                // in.
                                mView.getOrganizationDetailTagSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getOrganizationDetailTagFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void getHotOrgList(PageNumAndSizeBean requestBean) {
        // Paging request for the hot organization list; results and errors go to the getHotOrgList
        // callbacks.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getHotOrgList(RetrofitHelper.getInstance().createMapRequestBody(requestBean, true)),
                        new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                            @Override
                            protected void _onNext(List<OrganizationInfoBean> responseBean) {
                                mView.getHotOrgListSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getHotOrgListFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void requestgetActivitiesByOrganId(RequestZuZhiDetailActivityBean zuzhiDetailActivityBean) {
        // Fetches activities for the organization named in the request bean and returns a single
        // LianMengDetailHuoDongBean.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getActivitiesByOrganId(RetrofitHelper.getInstance().createMapRequestBody(zuzhiDetailActivityBean, true)),
                        new RxSubscriber<LianMengDetailHuoDongBean>(mContext) {
                            @Override
                            protected void _onNext(LianMengDetailHuoDongBean responseBean) {
                                // The view method names repeat the get prefix, as in
                                // getgetActivitiesByOrganIdSuccess; they must match the contract
                                // exactly.
                                mView.getgetActivitiesByOrganIdSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getgetActivitiesByOrganIdFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void requestTuiJianEventInfo(RequestEventInfoBean mRequestEventInfoBean) {
        // Sends the event request and returns one TuiJianEventInfoBean, which the view receives
        // through its getTuiJianEventList callbacks.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getTuiJianEventInfo(RetrofitHelper.getInstance().createMapRequestBody(mRequestEventInfoBean, true)),
                        new RxSubscriber<TuiJianEventInfoBean>(mContext) {
                            @Override
                            protected void _onNext(TuiJianEventInfoBean responseBean) {
                                mView.getTuiJianEventListSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getTuiJianEventListFail(errorMsg);
                            }
                        }
                )
        );
    }

    /**
     * 获取组织标签接口
     */
    @Override
    public void getOrganizationLableList(OrgLabelBean orgLabelBean) {
        // Sends the label bean to getOrganizationLableList and returns the labels as a list of
        // ZuZhiTypeBean.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getOrganizationLableList(RetrofitHelper.getInstance().createMapRequestBody(orgLabelBean, true)),
                        new RxSubscriber<List<ZuZhiTypeBean>>(mContext) {
                            @Override
                            protected void _onNext(List<ZuZhiTypeBean> responseBean) {
                                mView.getOrganizationLableListSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getOrganizationLableListFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void requestCityList(PageNumAndSizeBean requestBean) {
        // Uses the paging bean for the getOrgCityList endpoint; its view callbacks carry a request
        // prefix instead of get.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getOrgCityList(RetrofitHelper.getInstance().createMapRequestBody(requestBean, true)),
                        new RxSubscriber<List<CityBean>>(mContext) {
                            @Override
                            protected void _onNext(List<CityBean> responseBean) {
                                // The CityBean list is forwarded unchanged to
                                // requestCityListSuccess.
                                mView.requestCityListSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.requestCityListFail(errorMsg);
                            }
                        }
                )
        );
    }
}
