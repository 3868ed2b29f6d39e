/*
 * Declares the live-list contract. Its view receives the nested LiveListDetailsBean items as a
 * List, or a failure message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;

import java.util.List;

public class LiveListContract {

    public interface View extends BaseView {
        //获取直播列表
        void getLiveListSuccess(List<LiveListNewBean.LiveListBean.LiveListDetailsBean> liveListDetailBeans);

        void getLiveListFailure(String msg);
    }

    public interface LiveListPresenterImp extends BasePresenter {
        //获取直播列表
        void getLiveList();
        /**
         * This overload takes a start position and a page size, while the no-argument getLiveList
         * passes no paging values.
         */
        void getLiveList(int indexPosition, int pageSize);
    }
}
