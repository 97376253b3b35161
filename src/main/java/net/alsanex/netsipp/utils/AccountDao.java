/*
 * Declares an empty interface with no methods or constants.
 */
package net.alsanex.netsipp.utils;

public interface AccountDao {
}
