/*
 * Declares an empty class with no fields or methods.
 */
package com.pellanor.app.model.bean.api.request;

public class upVideoBean {
}
