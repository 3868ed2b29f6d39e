/*
 * Plain mutable holder of everything one request needs: the path, the form parameters, the target
 * class, the parser and the place the answer goes.
 */
package com.belbeza;

import java.util.HashMap;

/**
 * One request: the endpoint path (method), its form parameters, the class the answer is parsed
 * into, the parser, and the callback with its flag.
 */
public class ARequestObject {
    private String method;
    /**
     * The map is stored as given, so later changes the caller makes to it still reach this
     * request.
     */
    private HashMap<String, String> params;
    private Class<?> clazz;
    private ParseData parseData;
    private ARequestCallback callback;
    /**
     * Lets one callback object tell several requests apart, since every callback method receives
     * this number.
     */
    private int flag;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public ParseData getParseData() {
        return parseData;
    }

    public void setParseData(ParseData parseData) {
        this.parseData = parseData;
    }

    public ARequestCallback getCallback() {
        return callback;
    }

    public void setCallback(ARequestCallback callback) {
        this.callback = callback;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
