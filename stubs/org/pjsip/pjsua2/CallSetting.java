package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): a call's media counts and flags.
 */
public class CallSetting {

    private long audioCount = 1;
    private long videoCount;
    private long flag;

    public void setAudioCount(long audioCount) {
        this.audioCount = audioCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    /**
     * Package-private here, while pjsua2 makes this getter public.
     */
    long getFlag() {
        return flag;
    }
}
