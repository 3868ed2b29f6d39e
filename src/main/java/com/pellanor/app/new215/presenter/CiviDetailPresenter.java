/*
 * Sends the requests behind an organization detail screen and routes each reply to the view. Each
 * method turns its request bean into a map with RetrofitHelper.createMapRequestBody, calls one
 * endpoint on the service from createWithHeader, and hands that call plus an RxSubscriber to
 * RxManager.doSubscribe1. The returned subscription is registered through addSubscribe from
 * RxPresenter. A reply reaches _onNext, which passes the body unchanged to a matching success
 * method on the view; an error reaches _onError, which passes its message to the matching fail
 * method. The presenter keeps no state beyond the context and view given to its constructor.
 */
package com.pellanor.app.new215.presenter;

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
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class CiviDetailPresenter extends RxPresenter implements CiviDetailContract.CiviDetailPresent {
    /**
     * Passed to each RxSubscriber this presenter creates; how the subscriber uses it is decided
     * inside RxSubscriber.
     */
    private Context mContext;
    /**
     * Declaring mView here hides the mView field that RxPresenter carries, as
     * CivilizationNoPresenter's use of it shows, and the constructor assigns only this class's
     * field. Every handler calls it without a null check, so the view must be non-null whenever a
     * reply or error arrives.
     */
    private CiviDetailContract.View mView;

    public CiviDetailPresenter(Context context, CiviDetailContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestStationInfo(RequestStationBean requestStationBean) {
        // Station info comes from the getCiviDetail endpoint and is read as a CurrentOrgInfoBean,
        // so the view receives it through the current-organization callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCiviDetail(RetrofitHelper.getInstance().createMapRequestBody(requestStationBean, true)),
                new RxSubscriber<CurrentOrgInfoBean>(mContext) {

                    @Override
                    protected void _onNext(CurrentOrgInfoBean recommendItemEntity) {
                        mView.getCurrentOrgSuccess(recommendItemEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCurrentOrgFail(message);
                    }
                }));
    }

    @Override
    public void requestCourseList(RequestRecCourseBean requestRecCourseBean) {
        // The reply is a plain List rather than a paged wrapper, so the view gets the courses and
        // nothing else.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCoursesList(RetrofitHelper.getInstance().createMapRequestBody(requestRecCourseBean, true)),
                new RxSubscriber<List<RecCourseInfoBean>>(mContext) {

                    @Override
                    protected void _onNext(List<RecCourseInfoBean> recCourseInfoBeans) {
                        mView.getCourseListSuccess(recCourseInfoBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseListFail(message);
                    }
                }));
    }

    /**
     * 获取组织下的活动
     * @param lianMengDetailActivityBean
     */
    @Override
    public void requestgetActivitiesByOrganId(RequestZuZhiDetailActivityBean lianMengDetailActivityBean) {
        // The bean's fields become the request map, and the whole LianMengDetailHuoDongBean reply
        // goes to the view without unwrapping.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getActivitiesByOrganId(RetrofitHelper.getInstance().createMapRequestBody(lianMengDetailActivityBean, true)),
                new RxSubscriber<LianMengDetailHuoDongBean>(mContext) {

                    @Override
                    protected void _onNext(LianMengDetailHuoDongBean lianMengDetailHuoDongBean) {
                        mView.getgetActivitiesByOrganIdSuccess(lianMengDetailHuoDongBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getgetActivitiesByOrganIdFail(message);
                    }
                }));
    }

    /**
     * 获取热门组织列表
     * @param organizationId
     */
    @Override
    public void getHotOrgList(PageNumAndSizeBean organizationId) {
        // The argument is a page-number-and-size bean, whatever its name suggests, so this call
        // asks for one page of hot organizations rather than for a single organization.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getHotOrgList(RetrofitHelper.getInstance().createMapRequestBody(organizationId, true)),
                new RxSubscriber<List<OrganizationInfoBean>>(mContext) {

                    @Override
                    protected void _onNext(List<OrganizationInfoBean> o) {
                        mView.getHotOrgListSuccess(o);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getHotOrgListFail(message);
                    }
                }));
    }

    /**
     * 请求组织相关的新闻资讯
     * @param requestNewsInformationBean
     */
    @Override
    public void getNewsInformation(RequestNewsInformationBean2 requestNewsInformationBean) {
        // Uses the getCiviDetailNews endpoint, and the list in the reply is forwarded as received.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCiviDetailNews(RetrofitHelper.getInstance().createMapRequestBody(requestNewsInformationBean, true)),
                new RxSubscriber<List<NewsInformationBean>>(mContext) {

                    @Override
                    protected void _onNext(List<NewsInformationBean> o) {
                        mView.getNewsInformationSuccess(o);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getNewsInformationFail(message);
                    }
                }));
    }

    /**
     * 关注组织
     * @param requestOrganizationIdBean
     */
    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean requestOrganizationIdBean) {
        // The Boolean reply is forwarded as it is, so a false value still arrives through
        // focusOrganizationSuccess and the view has to read the value itself.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(requestOrganizationIdBean, true)),
                new RxSubscriber<Boolean>(mContext) {

                    @Override
                    protected void _onNext(Boolean s) {
                        mView.focusOrganizationSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.focusOrganizationFail(message);
                    }
                }));
    }

    @Override
    public void getOrgsWithContentNew(OrgContentsBean orgContentsBean) {
        // Replies go to the getOrgsWithContentNew success and fail pair, which
        // getFollowedOrgsWithContent also uses.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getOrgsWithContentNew(RetrofitHelper.getInstance().createMapRequestBody(orgContentsBean, true)),
                new RxSubscriber<LianMengWithContentBean>(mContext) {

                    @Override
                    protected void _onNext(LianMengWithContentBean lianMengWithContentBean) {
                        mView.getOrgsWithContentNewSuccess(lianMengWithContentBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getOrgsWithContentNewFail(message);
                    }
                }));
    }

    @Override
    public void getFollowedOrgsWithContent(OrgContentsBean orgContentsBean) {
        // Calls the followed-organization endpoint but reports through the same view callbacks as
        // getOrgsWithContentNew. A view that sends both requests therefore cannot tell from the
        // callback which request a reply belongs to, and must track that itself.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getFollowedOrgWithContentList(RetrofitHelper.getInstance().createMapRequestBody(orgContentsBean, true)),
                new RxSubscriber<LianMengWithContentBean>(mContext) {

                    @Override
                    protected void _onNext(LianMengWithContentBean lianMengWithContentBean) {
                        mView.getOrgsWithContentNewSuccess(lianMengWithContentBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getOrgsWithContentNewFail(message);
                    }
                }));
    }

    /**
     * Sent and registered like the other requests, but both handlers are empty, so neither the
     * Boolean reply nor an error ever reaches the view.
     */
    public void addExperienceInfo(AddJiFenBean jiFenBean){
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .addExperienceInfo(RetrofitHelper.getInstance().createMapRequestBody(jiFenBean, true)),
                new RxSubscriber<Boolean>(mContext) {

                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }


}
