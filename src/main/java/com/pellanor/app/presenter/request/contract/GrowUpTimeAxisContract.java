/*
 * Pairs a paged time-line request with View callbacks that receive a single GrowUpTimeAxisBean or
 * a failure message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.GrowUpTimeAxisBean;

public interface GrowUpTimeAxisContract {

    interface View extends BaseView {
        //成长时间轴展示
        void getTimeLineSuccess(GrowUpTimeAxisBean growUpTimeAxisBean);
        void getTimeLineFail(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes the page number and page size as plain ints rather than as a request bean.
         */
        void getTimeLine(int pageNum, int pageSize);
    }
}
