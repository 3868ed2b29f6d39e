/*
 * Declares no fields or methods, so an instance carries no values.
 */
package com.pellanor.app.model.bean.api.request;

public class KongBean {
}
