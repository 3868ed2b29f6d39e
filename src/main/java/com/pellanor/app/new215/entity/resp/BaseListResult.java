/*
 * Generic paging envelope that keeps the page counters and size alongside the records list for
 * that page.
 */
package com.pellanor.app.new215.entity.resp;

import java.util.List;

public class BaseListResult<T> {

    public int size;
    public int total;
    public int current;
    public int pages;
    public boolean searchCount;
    public List<T> records;

}
