package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): media types, with pjmedia's values.
 */
public final class pjmedia_type {
    public final static int PJMEDIA_TYPE_NONE = 0;
    public final static int PJMEDIA_TYPE_AUDIO = 1;
}
