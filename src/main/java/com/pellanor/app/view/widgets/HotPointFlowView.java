/*
 * Renders a list of hot-tag beans as clickable chips in a flow layout and routes each tap to a
 * screen chosen by the tag's numeric type. setTag clears the layout and inflates one chip per
 * bean. Each chip's icon, background and shadow come from the bean's style type, and its click
 * listener hands the bean's type, content id, mini-program id and ext1 to onClickTag. onClickTag
 * dispatches directly, through readyGo, through the invitation dialog or through the WeChat action
 * created in init. Screens are started from getContext(), while several intents are built against
 * the activity returned by ReflectionUtils.getActivity().
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.enjoytoday.shadow.ShadowLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.internal.FlowLayout;
import com.pellanor.app.R;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.action.WechatAction;
import com.pellanor.app.new215.activity.StudyPunchClockNewActivity;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.activity.topic.TopicListActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;

import java.util.List;

public class HotPointFlowView extends FlowLayout {

    /**
     * Created once per view in init and used only when a type 9 tag is tapped.
     */
    private WechatAction wechatAction;

    public HotPointFlowView(Context context) {
        super(context);
        init();
    }

    public HotPointFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotPointFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor ends here. The cast means the object ReflectionUtils.getActivity()
        // returns must be a BaseMvpActivity, or construction throws ClassCastException.
        wechatAction = new WechatAction((BaseMvpActivity) ReflectionUtils.getActivity());
    }

    /**
     * This overloads View.setTag(Object) rather than overriding it, so it runs only when the
     * argument's static type is a List. Each call rebuilds every chip from the given list.
     */
    public void setTag(List<EventListDetailInfoBean2.HotTagBean> datas) {
        loadTag(datas);
    }

    private void loadTag(List<EventListDetailInfoBean2.HotTagBean> datas) {
        // Clears chips from any earlier call, so a repeated setTag replaces the list instead of
        // appending to it.
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            // Each chip is inflated anew, so styling applied for an earlier bean never carries
            // over to this one.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_match_hot_point_tag, null);
            ShadowLayout shadowLayout = (ShadowLayout) view.findViewById(R.id.shadowLayout);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_container);
            ImageView ivType = (ImageView) view.findViewById(R.id.iv_type);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            EventListDetailInfoBean2.HotTagBean data = datas.get(i);
            tvContent.setText(data.getKeyword());
            // Style type 3 gives the hot icon, background and shadow. Type 2 gives the new icon
            // and background with the hot shadow. Any other value hides the icon and keeps the
            // normal background and shadow.
            setTagTypeIcon(ivType, data.getStyleType());
            setTagLayoutBg(linearLayout, data.getStyleType());
            setShaLayoutByType(shadowLayout, data.getStyleType());
            // 全部增加点击事件
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this iteration's bean, so each chip reports its own
                    // type and ids.
                    onClickTag(data.getType(), data.getContentId(), data.getMiniappId(), data.getExt1());
                }
            });
            this.addView(view);
        }
    }

    /**
     * Dispatches by type: 1 news, 2 activity detail, 3 event detail, 4 course detail, 5 and 6
     * topic, 7 live, 8 punch clock, 9 WeChat mini program, 10 topic list. Any other type falls
     * through and does nothing. For types 1 to 4 and 7, content must parse as an int, or
     * Integer.parseInt throws NumberFormatException. For example, content "42" with type 2 opens
     * ActivityDetailActivity with key_event_activity_id 42.
     */
    private void onClickTag(int type, String content, String miniappId, String ext1) {
        // A content id of "0" or "", or type 0, means the tag has no target, so the tap is
        // ignored. content must not be null, because equals is called on it first.
        if (content.equals("0") || content.isEmpty() || type == 0) {
            return;
        } else if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", Integer.parseInt(content));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            readyGo(NewsInformationDetailActivity.class, bundle);
        } else if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", Integer.parseInt(content));
            readyGo(ActivityDetailActivity.class, bundle);
        } else if (type == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", Integer.parseInt(content));
            readyGo(EventDetailActivity.class, bundle);
        } else if (type == 4) {
            // readyGo sets no flags, so this intent is built here to add FLAG_ACTIVITY_SINGLE_TOP.
            // With that flag, an existing ClassDetailActivity2 at the top of the task receives the
            // intent instead of a new instance being created.
            Intent intent = new Intent(getContext(), ClassDetailActivity2.class);
            intent.putExtra("key_school_course_id", Integer.parseInt(content));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getContext().startActivity(intent);
        } else if (type == 5) {
            // Type 5 passes the content id as a string through TopicActivity.start. Type 6 sends
            // the same activity the id under key_topic_id via readyGo.
            TopicActivity.start(getContext(), content, true);

        } else if (type == 6) {
            Bundle bundle = new Bundle();
            bundle.putString("key_topic_id", content);
            readyGo(TopicActivity.class, bundle);
        }
        else if (type == 7) {  //直播事件
            // ext1 carries the invitation code and content carries the live id.
            showInvitationDialog(ext1, Integer.parseInt(content));
        }  //8：打卡
        else if (type == 8) {

            Intent intent = new Intent(ReflectionUtils.getActivity(), StudyPunchClockNewActivity.class);
            getContext().startActivity(intent);
        }
        //9：微信小程序
        else if(type==9){
            // Here content is passed on as an unparsed string together with the mini-program id.
            wechatAction.jumpWechat(miniappId,content,9,-100);
        } else if (type == 10) {//话题列表
            Intent intent = new Intent(ReflectionUtils.getActivity(), TopicListActivity.class);
            getContext().startActivity(intent);

        }

    }

    //判断用户是否还在登陆状态
    private void goToQuestion(String title, int quesId, int type) {
        // A logged-out user gets the current activity's login prompt, which also requires that
        // activity to be a BaseMvpActivity.
        if (!UserController.isLogin()) {
            ((BaseMvpActivity) ReflectionUtils.getActivity()).showGoLogin();
        } else {

            // The question URL template is filled with the user's token, the question id and the
            // type, in that order.
            String url = String.format(SnapUrlConstant.getQuestionUrl(), UserController.getCurrentUserInfo().getToken(), quesId, type);
            // 日志中不输出 token
            LogUtils.i("拼接的url：", String.format(SnapUrlConstant.getQuestionUrl(), "***", quesId, type));
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_URL", url);
            bundle.putString("BUNDLE_KEY_TITLE", title);
            readyGo(WebActivity.class, bundle);

        }
    }

    //code 邀请码 id直播id
    private void showInvitationDialog(String code, int id) {
        //邀请码为空，跳转直播详情
        if (TextUtils.isEmpty(code)) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_ID", id);
            readyGo(LiveDetailNewActivity.class, bundle);
        } else {
            // With a code set, the live screen opens only when the entered text equals the code
            // exactly, case included. Otherwise a toast asks for the correct code. A null or empty
            // ext1 skips the dialog entirely, as the branch above shows.
            InvitationDialog invitationDialog = new InvitationDialog(getContext(), (InvitationDialog.OnDialogClickListener) invitationCode -> {
                if (invitationCode.equals(code)) {
                    //跳转到直播详情
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_KEY_ID", id);
                    readyGo(LiveDetailNewActivity.class, bundle);
                } else {
                    ToastUtils.showShort("请输入正确的验证码！");
                }
            });
            invitationDialog.show();
        }
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        // The intent targets the activity from ReflectionUtils.getActivity() but is started
        // through this view's context. A null bundle simply adds no extras.
        Intent intent = new Intent(ReflectionUtils.getActivity(), clazz);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getContext().startActivity(intent);
    }


    private void setTagTypeIcon(ImageView ivType, int type) {
        if (type == 3) {
            ivType.setImageResource(R.drawable.icon_hot_point_hot);
        } else if (type == 2) {
            ivType.setImageResource(R.drawable.icon_hot_point_new);
        } else {
            ivType.setVisibility(GONE);
        }
    }

    private void setTagLayoutBg(LinearLayout linearLayout, int type) {
        int layoutBgResId = R.drawable.shape_match_hot_point_normal;
        if (type == 3) {
            layoutBgResId = R.drawable.shape_match_hot_point_hot;
        } else if (type == 2) {
            layoutBgResId = R.drawable.shape_match_hot_point_new;
        }
        linearLayout.setBackgroundResource(layoutBgResId);
    }

    private void setShaLayoutByType(ShadowLayout shadowLayout, int type) {
        int shadowColorResId = R.color.hot_point_tag_shadow_color_normal;
        if (type == 3 || type == 2) {
            shadowColorResId = R.color.hot_point_tag_shadow_color_hot;
        }
        shadowLayout.getShadowConfig().setShadowColor(getResources().getColor(shadowColorResId)).commit();
    }


    /**
     * Simple holder pairing a content string with an int type. toString prints both, for example
     * TagData{content='abc', type=2}.
     */
    public static class TagData {
        private String content;
        private int type;

        public TagData(String content, int type) {
            this.content = content;
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "TagData{" +
                    "content='" + content + '\'' +
                    ", type=" + type +
                    '}';
        }
    }

}
