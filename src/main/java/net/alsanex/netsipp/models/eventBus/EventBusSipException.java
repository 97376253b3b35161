package net.alsanex.netsipp.models.eventBus;

/**
 * A SIP layer failure, shown as a general error.
 */
public class EventBusSipException {

    /**
     * The failure text, stored as given; it may be null.
     */
    private final String message;

    public EventBusSipException(String message) {
        this.message = message;
    }
}
