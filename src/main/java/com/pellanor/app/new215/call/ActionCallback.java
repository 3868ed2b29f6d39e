/*
 * Reports an action on one item: its position, its data and a message.
 */
package com.pellanor.app.new215.call;

public interface ActionCallback<T> {

  void call(int position, T t, String msg);

}
