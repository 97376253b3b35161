package net.alsanex.netsipp.models.eventBus;

/**
 * The caller read from Remote-Party-ID, as "name:@:number".
 */
public class EventBusRemoteName {

    /**
     * Kept unsplit; readers split it at ":@:" into name and number.
     */
    private final String remotePartyId;

    public EventBusRemoteName(String remotePartyId) {
        this.remotePartyId = remotePartyId;
    }

    public String getRemotePartyId() {
        return remotePartyId;
    }
}
