package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): the media of a call.
 */
public class CallMediaInfoVector extends java.util.ArrayList<CallMediaInfo> {
}
