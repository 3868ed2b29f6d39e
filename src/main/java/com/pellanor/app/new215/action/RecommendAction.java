/*
 * Turns clicks on the recommendation screen's banner, marquee items and campus live cards into
 * navigation, and builds the banner's page indicator. Every method works through the Context given
 * to the constructor. Most of them end in readyGo, which wraps an optional Bundle in an explicit
 * Intent and starts it. Marquee items are routed first by urlType and then by drillType, with the
 * drill value parsed as the target id. Lives that carry an invite code go through
 * showInvitationDialog, which opens the live page only once the typed code matches.
 */
package com.pellanor.app.new215.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;
import com.to.aboomy.pager2banner.IndicatorView;

public class RecommendAction {

    public RecommendAction(Context context) {
        mContext = context;
    }

    /**
     * Every navigation here calls startActivity on this context without adding
     * FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity.
     */
    private Context mContext;

    /**
     * 创建指示器
     */
    public IndicatorView initBannerIndicator() {
        // Both colours are white, so the current page stands out only through
        // setIndicatorSelectedRatio. The radius and spacing values are passed to the library as
        // they are.
        return new IndicatorView(mContext)
                .setIndicatorSelectorColor(mContext.getResources().getColor(R.color.white))
                .setIndicatorColor(mContext.getResources().getColor(R.color.white))
                .setIndicatorRadius(2.5f)
                .setIndicatorSpacing(2.5f)
                .setIndicatorSelectedRatio(2.5f)
                .setParams(getIndicatorConfig());
    }

    private RelativeLayout.LayoutParams getIndicatorConfig() {
        // Centres the indicator horizontally at the parent's bottom. setMargins takes raw pixels,
        // so the 130 right and 30 bottom margins do not scale with screen density.
        RelativeLayout.LayoutParams config = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        config.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        config.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        config.setMargins(0, 0, 130, 30);
        return config;
    }

    /**
     * 要闻资讯点击事件
     */
    public void judgeMarquee(MarqueeListBean.LightListBean.MarqueeDetailsBean bean) {
        // urlType 2 means an in-app drill-down chosen by drillType, with drillValue as its id. Any
        // other urlType hands bean.getUrl() to whichever app handles ACTION_VIEW.
        int urlType = bean.getUrlType();
        String drillValue = bean.getDrillValue();
        int drillType = bean.getDrillType();
        if (urlType == 2) {
            // A drill value of "0" or empty, or a drillType of 0, makes the click do nothing. For
            // types 1 to 6 the value is then parsed with Integer.parseInt, so a non-numeric value
            // throws NumberFormatException out of this method. Type 7 passes the string through
            // unchanged, and any other drillType starts nothing.
            if (drillValue.equals("0") || drillValue.isEmpty() || drillType == 0) {
                return;
            }
            if (drillType == 1) {
                // Type 1 is a live: the live invite code decides whether a code dialog comes
                // first, and drillValue is the live id.
                showInvitationDialog(bean.getLiveInviteCode(), Integer.parseInt(bean.getDrillValue()));
            } else if (drillType == 2) {
                Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id", Integer.parseInt(drillValue));
                /*【目的】Activity-启动模式
                【最适合】当不想将已存在的Activity重新创建一个时
                【作用】即使处于栈顶，也不会重复创建
                【例子】Activity自己--》Activity*/
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            } else if (drillType == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", Integer.parseInt(drillValue));
                Intent intent = new Intent();
                //传递数据
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                readyGo(NewsInformationDetailActivity.class, bundle);
            } else if (drillType == 4) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", Integer.parseInt(drillValue));
                // Types 4 and 5 both send the id under key_event_activity_id and differ only in
                // the target screen, ActivityDetailActivity or EventDetailActivity.
                readyGo(com.pellanor.app.view.activity.event.ActivityDetailActivity.class, bundle);
            } else if (drillType == 5) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", Integer.parseInt(drillValue));
                readyGo(com.pellanor.app.view.activity.event.EventDetailActivity.class, bundle);
            } else if (drillType == 6) {//组织详情
                Bundle bundle = new Bundle();
                bundle.putInt("OrganizationId", Integer.parseInt(drillValue));
                readyGo(OrgDetailActivity2.class, bundle);
            } else if (drillType == 7) {//专题详情
                Bundle bundle = new Bundle();
                // Topic ids travel as a string, unlike the int extras of the other types;
                // jumpSpecial stores its id the same way.
                bundle.putString("key_topic_id", drillValue);
                readyGo(TopicActivity.class, bundle);
            }
        } else {
            // Items that are not drill-downs go to the system. If no installed app handles the
            // URL, startActivity throws ActivityNotFoundException.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(bean.getUrl());
            intent.setData(content_url);
            mContext.startActivity(intent);
        }
    }

    //专题跳转
    public void jumpSpecial(int activitiesID) {
        Bundle bundle = new Bundle();
        // Converts the numeric id to text because the topic screen receives key_topic_id as a
        // string, as in drillType 7 of judgeMarquee.
        bundle.putString("key_topic_id", String.valueOf(activitiesID));
        readyGo(TopicActivity.class, bundle);
    }

    //校园直播点击事件
    public void schoolLiveJump(FollowNewEntity deptBean) {
        // capType 1 is a live guarded by its invite code, 2 is a news item, and 3 and 4 are both
        // activities, all keyed by capId. Any other value opens the organization page using the
        // entity's own id and type instead of capId.
        switch (deptBean.capType) {
            case 1:
                showInvitationDialog(deptBean.inviteCode, deptBean.capId);
                break;
            case 2:
                ActivityRouting.goNewsDetailActivity(mContext, deptBean.capId);
                break;
            case 3:
            case 4:
                ActivityRouting.goActivityDetailActivity(mContext, deptBean.capId);
                break;
            default:
                ActivityRouting.goOrgDetailActivity(mContext, deptBean.id, deptBean.type);
                break;
        }
    }

    public void jumpOrgDetailActivity2(int organizationId) {
        Bundle bundle = new Bundle();
        bundle.putInt("OrganizationId", organizationId);
        readyGo(OrgDetailActivity2.class, bundle);
    }

    public void showInvitationDialog(final String inviteCode, int liveId) {
        // A null or empty code means the live is open, so its detail page starts at once with the
        // id under BUNDLE_KEY_ID.
        if (TextUtils.isEmpty(inviteCode)) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_ID", liveId);
            readyGo(LiveDetailNewActivity.class, bundle);
            return;
        }
        InvitationDialog invitationDialog = new InvitationDialog(mContext,
                text -> {
                    // The comparison is exact and case-sensitive. A wrong code only shows a toast
                    // and starts nothing.
                    if (text.equals(inviteCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("BUNDLE_KEY_ID", liveId);
                        readyGo(LiveDetailNewActivity.class, bundle);
                    } else {
                        ToastUtils.showShort("请输入正确的验证码！");
                    }
                });
        invitationDialog.show();
    }

    //=======================toolActivity==========================
    private void readyGo(Class<?> targetActivity, Bundle bundle) {
        // Shared exit for all navigation here. A null bundle starts the target with no extras.
        Intent intent = new Intent(mContext, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
