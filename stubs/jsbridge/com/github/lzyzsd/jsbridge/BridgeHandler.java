// Stand-in for JsBridge's BridgeHandler (JsBridge is not served by any registry).
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
