/*
 * Collects a request's parameters into a map, passes the map to decorateParams, and rebuilds the
 * request from the map it returns. GET requests are rebuilt through their query string. Other
 * requests are rebuilt as a form body with the same method, but only if their body is a FormBody
 * or has zero length. Any other body, such as JSON, multipart or one of unknown length, passes
 * through untouched, as does a non-GET request with no body.
 */
package com.belvivo.rxretrofit.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets a subclass add to or change the parameters of each form POST and GET before it is sent.
 * A null result from decorateParams leaves the request as it was.
 */
public abstract class ParamsInterceptor implements Interceptor {

    protected abstract HashMap<String, String> decorateParams(HashMap<String, String> rawParams);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A HashMap keeps one value per name, so repeated names collapse before decorateParams
        // sees them.
        HashMap<String, String> params = new HashMap<>();
        if ("GET".equals(request.method())) {
            HttpUrl url = request.url();
            for (String name : url.queryParameterNames()) {
                // queryParameter returns the first value of a repeated name, so for a=1&a=2 the
                // map holds a=1.
                params.put(name, url.queryParameter(name));
            }
            HashMap<String, String> decorated = decorateParams(params);
            if (decorated != null) {
                // query(null) drops the whole query, and parameters are re-added in HashMap order,
                // so their original order is not kept.
                HttpUrl.Builder builder = url.newBuilder().query(null);
                for (Map.Entry<String, String> e : decorated.entrySet()) {
                    List<String> original = url.queryParameterValues(e.getKey());
                    // Restores all values of a repeated name when the decorated value still equals
                    // the first original: a=1&a=2 with a unchanged comes back whole, while a
                    // changed to 3 is sent as a=3 only. A newly added key has no original values,
                    // so it takes the else branch.
                    if (original.size() > 1 && (e.getValue() == null ? original.get(0) == null : e.getValue().equals(original.get(0)))) {
                        for (String value : original) {
                            builder.addQueryParameter(e.getKey(), value);
                        }
                    } else {
                        // A null value is added as a bare name with no '='.
                        builder.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
                request = request.newBuilder().url(builder.build()).build();
            }
        } else if (request.body() instanceof FormBody || request.body() != null && request.body().contentLength() == 0) {
            // A POST without fields is sent as an empty form, so it carries the decorations too.
            FormBody body = request.body() instanceof FormBody ? (FormBody) request.body() : new FormBody.Builder().build();
            // Form fields repeated by name keep only their last value here.
            for (int i = 0; i < body.size(); i++) {
                params.put(body.name(i), body.value(i));
            }
            HashMap<String, String> decorated = decorateParams(params);
            if (decorated != null) {
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> e : decorated.entrySet()) {
                    // Null values are dropped from forms, unlike the GET branch where they become
                    // bare names.
                    if (e.getValue() != null) {
                        builder.add(e.getKey(), e.getValue());
                    }
                }
                // Keeps the original method, so a PUT or DELETE with an empty body is rebuilt as a
                // form under that same method.
                request = request.newBuilder().method(request.method(), builder.build()).build();
            }
        }
        return chain.proceed(request);
    }
}
