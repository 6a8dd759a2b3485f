/* Replacement for MyOkHttp's UploadBuilder (not served): multipart form of params and files. */
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadBuilder extends OkHttpRequestBuilder<UploadBuilder> {
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private final Map<String, File> files = new LinkedHashMap<>();

    public UploadBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public UploadBuilder addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    public UploadBuilder files(Map<String, File> files) {
        this.files.putAll(files);
        return this;
    }

    @Override
    protected Request build(Request.Builder b) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : params.entrySet()) {
            form.addFormDataPart(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        for (Map.Entry<String, File> f : files.entrySet()) {
            form.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(STREAM, f.getValue()));
        }
        return b.post(form.build()).build();
    }
}
