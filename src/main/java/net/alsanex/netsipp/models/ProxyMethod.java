/*
 * Enumerates seven operations: adding, deleting, enabling and disabling an account, rejecting a
 * call, and turning do-not-disturb on or off.
 */
package net.alsanex.netsipp.models;

public enum ProxyMethod {
    ACCOUNT_INSERT,
    ACCOUNT_DELETE,
    CALL_REJECT,
    DO_NOT_DISTURB_MODE_OPEN,
    DO_NOT_DISTURB_MODE_CLOSE,
    ACCOUNT_DISABLE,
    ACCOUNT_ENABLE
}
