// Stand-in for the app's backend and update server (the host stored in common_info and the
// update host UpdateManager reads): a com.sun.net.httpserver server on 127.0.0.1 and a free port.
// JSON replies are the envelope {code, msg, data}: code 0 = done, code 1 = refused (msg says why);
// a request it cannot read (e.g. a body that is not JSON) answers HTTP 500, and so do the next n
// requests after failNext(n).
//   POST /rest/order/sign.jhtml            json {type, orderId, userId, shopId}: records the order
//        unpaid and signs it; prepayid, noncestr and signature are SHA-256 digests of its fields
//   GET  /rest/order/paymentState.jhtml    ?orderId=..: resultStatus "9000" once pay(orderId) was
//        called, else "6001" (unpaid; no payment ever reaches an order by itself)
//   POST /rest/common/share/recordshareinfo.jhtml  json: records the share, data {id: its number}
//   POST /rest/common/staticPath.jhtml     json: data {path: "/static" + path,
//        image, content (the title when empty), title}
//   POST /json.jhtml                       form field req (an LMRequest's JSON): data = that JSON;
//        methodName missing or "Invalid" is refused
//   GET  /upload/app/vExhibition/<file>    the file from updateDir (version.xml, the APK)
package cn.melsavan.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {
    private static final String FILES = "/upload/app/vExhibition/";
    private final Gson gson = new Gson();
    private final File updateDir;
    private final Map<String, Boolean> paid = new ConcurrentHashMap<>();
    private final List<JsonObject> shares = new CopyOnWriteArrayList<>();
    private final AtomicInteger failures = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpServer server;

    public BackendServer(File updateDir) {
        this.updateDir = updateDir;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A payment reaches the order (a test's own call). */
    public void pay(String orderId) {
        paid.put(orderId, true);
    }

    /** The next n requests answer HTTP 500. */
    public void failNext(int n) {
        failures.set(n);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        try {
            if (failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) throw new IllegalStateException("failNext");
            if (path.startsWith(FILES)) {
                File file = new File(updateDir, path.substring(FILES.length()));
                if (file.isFile()) {
                    ex.sendResponseHeaders(200, file.length());
                    try (OutputStream os = ex.getResponseBody()) {
                        Files.copy(file.toPath(), os);
                    }
                    return;
                }
                status = 404;
                out = ("no file " + path).getBytes("UTF-8");
            } else {
                String body = read(ex.getRequestBody());
                JsonObject envelope = new JsonObject();
                try {
                    envelope.add("data", answer(path, body, ex.getRequestURI().getRawQuery()));
                    envelope.addProperty("code", 0);
                    envelope.addProperty("msg", "ok");
                } catch (IllegalArgumentException refused) {
                    envelope.addProperty("code", 1);
                    envelope.addProperty("msg", refused.getMessage());
                }
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                out = gson.toJson(envelope).getBytes("UTF-8");
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes("UTF-8");
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement answer(String path, String body, String query) throws Exception {
        JsonObject data = new JsonObject();
        switch (path) {
            case "/rest/order/sign.jhtml": {
                JsonObject order = gson.fromJson(body, JsonObject.class);
                String orderId = text(order, "orderId");
                if (orderId.isEmpty()) throw new IllegalArgumentException("orderId is required");
                paid.putIfAbsent(orderId, false);
                String digest = sha256(text(order, "type") + "|" + orderId + "|" + text(order, "userId") + "|" + text(order, "shopId"));
                data.addProperty("appid", "wxstandin");
                data.addProperty("partnerid", text(order, "shopId"));
                data.addProperty("prepayid", "wx" + digest.substring(0, 30));
                data.addProperty("noncestr", digest.substring(32, 48));
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("pack", "Sign=WXPay");
                data.addProperty("signature", sha256(digest + "|" + data.get("timestamp").getAsString()));
                return data;
            }
            case "/rest/order/paymentState.jhtml": {
                String orderId = form(query).get("orderId");
                if (orderId == null) throw new IllegalArgumentException("orderId is required");
                boolean done = Boolean.TRUE.equals(paid.get(orderId));
                data.addProperty("resultStatus", done ? "9000" : "6001");
                data.addProperty("errorMessage", done ? "支付成功" : "未支付");
                return data;
            }
            case "/rest/common/share/recordshareinfo.jhtml":
                shares.add(gson.fromJson(body, JsonObject.class));
                data.addProperty("id", shares.size());
                return data;
            case "/rest/common/staticPath.jhtml": {
                JsonObject share = gson.fromJson(body, JsonObject.class);
                data.addProperty("path", "/static" + text(share, "path"));
                data.addProperty("image", text(share, "image"));
                data.addProperty("content", text(share, "content").isEmpty() ? text(share, "title") : text(share, "content"));
                data.addProperty("title", text(share, "title"));
                return data;
            }
            case "/json.jhtml": {
                String req = form(body).get("req");
                if (req == null) throw new IllegalArgumentException("req is required");
                JsonObject request = gson.fromJson(req, JsonObject.class);
                String method = text(request, "methodName");
                if (method.isEmpty() || method.equals("Invalid")) throw new IllegalArgumentException("unknown methodName: " + method);
                return request;
            }
            default:
                throw new IllegalArgumentException("no such path: " + path);
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    private static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
