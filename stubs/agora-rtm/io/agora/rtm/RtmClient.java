// Stand-in for Agora RTM's RtmClient (Agora RTM is not served by any registry): Agora's servers can't be
// reached here, so login reports a failure.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {

    static ErrorInfo unavailable() {
        return new ErrorInfo(1, "Agora RTM is not available");
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        // appId and listener are ignored, so no callback ever reaches the listener, unlike in
        // Agora RTM.
        return new RtmClient();
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        callback.onFailure(unavailable());
    }

    public void logout(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(unavailable());
        }
    }

    public void release() {
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel();
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }
}
