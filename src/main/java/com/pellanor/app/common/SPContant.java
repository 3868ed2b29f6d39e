/*
 * Declares one shared string constant whose value is its name in lower case.
 */
package com.pellanor.app.common;

public interface SPContant {
    String VOTE_SHARE_TUTORIAL_SHOW_TIME = "vote_share_tutorial_show_time";

}
