/*
 * Its single method, more, receives only an int position.
 */
package com.pellanor.app.new215.call;

public interface UnionMoreCallback {
  void more(int position);
}
