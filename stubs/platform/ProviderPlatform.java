package platform;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the provider's platform, which cannot be reached from here: one small program on
 * 127.0.0.1 with
 * - the push-registration API (HTTP POST of ProxyServerUtil's JSON, methods 1 to 7), answering
 *   {response_code, message} from the request and the subscribers it holds, and keeping each
 *   subscriber's push token, do-not-disturb and enabled state;
 * - the AppCheck API (remote logs kept, version check answered from its data);
 * - the SIP registrar, proxy and far end (PlatformSip).
 * Subscribers, far-end phones and versions come from a properties file (platform.properties
 * beside this file), which also keeps the subscribers' state.
 * Run by itself: java platform.ProviderPlatform DATA_FILE [HTTP_PORT [SIP_PORT]].
 */
public class ProviderPlatform {

    public static final String HOST = "127.0.0.1";
    /**
     * The app sends its SIP to this port of the proxy (Account.PORT).
     */
    public static final int DEFAULT_SIP_PORT = 5070;

    private final File dataFile;
    private final Properties data = new Properties();
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<String> proxyRequests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private PlatformSip sip;

    public ProviderPlatform(File dataFile) throws IOException {
        this.dataFile = dataFile;
        try (InputStream in = new FileInputStream(dataFile)) {
            data.load(in);
        }
    }

    public static void main(String[] args) throws Exception {
        ProviderPlatform platform = new ProviderPlatform(new File(args.length > 0 ? args[0] : "stubs/platform/platform.properties"));
        platform.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080, args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_SIP_PORT);
        System.out.println("Provider platform: HTTP " + platform.httpUrl() + ", SIP " + HOST + ":" + platform.sip().port());
    }

    /**
     * Port 0 picks a free port.
     */
    public void start(int httpPort, int sipPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        sip = new PlatformSip(this, sipPort);
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (sip != null) {
            sip.stop();
        }
    }

    public String httpUrl() {
        return "http://" + HOST + ":" + http.getAddress().getPort() + "/";
    }

    public PlatformSip sip() {
        return sip;
    }

    public List<String> logs() {
        return logs;
    }

    /**
     * Each push-registration request as "method subscriber".
     */
    public List<String> proxyRequests() {
        return proxyRequests;
    }

    public synchronized String value(String key) {
        return data.getProperty(key);
    }

    synchronized void setValue(String key, String value) {
        if (value == null) {
            data.remove(key);
        } else {
            data.setProperty(key, value);
        }
        try (OutputStream out = new FileOutputStream(dataFile)) {
            data.store(out, "Provider platform data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = exchange.getRequestURI().getPath();
        String answer;
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            if (path.endsWith("/AppCheck/LogExternal")) {
                logs.add(request.getAsJsonObject("body").get("log").getAsString());
                answer = "{\"header\":{\"error\":false}}";
            } else if (path.endsWith("/AppCheck/VersiyonCheck")) {
                answer = versionCheck(request);
            } else {
                answer = proxy(request);
            }
        } catch (RuntimeException e) {
            answer = reply(500, "Geçersiz istek: " + e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String versionCheck(JsonObject request) {
        JsonObject body = request.getAsJsonObject("body");
        String result;
        if (!body.has("VersionCode") || body.get("ProgramCode").getAsInt() != 10) {
            result = "NotDefined";
        } else {
            int version = body.get("VersionCode").getAsInt();
            if (version >= Integer.parseInt(value("version.latest"))) {
                result = "HasNotNewVersion";
            } else if (version < Integer.parseInt(value("version.minimum"))) {
                result = "Require";
            } else {
                result = "NotRequire";
            }
        }
        return "{\"header\":{\"error\":false},\"body\":{\"isRequire\":\"" + result + "\"}}";
    }

    /**
     * Methods: 1 insert (with push token), 2 delete, 3 reject a call, 4 / 5 do-not-disturb on /
     * off, 6 / 7 disable / enable.
     */
    private String proxy(JsonObject request) {
        int method = request.get("method").getAsInt();
        String subscriber = request.get("subscriber").getAsString();
        String password = request.get("password").getAsString();
        proxyRequests.add(method + " " + subscriber);
        String stored = value("subscriber." + subscriber);
        if (stored == null) {
            return reply(500, "Abone bulunamadı: " + subscriber);
        }
        if (!stored.equals(password)) {
            return reply(401, "Şifre hatalı");
        }
        String appId = request.get("appid").getAsString();
        boolean inserted = appId.equals(value("appid." + subscriber));
        switch (method) {
            case 1:
                setValue("token." + subscriber, request.get("notifid").getAsString());
                if (inserted) {
                    return reply(201, "Kayıt zaten var");
                }
                setValue("appid." + subscriber, appId);
                return reply(200, "Kayıt eklendi");
            case 2:
                if (!inserted) {
                    return reply(206, "Kayıt bulunamadı");
                }
                setValue("appid." + subscriber, null);
                setValue("token." + subscriber, null);
                return reply(200, "Kayıt silindi");
            case 3:
                setValue("rejected." + subscriber, String.valueOf(Integer.parseInt(value("rejected." + subscriber) == null ? "0" : value("rejected." + subscriber)) + 1));
                return reply(200, "Çağrı reddedildi");
            case 4:
            case 5:
                setValue("dnd." + subscriber, method == 4 ? "on" : "off");
                return reply(200, "Rahatsız etme " + (method == 4 ? "açık" : "kapalı"));
            case 6:
            case 7:
                setValue("enabled." + subscriber, method == 7 ? "yes" : "no");
                return reply(200, method == 7 ? "Hesap açık" : "Hesap kapalı");
            default:
                return reply(500, "Bilinmeyen metot: " + method);
        }
    }

    private static String reply(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", code);
        reply.addProperty("message", message);
        return reply.toString();
    }
}
