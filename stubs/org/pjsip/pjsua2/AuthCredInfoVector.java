package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): an account's credentials.
 */
public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
