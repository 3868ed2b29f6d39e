/*
 * Reuses the reply type MessageFeedbackListBean.RecordsDTO.ContentsDTO, so a single feedback here
 * and a list entry share one reply shape.
 */
package com.pellanor.app.model.bean.message.response;

import java.util.List;

/**
 * The latest feedback of the user with the replies to it.
 */
public class MessageFeedbackBean {
    private String content;
    private List<MessageFeedbackListBean.RecordsDTO.ContentsDTO> contents;

    public String getContent() {
        return content;
    }

    public List<MessageFeedbackListBean.RecordsDTO.ContentsDTO> getContents() {
        return contents;
    }
}
