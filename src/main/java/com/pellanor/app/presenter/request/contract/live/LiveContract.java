/*
 * Holds three presenter and view pairs, for recommended lives, a live room and a live list. Each
 * presenter request takes a RequestEmptyBean, and each view has an init method for the result bean
 * and a fail method for a message.
 */
package com.pellanor.app.presenter.request.contract.live;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.live.LiveRoomBean;
import com.pellanor.app.model.bean.live.LiveTvListBean;

public interface LiveContract {

    public interface LiveRecommendPresenter extends BasePresenter {
        void requestRecommendLive(RequestEmptyBean liveRequestBean);
    }

    public interface LiveRecommendView extends BaseView {
        /**
         * The recommended and list views both receive a LiveTvListBean, so one bean type serves
         * both feeds.
         */
        void initRecommendLive(LiveTvListBean liveTvListBean);
        void requestRecommendLiveFail(String errorMsg);
    }

    /**
     * Leaving out public changes nothing here, because a member interface declared inside an
     * interface is implicitly public and static.
     */
    interface LiveRoomPresenter extends BasePresenter {
        void requestLiveRoom(RequestEmptyBean liveRequestBean);
    }

    public interface LiveRoomView extends BaseView {
        void initLiveRoom(LiveRoomBean liveRoomBean);
        void requestLiveRoomFail(String errorMsg);
    }

    interface LiveListPresenter extends BasePresenter {
        void requestLiveList(RequestEmptyBean liveRequestBean);
    }

    public interface LiveListView extends BaseView {
        void initLiveList(LiveTvListBean liveTvListBean);
        void requestLiveListFail(String errorMsg);
    }
}
