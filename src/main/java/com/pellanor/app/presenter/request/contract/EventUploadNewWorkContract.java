/*
 * Contract with a single request, requestEventEndpointBucket, which takes no arguments. Its result
 * reaches the View as an EventEndpointBucketBean or an error message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventEndpointBucketBean;

public interface EventUploadNewWorkContract {

    interface View extends BaseView {
        void getEventEndpointBucketSuccess(EventEndpointBucketBean eventEndpointBucketBean);
        void getEventEndpointBucketFail(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        void requestEventEndpointBucket();
    }
}
