/*
 * Screen that lists the accounts linked to the logged-in user and lets them switch the active
 * account, open a child's profile, add children or unlink them. Each time the screen resumes it
 * asks ChildrenPresenter for the relations of the stored first user id. getChildrenRelationSuccess
 * then rebuilds childrenList, sets parent mode from the returned user and picks lastRelationId. A
 * switch posts to the switch endpoint, writes the returned id, head, token and nickname into the
 * saved login info, and reloads. A delete also reloads. The click handlers read isParent,
 * childrenList and lastRelationId, so they always act on the last response that was loaded.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.events.OnChangeChildrenListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.ChildrenContract;
import com.pellanor.app.presenter.request.presenter.ChildrenPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.adapter.mine.ChangeChildrenAdapter;
import com.pellanor.app.view.widgets.dialog.ChildrenDeleteDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeChildrenActivity extends BaseMvpActivity implements View.OnClickListener, ChildrenContract.ChildrenRelationView {

    private ImageView leftIv;
    private TextView rightTv, tvName, tvMark, tvChange, tvAddChildren;
    private ImageView ivHead;
    private RecyclerView mContentRv;
    private ChangeChildrenAdapter childrenAdapter;

    /**
     * Holds the last response that had at least one relation; the tv_change switch reads its user
     * id and does nothing while it is still null.
     */
    private RelationChildrenBean relationChildrenBean;
    private ChildrenPresenter childrenPresenter;
    private List<RelationChildrenBean.Relations> childrenList;
    /**
     * The relation id sent when a non-parent switches; it is set from each loaded response and
     * after each successful switch.
     */
    private long lastRelationId = 0;
    private LoadDialog loadDialog;
    private ChildrenDeleteDialog deleteDialog;
    private ConstraintLayout clCurrent;
    /**
     * True when the returned user is the logged-in user or has id 0; it selects which arguments
     * changeChildren receives and which header actions work.
     */
    private boolean isParent = false;// 是否是家长


    @Override
    protected void initViewsAndEvents() {
        // initView must run before initEvent, because initEvent attaches listeners to leftIv and
        // rightTv, which initView looks up.
        super.initViewsAndEvents();
        initView();
        initEvent();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_children;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in a field and called directly for relation requests, not handed
        // to the base class.
        childrenPresenter = new ChildrenPresenter(mContext, this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    private void initView() {
        leftIv = findViewById(R.id.left_iv);
        rightTv = findViewById(R.id.right_tv);
        mContentRv = findViewById(R.id.xrv);

        tvName = findViewById(R.id.tv_name);
        tvMark = findViewById(R.id.tv_mark);
        ivHead = findViewById(R.id.iv_head);
        tvChange = findViewById(R.id.tv_change);
        tvAddChildren = findViewById(R.id.tv_add_children);
        clCurrent = findViewById(R.id.layout_current);

        tvChange.setOnClickListener(this);
        tvAddChildren.setOnClickListener(this);
        clCurrent.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from AddChildren2Activity
        // or ChildrenInfoActivity.
        initData();
    }

    private void initData() {
        // When the user is not logged in, nothing is requested and childrenList stays null.
        if (UserController.isLogin()) {
            // The list is created once and kept across requests, so rows stay backed by the last
            // loaded list until the response arrives.
            if (childrenList == null) {
                childrenList = new ArrayList<>();
            }
            // The response arrives in getChildrenRelationSuccess or getChildrenRelationFail.
            childrenPresenter.getChildrenRelation(UserController.getCurrentUserInfo().getFirstUserId());
        }
    }

    private void initEvent() {
        leftIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        loadDialog = new LoadDialog(mContext, false, "请求中");
        // Adapter position 0 is drawn last, at the bottom. Because getChildrenRelationSuccess
        // reverses childrenList, rows still appear top to bottom in the order the server returned
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        mContentRv.setLayoutManager(layoutManager);
        childrenAdapter = new ChangeChildrenAdapter();
        childrenAdapter.setOnItemClickListener(new OnChangeChildrenListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the row whose second user is the account now active can open its info
                // screen; taps on other rows are ignored.
                if (childrenList.get(position).getSecondUserId() == UserController.getCurrentUserInfo().getUserId()) {
                    getChildrenInfo(position);
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // A new dialog is built for each delete tap; confirming unlinks the relation id of
                // the tapped row.
                deleteDialog = new ChildrenDeleteDialog(ChangeChildrenActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteChildren(childrenList.get(position).getId());
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                // closeLight runs after the dialog is shown, and openLight runs whenever it is
                // dismissed, including after a confirmed delete.
                deleteDialog.setOnDismissListener(dialog -> {
                    openLight();
                });
                closeLight();

            }

            @Override
            public void onChangeClick(View view, int position) {
                // Returns early whenever isClicked() reports true, which stops repeated requests
                // from quick taps.
                if (isClicked()) {
                    return;
                }
                long firstUserId = childrenList.get(position).getFirstUserId();
                long secondUserId = childrenList.get(position).getSecondUserId();
                // A parent passes firstUserId 0, so changeChildren leaves it out of the request
                // and sends the row's own relation id. A child sends the row's first user id
                // together with lastRelationId.
                if (isParent) {
                    changeChildren(position, 0, childrenList.get(position).getId(), secondUserId);
                } else {
                    changeChildren(position, firstUserId, lastRelationId, secondUserId);
                }
            }
        });


        mContentRv.setAdapter(childrenAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // Only in parent mode does tapping the current-account card open the info screen, with
            // -1 meaning "no row".
            case R.id.layout_current:
                if (isParent) {
                    if (isClicked()) {
                        return;
                    }
                    getChildrenInfo(-1);
                }
                break;
            case R.id.tv_add_children:
                // The limit is counted on loaded rows. With three rows the add screen never opens
                // and a toast shows the limit.
                if (childrenList.size() >= 3) {
                    ToastUtils.showShort("每个家长最多添加三名孩子");
                    return;
                }
                if (isClicked()) {
                    return;
                }
                readyGo(AddChildren2Activity.class);
                break;
            case R.id.tv_change:
                if (!isParent && relationChildrenBean != null) {
                    if (isClicked()) {
                        return;
                    }
                    // Position 0 is passed so that, on success, lastRelationId becomes the id of
                    // the first row in the reversed list.
                    changeChildren(0, 0, lastRelationId, relationChildrenBean.getUser().getId());
                }
                break;
            case R.id.right_tv:
                // Toggles manage mode; while it is on, the add button is hidden and the header
                // reads the "done" label.
                childrenAdapter.setManager(!childrenAdapter.isManager());
                rightTv.setText(childrenAdapter.isManager() ? "完成" : "管理");
                tvAddChildren.setVisibility(childrenAdapter.isManager() ? View.GONE : View.VISIBLE);
                break;
        }
    }


    @Override
    public void getChildrenRelationSuccess(RelationChildrenBean relationChildrenBean) {
        // The list object itself is reused, so the adapter is handed the same instance again once
        // it has been refilled.
        childrenList.clear();
        LoginInfoBean currentUserInfo = UserController.getCurrentUserInfo();
        if (currentUserInfo != null) {
            childrenAdapter.setUserId(currentUserInfo.getUserId());
            // A returned user id equal to the logged-in id, or equal to 0, puts the screen in
            // parent mode: card highlighted, add and manage shown. Any other id shows the "tap to
            // switch" style.
            if (relationChildrenBean.getUser().getId() == currentUserInfo.getUserId() || relationChildrenBean.getUser().getId() == 0) {
                tvChange.setText("当前登录");
                tvChange.setTextColor(ContextCompat.getColor(this, R.color.color_009CFF));
                tvAddChildren.setVisibility(View.VISIBLE);
                tvChange.setBackgroundResource(R.drawable.conner_20_ffffff);
                rightTv.setVisibility(View.VISIBLE);
                tvName.setTextColor(getResources().getColor(R.color.white));
                tvMark.setTextColor(getResources().getColor(R.color.white));
                clCurrent.setBackgroundResource(R.drawable.conner_12_ff7664);
                isParent = true;
            } else {
                tvChange.setText("点击切换");
                tvChange.setTextColor(ContextCompat.getColor(this, R.color.color_ff7664));
                tvAddChildren.setVisibility(View.GONE);
                rightTv.setVisibility(View.GONE);
                isParent = false;
                tvName.setTextColor(getResources().getColor(R.color.color_000000));
                tvMark.setTextColor(getResources().getColor(R.color.color_000000));
                clCurrent.setBackgroundResource(R.drawable.conner_12_eee4e3_stork_05);
                tvChange.setBackgroundResource(R.drawable.conner_14_fe4624);
            }
            if (relationChildrenBean != null && relationChildrenBean.getRelations() != null && relationChildrenBean.getRelations().size() > 0) {
                // The first relation's first user id is saved into the login info only when it is
                // nonzero, so later reloads and switches use it.
                if (relationChildrenBean.getRelations().get(0).getFirstUserId() != 0) {
                    currentUserInfo.setFirstUserId(relationChildrenBean.getRelations().get(0).getFirstUserId());
                    UserController.saveLoginInfo(currentUserInfo);
                }
            }
        }
        if (relationChildrenBean != null && relationChildrenBean.getRelations() != null && relationChildrenBean.getRelations().size() > 0) {
            this.relationChildrenBean = relationChildrenBean;
            // Defaults to the first relation, then is overwritten by the last relation whose
            // second user is the active account. Example: ids 10, 11, 12 with second users A, B, C
            // and active user B give 11.
            lastRelationId = relationChildrenBean.getRelations().get(0).getId();
            for (int i = 0; i < relationChildrenBean.getRelations().size(); i++) {
                childrenList.add(relationChildrenBean.getRelations().get(i));
                if (relationChildrenBean.getRelations().get(i).getSecondUserId() == currentUserInfo.getUserId()) {
                    lastRelationId = relationChildrenBean.getRelations().get(i).getId();
                }
            }
            // Reversed so that, under the reverse layout, server order reads top to bottom; ids
            // 10, 11, 12 are stored as 12, 11, 10.
            Collections.reverse(childrenList);
            tvName.setText(relationChildrenBean.getUser().getNickname());
            GlideUtils.loadHead(mContext, relationChildrenBean.getUser().getHeadUrl(), ivHead);
        } else {
            tvName.setText(UserController.getCurrentUserInfo().getNickname());
            GlideUtils.loadHead(mContext, currentUserInfo.getHeadImg(), ivHead);
        }
        childrenAdapter.setmList(childrenList);
        // With zero or one row the manage button is hidden, even in parent mode.
        if (childrenList.size() <= 1) {
            rightTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getChildrenRelationFail(String msg) {
        // On failure the card shows only the saved nickname and the list is left as it was.
        tvName.setText(UserController.getCurrentUserInfo().getNickname());
        ToastUtils.showShort(msg);
    }

    @Override
    public void getAcknowledgePersonSuccess(AcknowledgePersonBean acknowledgePersonBean) {

    }

    @Override
    public void getAcknowledgePersonFail(String code) {

    }


    /**
     * 获取孩子的信息
     *
     * @param position 如果position=-1的话，获取当前登录的信息
     */
    private void getChildrenInfo(int position) {
        loadDialog.show();
        // Fetches the user info of the account now active with an empty request body, then opens
        // ChildrenInfoActivity with it.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                .createWithHeader()
                .giveUserInfoApi(
                        RetrofitHelper.getInstance().createMapRequestBody(new RequestEmptyBean(), true)
                ), new RxSubscriber<UserBean>(mContext) {
                    @Override
                    protected void _onNext(UserBean result) {
                        loadDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("UserInfo", result);
                        if (position != -1) {
                            // A real row also passes that row's second user, so the info screen
                            // gets both the active account and the chosen child.
                            bundle.putSerializable("SecondUser", childrenList.get(position).getSecondUser());
                        }
                        readyGo(ChildrenInfoActivity.class, bundle);
                    }

                    @Override
                    protected void _onError(String message) {
                        loadDialog.dismiss();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    private void changeChildren(int position, long firstUserId, long relationId, long switchedUserId) {
        Map<String, Object> map = new HashMap<>();
        // A firstUserId of 0 or less is left out of the request, and the parent-mode switch relies
        // on that.
        if (firstUserId > 0) {
            map.put("firstUserId", firstUserId);
        }
        map.put("relationId", relationId);
        map.put("switchedUserId", switchedUserId);
        loadDialog.show();
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().switchChildren(map), new RxSubscriber<RelationChildrenBean.Relations.User>(mContext) {
            @Override
            protected void _onNext(RelationChildrenBean.Relations.User user) {
                loadDialog.dismiss();
                // Reads the row by the position captured at click time, before the reload below
                // refills childrenList.
                lastRelationId = childrenList.get(position).getId();
                // 改变userId，headImg，token，nickname
                LoginInfoBean currentUserInfo = UserController.getCurrentUserInfo();
                currentUserInfo.setUserId(user.getId());
                currentUserInfo.setHeadImg(user.getHeadUrl());
                currentUserInfo.setToken(user.getToken());
                currentUserInfo.setNickname(user.getNickname());
                // The saved token is replaced with the switched user's token before the reload, so
                // later header requests act as that user.
                UserController.saveLoginInfo(currentUserInfo);
                childrenPresenter.getChildrenRelation(UserController.getCurrentUserInfo().getFirstUserId());
            }

            @Override
            protected void _onError(String message) {
                loadDialog.dismiss();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                }
            }
        }));
    }

    private void deleteChildren(long relationId) {
        loadDialog.show();
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().deleteChildren(relationId), new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object o) {
                loadDialog.dismiss();
                ToastUtils.showShort("已解除关联");
                // Leaves manage mode and resets the header text and add button, just as the manage
                // toggle does, before the list is reloaded.
                childrenAdapter.setManager(false);
                rightTv.setText(childrenAdapter.isManager() ? "完成" : "管理");
                tvAddChildren.setVisibility(childrenAdapter.isManager() ? View.GONE : View.VISIBLE);
                childrenPresenter.getChildrenRelation(UserController.getCurrentUserInfo().getFirstUserId());
            }

            @Override
            protected void _onError(String message) {
                loadDialog.dismiss();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                } else {
                    // A generic "delete failed" toast covers errors that come with an empty
                    // message.
                    ToastUtils.showShort("删除失败");
                }
            }
        }));
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 0;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }


}
