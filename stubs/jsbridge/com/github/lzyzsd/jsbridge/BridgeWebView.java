// Stand-in for JsBridge's BridgeWebView (not served by any registry): the page's
// WebViewJavascriptBridge.callHandler(name, data) reaches the handler registered under name, on the main thread.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String BRIDGE_SCRIPT = "javascript:window.WebViewJavascriptBridge={callHandler:function(n,d){"
            + "WebViewJavascriptBridgeNative.callHandler(n,typeof d==='string'?d:JSON.stringify(d));}};";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "WebViewJavascriptBridgeNative");
    }

    /** Registers handler and puts the bridge into the page shown now. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
        // The script reaches only the page shown now, so a page loaded afterwards has no bridge
        // until registerHandler runs again; JsBridge's own client injects it on every page load.
        loadUrl(BRIDGE_SCRIPT);
    }

    @JavascriptInterface
    public void callHandler(String handlerName, String data) {
        mMainHandler.post(() -> {
            BridgeHandler handler = mHandlers.get(handlerName);
            if (handler != null) {
                // callHandler takes no answer callback from the page, so an answer has nowhere to go.
                handler.handler(data, response -> {
                });
            }
        });
    }
}
