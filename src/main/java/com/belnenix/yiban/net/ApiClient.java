/*
 * Sends each request as a JSON POST on a background thread, then reports back on the main thread.
 * request reads the reply type from the listener, builds the URL and queues the work. post does
 * the HTTP exchange and parses the reply with Gson. deliver posts onNext or onError, then
 * onFinish, to the main looper. All calls share one Gson, one thread pool and one main-thread
 * handler.
 */
package com.belnenix.yiban.net;

import android.os.Handler;
import android.os.Looper;

import com.belnenix.yiban.MyApplication;
import com.belnenix.yiban.R;
import com.google.gson.Gson;
import com.yiban.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts each request's body as JSON to the server off the main thread, and answers on the main
 * thread with onNext (or onError) and then onFinish.
 */
public class ApiClient {
    /**
     * Created eagerly when the class loads, so every caller shares the same pool and handler.
     */
    private static final ApiClient INSTANCE = new ApiClient();
    private final Gson gson = new Gson();
    /**
     * Reuses idle threads and creates new ones as needed, so several requests can run at once and
     * finish in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks reach the main thread whichever thread creates the
     * instance.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public <T> void request(final BaseRequest request, final ResponseListener<T> listener) {
        // The listener must be an anonymous subclass with a concrete type argument, such as new
        // ResponseListener<HomeListResult>() {...}. Otherwise this cast or index fails on the
        // caller's thread, before anything is queued.
        final Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The path is appended with nothing inserted, so the separating slash must come from the
        // base URL or the path.
        final String url = MyApplication.getInstance().getString(R.string.api_base_url) + request.getPath();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Throwable error = null;
                // Any Exception becomes the error, including a non-200 status, a network failure
                // and a Gson parse failure.
                try {
                    result = post(url, gson.toJson(request.getBody()), type);
                } catch (Exception e) {
                    error = e;
                }
                // Always reached after the try, so the listener hears once, on success or on
                // failure.
                deliver(listener, result, error);
            }
        });
    }

    private <T> T post(String url, String json, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Declares the body as UTF-8 JSON, matching the bytes written below.
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream finishes the request body before the status code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts as success; any other code, other 2xx codes included, fails with the
            // code and URL in the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // Parses straight into the type taken from the listener.
                return gson.fromJson(reader, type);
            }
        } finally {
            // Runs after success and after failure alike, releasing the connection.
            connection.disconnect();
        }
    }

    private <T> void deliver(final ResponseListener<T> listener, final T result, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onNext(result);
                } else {
                    listener.onError(error);
                }
                // Follows either branch, so onFinish always comes after the result or the error.
                listener.onFinish();
            }
        });
    }
}
