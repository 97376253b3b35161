package net.alsanex.netsipp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * This class works to set the Audio Manager properly by monitoring the audio focuses.
 */
public class AudioManagerUtil {
    private static final String TAG = "AudioManagerUtil";

    //region - AudioManagerUtil instance
    private static AudioManagerUtil mInstance = null;
    /**
     * Tracks what this class requested; focus lost for good through the listener resets it.
     */
    private boolean isAudioFocusGranted = false;
    //endregion

    //region - Private Methods
    private AudioManagerUtil() {

    }
    //endregion

    //region - Getter and Setter Methods
    public static AudioManagerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AudioManagerUtil();
        }
        return mInstance;
    }
    //endregion

    //region - Request And Abandon Audio Focus
    /**
     * This method requests audio focus from the Audio Manager if it is not granted yet
     *
     * @param streamId : audio stream type the focus is requested for
     * @return true if audio focus is granted
     */
    public boolean requestAudioFocus(int streamId, Context context) {
        // When focus is already held, the system is not asked again and true is returned.
        if (!isAudioFocusGranted) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int result = audioManager.requestAudioFocus(mOnAudioFocusChangeListener, streamId,
                        AudioManager.AUDIOFOCUS_GAIN);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    isAudioFocusGranted = true;
                } else {
                    Log.e(TAG, ">>>>>>>>>>>>> Audio Focus Alınamadı. <<<<<<<<<<<<<<<<<<<<<<<<");
                }
            }
        }
        return isAudioFocusGranted;
    }

    /**
     * This method releases audio focus of the Audio Manager
     *
     * @return true if audio focus is still granted
     */
    public boolean abandonAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // A failed abandon leaves the flag set. The listener is kept for later requests.
            int result = audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isAudioFocusGranted = false;
            } else {
                Log.e(TAG, ">>>>>>>>>>>>> Audio Focus Bırakılamadı. <<<<<<<<<<<<<<<<<<<<<<<<");
            }
        }
        return isAudioFocusGranted;
    }

    /**
     * This method provides that system desktop equipment works right by setting Audio Manager
     *
     * @param context : context used to get the device's audio manager
     */
    public void releaseAudioManager(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            // The mode is reset to normal and the speaker turned off only when focus was actually
            // released.
            if (!getInstance().abandonAudioFocus(context)) {
                try {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    mAudioManager.setSpeakerphoneOn(false);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An Audio Manager class to send request loss situation status.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = (audioFocusChange) -> {
        switch (audioFocusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.i(TAG, "AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                Log.e(TAG, "AUDIOFOCUS_REQUEST_FAILED");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                Log.i(TAG, "AUDIOFOCUS_GAIN_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                Log.i(TAG, "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.e(TAG, "AUDIOFOCUS_LOSS");
                isAudioFocusGranted = false;
                break;
            default:
                Log.e(TAG, "Buraya girmemesi gerekiyordu! " + audioFocusChange);
        }
    };
    
    //endregion

}
