/*
 * Builds the JSON request bodies for proxy server account actions and turns the server's replies
 * into EventBus events. Each public action passes a fixed method code to
 * createJsonFromProxyMethod, which adds the account credentials, a fresh call id and the hashed
 * app id; sending is left to the caller. parseProxyResponse reads code and message from a reply
 * and posts them with the method and the caller-chosen id, so subscribers can match an answer to
 * its request.
 */
package net.alsanex.netsipp.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import net.alsanex.netsipp.BuildConfig;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.ProxyMethod;
import net.alsanex.netsipp.models.eventBus.EventBusProxy;
import net.alsanex.netsipp.sip.SipServiceCommand;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyServerUtil {

    private static ProxyServerUtil instance;

    public static ProxyServerUtil getInstance(){

        if (instance == null){
            instance = new ProxyServerUtil();
        }

        return instance;
    }

    /**
     * Proxy metotlarının sonucu gelen cevabın işler ve eventbus ile post eder
     *
     * @param responseBody ProxyServer'a atılan metodun sonucu gelen cevap
     * @param proxyMethod REGISTER, UNREGISTER v.s method
     * @param additionalProxyId İstek yapılırken custom atılan id
     */
    public void parseProxyResponse(String responseBody, ProxyMethod proxyMethod, String additionalProxyId){
        // A reply missing either code or message also throws JSONException and is handled like
        // unreadable text.
        try {
            JSONObject responseJSONObject = new JSONObject(responseBody);

            int code = responseJSONObject.getInt(Constants.JSON_RESPONSE_CODE);
            String message = responseJSONObject.getString(Constants.JSON_MESSAGE);

            EventBus.getDefault().post(new EventBusProxy(code, message, proxyMethod, additionalProxyId));

        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable answer is posted like a request with no answer.
            EventBus.getDefault().post(new EventBusProxy(-1, e.getMessage(), proxyMethod, additionalProxyId));
        }
    }

    /**
     * Method codes run 1 to 7: insert 1, delete 2, reject call 3, do-not-disturb on 4 and off 5,
     * disable 6, enable 7.
     */
    public String insertAccount(Account account) {
        return createJsonFromProxyMethod(account,1);
    }

    public String deleteAccount(Account account) {
        return createJsonFromProxyMethod(account,2);
    }

    public String rejectCall(Account account) {
        return createJsonFromProxyMethod(account,3);
    }

    public String openDoNotDisturbMode(Account account) {
        return createJsonFromProxyMethod(account,4);
    }

    public String closeDoNotDisturbMode(Account account) {
        return createJsonFromProxyMethod(account,5);
    }

    public String disableAccount(Account account) {
        return createJsonFromProxyMethod(account,6);
    }

    public String enableAccount(Account account) {
        return createJsonFromProxyMethod(account,7);
    }

    /**
     * If a JSONException happens midway, it is printed and the fields added so far are still
     * returned, so the result is always a JSON object string.
     */
    private String createJsonFromProxyMethod(Account account, int method) {

        JSONObject requestJsonObject = new JSONObject();
        try {
            requestJsonObject.put(Constants.JSON_CALL_ID, createLocalCallId());
            requestJsonObject.put(Constants.JSON_METHOD, method);
            requestJsonObject.put(Constants.JSON_APP_ID, encryptStringWithMd5(account.getAccountUniqueId()));
            requestJsonObject.put(Constants.JSON_SUBSCRIBER, account.getAccountNumber());
            requestJsonObject.put(Constants.JSON_PASSWORD, account.getAccountSipPassword());
            requestJsonObject.put(Constants.JSON_SERVER, AccountUtil.getInstance().parseIpWithoutPort(account.getAccountIp()));
            requestJsonObject.put(Constants.JSON_PORT, Constants.PROXY_PORT);
            requestJsonObject.put(Constants.JSON_PROXY_SERVER, Account.PROXY_SERVER_IP);
            requestJsonObject.put(Constants.JSON_USER_AGENT, SipServiceCommand.AGENT_NAME);

            // Only account insertion also carries the notification token, a mobile OS value of 10
            // and the app version name.
            if (method == 1) {
                requestJsonObject.put(Constants.JSON_NOTIFICATION_ID, account.getAccountNotificationToken());
                requestJsonObject.put(Constants.JSON_MOBILE_OS, "10");
                requestJsonObject.put(Constants.JSON_VERSION, BuildConfig.VERSION_NAME);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestJsonObject.toString();
    }


    /**
     * Hex-encodes the MD5 digest of the text's bytes in the platform charset, giving 32 lowercase
     * characters for any input; a null text or a missing MD5 algorithm yields an empty string.
     */
    private String encryptStringWithMd5(String text){
        String digest = "";
        if (text == null){
            return digest;
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes());
            byte[] digestArray = messageDigest.digest();

            // convert to hexStr
            StringBuilder hexString = new StringBuilder();
            for (byte aDigestArray : digestArray) {
                // Masking with 0xFF maps the signed byte to 0 through 255, and the padding keeps
                // two digits, so byte 10 becomes 0a and byte -1 becomes ff.
                StringBuilder hexByte = new StringBuilder(Integer.toHexString(0xFF & aDigestArray));
                while (hexByte.length() < 2)
                    hexByte.insert(0, "0");
                hexString.append(hexByte);
            }

            digest = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    private String createBranch(){

        // create uuid
        return UUID.randomUUID().toString();
    }

    /**
     * A random UUID of 36 characters loses its four hyphens, leaving a 32-character hex call id.
     */
    private String createLocalCallId(){
        String branch = createBranch();
        return branch.replace("-","");
    }
}
