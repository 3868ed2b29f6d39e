/*
 * Pairs a presenter that issues four requests with a view that has one success and one failure
 * callback for each request.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.MyNewsBean;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.MyClassesBean2;

import java.util.List;

/**
 * 我的收藏
 * */
public interface MineCollectContract {

    interface MineCollectPresenter extends BasePresenter{
        void requestMyNews(PageNumAndSizeBean requestBean);
        void requestMyCourse(PageNumAndSizeBean requestBean);
        void requestMyEventInfo(PageNumAndSizeBean requestBean);
        /**
         * This is the only request here that takes a RequestEmptyBean instead of a
         * PageNumAndSizeBean, so it carries no paging values.
         */
        void requestMyLive(RequestEmptyBean requestBean);
    }

    interface View extends BaseView{
        void getMyNewsSuccess(MyNewsBean resultBean);
        void getMyNewsFail(String error);
        void getMyCourseSuccess(MyClassesBean2 resultBean);
        void getMyCourseFail(String error);
        void getEventInfoSuccess(MyEvents2Bean resultBean);
        void getEventInfoFail(String error);
        /**
         * Unlike the other success callbacks, this one receives a list of LiveListBean.RecordsBean
         * instead of a whole response bean.
         */
        void getMyLiveSuccess(List<LiveListBean.RecordsBean> resultBean);
        void getMyLiveFail(String error);
    }

}
