/*
 * Turns a list of CertBean objects into their URLs for ZhengShuDialog and exposes the URL of the
 * page currently snapped into view.
 */
package com.pellanor.app.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.pellanor.app.model.bean.event.EventProgressRoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一场比赛获得的多张证书，左右翻看；分享和保存针对当前这一张
 */
public class ZhengShuListAndShareDialog extends ZhengShuDialog {

    public ZhengShuListAndShareDialog(Context context, List<EventProgressRoundBean.CertBean> certs,
                                      OnBottomClickListeners onBottomClick, View.OnClickListener onCloseClick) {
        super(context, certUrls(certs), onBottomClick, onCloseClick);
    }

    private static List<String> certUrls(List<EventProgressRoundBean.CertBean> certs) {
        // A new list in the same order as certs, so a list position and a page position always
        // name the same certificate.
        List<String> urls = new ArrayList<>();
        for (EventProgressRoundBean.CertBean cert : certs) {
            urls.add(cert.getCertUrl());
        }
        return urls;
    }

    /**
     * 当前显示的证书图片地址
     */
    public String getCurrentCert() {
        // Before any swipe mCurrentIndex is 0, which gives the first certificate.
        return mCertUrls.get(mCurrentIndex);
    }
}
