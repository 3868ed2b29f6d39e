/*
 * Drives a live-session detail screen by sending network requests through RetrofitHelper's
 * header-carrying service and routing each reply either to the LiveDetailContract2.View held in
 * mView or to an ActionCallback the caller supplies. Every method follows the same path: it builds
 * or converts a request object, passes the Retrofit call and an RxSubscriber to
 * RxManager.doSubscribe1, and hands the result to addSubscribe from the RxPresenter base. The
 * callback-style methods report code 0 with the payload and "success" when a reply arrives, and
 * code -1 with the error message when the call fails. The context and view are set once in the
 * constructor and shared by every subscriber.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestQuestionGroupBean;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.new215.entity.CertInfoEntity;
import com.pellanor.app.new215.entity.req.CertificateReqEntity;
import com.pellanor.app.new215.entity.req.LiveDetailReqEntity;
import com.pellanor.app.new215.entity.req.LiveQuestionReqEntity;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.LiveDetailContract2;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.HashMap;
import java.util.List;

public class LiveDetailNewPresenter extends RxPresenter implements LiveDetailContract2.LiveDetailPresenterImp {
    /**
     * Passed to every RxSubscriber this presenter creates; it is set once in the constructor and
     * never replaced.
     */
    private Context mContext;
    /**
     * Receives results for getLiveDetail, getLiveDetailNew215, operationLiveNew215 and focusOrg;
     * the other methods report through their callback argument instead.
     */
    private LiveDetailContract2.View mView;

    public LiveDetailNewPresenter(Context context, LiveDetailContract2.View view) {
        this.mContext = context;
        this.mView = view;
    }


    @Override
    public void getLiveDetail(int id) {
        // Asks the detail endpoint for one live entry by id; the parsed detail object goes
        // straight to the view without any checks.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getLiveListDetails(id), new RxSubscriber<LiveListNewBean.LiveListBean.LiveListDetailsBean>(mContext) {
                    @Override
                    protected void _onNext(LiveListNewBean.LiveListBean.LiveListDetailsBean bean) {
                        mView.getLiveListDetailSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getLiveListDetailFailure(message);
                    }
                }));

    }

    /**
     * Uses the same result path as getLiveDetail but takes the request as a map of parameters, so
     * the view gets identical success and failure calls and cannot tell which of the two requests
     * produced them.
     */
    public void getLiveDetailNew215(HashMap<String, Object> requestGetLiveListDetailBean) {

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getLiveDetailsNew215(requestGetLiveListDetailBean),
                new RxSubscriber<LiveListNewBean.LiveListBean.LiveListDetailsBean>(mContext) {
                    @Override
                    protected void _onNext(LiveListNewBean.LiveListBean.LiveListDetailsBean detailBean) {
                        mView.getLiveListDetailSuccess(detailBean);
                    }


                    @Override
                    protected void _onError(String message) {
                        mView.getLiveListDetailFailure(message);
                    }
                }));
    }

    /**
     * 颁发证书
     *
     * @param certificateReqEntity 请求参数
     * @param callback             回调的参数
     */
    public void liveAwardsNew215(CertificateReqEntity certificateReqEntity, ActionCallback<CertInfoEntity> callback) {
        // This is logged before the request is built, so it appears even when the call later
        // fails.
        LogNewUtils.d("调用证书发布接口");
        // The entity is converted with createMapRequestBody before sending. On a reply the
        // callback gets 0, the certificate info and "success"; on failure it gets -1, null and the
        // error message.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                                .liveAwardsNew215(RetrofitHelper.getInstance()
                                        .createMapRequestBody(certificateReqEntity, true)),
                        new RxSubscriber<CertInfoEntity>(mContext) {
                            @Override
                            protected void _onNext(CertInfoEntity certInfoEntity) {
                                callback.call(0, certInfoEntity, "success");
                            }

                            @Override
                            protected void _onError(String message) {
                                callback.call(-1, null, message);
                            }
                        })
        );
    }

    /**
     * 获取答题内容
     *
     * @param liveQuestionReqEntity 请求参数
     * @param callback              回调的参数
     */
    public void getLiveQuestionDataNew215(LiveQuestionReqEntity liveQuestionReqEntity, ActionCallback<List<QuestionPoolBean.QuestionPoolListBean.RecordsBean>> callback) {
        // The entity is converted with createQueryMap rather than into a request body, unlike
        // liveAwardsNew215.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                                .getLiveQuestionDataNew215(RetrofitHelper.getInstance()
                                        .createQueryMap(liveQuestionReqEntity, true)),
                        new RxSubscriber<QuestionPoolBean>(mContext) {
                            @Override
                            protected void _onNext(QuestionPoolBean questionPoolBean) {
                                // A null reply and a reply without a question pool list both end
                                // as code -1 with the same message, so callers see a single "no
                                // data" case for either.
                                if (questionPoolBean == null) {
                                    callback.call(-1, null, "没有答题数据");
                                    return;
                                }
                                if (questionPoolBean.getQuestionPoolList() == null) {
                                    callback.call(-1, null, "没有答题数据");
                                    return;
                                }
                                // Only the pool list is checked. records may itself be null and is
                                // still passed on with code 0, so callers must handle a null list
                                // on success.
                                List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> records = questionPoolBean.getQuestionPoolList().getRecords();

                                callback.call(0, records, "success");
                            }

                            @Override
                            protected void _onError(String message) {
                                callback.call(-1, null, message);
                            }
                        })
        );
    }


    /**
     * Sends the same query-map form as getLiveQuestionDataNew215 but expects a Boolean reply.
     */
    public void releaseCertificate(LiveQuestionReqEntity liveQuestionReqEntity, ActionCallback<Boolean> callback) {
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                                .releaseCertificate(RetrofitHelper.getInstance()
                                        .createQueryMap(liveQuestionReqEntity, true)),
                        new RxSubscriber<Boolean>(mContext) {
                            @Override
                            protected void _onNext(Boolean aBoolean) {
                                callback.call(0, aBoolean, "success");
                            }

                            @Override
                            protected void _onError(String message) {
                                // On failure this passes false rather than null, so an error
                                // delivers (-1, false, message) and never a null value from this
                                // path.
                                callback.call(-1, false, message);
                            }
                        })
        );
    }

    /**
     * The result goes to mView.setLiveActionResult with the same 0 / -1 code convention as the
     * callback methods, and null takes the place of the result on failure.
     */
    public void operationLiveNew215(LiveDetailReqEntity liveDetailReqEntity) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .operationLiveNew215(RetrofitHelper.getInstance()
                                .createMapRequestBody(liveDetailReqEntity, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.setLiveActionResult(0, result, "success");
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.setLiveActionResult(-1, null, message);
                    }
                }));
    }


    /**
     * orgId is passed to getQuestionGroup as a separate argument next to a body built from the
     * fixed arguments (1, 1000). The records list is pulled out of the reply before it reaches the
     * callback.
     */
    public void getLiveQuestionData(int orgId, ActionCallback<List<QuestionGroupBean.QuestionGroupListBean.RecordsBean>> callback) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getQuestionGroup(orgId,
                        RetrofitHelper.getInstance().createMapRequestBody(new RequestQuestionGroupBean(1, 1000), true)),
                new RxSubscriber<QuestionGroupBean>(mContext) {
                    @Override
                    protected void _onNext(QuestionGroupBean questionGroupBean) {
                        callback.call(0, questionGroupBean.getQuestionGroupList().getRecords(), "success");
                    }

                    @Override
                    protected void _onError(String message) {
                        callback.call(-1, null, message);
                    }
                }));
    }

    @Override
    public void focusOrg(int orgId) {
        // The organization id is wrapped in a request object so it can be sent through
        // createMapRequestBody.
        RequestOrganizationIdBean requestOrganizationIdBean = new RequestOrganizationIdBean(orgId);

        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(requestOrganizationIdBean, true)),
                        new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.focusOrganizationSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.focusOrganizationFail(message);
                    }
                }));
    }

}
