package net.alsanex.netsipp.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.ProxyMethod;
import net.alsanex.netsipp.models.eventBus.EventBusProxy;
import net.alsanex.netsipp.sip.SipServiceCommand;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyServerUtil {

    private static ProxyServerUtil instance;

    /**
     * Lazy singleton without synchronization.
     */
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
        try {
            JSONObject responseJSONObject = new JSONObject(responseBody);

            int code = responseJSONObject.getInt("response_code");
            String message = responseJSONObject.getString("message");

            EventBus.getDefault().post(new EventBusProxy(code, message, proxyMethod, additionalProxyId));

        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable answer is posted like a request with no answer.
            EventBus.getDefault().post(new EventBusProxy(-1, e.getMessage(), proxyMethod, additionalProxyId));
        }
    }

    /**
     * The numeric method codes 1 to 7 identify the proxy operation in the request.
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

    private String createJsonFromProxyMethod(Account account, int method) {

        // Every request carries a fresh call id and the MD5 of the account's unique id. A
        // JSONException leaves a partial object that is still returned.
        JSONObject demo = new JSONObject();
        try {
            demo.put("callid", createLocalCallId());
            demo.put("method", method);
            demo.put("appid", encryptStringWithMd5(account.getAccountUniqueId()));
            demo.put("subscriber", account.getAccountNumber());
            demo.put("password", account.getAccountSipPassword());
            demo.put("server", AccountUtil.getInstance().parseIpWithoutPort(account.getAccountIp()));
            demo.put("port", 5060);
            demo.put("proxyserver", Account.PROXY_SERVER_IP);
            demo.put("useragent", SipServiceCommand.AGENT_NAME);

            // Only the insert request (method 1) carries the notification token and client
            // details.
            if (method == 1) {
                demo.put("notifid", account.getAccountNotificationToken());
                demo.put("mobileos", "10");
                demo.put("version", "3.4.10");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return demo.toString();
    }


    /**
     * Returns 32 lowercase hex characters, or an empty string for null input. Bytes come from the
     * platform default charset.
     */
    private String encryptStringWithMd5(String str){
        String digest = "";
        if (str == null){
            return digest;
        }

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            m.update(str.getBytes());
            byte[] digestArray = m.digest();

            // convert to hexStr
            StringBuilder hexString = new StringBuilder();
            for (byte aDigestArray : digestArray) {
                // Masking with 0xFF turns negative bytes positive; the padding makes 0x0a come out
                // as "0a", not "a".
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aDigestArray));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }

            digest = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    private String createBranch(){

        // create uuid
        UUID rndUuid = UUID.randomUUID();

        String str = rndUuid.toString();

        String branch = str;

        return branch;
    }

    private String createLocalCallId(){
        String branch = createBranch();
        // A UUID without hyphens gives a 32-character id.
        String callId = branch.replace("-","");

        return callId;
    }
}
