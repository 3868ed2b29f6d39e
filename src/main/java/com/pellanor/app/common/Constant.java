/*
 * Holds one shared constant: an immutable, always empty list of organization IDs.
 */
package com.pellanor.app.common;

import java.util.Collections;
import java.util.List;

public class Constant {
    /**
     * 不允许取消关注的机构ID（这些机构不显示关注按钮）
     */
    public static final List<Integer> CANT_UNFOLLOW_LIST = Collections.emptyList();
}
