package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the OSS object store that util.OssUploader uploads to, a server these machines
 * lack: an HTTP server on 127.0.0.1 (a free port) that keeps each PUT body under its path,
 * bucket/name, and answers 200; other methods get 405. endPoint() is the value for
 * OSSConfig.OssEndPoint.
 */
public class OssServer implements HttpHandler {
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public final HttpServer server;

    public OssServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String endPoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Unlike OSS, which checks each request's signature and returns objects on GET, this
        // stores any PUT unchecked and answers GET with 405.
        if ("PUT".equals(exchange.getRequestMethod())) {
            objects.put(exchange.getRequestURI().getPath().substring(1), exchange.getRequestBody().readAllBytes());
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
        } else {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_METHOD, -1);
        }
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }
}
