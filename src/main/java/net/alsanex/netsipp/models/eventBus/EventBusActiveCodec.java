package net.alsanex.netsipp.models.eventBus;

/**
 * The codec the call's audio stream uses.
 */
public class EventBusActiveCodec {

    /**
     * Stored as given, with no check for null or empty.
     */
    private final String codecName;

    public EventBusActiveCodec(String codecName) {
        this.codecName = codecName;
    }

    public String getCodecName() {
        return codecName;
    }
}
