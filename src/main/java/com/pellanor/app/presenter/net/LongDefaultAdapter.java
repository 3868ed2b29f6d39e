/*
 * Type 2 narrows with longValue(), so "12", 12 and " 12 " all read as 12.
 */
package com.pellanor.app.presenter.net;

/**
 * Lenient long adapter: "" reads as 0 and numbers may come as strings.
 */
public class LongDefaultAdapter extends GsonTools.NumberAdapter {

    public LongDefaultAdapter() {
        super(2);
    }
}
