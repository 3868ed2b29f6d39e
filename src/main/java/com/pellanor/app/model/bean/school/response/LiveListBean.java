/*
 * Neither class has fields, so they only give the answer and its records a type.
 */
package com.pellanor.app.model.bean.school.response;

/**
 * Live list answer (api/live/getLivelist); no caller reads a field of it or of its records.
 */
public class LiveListBean {

    public static class RecordsBean {
    }
}
