/*
 * A dialog with a WebView from its layout. setContent loads an HTML string, and the confirm button
 * dismisses before calling the optional listener with the button view.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.pellanor.app.R;

/**
 * 比赛说明：显示赛事的图文说明（HTML），"我知道了"关闭
 */
public class SaiShiShuoMingDialog extends Dialog {
    private final WebView mWebView;

    /**
     * @param onOkClick 关闭后回调，可为 null
     */
    public SaiShiShuoMingDialog(Context context, View.OnClickListener onOkClick) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_sai_shi_shuo_ming);
        mWebView = findViewById(R.id.dlg_web);
        findViewById(R.id.dlg_positive).setOnClickListener(v -> {
            dismiss();
            if (onOkClick != null) {
                onOkClick.onClick(v);
            }
        });
    }

    public void setContent(String html) {
        // With a null base URL, relative links and image paths in the HTML have nothing to resolve
        // against.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
