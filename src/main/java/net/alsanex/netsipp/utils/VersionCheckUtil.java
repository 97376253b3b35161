/*
 * Builds a version-check request and parses the reply. getRemoteVersion builds a JSON object with
 * a header of product, app key and secret key, and a body of ProgramCode and this build's
 * VERSION_CODE, then hands it to HttpOperationsUtil.fetchVersion. isAppRequireUpdate parses a
 * response with the same header/body shape and returns the body's isRequire string unchanged, or
 * "error". The class is used through a lazily created single instance.
 */
package net.alsanex.netsipp.utils;

import net.alsanex.netsipp.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckUtil {
    private static final String JSON_PARAMETER_HEADER = "header";
    private static final String JSON_PARAMETER_PRODUCT = "product";
    private static final String JSON_PARAMETER_PRODUCT_VALUE = "Netsipp";
    private static final String JSON_PARAMETER_APP_KEY = "appkey";
    private static final String JSON_PARAMETER_APP_KEY_VALUE = "YOUR_APP_KEY";
    private static final String JSON_PARAMETER_SECRET_KEY = "secretkey";
    private static final String JSON_PARAMETER_SECRET_KEY_VALUE = "YOUR_SECRET_KEY";
    private static final String JSON_PARAMETER_ERROR = "error";
    private static final String JSON_PARAMETER_BODY = "body";
    private static final String JSON_PARAMETER_IS_REQUIRE = "isRequire";
    private static final String JSON_PARAMETER_PROGRAM_CODE = "ProgramCode";
    private static final int JSON_PARAMETER_PROGRAM_CODE_VALUE = 10;
    private static final String JSON_PARAMETER_VERSION_CODE = "VersionCode";
    public static final String RESPONSE_REQUIRE = "Require";
    public static final String RESPONSE_NOT_REQUIRE = "NotRequire";
    public static final String RESPONSE_HAS_NOT_NEW_VERSION = "HasNotNewVersion";
    public static final String RESPONSE_NOT_DEFINED = "NotDefined";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static VersionCheckUtil instance;

    public static VersionCheckUtil getInstance() {
        if (instance == null)
            instance = new VersionCheckUtil();

        return instance;
    }

    public void getRemoteVersion() {
        // Only sends the request; this method returns nothing, and no response is handled here.
        HttpOperationsUtil.getInstance().fetchVersion(createVersionControlRequestData());
    }

    /**
     * Returns "error" both when the header's error flag is true and when the JSON is malformed or
     * lacks header, error, body or isRequire, because each get method throws JSONException. For
     * example, {"header":{"error":false},"body":{"isRequire":"Require"}} returns "Require".
     */
    public String isAppRequireUpdate(String response) {
        try {
            JSONObject rootResponse = new JSONObject(response);
            JSONObject headerObject = rootResponse.getJSONObject(JSON_PARAMETER_HEADER);
            if (!headerObject.getBoolean(JSON_PARAMETER_ERROR)) {
                JSONObject bodyResponse = rootResponse.getJSONObject(JSON_PARAMETER_BODY);
                return bodyResponse.getString(JSON_PARAMETER_IS_REQUIRE);
            } else
                return "error";
        } catch (JSONException e) {
            e.printStackTrace();
            return "error";
        }
    }

    private String createVersionControlRequestData() {
        JSONObject rootObject = new JSONObject();
        try {
            JSONObject headerObject = new JSONObject();
            headerObject.put(JSON_PARAMETER_PRODUCT, JSON_PARAMETER_PRODUCT_VALUE);
            headerObject.put(JSON_PARAMETER_APP_KEY, JSON_PARAMETER_APP_KEY_VALUE);
            headerObject.put(JSON_PARAMETER_SECRET_KEY, JSON_PARAMETER_SECRET_KEY_VALUE);

            JSONObject bodyObject = new JSONObject();
            bodyObject.put(JSON_PARAMETER_PROGRAM_CODE, JSON_PARAMETER_PROGRAM_CODE_VALUE);
            // VersionCode comes from BuildConfig, so each build reports its own version code.
            bodyObject.put(JSON_PARAMETER_VERSION_CODE, BuildConfig.VERSION_CODE);

            rootObject.put(JSON_PARAMETER_HEADER, headerObject);
            rootObject.put(JSON_PARAMETER_BODY, bodyObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rootObject.toString();
    }
}
