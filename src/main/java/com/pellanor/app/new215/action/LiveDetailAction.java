/*
 * Drives the quiz entry on the live screen. showQuestionPoolSelect lists question pools in a
 * bottom popup and hands back the tapped pool. The caller then passes that pool and its groups to
 * selectQuestionGroup, whose wheel picker sends the chosen group straight to goToQuestion.
 * goToQuestion builds the quiz URL from the user's token, the group id and the pool id, then opens
 * it in WebActivity titled with the pool's title. The popup, picker, title list and last selected
 * index are fields replaced on each call.
 */
package com.pellanor.app.new215.action;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.pellanor.app.R;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.adapter.event.QuestionPoolAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailAction {
    private LiveDetailNewActivity mContext;
    private PopupWindow mQuestionPopupWindow; //popupWindow
    //分组列表选择
    private OptionsPickerView<String> mGradeSelectedPv;
    /**
     * Last chosen group index, preselected the next time the picker opens; starts at 0.
     */
    private int mGradleListSelectedIndex;
    private List<String> mGradeList = null;

    public LiveDetailAction(LiveDetailNewActivity context) {
        mContext = context;
    }

    /**
     * Unlike the home-page variant, the callback receives the whole pool bean, whose title and id
     * selectQuestionGroup later needs.
     */
    public void showQuestionPoolSelect(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> list, ActionCallback<QuestionPoolBean.QuestionPoolListBean.RecordsBean> mCallback) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_question_pool, null);
        QuestionPoolAdapter questionPoolAdapter = new QuestionPoolAdapter();
        questionPoolAdapter.setList(list);

        RecyclerView xrvWindow = contentView.findViewById(R.id.xrv_question_pool);
        xrvWindow.setLayoutManager(new LinearLayoutManager(mContext));
        xrvWindow.setAdapter(questionPoolAdapter);
        questionPoolAdapter.setOnItemClickListener(bean -> {
            mQuestionPopupWindow.dismiss();
            mCallback.call(0, bean, "success");
        });

        mQuestionPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mQuestionPopupWindow.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mQuestionPopupWindow.setFocusable(true);
        mQuestionPopupWindow.setOutsideTouchable(true); // Close pop up window
        mQuestionPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.pop_trans_bg)));

        // mContext is already the activity, so no cast is needed to anchor the popup to its
        // window.
        mQuestionPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * select Question Group
     */
    public void selectQuestionGroup(QuestionPoolBean.QuestionPoolListBean.RecordsBean questionPoolBean, final List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> mGradeArray, ActionCallback<String> mCallback) {
        //输入法收起
        if (KeyboardUtils.isSoftInputVisible(mContext)) {
            KeyboardUtils.hideSoftInput(mContext);
        }
        // Null and empty lists both report code -1 through the callback and show no picker.
        if (mGradeArray == null || mGradeArray.isEmpty()) {
            mCallback.call(-1, "", "题库内容为空");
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
        mGradeSelectedPv = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = "选择了" + options1 + " - " + options2;
            LogUtils.d(tx);

            // The first group with the selected title wins, so with duplicate titles a later group
            // can never be opened.
            String groupName = mGradeList.get(options1);
            for (int i = 0; i < size; i++) {
                if (groupName.equals(mGradeArray.get(i).getTitle())) {
                    mGradleListSelectedIndex = i;
                    // No callback on success; picking a group goes straight to the quiz page.
                    goToQuestion(questionPoolBean.getTitle(), mGradeArray.get(i).getId(), questionPoolBean.getId());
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
        mGradeSelectedPv.setPicker(mGradeList);
        mGradeSelectedPv.show();
    }

    /**
     * 去开始答题
     *
     * @param groupId 分组id
     * @param poolId  类型id
     */
    private void goToQuestion(String questionTitle, int groupId, int poolId) {
        //拼接进入答题的链接
        if (!UserController.isLogin()) {
            mContext.showGoLogin();
            return;
        }
        // getQuestionUrl must return a format string whose placeholders take the token, then
        // groupId, then poolId in that order; e.g. group 5 and pool 9 fill the second and third
        // slots.
        String url = String.format(SnapUrlConstant.getQuestionUrl(),
                UserController.getCurrentUserInfo().getToken(), groupId, poolId);
        LogUtils.i("拼接的url：", url);

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", url);
        bundle.putString("BUNDLE_KEY_TITLE", questionTitle);
        // Launched through the host activity's readyGoActivity, with the URL and title under the
        // keys WebActivity reads.
        mContext.readyGoActivity(WebActivity.class, bundle);
    }
}
