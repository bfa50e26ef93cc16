package com.client.mycommunity.activity.core.model.http;

import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

public class StringRequestBody extends RequestBody {
    private String content;

    public static StringRequestBody create(String content) {
        return new StringRequestBody(content);
    }

    public static StringRequestBody create(Number content) {
        // Uses the number's string form, so 5 becomes "5" and 2.5 becomes "2.5".
        return new StringRequestBody(String.valueOf(content));
    }

    public StringRequestBody(String content) {
        // Null is stored as the empty string, so writeTo never sees a null.
        this.content = TextUtils.isEmpty(content) ? "" : content;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("text/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The bytes come from the platform default charset.
        byte[] bytes = content.getBytes();
        sink.write(bytes, 0, bytes.length);
    }
}
