/*
 * Pluggable parser base; its single method fills an ARequestResult in place and returns nothing.
 */
package com.belbeza;

/**
 * Turns a response body into result.result and sets result.status (and errMsg or errCode).
 */
public abstract class ParseData {
    public abstract void ParseData(ARequestResult result, String body, Class<?> clazz);
}
