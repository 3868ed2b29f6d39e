/*
 * Asks the getDictByKey endpoint for the given key through ARequest's network-checked queue; the
 * parsed clazz result or a failure reaches callBack tagged with flag.
 */
package com.belbeza;

import java.util.HashMap;

public class OkHttpRequest extends BaseRequest {

    public static void user_job_skill(int flag,
                                      ARequestCallback callBack, Class<?> clazz, String key) {
        ARequestObject request = createRequest(callBack, flag, clazz, "getDictByKey");
        HashMap<String, String> parama = createParsma();
        parama.put("key", key);
        request.setParams(parama);
        ARequest.request(request);
    }


}
