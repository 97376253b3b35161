/*
 * Maps dial-pad keys to DTMF tones and plays each one through a single ToneGenerator on the
 * voice-call stream. Every tone that starts successfully cancels any pending release and schedules
 * a new one on a main-thread Handler for after its duration. After a release, the next tone builds
 * a fresh generator through checkToneGenerationIsExist. Failures to create the generator or start
 * a tone go to RemoteLogUtil instead of propagating.
 */
package net.alsanex.netsipp.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays short DTMF tones on the voice-call stream. The generator is created lazily and released
 * once the last tone has played.
 */
public class ToneGeneratorUtil {
    /**
     * ToneGenerator volume runs from 0 to 100 (ToneGenerator.MAX_VOLUME), so tones play at full
     * volume.
     */
    private static final int VOLUME = 100;
    private ToneGenerator mToneGenerator;
    /**
     * Bound to the main looper, so the release runs on the main thread no matter which thread
     * started the tone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ToneGeneratorUtil() {
        // Creates the generator up front; it may still be null if creation failed, and startTone
        // tries again.
        checkToneGenerationIsExist();
    }

    public void startToneForDualToneMultiFrequency(String number) {
        // Only the twelve dial-pad keys play a tone, each for 300 ms; any other string falls
        // through silently, and a null string throws NullPointerException from the switch.
        switch (number) {
            case "0":
                startTone(ToneGenerator.TONE_DTMF_0, 300);
                break;
            case "1":
                startTone(ToneGenerator.TONE_DTMF_1, 300);
                break;
            case "2":
                startTone(ToneGenerator.TONE_DTMF_2, 300);
                break;
            case "3":
                startTone(ToneGenerator.TONE_DTMF_3, 300);
                break;
            case "4":
                startTone(ToneGenerator.TONE_DTMF_4, 300);
                break;
            case "5":
                startTone(ToneGenerator.TONE_DTMF_5, 300);
                break;
            case "6":
                startTone(ToneGenerator.TONE_DTMF_6, 300);
                break;
            case "7":
                startTone(ToneGenerator.TONE_DTMF_7, 300);
                break;
            case "8":
                startTone(ToneGenerator.TONE_DTMF_8, 300);
                break;
            case "9":
                startTone(ToneGenerator.TONE_DTMF_9, 300);
                break;
            case "*":
                startTone(ToneGenerator.TONE_DTMF_S, 300);
                break;
            case "#":
                startTone(ToneGenerator.TONE_DTMF_P, 300);
                break;
        }
    }

    public void startTone(int toneType, int duration) {
        // Rebuilds the generator if the delayed release has already run. If rebuilding fails the
        // field stays null, and the NullPointerException from the next line is caught and logged.
        checkToneGenerationIsExist();
        try {
            mToneGenerator.startTone(toneType, duration);
            // The release is scheduled only after startTone succeeds, so a failed tone leaves any
            // earlier pending release as it was.
            startHandlerForReleaseToneGenerator(duration);
        } catch (Exception e) {
            RemoteLogUtil.getInstance().postLog("TONE_GENERATOR_ERROR - " + e.getMessage());
        }
    }

    private void checkToneGenerationIsExist() {
        try {
            if (mToneGenerator == null)
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, VOLUME);
        } catch (RuntimeException e) {
            RemoteLogUtil.getInstance().postLog("TONE_GENERATOR_INIT_ERROR - " + e.getMessage());
        }
    }

    private void startHandlerForReleaseToneGenerator(int duration) {
        // Releases the generator once the last tone's duration has passed; a tone started before
        // then puts off the release of the one before it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            if (mToneGenerator != null) {
                mToneGenerator.release();
                // Clearing the field lets checkToneGenerationIsExist build a new generator for the
                // next tone.
                mToneGenerator = null;
            }
        }, duration);
    }
}
