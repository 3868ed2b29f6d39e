/*
 * Wraps a paged list of AnswerPassItemEntity; getItemList returns its records, or null when
 * questionPoolList itself is null.
 */
package com.pellanor.app.new215.entity.resp;

import com.pellanor.app.new215.entity.AnswerPassItemEntity;

import java.util.List;

public class AnswerPassItemResult {

    public BaseListResult<AnswerPassItemEntity> questionPoolList;

    public List<AnswerPassItemEntity> getItemList() {
        if (questionPoolList != null) {
            return questionPoolList.records;
        } else
            return null;
    }
}
