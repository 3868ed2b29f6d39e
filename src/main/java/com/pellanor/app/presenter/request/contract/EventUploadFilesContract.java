/*
 * Contract for submitting and editing an event contribution. The presenter loads activity groups,
 * submits a contribution, fetches contribution info and details, edits a contribution, and
 * requests upload data that arrives as an OSSBean. Each request has a success and a failure
 * callback on View, and every failure carries only a message string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventWorkDetailBean;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
import com.pellanor.app.model.bean.api.request.RequestEditContributoinInfo;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.api.request.RequestEventUploadFilesBean;
import com.pellanor.app.model.bean.event.ActivityIdBean;
import com.pellanor.app.model.bean.event.ContributionInfoBean;

import java.util.ArrayList;

public interface EventUploadFilesContract {
    interface View extends BaseView {
        void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> eventActivityGroupBeans);
        void getActivityGroupFail(String errorMsg);

        /**
         * Submission success arrives as a boxed Boolean, which can be null.
         */
        void getContributeSuccess(Boolean aBoolean);
        void getContributeFail(String errorMsg);

        void getContributionInfoSuccess(ContributionInfoBean contributionInfoBean);
        void getContributionInfoFail(String errorMsg);

        /**
         * Receives an OSSBean.
         */
        void uploadSuccess(OSSBean ossBean);
        void uploadFail(String errorMsg);

        //投稿详情
        void requestContributionDetailSuccess(EventWorkDetailBean contributionInfoBean);
        void requestContributionDetailFail(String errorMsg);

        //投稿修改
        void editContributionSuccess();
        /**
         * editContributionSuccess takes no argument, so the View receives no updated data after an
         * edit.
         */
        void editContributionFail(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        void requestActivityGroup(RequestActivityGroupBean requestActivityGroupBean);
        /**
         * A new submission and an edit take different bean types: RequestEventUploadFilesBean and
         * RequestEditContributoinInfo.
         */
        void requestContribute(RequestEventUploadFilesBean requestEventUploadFilesBean);
        /**
         * Contribution info is requested with an ActivityIdBean from the event bean package.
         */
        void getContributionInfo(ActivityIdBean eventEmptyBean);
        /**
         * Same upload signature and callbacks as EventUploadWorkContract.
         */
        void upload(RequestEmptyBean requestEmptyBean);
        //投稿详情
        void requestContributionDetail(RequestEventToVoteBean requestEventToVoteBean);
        //投稿修改
        void editContribution(RequestEditContributoinInfo requestEventUploadFilesBean);
    }
}
