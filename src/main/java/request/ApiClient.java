/*
 * HTTP client for the verify service. sendRequest turns a parameter map into a UTF-8 JSON body and
 * hands it to fetch, which does the network work on a ThreadUtils background thread and reports
 * through an APICallback. For sendRequest callers the byte reply is decoded as UTF-8 text, while
 * other callers, such as CacheCleaner's downloads, use fetch directly for raw bytes. Every
 * callback runs on the worker thread, so callers that touch UI must switch threads themselves.
 */
package request;

import com.alibaba.fastjson.JSONObject;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.NetworkEnv;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.facecapture.FaceVerifyManager;
import util.FileUtils;
import worker.ThreadUtils;

/**
 * Talks to the verify service over HTTP on a worker thread; the callbacks run on that thread.
 */
public class ApiClient {
    /**
     * Created eagerly at class load; the client keeps no per-request state, so one instance serves
     * all callers.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Posts params (all but "callback") as JSON to the service address in FaceVerifyManager's
     * NetworkEnv and answers with the service's reply text. A failed connection answers Z1011,
     * an HTTP error status Z1012.
     */
    public void sendRequest(Map<String, Object> params, final APICallback callback) {
        JSONObject body = new JSONObject(params);
        // Removing the "callback" entry keeps it out of the body sent to the service.
        body.remove("callback");
        NetworkEnv env = FaceVerifyManager.getInstance().getNetworkEnv();
        // Without a NetworkEnv the url is null, so opening the URL fails inside fetch and the
        // caller gets Z1011 rather than an exception here.
        fetch(env == null ? null : env.url, body.toJSONString().getBytes(StandardCharsets.UTF_8),
                new APICallback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] result) {
                        callback.onSuccess(new String(result, StandardCharsets.UTF_8));
                    }

                    @Override
                    public void onError(String code, String message, String detail) {
                        callback.onError(code, message, detail);
                    }
                });
    }

    /**
     * GETs url (POSTs body when it is not null) on a worker thread and answers with the reply.
     */
    public void fetch(final String url, final byte[] body, final APICallback<byte[]> callback) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                byte[] reply;
                int status;
                try {
                    // Any failure from here until the reply is read, including a malformed url, is
                    // caught below and reported as Z1011.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // setDoOutput switches HttpURLConnection from GET to POST, so a body makes
                    // this a POST; without one the request stays a GET.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body);
                        }
                    }
                    status = connection.getResponseCode();
                    // Only 200 counts as success; any other status, such as 201 or 404, reads the
                    // error stream, which is null when the server sends no body.
                    InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                    // A missing stream yields an empty array, so an error reply then carries an
                    // empty detail string.
                    reply = in == null ? new byte[0] : FileUtils.readAll(in);
                } catch (Exception e) {
                    callback.onError("Z1011", "network error", String.valueOf(e));
                    // Returning here keeps the success or status callback below from also running
                    // after a network error.
                    return;
                }
                // The callback is made after the try block, so an exception thrown inside a
                // callback is not caught and turned into a second, Z1011 call.
                if (status == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(reply);
                } else {
                    // For example, a 404 answers with message "HTTP 404" and the server's reply
                    // body as the detail text.
                    callback.onError("Z1012", "HTTP " + status, new String(reply, StandardCharsets.UTF_8));
                }
            }
        });
    }
}
