// Stand-in for Agora RTM's RtmMessage (Agora RTM is not served by any registry): a text message.
package io.agora.rtm;

public class RtmMessage {
    private String mText;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /** 1: text. */
    public int getMessageType() {
        return 1;
    }
}
