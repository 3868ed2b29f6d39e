package com.pellanor.app.model.bean.mine;

/**
 * User info answer; no caller reads a field of it.
 */
public class UserInfoBean {
}
