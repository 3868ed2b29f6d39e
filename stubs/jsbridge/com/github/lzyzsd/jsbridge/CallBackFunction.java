// Stand-in for JsBridge's CallBackFunction (JsBridge is not served by any registry): the answer to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
