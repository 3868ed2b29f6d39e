/*
 * Defines the ranking contract. The presenter requests a ranking list and an experience list, and
 * the View receives each result bean or a message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RankingListBean;
import com.pellanor.app.model.bean.api.request.ShaoNiaoBangBean;

public interface ShaoNianBangContract {
    interface  View extends BaseView{
        /**
         * The result type RankingListBean comes from the request bean package.
         */
        void getRankingListSuccess(RankingListBean result);
        void getRankingListFail(String msg);

        void getExperienceListSuccess(ShaoNiaoBangBean result);
        void getExperienceListFail(String msg);

    }

    /**
     * getRankingList takes PageNumAndSize2Bean but getExperienceList takes PageNumAndSizeBean; the
     * two paging beans are different types.
     */
    interface ShaoNianBangPresenter extends BasePresenter{
        /**
         * 获取排行榜
         */
        void getRankingList(PageNumAndSize2Bean bean);


        /**
         * 获取少年榜
         */
        void getExperienceList(PageNumAndSizeBean bean);
    }
}
