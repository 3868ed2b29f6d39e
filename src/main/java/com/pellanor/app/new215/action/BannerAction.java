/*
 * Turns a tapped banner entity into navigation. bannerClick and bannerCiviClick check targetType
 * first, then urlType, and for urlType 2 the drillType/drillValue pair. They then start the
 * matching screen through readyGo or the host activity. Live targets go through
 * showInvitationDialog, which opens the live screen directly or only after an invite-code check.
 * Both handlers share the host activity and the single WechatAction built in the constructor, so
 * an instance is bound to one screen. initBannerIndicator and getIndicatorConfig build the dot
 * indicator that sits at the banner's bottom-right corner.
 */
package com.pellanor.app.new215.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;
import com.to.aboomy.pager2banner.IndicatorView;

public class BannerAction {
    /**
     * Host screen, used as the Context for every intent and for its toast and login prompts.
     */
    private BaseMvpActivity mContext;

    /**
     * Built once per BannerAction and shared by every mini-program jump in both click handlers.
     */
    private WechatAction wechatAction;

    public BannerAction(BaseMvpActivity mContext) {
        this.mContext = mContext;
        wechatAction = new WechatAction(mContext);
    }

    /**
     * Builds a new indicator on every call: the selected dot uses color_FB4830 and the rest are
     * white, with radius, spacing and selected ratio all 2, laid out by getIndicatorConfig.
     */
    public IndicatorView initBannerIndicator() {
        return new IndicatorView(mContext)
                .setIndicatorSelectorColor(mContext.getResources().getColor(R.color.color_FB4830))
                .setIndicatorColor(mContext.getResources().getColor(R.color.white))
                .setIndicatorRadius(2f)
                .setIndicatorSpacing(2f)
                .setIndicatorSelectedRatio(2f)
                .setParams(getIndicatorConfig());
    }

