/*
 * Immutable event holding the display name and the number of a call to place, both passed through
 * as given.
 */
package net.alsanex.netsipp.models.eventBus;

/**
 * A number to dial with the default account.
 */
public class EventBusForCall {

    private final String callName;
    private final String callNumber;

    public EventBusForCall(String callName, String callNumber) {
        this.callName = callName;
        this.callNumber = callNumber;
    }

    public String getCallName() {
        return callName;
    }

    public String getCallNumber() {
        return callNumber;
    }
}
