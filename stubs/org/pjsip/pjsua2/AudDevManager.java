package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): the sound device: its microphone and speaker ports.
 */
public class AudDevManager {

    private final AudioMedia captureDevMedia = new AudioMedia();
    private final AudioMedia playbackDevMedia = new AudioMedia();

    public AudioMedia getCaptureDevMedia() throws Exception {
        return captureDevMedia;
    }

    public AudioMedia getPlaybackDevMedia() throws Exception {
        return playbackDevMedia;
    }
}
