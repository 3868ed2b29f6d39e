/*
 * Handles adding children and looking up relations, a city list and acknowledged persons for two
 * kinds of screens. Which screen is served depends on the constructor: one sets view for
 * addChildren and requestCityList, the other sets childrenRelationView for getChildrenRelation and
 * getAcknowledgePerson, leaving the other field null. Unlike the other presenters, it passes
 * request beans or ids to the service directly instead of building a map request body.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.RegionCityBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.request.AddChildrenBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestAcknowledgePersonBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.ChildrenContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * 宝贝添加与查询
 */
public class ChildrenPresenter extends RxPresenter implements ChildrenContract.Presenter {
    private Context mContext;
    /**
     * Set only by the first constructor; addChildren and requestCityList call it without a null
     * check.
     */
    private ChildrenContract.View view;
    /**
     * Set only by the second constructor and used by getChildrenRelation and getAcknowledgePerson;
     * null otherwise.
     */
    private ChildrenContract.ChildrenRelationView childrenRelationView;

    /**
     * Use this instance only for addChildren and requestCityList, since childrenRelationView stays
     * null here.
     */
    public ChildrenPresenter(Context mContext, ChildrenContract.View view) {
        this.mContext = mContext;
        this.view = view;
    }

    /**
     * Use this instance only for the relation queries; calling addChildren or requestCityList
     * would dereference the null view.
     */
    public ChildrenPresenter(Context mContext, ChildrenContract.ChildrenRelationView childrenRelationView) {
        this.mContext = mContext;
        this.childrenRelationView = childrenRelationView;
    }

    @Override
    public void addChildren(AddChildrenBean addChildrenBean) {
        // The AddChildrenBean goes to the service as is; the created relation comes back as
        // RelationChildrenBean.Relations.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().addChildren(addChildrenBean),
                new RxSubscriber<RelationChildrenBean.Relations>(mContext) {
                    @Override
                    protected void _onNext(RelationChildrenBean.Relations relations) {
                        view.addChildrenSuccess(relations);
                    }

                    @Override
                    protected void _onError(String message) {
                        view.addChildrenFail(message);
                    }
                }));
    }

    @Override
    public void requestCityList(PageNumAndSizeBean pageNumAndSizeBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getRegionCity(2,0, ""),
                new RxSubscriber<List<RegionCityBean>>(mContext) {
                    @Override
                    protected void _onNext(List<RegionCityBean> cityBeans) {
                        // A null or empty city list produces no callback at all, so in that case
                        // the view hears neither success nor failure.
                        if (null != cityBeans && !cityBeans.isEmpty()) {
                            view.requestCityListSuccess(cityBeans);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        view.requestCityListFail(message);
                    }
                }));
    }

    @Override
    public void getChildrenRelation(long userId) {
        // The userId is passed straight to the service; no request bean is built.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getChildrenRelation(userId),
                new RxSubscriber<RelationChildrenBean>(mContext) {
                    @Override
                    protected void _onNext(RelationChildrenBean bean) {
                        childrenRelationView.getChildrenRelationSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        childrenRelationView.getChildrenRelationFail(message);
                    }
                }));
    }

    @Override
    public void getAcknowledgePerson(RequestAcknowledgePersonBean requestAcknowledgePersonBean) {
        // Reports to childrenRelationView, as getChildrenRelation does.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getAcknowledgePerson(requestAcknowledgePersonBean),
                new RxSubscriber<AcknowledgePersonBean>(mContext) {
                    @Override
                    protected void _onNext(AcknowledgePersonBean acknowledgePersonBean) {
                        childrenRelationView.getAcknowledgePersonSuccess(acknowledgePersonBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        childrenRelationView.getAcknowledgePersonFail(message);
                    }
                }));
    }
}
