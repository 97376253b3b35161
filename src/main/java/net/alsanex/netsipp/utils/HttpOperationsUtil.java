/*
 * Sends JSON bodies by HTTP POST and hands each answer back through EventBus or a parser. Every
 * public call queues a job on one shared single-thread executor, so requests run one at a time, in
 * queue order, and never on the caller's thread. Proxy calls go to baseUrlForProxy without the
 * authorization header. Log and version calls go to baseUrl plus an endpoint, with the header.
 * post does the network work and returns the body as text for both success and error statuses.
 */
package net.alsanex.netsipp.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.alsanex.netsipp.models.ProxyMethod;
import net.alsanex.netsipp.models.eventBus.EventBusProxy;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts JSON to the push-registration proxy and to the AppCheck API, one request at a time on a
 * background thread.
 */
public class HttpOperationsUtil {

    /**
     * Where the two APIs are; tests and the local start point them at this machine.
     */
    public static String baseUrlForProxy = Constants.BASE_URL_FOR_PROXY;
    /**
     * Both URLs are read when a job runs, not when it is queued, so changing them affects jobs
     * still waiting in the executor.
     */
    public static String baseUrl = Constants.BASE_URL;

    /**
     * Applied to both connecting and reading, so one stalled request can hold up the queue for 15
     * seconds per phase.
     */
    private static final int TIMEOUT_MS = 15000;

    private static HttpOperationsUtil instance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static HttpOperationsUtil getInstance() {
        if (instance == null) {
            instance = new HttpOperationsUtil();
        }
        return instance;
    }

    /**
     * The proxy's {response_code, message} answer is posted as EventBusProxy; a request that gets
     * no answer is posted with response code -1.
     */
    public void sendProxyRequests(String jsonBody, ProxyMethod proxyMethod, String accountIdUri) {
        mExecutor.execute(() -> {
            try {
                String response = post(baseUrlForProxy, jsonBody, false);
                ProxyServerUtil.getInstance().parseProxyResponse(response, proxyMethod, accountIdUri);
            } catch (IOException e) {
                EventBus.getDefault().post(new EventBusProxy(-1, e.getMessage(), proxyMethod, accountIdUri));
            }
        });
    }

    /**
     * Fire-and-forget: failures are only printed and nothing is posted back.
     */
    public void postLog(String jsonBody) {
        mExecutor.execute(() -> {
            try {
                post(baseUrl + Constants.ENDPOINT_LOG, jsonBody, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The answer, read by VersionCheckUtil, is posted as a String (one of its RESPONSE_ values or
     * "error").
     */
    public void fetchVersion(String jsonBody) {
        mExecutor.execute(() -> {
            String result;
            try {
                // The raw body is passed on even for an error status, because post returns error
                // bodies as well.
                result = VersionCheckUtil.getInstance().isAppRequireUpdate(post(baseUrl + Constants.ENDPOINT_VERSION_CONTROL, jsonBody, true));
            } catch (IOException e) {
                result = "error";
            }
            // Posted from the executor thread, so subscribers receive the String there unless they
            // ask EventBus for another thread mode.
            EventBus.getDefault().post(result);
        });
    }

    private String post(String url, String jsonBody, boolean authorized) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (authorized) {
                connection.setRequestProperty(Constants.HEADER_AUTHORIZATION, Constants.HEADER_AUTHORIZATION_KEY);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
            // Status 400 and up is read from the error stream, so a 4xx or 5xx answer still
            // reaches callers as text instead of throwing from getInputStream.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    // Copies in 4096-byte chunks until read reports end of stream with -1.
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
