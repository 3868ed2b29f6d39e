/*
 * Backs the organisation search screen: fetching the organisation list, fetching recommended
 * learning content and following an organisation. Each method turns its request bean into a body
 * with flag true and calls the header-carrying service from RetrofitHelper. It subscribes through
 * RxManager's doSubscribe1 with an RxSubscriber bound to the stored context and registers it with
 * addSubscribe. Every outcome goes to the stored view: success with the parsed result, failure
 * with the message string.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.SearchOrgContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * 功能：搜索机构界面Presenter
 */
public class SearchOrgPresenter extends RxPresenter implements SearchOrgContract.SearchOrgPresenter {

    private Context mContext;
    private SearchOrgContract.View mView;

    public SearchOrgPresenter(Context context, SearchOrgContract.View searchOrgView) {
        mContext = context;
        mView = searchOrgView;
    }

    /**
     * 请求机构列表数据
     */
    @Override
    public void requestSearchOrgList(PageNumAndSizeBean requestOrgListBean) {
        // Page number and size come from the PageNumAndSizeBean, the same bean type
        // requestPushLearn uses.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().
                        getAllOrganizationList(RetrofitHelper.getInstance().createMapRequestBody(requestOrgListBean, true)), new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean> organizationInfoBeans) {
                        mView.getSearchOrgListSuccess(organizationInfoBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getSearchOrgListFail(message);
                    }
                }));
    }

    @Override
    public void requestPushLearn(PageNumAndSizeBean bean) {
        // Reuses the paging bean type but yields a single PushLearnInfoBean rather than a list.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getPushLearn(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<PushLearnInfoBean>(mContext) {
                    @Override
                    protected void _onNext(PushLearnInfoBean pushLearnInfoBean) {
                        mView.getPushLearnsSuccess(pushLearnInfoBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getPushLearnFail(message);
                    }
                }));
    }

    /**
     * 关注机构
     */
    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean requestOrganizationIdBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(requestOrganizationIdBean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    // The Boolean reply is forwarded unchanged, so a false value goes to
                    // focusOrganizationSuccess, not focusOrganizationFail.
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        mView.focusOrganizationSuccess(aBoolean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.focusOrganizationFail(message);
                    }
                }));
    }

}
