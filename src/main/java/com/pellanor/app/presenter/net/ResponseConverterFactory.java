/*
 * Retrofit converter factory that runs both directions through one Gson instance. An answer is
 * first parsed into a JSON tree, patched when it is an HttpResult failure, then bound to the
 * declared type; RxManager.doSubscribe1 later turns a non-200 code into an ApiException. A request
 * value of any declared type is serialized with gson.toJson.
 */
package com.pellanor.app.presenter.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.pellanor.app.presenter.bean.HttpResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts request values and answers with the given Gson. Request values (a @Body bean, each
 * @PartMap value) are sent as JSON. An answer is parsed into the declared type; when that is the
 * HttpResult envelope and its code is not 200, "res" is left out, so a failure whose res does not
 * fit the declared type still arrives with its code and msg.
 */
public class ResponseConverterFactory extends Converter.Factory {
    /**
     * Every request body goes out with this JSON content type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    /**
     * Private, so create is the only way to build one.
     */
    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter and the envelope flag are computed once per declared type, when Retrofit
        // asks for the converter, and reused for every answer.
        final TypeToken<?> typeToken = TypeToken.get(type);
        final TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        // Only the raw class counts, so HttpResult<List<X>> and HttpResult<X> both take the
        // envelope path.
        final boolean envelope = typeToken.getRawType() == HttpResult.class;
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // Reads the whole body into a tree so the envelope can be edited before
                    // binding.
                    JsonElement json = new JsonParser().parse(value.charStream());
                    // A top-level array or primitive skips the envelope check and is bound as it
                    // is.
                    if (envelope && json.isJsonObject()) {
                        JsonObject result = json.getAsJsonObject();
                        // An answer without "code" is bound unchanged;
                        // {"code":500,"msg":"busy","res":""} loses "res" and binds to code 500,
                        // msg "busy" and res null.
                        if (result.has("code") && result.get("code").getAsInt() != HttpResult.CODE_SUCCESS) {
                            result.remove("res");
                        }
                    }
                    // Gson fills the declared type from the tree; a non-envelope answer goes
                    // through untouched.
                    return adapter.fromJsonTree(json);
                } finally {
                    // Runs on success and on parse failure alike, so the body is always released.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // The value's runtime class decides the JSON, so a plain String is written as a
                // JSON string: abc goes out as "abc" with the quotes.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
