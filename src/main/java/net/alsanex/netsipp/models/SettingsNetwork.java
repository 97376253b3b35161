package net.alsanex.netsipp.models;

/**
 * Network settings kept as JSON by SharedPreferencesUtil. networkType: 0 mobile, 1 wifi, 2 all,
 * 3 vpn; stunActivateStatus and bluetoothDevices: 0 means on, 1 means off.
 */
public class SettingsNetwork {

    /**
     * A new instance holds 0 in every field. EndpointConfig reads stunActivateStatus 0, or
     * settings that were never saved, as STUN on.
     */
    private int networkType;
    private int stunActivateStatus;
    private int bluetoothDevices;

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getStunActivateStatus() {
        return stunActivateStatus;
    }

    public void setStunActivateStatus(int stunActivateStatus) {
        this.stunActivateStatus = stunActivateStatus;
    }

    public int getBluetoothDevices() {
        return bluetoothDevices;
    }

    public void setBluetoothDevices(int bluetoothDevices) {
        this.bluetoothDevices = bluetoothDevices;
    }
}
