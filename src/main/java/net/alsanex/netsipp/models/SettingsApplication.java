/*
 * Plain holder of two on/off flags for JSON storage; a new instance has both at 0, which the class
 * comment reads as on.
 */
package net.alsanex.netsipp.models;

/**
 * Application settings kept as JSON by SharedPreferencesUtil; 0 means on, 1 means off.
 */
public class SettingsApplication {

    private int proximityStatus;
    private int keyboardVibration;

    public int getProximityStatus() {
        return proximityStatus;
    }

    public void setProximityStatus(int proximityStatus) {
        this.proximityStatus = proximityStatus;
    }

    public int getKeyboardVibration() {
        return keyboardVibration;
    }

    public void setKeyboardVibration(int keyboardVibration) {
        this.keyboardVibration = keyboardVibration;
    }
}
