/*
 * Drives the QuanZi screens. It loads user info, circle and group lists, joined groups, group
 * detail, group dynamics and a single detail, and it sends join, leave, comment, like and unlike
 * actions. Each method builds a request body with createMapRequestBody(bean, true), calls the
 * header-carrying service, subscribes through RxManager.doSubscribe1 and registers the
 * subscription with addSubscribe. Several requests share view callbacks. The circle list, group
 * growth and group dynamics all land in getCircleListSuccess/Fail, and joining and leaving both
 * land in joinTuiGroupSuccess/Fail. The comment and like actions, and failures of the detail
 * request, produce no view callback at all.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.DongTaiDetailBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.QuanZiDongTaiListBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestJTQuanZi;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MyQuanZiListPresenter extends RxPresenter implements MyQuanZiListContract.MyQuanZiListPresenter {
    /**
     * Passed to each RxSubscriber created below; not used otherwise.
     */
    private Context mContext;
    /**
     * Target of all callbacks; dereferenced directly inside the subscribers, so it must be set and
     * able to take callbacks while any request is pending.
     */
    private MyQuanZiListContract.View mView;

    public MyQuanZiListPresenter(Context mContext, MyQuanZiListContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void requestMyInfo(RequestEmptyBean requestEmptyBean) {
        // Loads user info with an empty request bean; the UserBean goes to its own success and
        // fail callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .giveUserInfoApi(RetrofitHelper.getInstance().createMapRequestBody(requestEmptyBean, true)),
                new RxSubscriber<UserBean>(mContext) {
                    @Override
                    protected void _onNext(UserBean bean) {
                        mView.getMyInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyInfoFail(message);
                    }
                }));
    }

    @Override
    public void requestCircleList(RequestPageNumBean requestPageNumBean) {
        // First of three requests whose EventQuanZiListBean results share getCircleListSuccess and
        // getCircleListFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .getCircleList(RetrofitHelper.getInstance().createMapRequestBody(requestPageNumBean, true)),
                new RxSubscriber<EventQuanZiListBean>(mContext) {
                    @Override
                    protected void _onNext(EventQuanZiListBean bean) {
                        mView.getCircleListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCircleListFail(message);
                    }
                }));
    }


    @Override
    public void getMyGroupGrow(PageNumAndSize2Bean requestPageNumBean) {
        // Takes a PageNumAndSize2Bean rather than a RequestPageNumBean, yet reports to the same
        // callbacks as requestCircleList. A view that starts both at once cannot tell from the
        // callback which response arrived.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getMyGroupGrow(RetrofitHelper.getInstance().createMapRequestBody(requestPageNumBean, true)),
                new RxSubscriber<EventQuanZiListBean>(mContext) {
                    @Override
                    protected void _onNext(EventQuanZiListBean bean) {
                        mView.getCircleListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCircleListFail(message);
                    }
                }));
    }

    @Override
    public void getGroupList(RequestPageNumBean requestPageNumBean) {
        // The group list comes back as QuanZiHomeListBean, a different type from the circle list,
        // and has its own callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getGroupList(RetrofitHelper.getInstance().createMapRequestBody(requestPageNumBean, true)),
                new RxSubscriber<QuanZiHomeListBean>(mContext) {
                    @Override
                    protected void _onNext(QuanZiHomeListBean bean) {
                        mView.getGroupListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getGroupListFail(message);
                    }
                }));
    }

    @Override
    public void myJoinGroup(RequestPageNumBean requestPageNumBean) {
        // Joined groups arrive as WJRDQuanZiBean through myJoinGroupSuccess and myJoinGroupFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .myJoinGroup(RetrofitHelper.getInstance().createMapRequestBody(requestPageNumBean, true)),
                new RxSubscriber<WJRDQuanZiBean>(mContext) {
                    @Override
                    protected void _onNext(WJRDQuanZiBean bean) {
                        mView.myJoinGroupSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.myJoinGroupFail(message);
                    }
                }));
    }

    @Override
    public void joinGroup(RequestJTQuanZi requestJTQuanZi) {
        // Joining reports the server's Boolean through joinTuiGroupSuccess and joinTuiGroupFail.
        // signOutGroup below uses the same pair, so the view has to remember which of the two it
        // sent to read the result.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .joinGroup(RetrofitHelper.getInstance().createMapRequestBody(requestJTQuanZi, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                        mView.joinTuiGroupSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.joinTuiGroupFail(message);
                    }
                }));
    }

    @Override
    public void signOutGroup(RequestJTQuanZi requestJTQuanZi) {
        // Leaving uses the same RequestJTQuanZi type and the same callbacks as joinGroup; nothing
        // in the callback marks it as a leave.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .signOutGroup(RetrofitHelper.getInstance().createMapRequestBody(requestJTQuanZi, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                        mView.joinTuiGroupSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.joinTuiGroupFail(message);
                    }
                }));
    }


    @Override
    public void commentGrowUp(RequestQuanZi requestQuanZi) {
        // Both handlers are empty, so neither the Boolean reply nor an error reaches the view. Any
        // screen update after commenting has to be driven from outside this presenter.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .commentGrowUp(RetrofitHelper.getInstance().createMapRequestBody(requestQuanZi, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void islikeGrowUp(RequestQuanZi requestQuanZi) {
        // Like the comment call, this drops its result and its error; the view learns nothing here
        // about whether the like took effect.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .islikeGrowUp(RetrofitHelper.getInstance().createMapRequestBody(requestQuanZi, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void outlikeGrowUp(RequestQuanZi requestQuanZi) {
        // Counterpart of islikeGrowUp with the same silent handlers.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .outlikeGrowUp(RetrofitHelper.getInstance().createMapRequestBody(requestQuanZi, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void groupInfoDetial(RequestJTQuanZi requestJTQuanZi) {
        // Group detail takes the same RequestJTQuanZi type as join and leave, and returns a
        // QuanZiDetailBean through its own callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .groupInfoDetial(RetrofitHelper.getInstance().createMapRequestBody(requestJTQuanZi, true)),
                new RxSubscriber<QuanZiDetailBean>(mContext) {
                    @Override
                    protected void _onNext(QuanZiDetailBean bean) {
                        mView.groupInfoDetialSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.groupInfoDetialFail(message);
                    }
                }));
    }

    @Override
    public void groupInfoDynamic(QuanZiDongTaiListBean requestJTQuanZi) {
        // Dynamic posts come back as EventQuanZiListBean and go to the shared getCircleListSuccess
        // and getCircleListFail callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .groupInfoDynamic(RetrofitHelper.getInstance().createMapRequestBody(requestJTQuanZi, true)),
                new RxSubscriber<EventQuanZiListBean>(mContext) {
                    @Override
                    protected void _onNext(EventQuanZiListBean bean) {
                        mView.getCircleListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCircleListFail(message);
                    }
                }));
    }

    @Override
    public void getGrowUpDetial(DongTaiDetailBean requestJTQuanZi) {
        // Makes the same call as QuanZiDetailPresenter.getGrowUpDetial: success goes to
        // getGrowUpDetialSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getGrowUpDetial(RetrofitHelper.getInstance().createMapRequestBody(requestJTQuanZi, true)),
                new RxSubscriber<DongTaiDetailGetBean>(mContext) {
                    @Override
                    protected void _onNext(DongTaiDetailGetBean bean) {
                        mView.getGrowUpDetialSuccess(bean);
                    }

                    // Errors are dropped, so on failure the view gets no callback and any loading
                    // state it shows is left as it was.
                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }
}
