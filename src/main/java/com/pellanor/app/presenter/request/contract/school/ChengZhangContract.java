/*
 * Declares the presenter and view sides of a growth-record screen. The presenter takes request
 * beans for a date list, a record list and adding experience info. The view receives a typed
 * result or an error string for the first two.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.ChengZhangBean;
import com.pellanor.app.model.bean.mine.ChangZhangBaoGaoBean;
import com.pellanor.app.model.bean.mine.ChengZhangListBean;

public interface ChengZhangContract {

    interface ChengZhangPresenter extends BasePresenter {
        void getGrowthDateList(ChengZhangBean chengZhangBean);

        void getGrowthRecordList(ChengZhangBean chengZhangBean);

        /**
         * The View here declares no callback for the result of this request.
         */
        void addExperienceInfo(AddJiFenBean addJiFenBean);

    }
    interface View extends BaseView {
        //时间列表
        void getGrowthDateListSuccess(ChangZhangBaoGaoBean changZhangBaoGaoBean);
        void getGrowthDateListFail(String error);
        //列表详情
        void getGrowthRecordListSuccess(ChengZhangListBean chengZhangBean);
        void getGrowthRecordListFail(String error);
    }
}
