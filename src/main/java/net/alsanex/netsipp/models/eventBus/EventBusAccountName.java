package net.alsanex.netsipp.models.eventBus;

/**
 * An account's name changed.
 */
public class EventBusAccountName {
}
