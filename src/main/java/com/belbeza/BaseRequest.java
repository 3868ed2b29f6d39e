package com.belbeza;

import java.util.HashMap;

public class BaseRequest {
    /**
     * One parser instance is shared by all requests, so MyParseDate must hold no per-request
     * state.
     */
    public static MyParseDate parseDate = new MyParseDate();

    /**
     * 创建请求对象
     * @param callBack
     * @param flag
     * @param clazz
     * @param method
     * @return
     */
    protected static ARequestObject createRequest(ARequestCallback callBack, int flag, Class<?> clazz, String method) {
        // This sets the parse strategy that doPost requires.
        ARequestObject request = new ARequestObject();
        request.setCallback(callBack);
        request.setClazz(clazz);
        request.setFlag(flag);
        request.setMethod(method);
        request.setParseData(parseDate);
        return request;
    }

    /**
     * 请求基本参数
     * @return
     */
    protected static HashMap<String, String> createParsma() {
        return new HashMap<>();
    }
}
