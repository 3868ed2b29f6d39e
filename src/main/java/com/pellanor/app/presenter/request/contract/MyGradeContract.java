/*
 * Declares the grade screen contract, which covers growth value, user level, daily tasks and the
 * user's own info, each requested with a RequestEmptyBean. The View receives GrowthValueInfoBean,
 * UserLevelBean, UserTasksBean and UserBean results, with failure messages for growth, level and
 * info.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.GrowthValueInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserTasksBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.UserLevelBean;

public interface MyGradeContract {

    //通过视图层实现
    interface View extends BaseView {
        // 获取用户的成长值等级
        void getGrowthValueInfoSuccess(GrowthValueInfoBean growthValueInfoBean);
        void getGrowthValueInfoFail(String msg);

        // 获取我的等级情况
        void requestUserLevelInfoSuccess(UserLevelBean userLevelBean);
        void requestUserLevelInfoFail(String msg);

        //获取每日任务
        void getDailyTasksSuccess(UserTasksBean userTasksBean);
        /**
         * getMyInfoSuccess and getMyInfoFail repeat the signatures in MainContract.View, so one
         * class implementing both views satisfies both with the same methods.
         */
        void getMyInfoSuccess(UserBean userBean);
        void getMyInfoFail(String msg);


    }

    //通过代理来实现
    interface  MyGradePresenter extends BasePresenter{

        //获取用户的成长值等级
        void getGrowthValueInfo(RequestEmptyBean bean);

        //获取每日任务
        void getDailyTasks(RequestEmptyBean bean);

        // 获取我的等级情况
        void requestUserLevelInfo(RequestEmptyBean bean);

        void requestMyInfo(RequestEmptyBean bean);
    }
}
