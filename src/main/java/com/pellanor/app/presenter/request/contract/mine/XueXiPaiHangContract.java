/*
 * Declares four ranking requests that all take the same XueXiPaiHangBean, and a view that declares
 * callbacks only for the activity ranking.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.XueXiPaiHangListBean;
import com.pellanor.app.model.bean.api.request.XueXiPaiHangBean;

/**
 * Function: 学习排行-接口Beans
 *
 */
public interface XueXiPaiHangContract {

    interface XueXiPaiHangPresenter extends BasePresenter{
        void getActivityRanking(XueXiPaiHangBean requestBean);
        /**
         * getMatchRanking, getCourseRanking and getCertificaterRanking have no callbacks named for
         * them on this view.
         */
        void getMatchRanking(XueXiPaiHangBean requestBean);
        void getCourseRanking(XueXiPaiHangBean requestBean);
        void getCertificaterRanking(XueXiPaiHangBean requestBean);
    }

    interface View extends BaseView{
        /**
         * The only pair on this view uses the activity ranking names and carries an
         * XueXiPaiHangListBean.
         */
        void getActivityRankingSuccess(XueXiPaiHangListBean resultBean);
        void getActivityRankingFail(String error);
    }

}
