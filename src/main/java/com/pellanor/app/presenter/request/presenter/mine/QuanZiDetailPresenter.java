/*
 * Backs the detail view for one GrowUp item. It loads the item (getGrowUpDetial) and its comments
 * (getGrowUpComments), and it sends comment, share-count, like, unlike, follow and unfollow
 * requests. Every method runs the same chain: createMapRequestBody(bean, true) builds the body, a
 * createWithHeader() service method sends it, RxManager.doSubscribe1 subscribes with an
 * RxSubscriber, and addSubscribe registers the subscription. Only the two loads call back to the
 * view, and only on success; every other result and every error is dropped here.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.DongTaiCommentBean;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.request.DongTaiDetailBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.QuanZiDetailContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class QuanZiDetailPresenter extends RxPresenter implements QuanZiDetailContract.QuanZiDetailPresenter {
    /**
     * Passed to each RxSubscriber; not otherwise used.
     */
    private Context mContext;
    /**
     * Called only from the two load methods' success handlers.
     */
    private QuanZiDetailContract.View mView;

    public QuanZiDetailPresenter(Context mContext, QuanZiDetailContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getGrowUpDetial(DongTaiDetailBean requestQuanZi) {
        // Uses the same DongTaiDetailBean type as the comment load below.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getGrowUpDetial(RetrofitHelper.getInstance().createMapRequestBody(requestQuanZi, true)),
                new RxSubscriber<DongTaiDetailGetBean>(mContext) {
                    @Override
                    protected void _onNext(DongTaiDetailGetBean bean) {
                        mView.getGrowUpDetialSuccess(bean);
                    }

                    // There is no failure callback, so the view gets getGrowUpDetialSuccess or
                    // nothing.
                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void getGrowUpComments(DongTaiDetailBean requestQuanZi) {
        // Comments are requested with the same DongTaiDetailBean type as the detail and arrive
        // separately as DongTaiCommentBean. Nothing here orders the two requests relative to each
        // other.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getGrowUpComments(RetrofitHelper.getInstance().createMapRequestBody(requestQuanZi, true)),
                new RxSubscriber<DongTaiCommentBean>(mContext) {
                    @Override
                    protected void _onNext(DongTaiCommentBean bean) {
                        mView.getGrowUpCommentsSuccess(bean);
                    }

                    // As with the detail, a failure leaves the view without any callback.
                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void commentGrowUp(RequestQuanZi requestQuanZi) {
        // Sends a comment and ignores both the Boolean reply and any error. Nothing here reloads
        // the comment list afterwards, so new comments appear only after getGrowUpComments is
        // called again.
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
    public void addShareGrowUpNum(RequestQuanZi requestQuanZi) {
        // Sends a share-count update; the result is discarded.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .addShareGrowUpNum(RetrofitHelper.getInstance().createMapRequestBody(requestQuanZi, true)),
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
        // Like and unlike both use a RequestQuanZi and drop their results, so any like count shown
        // must be adjusted by the caller.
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
        // Counterpart of islikeGrowUp with the same empty handlers.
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
    public void requestFocusUser(RequestFocusUserBean requestFocusUserBean) {
        // Calls the getFocusUser endpoint; removeFocusUser below is its counterpart, and both
        // discard their Boolean reply and errors.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getFocusUser(RetrofitHelper.getInstance().createMapRequestBody(requestFocusUserBean, true)),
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
    public void removeFocusUser(RequestFocusUserBean requestFocusUserBean) {
        // Unfollow uses the same RequestFocusUserBean type as the follow request.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .removeFocusUser(RetrofitHelper.getInstance().createMapRequestBody(requestFocusUserBean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }
}
