/*
 * Type 3 makes NumberAdapter return doubleValue(), so "2.5" reads as 2.5.
 */
package com.pellanor.app.presenter.net;

/**
 * Lenient double adapter: "" reads as 0 and numbers may come as strings.
 */
public class DoubleDefaultAdapter extends GsonTools.NumberAdapter {

    public DoubleDefaultAdapter() {
        super(3);
    }
}
