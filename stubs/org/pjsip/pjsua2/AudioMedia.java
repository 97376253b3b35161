package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): an audio port. Audio is a device, so ports keep the levels and connections they are told and move no sound.
 */
public class AudioMedia extends Media {

    private float rxLevel = 1f;
    private float txLevel = 1f;
    private final java.util.Set<AudioMedia> sinks = new java.util.HashSet<>();

    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }

    public void adjustRxLevel(float level) throws Exception {
        rxLevel = level;
    }

    public void adjustTxLevel(float level) throws Exception {
        txLevel = level;
    }

    public void startTransmit(AudioMedia sink) throws Exception {
        sinks.add(sink);
    }

    public float getRxLevel() {
        return rxLevel;
    }

    public float getTxLevel() {
        return txLevel;
    }

    public boolean isTransmittingTo(AudioMedia sink) {
        return sinks.contains(sink);
    }
}
