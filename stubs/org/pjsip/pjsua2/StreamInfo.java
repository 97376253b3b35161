package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): a call's audio stream: the codec the SDP answer chose.
 */
public class StreamInfo {

    private final String codecName;

    /**
     * pjsua2's constructor is public and takes no arguments.
     */
    StreamInfo(String codecName) {
        this.codecName = codecName;
    }

    public String getCodecName() {
        return codecName;
    }
}
