// Stand-in for Agora RTM's RtmChannel (Agora RTM is not served by any registry): Agora's servers can't be
// reached here, so every call reports a failure.
package io.agora.rtm;

public class RtmChannel {

    public void join(ResultCallback<Void> callback) {
        callback.onFailure(RtmClient.unavailable());
    }

    public void leave(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(RtmClient.unavailable());
        }
    }

    public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        callback.onFailure(RtmClient.unavailable());
    }

    /**
     * Frees nothing here, unlike Agora RTM, which releases the channel.
     */
    public void release() {
    }
}
