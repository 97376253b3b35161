/*
 * Runs an active media session that takes over the volume keys, so pressing volume down while the
 * service runs stops the ringtone through SipServiceCommand. onCreate sets up the session and
 * onDestroy releases it. The service cannot be bound, since onBind returns null.
 */
package net.alsanex.netsipp.utils;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.VolumeProviderCompat;

import net.alsanex.netsipp.sip.SipServiceCommand;

public class PlayerService extends Service {

    private MediaSessionCompat mediaSession;

    public PlayerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mediaSession = new MediaSessionCompat(this, "PlayerService");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // A playing state keeps the session receiving volume key events even though no media
        // plays; position and speed are both zero.
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 0)
                .build();

        mediaSession.setPlaybackState(state);

        // Relative control sends only a direction; volume down (ADJUST_LOWER) silences the ringtone and
        // volume up is ignored.
        VolumeProviderCompat volumeProvider = new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_RELATIVE, /*max volume*/100, /*initial volume level*/50) {
            @Override
            public void onAdjustVolume(int direction) {
                if (direction == AudioManager.ADJUST_LOWER) {
                    SipServiceCommand.stopRingtone(PlayerService.this);
                }
            }
        };
        // Remote playback sends volume key presses to the provider instead of changing a system
        // stream volume.
        mediaSession.setPlaybackToRemote(volumeProvider);
        mediaSession.setActive(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaSession.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
