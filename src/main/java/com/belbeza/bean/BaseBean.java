package com.belbeza.bean;

/**
 * Base of answers that MyParseDate fills from the whole body rather than from its "res" part.
 */
public class BaseBean {
}
