package com.belbeza;

/**
 * Request flags of the legacy request layer; screens implement it to name them unqualified.
 */
public interface RequestConstant {
}
