/*
 * An OkHttp interceptor that rewrites each outgoing request. It first collects the request's
 * parameters (form fields for POST, query pairs for GET), passes them to
 * AppUtils.buildRequestParams and adds each returned entry as a header. It then adds the
 * configured headers and raw header lines, appends extra query parameters to GET URLs and appends
 * extra form fields to form POST bodies. Its configuration lives in four collections that only
 * HeaderInterceptorBuilder fills; intercept reads them on every call and never changes them.
 */
package com.taldeza.remember.api;

import android.text.TextUtils;

import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.app.AppConfig;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HeaderInterceptor implements Interceptor {
    /**
     * HashMap iteration order decides the order in which these entries are appended; headers are
     * added with add, so a name already present gains a second value rather than being replaced.
     */
    Map<String, String> queryParams = new HashMap<>();
    Map<String, String> formParams = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    List<String> rawHeaders = new ArrayList<>();

    /**
     * Private, so instances come only from HeaderInterceptorBuilder.
     */
    private HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        //添加接口参数,如token.时间戳，签名参数
        Request.Builder builder = originalRequest.newBuilder();
        // This must run before builder.headers below, because that call replaces every header on
        // the builder and only keeps those read back from it.
        addHeaders(originalRequest, builder);
        // Building a throwaway request exposes the headers added so far, so the rebuilt set keeps
        // them.
        Headers.Builder headerBuilder = builder.build().headers().newBuilder();
        //添加头部参数
        if (headers.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = headers.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        if (rawHeaders.size() > 0) {
            for (String str : rawHeaders) {
                headerBuilder.add(str);
            }
        }
        builder.headers(headerBuilder.build());
        //添加get请求参数
        if (queryParams.size() > 0 && originalRequest.method().equals("GET")) {
            HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
            originalRequest = addQueryParams(urlBuilder, builder, queryParams);
        }
        //添加post请求参数
        if (formParams.size() > 0 && isFormPost(originalRequest)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            Set<Map.Entry<String, String>> entrySet = formParams.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            FormBody formBody = formBuilder.build();
            // A null original body reads as "", so no leading "&" is added.
            String postBodyString = readBody(originalRequest.body());
            // For example, an original body "loanId=5" and a configured pair k=v give
            // "loanId=5&k=v".
            postBodyString += ((postBodyString.length() > 0) ? "&" : "") + readBody(formBody);
            // The combined text replaces the body and forces the form-urlencoded UTF-8 content
            // type.
            builder.post(RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postBodyString)
            );
        }
        Request request = builder.build();
        return chain.proceed(request);
    }

    /**
     * Builds the map handed to AppUtils.buildRequestParams and turns its result into headers,
     * alongside the fixed Content-Type and terminal_type headers.
     */
    private void addHeaders(Request request, Request.Builder builder) {
        String method = request.method();
        Map<String, String> rMap = new HashMap<>();
        if ("POST".equals(method)) {
            Map<String, String> pMap = new HashMap<>();
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    // Values are decoded so the map holds plain text rather than the
                    // percent-encoded form.
                    pMap.put(body.encodedName(i), URLDecoder.decode(body.encodedValue(i)));
                }
                // Configured form fields are put after the body's fields, so on a shared name the
                // map keeps the configured value.
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    pMap.put(entry.getKey(), entry.getValue());
                }
            }
            // A POST whose body is not a FormBody, such as a multipart or JSON body, passes an
            // empty map.
            rMap = AppUtils.buildRequestParams(pMap);
        } else if ("GET".equals(method)) {
            if (queryParams.size() > 0) {
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                // The rebuilt request is used so that configured query parameters are included in
                // the map too.
                request = addQueryParams(urlBuilder, builder, queryParams);
            }
            String queryStr = request.url().query();
            if (!TextUtils.isEmpty(queryStr)) {
                if (queryStr.contains("&")) {
                    // For example, "page=1&limit=10" gives page→1 and limit→10, and a bare "a"
                    // gives a→"".
                    for (String q : queryStr.split("&")) {
                        // 参数可能没有值，如 "a=" 或 "a"
                        String[] pair = q.split("=", 2);
                        rMap.put(pair[0], pair.length > 1 ? pair[1] : "");
                    }
                } else if (queryStr.contains("=")) {
                    // A single pair such as "page=1" gives page→1; the -1 limit keeps the trailing
                    // empty part, so "a=" gives a→"". A lone name with no "=" adds nothing.
                    rMap.put(queryStr.split("=", -1)[0], queryStr.split("=", -1)[1]);
                }
            }
            rMap = AppUtils.buildRequestParams(rMap);
        }
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("terminal_type", AppConfig.TERMINAL_TYPE);
        for (String key : rMap.keySet()) {
            builder.addHeader(key, rMap.get(key));
        }
    }

    /**
     * True only for a POST whose body has the x-www-form-urlencoded subtype; a null request, body
     * or content type gives false.
     */
    private boolean isFormPost(Request request) {
        boolean isPost = false;
        if (request != null && TextUtils.equals(request.method(), "POST")) {
            RequestBody body = request.body();
            if (body != null) {
                MediaType type = body.contentType();
                if (type != null) {
                    isPost = TextUtils.equals(type.subtype(), "x-www-form-urlencoded");
                }
            }
        }
        return isPost;
    }

    /**
     * Returns null when the map is empty, so both callers check the size first.
     */
    private Request addQueryParams(HttpUrl.Builder urlBuilder, Request.Builder builder, Map<String, String> map) {
        Request request = null;
        if (map.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            HttpUrl url = urlBuilder.build();
            builder.url(url);
            request = builder.build();
        }
        return request;
    }

    private static String readBody(RequestBody requestBody) {
        // If writeTo throws, this default text is returned instead of the body; a null body gives
        // "".
        String content = "did not work";
        try {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                content = buffer.readUtf8();
            } else {
                content = "";
            }
        } catch (IOException e) {
            // 读取失败时返回默认内容
        }
        return content;
    }

    /**
     * Every method writes into the single interceptor created here and returns the builder for
     * chaining.
     */
    public static class HeaderInterceptorBuilder {
        HeaderInterceptor i = new HeaderInterceptor();

        public HeaderInterceptorBuilder addFormParam(String key, String value) {
            i.formParams.put(key, value);
            return this;
        }

        public HeaderInterceptorBuilder addFormParams(Map<String, String> map) {
            i.formParams.putAll(map);
            return this;
        }

        public HeaderInterceptorBuilder addHeader(String key, String value) {
            i.headers.put(key, value);
            return this;
        }

        public HeaderInterceptorBuilder addHeaders(Map<String, String> map) {
            i.headers.putAll(map);
            return this;
        }

        public HeaderInterceptorBuilder addRawHeader(String header) {
            // A raw header must contain ":", otherwise IllegalArgumentException is thrown.
            if (header.indexOf(":") == -1) {
                throw new IllegalArgumentException("Unexpected header: " + header);
            }
            i.rawHeaders.add(header);
            return this;
        }

        public HeaderInterceptorBuilder addRawHeaders(List<String> headers) {
            for (String s : headers) {
                // Entries before an invalid one have already been added when the exception is
                // thrown.
                if (s.indexOf(":") == -1) {
                    throw new IllegalArgumentException("Unexpected header: " + s);
                }
                i.rawHeaders.add(s);
            }
            return this;
        }

        public HeaderInterceptorBuilder addQueryParam(String key, String value) {
            i.queryParams.put(key, value);
            return this;
        }

        public HeaderInterceptorBuilder addQueryParams(Map<String, String> map) {
            i.queryParams.putAll(map);
            return this;
        }

        /**
         * Returns the same instance each time, so builder calls made after build still change the
         * interceptor already returned.
         */
        public HeaderInterceptor build() {
            return i;
        }
    }
}
