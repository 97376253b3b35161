/*
 * Answers three Bluetooth questions for call audio: whether a headset profile is connected right
 * now, whether SCO audio can be used outside a telephony call, and whether any bonded device looks
 * like an audio device. Both adapter checks return false when the connect permission is missing,
 * there is no adapter, or the adapter is off.
 */
package net.alsanex.netsipp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import androidx.core.app.ActivityCompat;

import java.util.Set;

public class BluetoothUtil {

    /**
     * True only when the headset profile reports STATE_CONNECTED at this moment, so a paired
     * headset that is not connected gives false.
     */
    public static boolean isBluetoothHeadsetConnected(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            return null != mBluetoothAdapter
                    && mBluetoothAdapter.isEnabled()
                    && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
        }
        return false;
    }

    /**
     * Delegates to AudioManager and reports only whether SCO can run off-call, not whether any
     * device is attached.
     */
    public static boolean isSupported(AudioManager audioManager) {
        return audioManager.isBluetoothScoAvailableOffCall();
    }
    
    /**
     * Scans bonded devices, not connected ones, so a paired headset that is switched off still
     * makes this return true.
     */
    public static boolean isAvailable(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                // The permission check above already guards this call; the annotation only
                // silences the lint warning.
                @SuppressLint("MissingPermission") Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
                for (BluetoothDevice device : pairedDevices) {
                    BluetoothClass bluetoothClass = device.getBluetoothClass();
                    if (bluetoothClass != null) {
                        // The first matching device ends the scan with true, and devices with a
                        // null class are skipped. A device matches if it offers the render service
                        // or its device class equals one of the four listed constants.
                        if (bluetoothClass.hasService(BluetoothClass.Service.RENDER)
                                || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                                || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                                || bluetoothClass.getDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED
                                || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {
                            /* Headset detected */
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
