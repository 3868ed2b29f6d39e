/*
 * Type 0 narrows with intValue(), which drops any fraction, so "3.9" reads as 3.
 */
package com.pellanor.app.presenter.net;

/**
 * Lenient integer adapter: "" reads as 0 and numbers may come as strings.
 */
public class IntegerDefaultAdapter extends GsonTools.NumberAdapter {

    public IntegerDefaultAdapter() {
        super(0);
    }
}
