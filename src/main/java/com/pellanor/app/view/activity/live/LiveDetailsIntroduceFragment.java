/*
 * Shows a live session's description as HTML in an embedded web view. Nothing loads at start. When
 * event code 0 delivers the details bean, the fragment hides the browser controls, enlarges the
 * text, clears the background and enables zoom, then loads the description. initViewsAndEvents
 * must have run first, since that is where mWebView is found.
 */
package com.pellanor.app.view.activity.live;

import android.graphics.Color;
import android.view.View;

import com.base.BaseFragment;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.new215.LogNewUtils;
import com.tencent.smtt.sdk.WebView;

/*
 直播详情-简介页
 */
public class LiveDetailsIntroduceFragment extends BaseFragment {
    private BrowserLayout mWebView;
    private String description;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_introduce;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        mWebView = getView().findViewById(R.id.fragment_live_intro_webview);
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 0){
            LiveListNewBean.LiveListBean.LiveListDetailsBean data = (LiveListNewBean.LiveListBean.LiveListDetailsBean) eventCenter.getData();
            description = data.getDescription();
            //去掉bar
            mWebView.hideBrowserController();
            WebView webView = mWebView.getWebView();
            //显示文字大小
            webView.getSettings().setTextZoom(250);
            //透明背景
            webView.setBackgroundColor(Color.parseColor("#00000000"));
            //支持缩放
            webView.getSettings().setSupportZoom(true);
            LogNewUtils.d("devlog,mWebView load:"+description);
            //加载简介内容
            webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        }
    }
}
