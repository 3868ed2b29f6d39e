/*
 * Holds integer codes for message kinds inside an annotation that can mark parameters, fields or
 * methods carrying such a code.
 */
package com.pellanor.app.model.bean.live;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface MessageType {
    /**
     * 未定义
     */
    public static final int UNDEFINED = 0;
    /**
     * 文字
     */
    public static final int TEXT = 1;
    /**
     * 文件
     */
    public static final int FILE = 2;
    /**
     * 图片
     */
    public static final int IMAGE = 4;
}
