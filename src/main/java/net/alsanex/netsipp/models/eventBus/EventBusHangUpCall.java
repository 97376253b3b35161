/*
 * Immutable event naming the account, by its id string, and the int id of the call that was hung
 * up.
 */
package net.alsanex.netsipp.models.eventBus;

/**
 * A call of an account was hung up.
 */
public class EventBusHangUpCall {

    private final String accountId;
    private final int callId;

    public EventBusHangUpCall(String accountId, int callId) {
        this.accountId = accountId;
        this.callId = callId;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getCallId() {
        return callId;
    }
}
