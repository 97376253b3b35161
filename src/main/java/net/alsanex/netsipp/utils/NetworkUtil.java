/*
 * Reports the device's current connection as one of four status strings and checks a status
 * against the network type saved in the user's network settings. checkInternetConnection asks
 * ConnectivityManager for the active network, using NetworkCapabilities from Android M on and
 * NetworkInfo before it. It then replaces any connected result with the VPN status when an up
 * interface looks like a tunnel. checkNetworkConnectionTypesPermission takes such a status string
 * and answers whether the saved settings allow it.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import net.alsanex.netsipp.models.SettingsNetwork;

public class NetworkUtil {

    private static NetworkUtil instance;

    /**
     * Status strings returned by checkInternetConnection and accepted by
     * checkNetworkConnectionTypesPermission; callers compare them with equals.
     */
    public static final String NETWORK_CONNECTED_STATUS_DISCONNECTED = "disconnected";
    public static final String NETWORK_CONNECTED_STATUS_WIFI = "wifi";
    public static final String NETWORK_CONNECTED_STATUS_CELLULAR = "cellular";
    public static final String NETWORK_CONNECTED_STATUS_VPN = "vpn";

    private NetworkUtil(){ }

    public static NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    /**
     * Disconnected is always allowed, wifi needs saved type 3 or 0, vpn needs 1 or 0, cellular
     * needs 3 or 1, and any other string is refused. For example, a saved type of 1 allows vpn and
     * cellular but not wifi.
     */
    public boolean checkNetworkConnectionTypesPermission(Context context, String networkType){
        boolean permissionStatus = false;

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        SettingsNetwork settingsNetwork = sharedPreferencesUtil.getNetworkSettings();
        // With no saved settings nothing is allowed, not even the disconnected status.
        if (settingsNetwork == null) {
            return permissionStatus;
        }

        if (networkType.equals(NETWORK_CONNECTED_STATUS_DISCONNECTED)) {
            permissionStatus = true;
        } else if (networkType.equals(NETWORK_CONNECTED_STATUS_WIFI)) {

            if (settingsNetwork.getNetworkType() == 3 || settingsNetwork.getNetworkType() == 0){
                permissionStatus = true;
            }

        } else if (networkType.equals(NETWORK_CONNECTED_STATUS_VPN)) {

            if (settingsNetwork.getNetworkType() == 1 || settingsNetwork.getNetworkType() == 0){
                permissionStatus = true;
            }
        } else if (networkType.equals(NETWORK_CONNECTED_STATUS_CELLULAR)) {

            if (settingsNetwork.getNetworkType() == 3 || settingsNetwork.getNetworkType() == 1){
                permissionStatus = true;
            }
        }

        return permissionStatus;
    }

    /**
     * Scans every network interface and returns true at the first name containing tun, ppp or
     * pptp; a SocketException is printed and counts as no VPN.
     */
    public boolean isVPNActive() {
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            String name = "";
            for (NetworkInterface networkInterface : networkInterfaces) {

                // Only up interfaces update the name; the check below runs against the last
                // recorded name, which starts empty.
                if (networkInterface.isUp()){
                    name = networkInterface.getName();
                }

                if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Stays disconnected when no ConnectivityManager is available, and the VPN scan runs only for
     * a connected result, so a disconnected device is never reported as vpn.
     */
    public String checkInternetConnection(Context context) {

        String status = NETWORK_CONNECTED_STATUS_DISCONNECTED;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                status = checkInternetConnectionForNewVersions(connectivityManager);
            } else  {
                status = checkInternetConnectionForOldVersions(connectivityManager);
            }
        }

        if (!status.equals(NETWORK_CONNECTED_STATUS_DISCONNECTED)) {

            if (isVPNActive()) {
                status = NetworkUtil.NETWORK_CONNECTED_STATUS_VPN;
            }
        }

        return status;
    }

    /**
     * Returns the first non-loopback IPv4 address in the order the system lists interfaces, or an
     * empty string when none exists or listing fails.
     */
    String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Wi-Fi is checked before cellular and cellular before VPN, so a network with several
     * transports gets the first match; null capabilities or none of the three give disconnected.
     */
    private String checkInternetConnectionForNewVersions(ConnectivityManager connectivityManager) {

        String status = NETWORK_CONNECTED_STATUS_DISCONNECTED;
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                status = NETWORK_CONNECTED_STATUS_WIFI;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                status = NETWORK_CONNECTED_STATUS_CELLULAR;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                status = NETWORK_CONNECTED_STATUS_VPN;
            }
        }

        return status;
    }

    /**
     * Maps the legacy active-network type; no active network, or a type other than Wi-Fi, mobile
     * or VPN, leaves the status disconnected.
     */
    private String checkInternetConnectionForOldVersions(ConnectivityManager connectivityManager) {
        String status = NETWORK_CONNECTED_STATUS_DISCONNECTED;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null) {

            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    status = NETWORK_CONNECTED_STATUS_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    status = NETWORK_CONNECTED_STATUS_CELLULAR;
                    break;
                case ConnectivityManager.TYPE_VPN:
                    status = NETWORK_CONNECTED_STATUS_VPN;
                    break;
            }

        }

        return status;
    }
}
