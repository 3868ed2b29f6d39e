// Stand-in for Agora RTM's RtmChannelMember (Agora RTM is not served by any registry).
package io.agora.rtm;

public interface RtmChannelMember {
    String getUserId();

    String getChannelId();
}
