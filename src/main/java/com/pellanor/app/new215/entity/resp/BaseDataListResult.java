/*
 * Generic holder that exposes a response's list as one public data field.
 */
package com.pellanor.app.new215.entity.resp;

import java.util.List;

/**
 * data info
 **/
public class BaseDataListResult<T> {

    public List<T> data;

}
