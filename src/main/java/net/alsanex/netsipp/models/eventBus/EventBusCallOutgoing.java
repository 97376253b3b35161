package net.alsanex.netsipp.models.eventBus;

import net.alsanex.netsipp.models.Call;

/**
 * A further outgoing call was started while another one is active.
 */
public class EventBusCallOutgoing {

    /**
     * The Call object is kept as passed, so subscribers get the same instance.
     */
    private final Call call;
    private final int activeCallCount;

    public EventBusCallOutgoing(Call call, int activeCallCount) {
        this.call = call;
        this.activeCallCount = activeCallCount;
    }

    public Call getCall() {
        return call;
    }
}
