package com.pellanor.app.model.bean.login.response;

/**
 * Reset-password answer; no caller reads a field of it.
 */
public class ResetPasswordBean {
}
