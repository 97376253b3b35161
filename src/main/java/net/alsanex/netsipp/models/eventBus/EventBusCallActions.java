/*
 * Immutable event holding a call-screen control's action name, a DTMF digit when the action sends
 * one, and a flag whose meaning depends on the action.
 */
package net.alsanex.netsipp.models.eventBus;

/**
 * A control of the call screen was used.
 */
public class EventBusCallActions {

    private final String callAction;
    /**
     * FragmentCallBottom fills this with the key tone for dualToneMultiFrequency and with an empty
     * string for every other action.
     */
    private final String dualToneMultiFrequencyValue;
    private final boolean active;

    public EventBusCallActions(String callAction, String dualToneMultiFrequencyValue, boolean active) {
        this.callAction = callAction;
        this.dualToneMultiFrequencyValue = dualToneMultiFrequencyValue;
        this.active = active;
    }

    public String getCallAction() {
        return callAction;
    }

    public String getDualToneMultiFrequencyValue() {
        return dualToneMultiFrequencyValue;
    }

    public boolean isActive() {
        return active;
    }
}