    /**
     * Wrap-content params pinned to the parent's right and bottom edges; setMargins takes raw
     * pixels, so the 100 right and 30 bottom offsets are not density-scaled.
     */
    public RelativeLayout.LayoutParams getIndicatorConfig() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 100, 30);
        return params;
    }

    /**
     * Handles a banner click.
     * <p>
     * targetType > 0: live (1) or topic
     * <p>
     * drillType when urlType == 2:
     * 1: live, 2: course, 3: news, 4: activity, 5: contest, 6: organization, 7: topic, 99: mini program
     */
    public void bannerClick(BannerNewEntity data) {
        // A positive targetType takes priority and urlType is never read on this path; 1 means a
        // live id, and any other positive value is opened as a topic id.
        if (data.targetType > 0) { // live or topic
            int id = data.targetId;
            LogNewUtils.d("devlog,banner click id=" + id);
            if (data.targetType == 1) {
                showInvitationDialog(data.liveInviteCode, id);
            } else {
                Bundle bundleT = new Bundle();
                // TopicActivity receives its id as a String here, while most other targets get an
                // int.
                bundleT.putString("key_topic_id", String.valueOf(id));
                readyGo(TopicActivity.class, bundleT);
            }
        } else {
            if (data.urlType == 2) {
                int jumpType = data.drillType;
                String jumpId = data.drillValue;
                // Does nothing when drillValue is null, empty or "0", or when drillType is 0; e.g.
                // drillType 3 with drillValue "0" is ignored. For types 1 to 6 any other
                // drillValue must be a decimal integer, because Integer.parseInt throws
                // NumberFormatException otherwise.
                if (!(jumpId == null || jumpId.equals("0") || (jumpId.isEmpty()) || jumpType == 0)) {
                    if (jumpType == 1) {
                        showInvitationDialog(data.liveInviteCode, Integer.parseInt(data.drillValue));
                    } else if (jumpType == 2) { //course
                        Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                        intent.putExtra("key_school_course_id", Integer.parseInt(jumpId));
                        // SINGLE_TOP reuses a ClassDetailActivity2 already on top of the stack
                        // instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    } else if (jumpType == 3) { //news
                        Bundle bundle = new Bundle();
                        bundle.putInt("news_id", Integer.parseInt(jumpId));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        readyGo(NewsInformationDetailActivity.class, bundle);
                    } else if (jumpType == 4) { //event activitie
                        Bundle bundle = new Bundle();
                        // Activity and contest detail both read key_event_activity_id; only the
                        // target class differs between this branch and the next.
                        bundle.putInt("key_event_activity_id", Integer.parseInt(jumpId));
                        readyGo(ActivityDetailActivity.class, bundle);
                    } else if (jumpType == 5) { //event contest
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", Integer.parseInt(jumpId));
                        readyGo(EventDetailActivity.class, bundle);
                    } else if (jumpType == 6) { //organization
                        Bundle bundle = new Bundle();
                        bundle.putInt("OrganizationId", Integer.parseInt(jumpId));
                        readyGo(OrgDetailActivity.class, bundle);
                    } else if (jumpType == 7) { //topic
                        Bundle bundle = new Bundle();
                        bundle.putString("key_topic_id", jumpId);
                        readyGo(TopicActivity.class, bundle);
                    } else if (jumpType == 99) { //miniApp
                        /**
                         * banner轮播图跳转小程序
                         */
                        wechatAction.jumpWechat(jumpId, 8, jumpId != null ? Integer.valueOf(jumpType) : 0, (code, data12, message) -> {
                            // Only a non-zero result code reaches the user, as a toast carrying
                            // the returned message; success is silent.
                            if (code != 0) {//error code.
                                mContext.showToastNew(message);
                            }
                        });
                    }
                }
            } else if (data.urlType == 1) {
                // urlType 1 opens TopicActivity with headImg only when headImg is non-empty and
                // does not end in .jpg or .png, so an image path there leads nowhere.
                if (data.headImg != null && !data.headImg.isEmpty()
                        && !data.headImg.endsWith(".jpg") && !data.headImg.endsWith(".png")) {
                    TopicActivity.start(mContext, data.headImg, true);
                }
            } else if (data.urlType == 3) {
                Bundle bundle = new Bundle();
                // urlType 3 skips the null/zero guard used for urlType 2, so drillValue must
                // already hold a parseable integer here.
                bundle.putInt("key_school_course_id", Integer.parseInt(data.drillValue));
                readyGo(ClassDetailActivity2.class, bundle);
            } else if (data.urlType == 4) { //miniApp
                // urlType 4 passes headImg as the jump target, and parseIntOrZero turns a null or
                // non-numeric drillValue into 0 instead of throwing.
                LogNewUtils.d("devlog++ 首页轮播图跳转小程序");
                /**
                 * banner轮播图跳转小程序
                 */
                wechatAction.jumpWechat(data.headImg, 8, parseIntOrZero(data.drillValue), (code, data1, message) -> {
                    if (code != 0) {//error code.
                        mContext.showToastNew(message);
                    }
                });
            } else {
                // Every other urlType, including 0, opens headImg in WebActivity; a URL holding
                // the placeholder is handled entirely by goToSnapGame and ends the click.
                if (goToSnapGame(data.headImg, data.title)) {
                    return;
                }

                Bundle bundle = new Bundle();
                String url;
                // This one fixed title gets the user's token appended as a query string, so it
                // needs a logged-in user; otherwise only the login prompt is shown.
                if ("单词大战".equals(data.title)) {
                    if (!UserController.isLogin()) {
                        mContext.showGoLogin();
                        return;
                    }
                    url = data.headImg.concat("?token=" + UserController.getCurrentUserInfo().getToken());
                } else {
                    url = data.headImg;
                }
                // WebActivity reads the page URL and the title from these two keys.
                bundle.putString("BUNDLE_KEY_URL", url);
                bundle.putString("BUNDLE_KEY_TITLE", data.title);
                readyGo(WebActivity.class, bundle);
            }
        }
    }

    /**
     * A null or empty invite code opens LiveDetailNewActivity at once with the id under
     * BUNDLE_KEY_ID; otherwise the screen opens only from the dialog's confirm callback.
     */
    private void showInvitationDialog(String liveInviteCode, int id) {
        if (TextUtils.isEmpty(liveInviteCode)) {
            Bundle bundle = new Bundle(); //Live
            bundle.putInt("BUNDLE_KEY_ID", id);
            readyGo(LiveDetailNewActivity.class, bundle);
            return;
        }
        InvitationDialog invitationDialog = new InvitationDialog(mContext, new InvitationDialog.OnDialogClickListener() {

            @Override
            public void onEnsureClick(String vertifyCode) {
                // Exact, case-sensitive String.equals match; a mismatch shows a toast and opens
                // nothing.
                if (vertifyCode.equals(liveInviteCode)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("BUNDLE_KEY_ID", id);
                    readyGo(LiveDetailNewActivity.class, bundle1);
                } else {
                    ToastUtils.showShort("请输入正确的验证码！");
                }
            }
        });
        invitationDialog.show();
    }

    /**
     * 进入快照页面，链接中的占位串替换为用户token
     */
    private boolean goToSnapGame(String url, String title) {
        // Returns true whenever the URL contains the placeholder, even when it only shows the
        // login prompt, so the caller stops and never opens the raw URL.
        if (!TextUtils.isEmpty(url) && url.contains("EA8F538C94B6E352418254ED6474A81F")) {
            if (!UserController.isLogin()) {
                mContext.showGoLogin();
                return true;
            }
            // Every occurrence of the placeholder is replaced with the current user's token.
            String urlSnap = url.replace("EA8F538C94B6E352418254ED6474A81F",
                    UserController.getCurrentUserInfo().getToken());
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_URL", urlSnap);
            bundle.putString("BUNDLE_KEY_TITLE", title);
            readyGo(WebActivity.class, bundle);
            return true;
        }
        return false;
    }

    /**
     * Returns 0 instead of throwing for null, empty or non-numeric input; e.g. "12" gives 12 and
     * "abc" gives 0.
     */
    private static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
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

    /**
     * CivilizationNumberBanner
     */
    public void bannerCiviClick(BannerNewEntity data) {
        // Same targetType handling as bannerClick; the two handlers differ only in their urlType
        // branches.
        if (data.targetType > 0) { // live or topic
            int id = data.targetId;
            LogNewUtils.d("devlog,banner click id=" + id);
            if (data.targetType == 1) {
                showInvitationDialog(data.liveInviteCode, id);
            } else {
                Bundle bundleT = new Bundle();
                bundleT.putString("key_topic_id", String.valueOf(id));
                readyGo(TopicActivity.class, bundleT);
            }
        } else {
            if (data.urlType == 2) {
                int jumpType = data.drillType;
                String jumpId = data.drillValue;
                if (!(jumpId == null || jumpId.equals("0") || (jumpId.isEmpty()) || jumpType == 0)) {
                    // drillType 99 has no branch here, so a mini-program drill value is ignored by
                    // this handler.
                    if (jumpType == 1) {
                        showInvitationDialog(data.liveInviteCode, Integer.parseInt(data.drillValue));
                    } else if (jumpType == 2) { //course
                        Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                        intent.putExtra("key_school_course_id", Integer.parseInt(jumpId));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    } else if (jumpType == 3) { //news
                        Bundle bundle = new Bundle();
                        bundle.putInt("news_id", Integer.parseInt(jumpId));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        readyGo(NewsInformationDetailActivity.class, bundle);
                    } else if (jumpType == 4) { //event activitie
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", Integer.parseInt(jumpId));
                        readyGo(ActivityDetailActivity.class, bundle);
                    } else if (jumpType == 5) { //event contest
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", Integer.parseInt(jumpId));
                        readyGo(EventDetailActivity.class, bundle);
                    } else if (jumpType == 6) { //organization
                        Bundle bundle = new Bundle();
                        bundle.putInt("OrganizationId", Integer.parseInt(jumpId));
                        readyGo(OrgDetailActivity.class, bundle);
                    } else if (jumpType == 7) { //topic
                        Bundle bundle = new Bundle();
                        bundle.putString("key_topic_id", jumpId);
                        readyGo(TopicActivity.class, bundle);
                    }
                }
            } else if (data.urlType == 1) {
                // Unlike bannerClick, headImg is passed without the empty or image-extension
                // check.
                TopicActivity.start(mContext, data.headImg, true);
            } else if (data.urlType == 3) {
                // urlType 3 here jumps with littleId and linkUrl rather than opening a course as
                // in bannerClick; any other urlType does nothing.
                LogNewUtils.d("devlog++ 文明号轮播图跳转小程序");
                /**
                 * banner轮播图跳转小程序
                 */
                wechatAction.jumpWechat(data.littleId, data.linkUrl, 0, 0);
            }
        }
    }
}
