package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): a list of strings.
 */
public class StringVector extends java.util.ArrayList<String> {
}
