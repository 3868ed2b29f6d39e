// Stand-in for Agora RTM's RtmImageMessage (Agora RTM is not served by any registry); only its type is used.
package io.agora.rtm;

public class RtmImageMessage {
}
