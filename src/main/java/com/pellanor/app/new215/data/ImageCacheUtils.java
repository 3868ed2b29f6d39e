/*
 * Declares an empty public class that holds no state or behavior.
 */
package com.pellanor.app.new215.data;

public class ImageCacheUtils {
}
