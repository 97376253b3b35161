/*
 * Holds shared constants: key names for JSON bodies, two base addresses with endpoint paths and an
 * application code, an HTTP header name with its value, and a port number. Every member is public
 * static final, so other classes read them directly without creating an instance.
 */
package net.alsanex.netsipp.utils;

public class Constants {

    /**
     * Each value is the literal field name used in JSON, so changing one renames that field
     * everywhere the constant is used.
     */
    public static final String JSON_NOTIFICATION_ID = "notifid";
    public static final String JSON_MESSAGE = "message";
    public static final String JSON_METHOD = "method";
    public static final String JSON_SERVER = "server";
    public static final String JSON_PORT = "port";
    public static final String JSON_SUBSCRIBER = "subscriber";
    public static final String JSON_PASSWORD = "password";
    public static final String JSON_APP_ID = "appid";
    public static final String JSON_CALL_ID = "callid";
    public static final String JSON_RESPONSE_CODE = "response_code";
    public static final String JSON_MOBILE_OS = "mobileos";
    public static final String JSON_VERSION = "version";
    public static final String JSON_PROXY_SERVER = "proxyserver";
    public static final String JSON_USER_AGENT = "useragent";
    public static final String BASE_URL_FOR_PROXY = "https://pnsreg.provider.example:7019";
    /**
     * Endpoint paths carry no leading slash, while BASE_URL ends with one.
     */
    public static final String ENDPOINT_VERSION_CONTROL = "AppCheck/VersiyonCheck";
    public static final String ENDPOINT_LOG = "AppCheck/LogExternal";
    public static final String APP_CODE = "10";
    public static final String BASE_URL = "https://app.provider.example/";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    /**
     * Paired with HEADER_AUTHORIZATION; the value already starts with the Bearer scheme word, so
     * callers pass it unchanged.
     */
    public static final String HEADER_AUTHORIZATION_KEY = "Bearer YOUR_API_TOKEN";
    public static final int PROXY_PORT = 5060;

}
