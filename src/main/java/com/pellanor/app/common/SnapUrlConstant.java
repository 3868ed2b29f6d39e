/*
 * Collects URL templates for sharing and answer pages, with helpers that pick or assemble one.
 */
package com.pellanor.app.common;

public interface SnapUrlConstant {

    String URL_SHARE_R                = "https://www.quiz-site.example/live?id=";
    String URL_QUESTION_R             = "https://www.quiz-site.example/answer?token=%s";

    String URL_SHARE                  = "https://www.inner.quiz-site.example/live?id=";
    String URL_QUESTION               = "https://www.inner.quiz-site.example/answer?token=%s";

    String URL_TEST_DSDT              = "https://api.quiz-site.example/answer?token=%s";
    String URL_DSDT                   = "https://www.quiz-site.example/answer?token=%s";

    /**
     * Query fragments appended to an answer template; each %d takes an integer.
     */
    String QUESTION_URL               = "&id=%d";
    String QUESTION_POOL_URL          = "&poolId=%d";
    String NEED_REPLACE_S             = "EA8F538C94B6E352418254ED6474A81F";

    static String getShareUrl() {
        return URL_SHARE_R;
    }
    static String getQuestionUrl() {
        // The result has three placeholders in order, token (%s), id (%d) and poolId (%d), for
        // String.format.
        return URL_QUESTION_R + QUESTION_URL + QUESTION_POOL_URL;
    }


    static String getUrlDsdt(boolean testSever) {
        // true picks the test-server answer template, false the production one.
        return (testSever ? URL_TEST_DSDT : URL_DSDT);
    }

}
