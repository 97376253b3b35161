package net.alsanex.netsipp.models.eventBus;

/**
 * The second call or transfer was cancelled.
 */
public class EventBusCallTransferCancel {
}
