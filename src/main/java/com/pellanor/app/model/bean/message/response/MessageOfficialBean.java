/*
 * A read-only page of official messages, each with a title, content and send time as a string.
 * redirectUrl holds an int, not a URL string, and urlBizType holds a string; nothing here
 * interprets either.
 */
package com.pellanor.app.model.bean.message.response;

import java.util.List;

/**
 * One page of official messages.
 */
public class MessageOfficialBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String title;
        private String content;
        private String sendTime;
        private int redirectUrl;
        private String urlBizType;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getRedirectUrl() {
            return redirectUrl;
        }

        public String getUrlBizType() {
            return urlBizType;
        }
    }
}
