package com.pellanor.app.model.bean.api.getinfo;

/**
 * Registration answer; no caller reads a field of it.
 */
public class RegisterInfoBean {
}
