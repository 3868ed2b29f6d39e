/*
 * Presenter for the followed and recommended lists: each request method builds a body with
 * RetrofitHelper.createMapRequestBody(bean, true), calls one endpoint on the service returned by
 * createWithHeader, and hands the observable plus an RxSubscriber to RxManager.doSubscribe1.
 * Whatever doSubscribe1 returns is passed to RxPresenter.addSubscribe. Each subscriber's _onNext
 * and _onError forward the decoded result or the error string to the stored view. The methods
 * share only mContext and mView, which are set once in the constructor, and none of them depends
 * on another having run first. Several endpoints report through the same view callbacks, so from
 * the callback alone the view cannot tell which request answered.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean3;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MyFocusContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * 获取我的关注所有信息
 */
public class MyFocusPresenter extends RxPresenter implements MyFocusContract.MyFocusBanner {
    /**
     * Passed to every RxSubscriber this class creates and kept for the presenter's whole lifetime.
     */
    private Context mContext;
    /**
     * Receiver of every success and failure callback. It is only invoked from inside the
     * subscribers' _onNext and _onError.
     */
    private MyFocusContract.View mView;

    /**
     * Only stores the two references. No request is sent until one of the request methods is
     * called.
     */
    public MyFocusPresenter(Context context, MyFocusContract.View view) {
        mContext = context;
        mView = view;

    }


    @Override
    public void requestMyFocusOrgList(PageNumAndSizeBean pageNumAndSizeBean) {
        // The same three steps repeat in every method here: build the body, call the endpoint, and
        // register the subscription. Followed organizations arrive as a list for
        // getMyFocusOrgListSuccess, and a failure passes its message string to
        // getMyFocusOrgListFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getFocusOrganization(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean,true)),new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean> result) {
                        mView.getMyFocusOrgListSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.getMyFocusOrgListFail(error);
                    }
                }));
    }

    @Override
    public void requestMyFocusUserList(PageNumAndSizeBean pageNumAndSizeBean) {
        // Followed users arrive as a list of FocusUserInfoBean. They use the same callback pair as
        // requestgetMyFansapiList below.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getFocusUserList(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean,true)),new RxSubscriber<List<FocusUserInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<FocusUserInfoBean> result) {
                        mView.getMyFocusUserListSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.getMyFocusUserListFail(error);
                    }
                }));
    }

    @Override
    public void requestgetRecommendUserList(PageNumAndSizeBean pageNumAndSizeBean) {
        // The recommended-user response is a single FocusUserInfoBean2 rather than a list, and it
        // goes to the getTuiJianUserList callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getRecommendUserList(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean,true)),new RxSubscriber<FocusUserInfoBean2>(mContext) {
                    @Override
                    protected void _onNext(FocusUserInfoBean2 result) {
                        mView.getTuiJianUserListSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.getTuiJianUserListFail(error);
                    }
                }));
    }

    @Override
    public void getRecOrganizationList(PageNumAndSize2Bean pageNumAndSize2Bean) {
        // Takes PageNumAndSize2Bean instead of PageNumAndSizeBean and delivers one
        // OrganizationInfoBean3 to getMyFocusOrgListSuccess3.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getRecOrganizationList(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSize2Bean,true)),new RxSubscriber<OrganizationInfoBean3>(mContext) {

                    @Override
                    protected void _onNext(OrganizationInfoBean3 result) {
                        mView.getMyFocusOrgListSuccess3(result);
                    }
                    // Errors are not forwarded, so when this request fails the view gets no
                    // callback at all.
                    @Override
                    protected void _onError(String error) {
                    }
                }));
    }

    @Override
    public void requestgetMyFansapiList(PageNumAndSizeBean pageNumAndSizeBean) {
        // The fans list reuses getMyFocusUserListSuccess and getMyFocusUserListFail, the same pair
        // as requestMyFocusUserList. A view that issues both requests receives either list through
        // the same method.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getMyFansapi(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean,true)),new RxSubscriber<List<FocusUserInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<FocusUserInfoBean> result) {
                        mView.getMyFocusUserListSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.getMyFocusUserListFail(error);
                    }
                }));
    }

    /**
     * 关注组织
     * @param requestOrganizationIdBean
     */
    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean requestOrganizationIdBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(requestOrganizationIdBean,true)),new RxSubscriber<Boolean>(mContext) {
                    // The server's Boolean goes to focusOrganizationSuccess unchanged. The
                    // presenter does not check whether it is true or false.
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.focusOrganizationSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.focusOrganizationFail(error);
                    }
                }));
    }

    /**
     * 关注用户
     */
    @Override
    public void requestFocusUser(RequestFocusUserBean requestFocusUserBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getFocusUser(RetrofitHelper.getInstance().createMapRequestBody(requestFocusUserBean,true)),new RxSubscriber<Boolean>(mContext) {
                    // The follow result is passed through as is. Reading false as a failure is
                    // left to the view.
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.getFocusUserSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.getFocusUserFail(error);
                    }
                }));
    }
    /**
     * 取消关注用户
     * @param requestFocusUserBean
     */
    @Override
    public void removeFocusUser(RequestFocusUserBean requestFocusUserBean) {
        // Unfollowing reports through getFocusUserSuccess and getFocusUserFail, the same pair as
        // requestFocusUser. Those view handlers must therefore cope with both follow and unfollow
        // results.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().removeFocusUser(RetrofitHelper.getInstance().createMapRequestBody(requestFocusUserBean,true)),new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.getFocusUserSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.getFocusUserFail(error);
                    }
                }));
    }
}
