// Stand-in for the missing part of the vendored push-notification SDK: PIORequestManager, the base of the managers that send the SDK's HTTP requests.
package com.evdenor.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class PIORequestManager {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public Context mContext;

    public void init(Context context) {
        mContext = context;
        PIOConfigurationManager.INSTANCE.init(context);
    }

    public abstract String getRequestUrl();

    public abstract void onConnectivityChanged(boolean isConnected);

    /** Called on the main thread with each request's answer. */
    public abstract void onResponse(PIOInternalResponse response);

    /**
     * Sends, off the main thread, the request that params describe: "httpRequestUrl",
     * "httpRequestType" (GET or POST), the "httpRequestHeaderAccept", "httpRequestContentType"
     * and "httpUserAgent" headers, and "httpRequestExtraData", handed back as the answer's extra.
     * A POST carries the other entries as a JSON object. A request that gets no answer is
     * answered with code 0 and the error's message.
     */
    public void send(Map<String, String> params) {
        final Map<String, String> request = new HashMap<>(params);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            PIOInternalResponse response = execute(request);
            mainHandler.post(() -> onResponse(response));
        });
    }

    private static PIOInternalResponse execute(Map<String, String> request) {
        PIOInternalResponse response = new PIOInternalResponse();
        response.setExtra(request.remove("httpRequestExtraData"));
        String url = request.remove("httpRequestUrl");
        String method = request.remove("httpRequestType");
        String accept = request.remove("httpRequestHeaderAccept");
        String contentType = request.remove("httpRequestContentType");
        String userAgent = request.remove("httpUserAgent");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(TextUtils.isEmpty(method) ? "GET" : method);
            if (!TextUtils.isEmpty(accept)) {
                connection.setRequestProperty("Accept", accept);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if ("POST".equals(method)) {
                byte[] body = new JSONObject(request).toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", TextUtils.isEmpty(contentType) ? "application/json" : contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            response.setResponseCode(code);
            response.setContentType(connection.getContentType());
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.setResponse(in == null ? null : read(in));
        } catch (IOException | RuntimeException e) {
            PIOLogger.w("PIORM send " + url + " failed: " + e.getMessage());
            response.setResponse(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
