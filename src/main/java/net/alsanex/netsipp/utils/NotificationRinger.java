/*
 * Plays a looping ringtone with vibration and stops both on request. startRingtone builds a fresh
 * MediaPlayer, requests audio focus and prepares the sound asynchronously; onPrepared then starts
 * vibration and playback together. The player and vibration helper are static fields behind the
 * singleton, so stopRingtone and isRingtonePlaying act on whatever startRingtone set last.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class NotificationRinger implements MediaPlayer.OnPreparedListener{

    private static NotificationRinger instance;
    private static MediaPlayer mMediaPlayer;
    private static VibrationUtil mVibrationUtil;

    public static NotificationRinger getInstance(){

        if (instance == null){
            instance = new NotificationRinger();
        }

        return instance;
    }

    void startRingtone(Context context, Uri uri) {

        mMediaPlayer = new MediaPlayer();
        mVibrationUtil = new VibrationUtil(context);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The audio mode switches to ringtone only when focus is granted; the sound is prepared
        // either way.
        if (AudioManagerUtil.getInstance().requestAudioFocus(AudioManager.STREAM_SYSTEM, context)) {

            if (audioManager != null){
                audioManager.setMode(AudioManager.MODE_RINGTONE);
            }
        }

        try {
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setDataSource(context, uri);

            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build());

            mMediaPlayer.setLooping(true);
            // Preparation ends in onPrepared, so nothing plays or vibrates before this returns; on
            // an IOException the player is released instead and vibration never starts.
            mMediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stopRingtone(){

        try{

            // A player still preparing is released too, so it never starts later.
            if (mMediaPlayer != null){
                if (mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            if (mVibrationUtil != null){
                mVibrationUtil.stop();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stays false while the player is still preparing, since playback only begins in onPrepared.
     */
    public boolean isRingtonePlaying(){

        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Relies on startRingtone having set mVibrationUtil; any failure here is printed and
            // swallowed.
            mVibrationUtil.vibrate(VibrationUtil.CALL_PATTERN);
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
