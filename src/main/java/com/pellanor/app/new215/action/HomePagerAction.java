/*
 * Backs the home page's quiz selection and live entry. showQuestionPoolSelect shows a full-screen
 * popup list of question pools and reports the tapped pool's id. selectQuestionGroup shows a wheel
 * picker of group titles and reports the chosen group. Both report back through ActionCallback.
 * The popup, picker, title list and last selected index are fields, so each call replaces the
 * previous ones and the picker reopens on the earlier choice. showInvitationDialog opens the live
 * detail screen directly or behind an invite-code check, launching from the constructor's Context.
 */
package com.pellanor.app.new215.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.adapter.event.QuestionPoolAdapter;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAction {
    private Context mContext;
    /**
     * Held in a field so the item listener can dismiss the popup that contains it; replaced on
     * every showQuestionPoolSelect call.
     */
    private PopupWindow mQuestionPopupWindow; //popupWindow
    //分组列表选择
    private OptionsPickerView<String> mGradeSelectedPv;
    /**
     * Last chosen group index, used as the picker's initial selection; it starts at 0 and carries
     * over between calls even when a different list is passed.
     */
    private int mGradleListSelectedIndex;
    private List<String> mGradeList = null;

    public HomePagerAction(Context context) {
        mContext = context;
    }

    /**
     * context must be an Activity, because the popup is anchored to its window through a cast; any
     * other Context throws ClassCastException.
     */
    public void showQuestionPoolSelect(Context context, List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> list, ActionCallback<Integer> mCallback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_question_pool, null);
        QuestionPoolAdapter questionPoolAdapter = new QuestionPoolAdapter();
        questionPoolAdapter.setList(list);

        RecyclerView xrvWindow = contentView.findViewById(R.id.xrv_question_pool);
        xrvWindow.setLayoutManager(new LinearLayoutManager(context));
        xrvWindow.setAdapter(questionPoolAdapter);
        // A tap dismisses the popup, then calls back with code 0 and the pool's id.
        questionPoolAdapter.setOnItemClickListener(bean -> {
            mQuestionPopupWindow.dismiss();
            mCallback.call(0, bean.getId(), "success");
        });

        // Focusable and outside-touchable, with pop_trans_bg as its background, so touches and
        // back dismiss it.
        mQuestionPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mQuestionPopupWindow.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mQuestionPopupWindow.setFocusable(true);
        mQuestionPopupWindow.setOutsideTouchable(true); // Close pop up window
        mQuestionPopupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.pop_trans_bg)));

        // Anchored at the bottom of the activity window's decor view.
        mQuestionPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * select Question Group
     */
    public void selectQuestionGroup(Activity activity, final List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> mGradeArray, ActionCallback<String> mCallback) {
        //输入法收起
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }
        // A null list reports code -1 through the callback, but an empty list only shows a toast
        // and never calls back.
        if (mGradeArray == null) {
            mCallback.call(-1, "", "题库内容为空");
            return;
        }
        if (mGradeArray.isEmpty()) {
            ToastUtils.showShort("题库内容为空");
            return;
        }
        //选项1
        mGradeList = new ArrayList<>();
        final int size = mGradeArray.size();
        if (mGradeArray != null && size != 0) {
            for (int i = 0; i < size; i++) {
                mGradeList.add(mGradeArray.get(i).getTitle());
            }
        }

        //条件选择器
        mGradeSelectedPv = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = "选择了" + options1 + " - " + options2;
            LogUtils.d(tx);

            // options1 is the wheel index; the title is matched again in mGradeArray and the first
            // equal title wins, so with duplicate titles the earliest group's id is always
            // reported.
            String groupName = mGradeList.get(options1);
            for (int i = 0; i < size; i++) {
                if (groupName.equals(mGradeArray.get(i).getTitle())) {
                    mGradleListSelectedIndex = i;
                    // The callback code carries the group's id rather than 0, and the payload is
                    // the group title.
                    mCallback.call(mGradeArray.get(i).getId(), groupName, "success");
                    break;
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(17)//确定和取消文字大小
                .setSubmitColor(R.color.black)//确定按钮文字颜色
                .setCancelColor(R.color.black)//取消按钮文字颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(mGradleListSelectedIndex, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // Only the first wheel gets data, so options2 and options3 in the listener stay 0.
        mGradeSelectedPv.setPicker(mGradeList);
        mGradeSelectedPv.show();
    }

    /**
     * capType 1 takes the live invite path; any other value opens the organization detail with the
     * entity's id and type.
     */
    private void schoolLiveJump(FollowNewEntity followNewEntity) {
        if (followNewEntity.capType == 1) {
            showInvitationDialog(followNewEntity.inviteCode, followNewEntity.capType);
        } else {
            ActivityRouting.goOrgDetailActivity(mContext, followNewEntity.id, followNewEntity.type);
        }
    }

    /**
     * show Invitation Dialog
     * //如果不需要邀请码直接进入直播详情页
     *
     * @param liveInviteCode
     */
    public void showInvitationDialog(String liveInviteCode, int id) {
        // A null or empty code skips the dialog and opens the live screen with the id under
        // BUNDLE_KEY_ID.
        if (TextUtils.isEmpty(liveInviteCode)) {
            Bundle bundle = new Bundle();//Live
            bundle.putInt("BUNDLE_KEY_ID", id);
            readyGo(LiveDetailNewActivity.class, bundle);
            return;
        }

        InvitationDialog invitationDialog = new InvitationDialog(mContext, new InvitationDialog.OnDialogClickListener() {

            @Override
            public void onEnsureClick(String vertifyCode) {
                // Exact, case-sensitive match; a wrong code shows a toast and leaves the dialog's
                // outcome without navigation.
                if (vertifyCode.equals(liveInviteCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_KEY_ID", id);
                    readyGo(LiveDetailNewActivity.class, bundle);
                } else {
                    ToastUtils.showShort("请输入正确的验证码！");
                }
            }
        });
        invitationDialog.show();
    }

    /**
     * A null bundle starts the activity without extras.
     */
    private void readyGo(Class<?> className, Bundle bundle) {
        Intent intent = new Intent(mContext, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
