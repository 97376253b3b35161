/*
 * Immutable event that pairs the push proxy's response code and message with the ProxyMethod sent
 * and the account's id URI. A listener can therefore tell which request, for which account, the
 * answer belongs to.
 */
package net.alsanex.netsipp.models.eventBus;

import net.alsanex.netsipp.models.ProxyMethod;

/**
 * The push proxy's answer to a request, with the method and account it was for.
 */
public class EventBusProxy {

    private final int responseCode;
    private final String responseMessage;
    private final ProxyMethod proxyMethod;
    private final String accountIdUri;

    public EventBusProxy(int responseCode, String responseMessage, ProxyMethod proxyMethod, String accountIdUri) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.proxyMethod = proxyMethod;
        this.accountIdUri = accountIdUri;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public ProxyMethod getProxyMethod() {
        return proxyMethod;
    }

    public String getAccountIdUri() {
        return accountIdUri;
    }
}
