/*
 * Sends network requests for a second organization page contract and reports each outcome to its
 * view, working the same way as OrganizationPagePresenter. Each method builds a map body from its
 * bean with createMapRequestBody(bean, true), calls one endpoint on the createWithHeader()
 * service, and subscribes through RxManager.doSubscribe1 with the result registered by
 * addSubscribe. The hot list, follow, station and activity requests use the same endpoints and
 * callback names as the first presenter, and this class adds news, course and article-list
 * requests plus addExperienceInfo. getOrgsWithContentNew and getFollowedOrgsWithContent report
 * through the same pair of view callbacks, while addExperienceInfo reports to none. The only state
 * is the context and view set in the constructor.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract2;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * Description: 学校组织
 */
public class OrganizationPagePresenter2 extends RxPresenter implements OrganizationPageContract2.OrganizationPagePresent2 {

    /**
     * Handed to each RxSubscriber created in this class and never cleared.
     */
    private Context mContext;
    /**
     * Receives every success and failure except those of addExperienceInfo; it is set once in the
     * constructor.
     */
    private OrganizationPageContract2.View mView;

    /**
     * Stores both arguments without checks; a null view would fail only when a response callback
     * runs.
     */
    public OrganizationPagePresenter2(Context context, OrganizationPageContract2.View mView) {
        this.mContext = context;
        this.mView = mView;
    }

    /**
     * 获取热门社团
     */
    @Override
    public void getHotOrgList(PageNumAndSizeBean requestBean) {
        // Paging request for the hot organization list; the OrganizationInfoBean list or the error
        // text goes to the getHotOrgList callbacks.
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

    /**
     * 获取新闻资讯
     */
    @Override
    public void getNewsInformation(RequestNewsInformationBean2 newsInformationBean) {
        // Sends RequestNewsInformationBean2 to getNewsInformation and forwards the
        // NewsInformationBean list to the view unchanged.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getNewsInformation(RetrofitHelper.getInstance().createMapRequestBody(newsInformationBean, true)),
                        new RxSubscriber<List<NewsInformationBean>>(mContext) {
                            @Override
                            protected void _onNext(List<NewsInformationBean> newsInfo) {
                                mView.getNewsInformationSuccess(newsInfo);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getNewsInformationFail(errorMsg);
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
        // Same follow call as in OrganizationPagePresenter; the endpoint's Boolean reaches
        // focusOrganizationSuccess without interpretation.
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

    /**
     * Returns one CurrentOrgInfoBean for the station request, or the error message through
     * getCurrentOrgFail.
     */
    @Override
    public void requestStationInfo(RequestStationBean mRequestStationBean) {
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getStationInfo(RetrofitHelper.getInstance().createMapRequestBody(mRequestStationBean, true)),
                        new RxSubscriber<CurrentOrgInfoBean>(mContext) {
                            @Override
                            protected void _onNext(CurrentOrgInfoBean currentOrgInfoBean) {
                                mView.getCurrentOrgSuccess(currentOrgInfoBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getCurrentOrgFail(errorMsg);
                            }
                        }
                )
        );
    }

    /**
     * 推荐课程
     */
    @Override
    public void requestCourseList(RequestRecCourseBean courseBean) {
        // Sends the course request bean to getCoursesList and delivers the RecCourseInfoBean list
        // through getCourseListSuccess.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getCoursesList(RetrofitHelper.getInstance().createMapRequestBody(courseBean, true)),
                        new RxSubscriber<List<RecCourseInfoBean>>(mContext) {
                            @Override
                            protected void _onNext(List<RecCourseInfoBean> recCourse) {
                                mView.getCourseListSuccess(recCourse);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getCourseListFail(errorMsg);
                            }
                        }
                )
        );
    }

    @Override
    public void requestgetActivitiesByOrganId(RequestZuZhiDetailActivityBean zuzhiDetailActivityBean) {
        // Fetches activities for the organization in the request bean; results use the same
        // doubled-prefix view callbacks as the first presenter.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getActivitiesByOrganId(RetrofitHelper.getInstance().createMapRequestBody(zuzhiDetailActivityBean, true)),
                        new RxSubscriber<LianMengDetailHuoDongBean>(mContext) {
                            @Override
                            protected void _onNext(LianMengDetailHuoDongBean responseBean) {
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

    /**
     * 社团文章列表
     */
    @Override
    public void getOrgsWithContentNew(OrgContentsBean mContentsBean) {
        // Posts OrgContentsBean to getOrgsWithContentNew and returns one LianMengWithContentBean
        // to the view.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getOrgsWithContentNew(RetrofitHelper.getInstance().createMapRequestBody(mContentsBean, true)),
                        new RxSubscriber<LianMengWithContentBean>(mContext) {
                            @Override
                            protected void _onNext(LianMengWithContentBean responseBean) {
                                mView.getOrgsWithContentNewSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getOrgsWithContentNewFail(errorMsg);
                            }
                        }
                )
        );
    }

    /**
     * 已加入社团或俱乐部文章列表
     */
    @Override
    public void getFollowedOrgsWithContent(OrgContentsBean mContentsBean) {
        // Same request shape as getOrgsWithContentNew but against getFollowedOrgWithContentList.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getFollowedOrgWithContentList(RetrofitHelper.getInstance().createMapRequestBody(mContentsBean, true)),
                        new RxSubscriber<LianMengWithContentBean>(mContext) {
                            @Override
                            protected void _onNext(LianMengWithContentBean responseBean) {
                                // Success and failure reuse the getOrgsWithContentNew callbacks,
                                // so when both lists are requested the view cannot tell which
                                // request a given response belongs to.
                                mView.getOrgsWithContentNewSuccess(responseBean);
                            }

                            @Override
                            protected void _onError(String errorMsg) {
                                mView.getOrgsWithContentNewFail(errorMsg);
                            }
                        }
                )
        );
    }

    /**
     * 添加积分
     */
    public void addExperienceInfo(AddJiFenBean addJiFenBean) {
        // The result is subscribed and registered like every other call, but neither outcome is
        // passed to mView, so callers get no completion signal.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(
                        RetrofitHelper.getInstance()
                                .createWithHeader()
                                .addExperienceInfo(RetrofitHelper.getInstance().createMapRequestBody(addJiFenBean, true)),
                        new RxSubscriber<Boolean>(mContext) {
                            // The returned Boolean is discarded.
                            @Override
                            protected void _onNext(Boolean bean) {
                            }

                            // Errors are swallowed here; nothing is reported or retried.
                            @Override
                            protected void _onError(String errorMsg) {
                            }
                        }
                )
        );
    }
}
