// Stand-in for okhttputils' PostFormBuilder (not served by any registry): a form POST, multipart when files
// are added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final MultipartBody.Builder mMultipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean mHasFiles;

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        // Each call adds to the params gathered so far here, while okhttputils' builder replaces
        // its whole params map with the one given.
        mParams.putAll(params);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        mMultipart.addFormDataPart(name, filename,
                RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        mHasFiles = true;
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (mHasFiles) {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                mMultipart.addFormDataPart(param.getKey(), param.getValue());
            }
            body = mMultipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return new RequestCall(new Request.Builder().url(mUrl).post(body).build());
    }
}
