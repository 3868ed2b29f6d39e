/*
 * Three nested levels: the page holds records, and each RecordsDTO is one feedback with its own
 * text and time. Each ContentsDTO in its contents list is one reply with a text and a time. The
 * reply type is public and static, and MessageFeedbackBean reuses it; times stay strings
 * throughout.
 */
package com.pellanor.app.model.bean.message.response;

import java.util.List;

/**
 * One page of the user's feedback with the replies.
 */
public class MessageFeedbackListBean {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO {
        private String content;
        private String createTime;
        private List<ContentsDTO> contents;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<ContentsDTO> getContents() {
            return contents;
        }

        public static class ContentsDTO {
            private String content;
            private String createTime;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
