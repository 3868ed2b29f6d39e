/*
 * Parses a server reply whose boolean "ok" decides the outcome: false gives REQUEST_FAIL with the
 * "message" text, true maps data into clazz and gives REQUEST_SUCCESS, and any exception,
 * including a non-JSON body, gives REQUEST_ERROR with its message.
 */
package com.belbeza;

import com.belbeza.bean.BaseBean;
import com.belbeza.bean.BaseListBean;

import org.json.JSONObject;

public class MyParseDate extends ParseData {
    @Override
    public void ParseData(ARequestResult result, String body, Class<?> clazz) {
        try {
            JSONObject bodyjson = new JSONObject(body);
            boolean OK = bodyjson.getBoolean("ok");
            if (!OK) {
                result.status = ARequest.REQUEST_FAIL;
                result.errMsg = bodyjson.getString("message");
            } else {
                // BaseBean and BaseListBean types take the whole body; other classes take the JSON
                // held as text under "res".
                if (clazz.newInstance() instanceof BaseBean || clazz.newInstance() instanceof BaseListBean) {
                    result.result = JsonParser.parseJsonObject(clazz, body);
                } else {
                    result.result = JsonParser.parseJsonObject(clazz, bodyjson.getString("res"));
                }
                result.status = ARequest.REQUEST_SUCCESS;
            }
        } catch (Exception e) {
            result.status = ARequest.REQUEST_ERROR;
            result.errCode = e.getMessage();
        }
    }
}
