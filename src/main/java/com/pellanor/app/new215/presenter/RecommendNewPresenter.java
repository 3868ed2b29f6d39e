/*
 * Drives the recommend screen. Each start method sends one network request through the shared
 * RetrofitHelper client, wraps the reply in an RxSubscriber built on the stored Context, and
 * registers it through addSubscribe from RxPresenter. Every outcome goes to the
 * RecommendNewCallback given at construction: code 0 with "success" on success, or code -1 with a
 * null list and the error text on failure. showInvitationDialog and readyGo use the same Context
 * to open the live detail screen, which can be gated by a room secret typed into a dialog.
 */
package com.pellanor.app.new215.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.RecommendCardEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;
import com.pellanor.app.new215.entity.req.LiveUserFollowReqEntity;
import com.pellanor.app.new215.entity.req.PageNumAndSizeEntity;
import com.pellanor.app.new215.entity.resp.BaseListResult;
import com.pellanor.app.new215.presenter.callback.RecommendNewCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import java.util.HashMap;
import java.util.List;

public class RecommendNewPresenter extends RxPresenter {

    /**
     * Typed view reference that every subscriber checks for null before reporting, so a null view
     * just drops the result.
     */
    private RecommendNewCallback callback;
    /**
     * Used both to build each RxSubscriber and as the starting point for activities in readyGo, so
     * it has to be able to start an activity.
     */
    private Context mContext;

    public RecommendNewPresenter(Context context, RecommendNewCallback view) {
        super();
        // The same view is kept twice, as the base class's mView and as this typed field, so the
        // subscribers can call the callback methods without a cast.
        mView = view;
        callback = view;
        this.mContext = context;
    }

    public void startGetItemData(PageNumAndSizeEntity params) {
        // params.toStr() is called before anything else, so params must not be null.
        LogNewUtils.d("获取推荐fragment item params:\n" + params.toStr());
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getRecommendItemData215(
                                RetrofitHelper.getInstance().createQueryMap(params, true)
                        ),
                        new RxSubscriber<BaseListResult<RecommendItemEntity>>(mContext) {
                            @Override
                            protected void _onNext(BaseListResult<RecommendItemEntity> result) {
                                // Logs -1 as the count when the result is null and the size of
                                // records otherwise; for example, a page of 10 items logs 10.
                                LogNewUtils.d("获取推荐fragment item 成功：" + (result == null ? -1 : result.records.size()) + "");
                                if (callback != null) {
                                    // Passes records on as received, so an empty page still
                                    // arrives with code 0.
                                    callback.requestRecommendItemResult(0, result.records, "success");
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                LogNewUtils.d("获取推荐fragment item 失败：" + str);
                                if (callback != null) {
                                    callback.requestRecommendItemResult(-1, null, str);
                                }
                            }
                        })
        );
    }

    /**
     * Fetches the recommend cards with no parameters and passes the returned list to
     * requestRecommendCardResult unchanged, null or empty included.
     */
    public void startRequestCardItemData() {
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getRecommendCardData215(),
                        new RxSubscriber<List<RecommendCardEntity>>(mContext) {
                            @Override
                            protected void _onNext(List<RecommendCardEntity> result) {
                                if (callback != null) {
                                    callback.requestRecommendCardResult(0, result, "success");
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                if (callback != null) {
                                    callback.requestRecommendCardResult(-1, null, str);
                                }
                            }
                        })
        );
    }

    //用户关注列表
    public void startGetUnionSchool(LiveUserFollowReqEntity params) {
        // Unlike startGetItemData, the parameters go through createMapRequestBody rather than
        // createQueryMap, and results arrive on requestMyFollowResult.
        LogNewUtils.d("准备获取用户关注列表 params:" + params.toStr());
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getHomePageOrgan215(
                                RetrofitHelper.getInstance().createMapRequestBody(params, true)
                        ),
                        new RxSubscriber<BaseListResult<FollowNewEntity>>(mContext) {
                            @Override
                            protected void _onNext(BaseListResult<FollowNewEntity> result) {
                                LogNewUtils.d("用户关注列表成功：" + (result == null ? -1 : result.records.size()) + "");
                                if (callback != null) {
                                    callback.requestMyFollowResult(0, result.records, "success");
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                LogNewUtils.d("用户关注列表报错：" + str);
                                if (callback != null) {
                                    callback.requestMyFollowResult(-1, null, str);
                                }
                            }
                        })
        );
    }


    //推荐内校园联盟数据
    public void startGetUnionSchoolNew(HashMap<String, Object> params) {
        // Sends a raw map through createQueryMap but reports through requestMyFollowResult, the
        // same callback method as startGetUnionSchool. The view therefore gets both kinds of
        // result through one method and cannot tell them apart by the call alone.
        LogNewUtils.d("获取推荐fragment-学校联盟数据 params:" + params.toString());
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getRecommendOrgan215(
                                RetrofitHelper.getInstance().createQueryMap(params, true)
                        ),
                        new RxSubscriber<BaseListResult<FollowNewEntity>>(mContext) {
                            @Override
                            protected void _onNext(BaseListResult<FollowNewEntity> result) {
                                LogNewUtils.d("用户关注列表成功：" + (result == null ? -1 : result.records.size()) + "");
                                if (callback != null) {
                                    callback.requestMyFollowResult(0, result.records, "success");
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                LogNewUtils.d("用户关注列表报错：" + str);
                                if (callback != null) {
                                    callback.requestMyFollowResult(-1, null, str);
                                }
                            }
                        })
        );
    }

    /**
     * Opens the live detail screen for roomId, passing it under the key BUNDLE_KEY_ID. With a null
     * or empty secret it navigates at once; otherwise it shows an InvitationDialog and navigates
     * only when the entered text matches the secret.
     */
    public void showInvitationDialog(String OnlineRoomSecret, int roomId) {
        if (OnlineRoomSecret == null || TextUtils.isEmpty(OnlineRoomSecret)) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_ID", roomId);
            readyGo(LiveDetailNewActivity.class, bundle);
            return;
        }
        InvitationDialog dialog = new InvitationDialog(mContext, new InvitationDialog.OnDialogClickListener() {
            @Override
            public void onEnsureClick(String result) {
                // The match uses String.equals, so it is exact and case-sensitive: a secret "ab12"
                // rejects "AB12" and shows the toast instead of navigating.
                if (result.equals(OnlineRoomSecret)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_KEY_ID", roomId);
                    readyGo(LiveDetailNewActivity.class, bundle);
                    return;
                }
                ToastUtils.showShort("请输入正确的验证码！");
            }
        });
        dialog.show();
    }

    //自定义 跳转
    private void readyGo(Class<?> clazz, Bundle bundle) {
        // Builds an explicit intent for clazz from mContext; a null bundle starts the activity
        // with no extras.
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
