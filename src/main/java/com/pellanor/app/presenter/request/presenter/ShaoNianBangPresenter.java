/*
 * Loads the two lists of the reading classroom screen: experience lessons and a ranking. Both
 * methods build a body with flag true from a paging bean and call the header-carrying service from
 * RetrofitHelper. They subscribe through RxManager's doSubscribe1 with an RxSubscriber bound to
 * the stored context and register it with addSubscribe. Each outcome reaches the stored view,
 * success with the parsed bean and failure with the message string.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RankingListBean;
import com.pellanor.app.model.bean.api.request.ShaoNiaoBangBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.ShaoNianBangContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

/**
 * 功能：各界少年帮读课堂Presenter
 */
public class ShaoNianBangPresenter extends RxPresenter implements ShaoNianBangContract.ShaoNianBangPresenter{

    private Context mContext;
    private ShaoNianBangContract.View mView;

    public ShaoNianBangPresenter(Context context, ShaoNianBangContract.View shaoNianBangView) {
        mContext = context;
        mView = shaoNianBangView;
    }

    /**
     * 获取各界少年体验课列表
     */
    @Override
    public void getExperienceList(PageNumAndSizeBean requestShaoNianBangBean) {
        // Paging comes from PageNumAndSizeBean, and the result is one ShaoNiaoBangBean, not a
        // list.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getExperienceList(RetrofitHelper.getInstance().createMapRequestBody(requestShaoNianBangBean, true)),
                new RxSubscriber<ShaoNiaoBangBean>(mContext) {
                    @Override
                    protected void _onNext(ShaoNiaoBangBean shaoNiaoBangBean) {
                        mView.getExperienceListSuccess(shaoNiaoBangBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getExperienceListFail(message);
                    }
                }));
    }

    /**
     * 获取排行榜接口
     */
    @Override
    public void getRankingList(PageNumAndSize2Bean pageNumAndSize2Bean) {
        // Takes PageNumAndSize2Bean, a different paging bean type from the experience list; the
        // parsed RankingListBean is forwarded as is.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getRankingList(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSize2Bean, true)),
                new RxSubscriber<RankingListBean>(mContext) {
                    @Override
                    protected void _onNext(RankingListBean result) {
                        mView.getRankingListSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getRankingListFail(message);
                    }
                }));
    }
}
