// Stand-in for the QQ SDK's UserInfo (not served by any registry): QQ's servers can't be reached here,
// so getUserInfo reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Always fails here, unlike the QQ SDK, which asks QQ's servers.
        listener.onError(new UiError(-6, "QQ not installed", "QQ is not installed"));
    }
}
