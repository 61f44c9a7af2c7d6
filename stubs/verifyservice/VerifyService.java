package verifyservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the verify service, an HTTP server on 127.0.0.1. POST /init with a JSON body
 * {"certifyId": ...} answers {"code": "OK", "protocol", "extParams", "wish"} for a certify id
 * that a protocol was stored for, else {"code": "CERTIFY_ID_NOT_FOUND"}. GET /config/NAME serves
 * the client-config file stored under NAME (404 when there is none).
 */
public class VerifyService {
    public final Map<String, JSONObject> answers = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final AtomicInteger initRequests = new AtomicInteger();
    public HttpServer server;

    public VerifyService start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/init", this::init);
        server.createContext("/config/", this::config);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The service's address, such as http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the init request for certifyId answers; extParams and wish may be null. */
    public void putProtocol(String certifyId, String protocol, String extParams, String wish) {
        JSONObject answer = new JSONObject();
        answer.put("code", "OK");
        answer.put("protocol", protocol);
        answer.put("extParams", extParams);
        answer.put("wish", wish);
        answers.put(certifyId, answer);
    }

    public void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    void init(HttpExchange exchange) throws IOException {
        initRequests.incrementAndGet();
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = answers.get(request.getString("certifyId"));
        if (answer == null) {
            answer = new JSONObject();
            answer.put("code", "CERTIFY_ID_NOT_FOUND");
            answer.put("message", "no protocol for this certify id");
        }
        reply(exchange, HttpURLConnection.HTTP_OK, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    void config(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring("/config/".length()));
        reply(exchange, data == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, data == null ? new byte[0] : data);
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
