package com.pellanor.app.model.bean.api.getinfo;

/**
 * News detail answer of the first detail endpoint; no caller reads a field of it.
 */
public class NewsInformationDetailBean {
}
