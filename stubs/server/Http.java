/*
 * Stand-in for the backend's HTTP gateway: reads form, JSON, query and multipart requests, finds the
 * endpoint by its path, wraps the answer as BaseEntity {code, message, data}, and serves the H5 pages
 * (offical/...) and uploaded files. Unknown API paths get code 404 and are logged.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

final class Http implements HttpHandler {
    interface Endpoint {
        Object answer(Call call);
    }

    /** A business error: the app reads code and message. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** An answer sent as it is, without the BaseEntity envelope. */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    /** One request: its fields, headers and files, and the user its token names. */
    static final class Call {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();         // by file name
        final Map<String, String> fileFields = new LinkedHashMap<>();    // file name -> form field name
        final HttpExchange exchange;
        final Store store;

        Call(String path, HttpExchange exchange, Store store) {
            this.path = path;
            this.exchange = exchange;
            this.store = store;
        }

        String p(String name) {
            return params.get(name);
        }

        String p(String name, String otherwise) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? otherwise : v;
        }

        /** A field the endpoint can't do without: missing gives the error the app shows. */
        String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数" + name);
            return v.trim();
        }

        long l(String name, long otherwise) {
            try {
                return Long.parseLong(params.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        int i(String name, int otherwise) {
            return (int) l(name, otherwise);
        }

        double d(String name, double otherwise) {
            try {
                return Double.parseDouble(params.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        JSONObject json(String name) {
            try {
                JSONObject o = JSON.parseObject(params.get(name));
                return o == null ? new JSONObject() : o;
            } catch (RuntimeException e) {
                return new JSONObject();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String token() {
            for (String h : new String[]{"token", "reqToken", "x-token", "Authorization"}) {
                String v = header(h);
                if (v != null && !v.isEmpty()) return v.startsWith("Bearer ") ? v.substring(7) : v;
            }
            return p("reqToken", p("token"));
        }

        /** The signed-in user, or the session-invalid code 201 that makes the app sign out. */
        JSONObject user() {
            JSONObject u = userOrNull();
            if (u == null) throw new Fail(201, "登录已失效，请重新登录");
            return u;
        }

        JSONObject userOrNull() {
            return store.userByToken(token());
        }
    }

    private final Store store;
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();

    Http(Store store) {
        this.store = store;
    }

    void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    static JSONObject entity(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Endpoint endpoint = routes.get(path);
            if (endpoint == null && path.startsWith("files/")) {
                byte[] file = store.files.get(path.substring(6));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            if (endpoint == null && ("GET".equals(ex.getRequestMethod()) || path.startsWith("offical/"))) {
                send(ex, 200, "text/html; charset=utf-8", page(path, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(path, ex, store);
            read(ex, call);
            Object body;
            if (endpoint == null) {
                System.err.println("[stand-in server] no endpoint " + path + " " + call.params.keySet());
                body = entity(404, "未知接口 " + path, null);
            } else {
                try {
                    Object data;
                    synchronized (store) {   // one request at a time: the store's maps are plain
                        data = endpoint.answer(call);
                    }
                    body = data instanceof Raw ? ((Raw) data).body : entity(0, "success", data);
                } catch (Fail f) {
                    body = entity(f.code, f.getMessage(), f.data);
                }
            }
            byte[] bytes = (body instanceof String ? (String) body : JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect))
                    .getBytes(StandardCharsets.UTF_8);
            // an H5 page of the store (offical/...) goes as HTML
            send(ex, 200, path.startsWith("offical/") ? "text/html; charset=utf-8" : "application/json; charset=utf-8", bytes);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    JSON.toJSONString(entity(500, "服务异常 " + e, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain page that names itself, for the H5 pages the app opens. */
    static String page(String path, String query) {
        String name = path.isEmpty() ? "index" : path;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                + "</h1><p>" + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>";
    }

    private static void read(HttpExchange ex, Call call) throws IOException {
        parseQuery(ex.getRequestURI().getRawQuery(), call.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) return;
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type, call);
        } else if (type != null && type.contains("json") || body[0] == '{') {
            JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> e : o.entrySet()) {
                Object v = e.getValue();
                call.params.put(e.getKey(), v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), call.params);
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void multipart(byte[] body, String type, Call call) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, b, 0);
        int part = 0;
        while (pos >= 0) {
            int start = pos + b.length + 2;
            int next = indexOf(body, b, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headEnd + 4, Math.max(0, next - 2 - headEnd - 4));
            String name = head.replaceAll("(?s).*?;\\s*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String file = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                if (file.isEmpty() || call.files.containsKey(file)) file = "part" + part + "-" + file;
                call.files.put(file, content.toByteArray());
                call.fileFields.put(file, name);
            } else {
                call.params.put(name, content.toString(StandardCharsets.UTF_8));
            }
            part++;
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static List<JSONObject> page(List<JSONObject> all, int pageNo, int pageSize) {
        int size = pageSize <= 0 ? 20 : pageSize;
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }
}
