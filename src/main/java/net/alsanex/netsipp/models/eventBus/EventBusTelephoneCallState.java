/*
 * Immutable event carrying the GSM line's state string exactly as it was received.
 */
package net.alsanex.netsipp.models.eventBus;

/**
 * The GSM line's state (TelephonyManager EXTRA_STATE value).
 */
public class EventBusTelephoneCallState {

    private final String telephoneCallState;

    public EventBusTelephoneCallState(String telephoneCallState) {
        this.telephoneCallState = telephoneCallState;
    }

    public String getTelephoneCallState() {
        return telephoneCallState;
    }
}
