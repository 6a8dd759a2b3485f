/* The app's own MAC address reader; the address stands in for the user id of guests. */
package com.talvilia.sport.ui.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacAddrUtils {

    /**
     * The Wi-Fi MAC address as upper-case hex pairs joined by ":", read from the wlan0 interface
     * and else from WifiManager; "" when neither gives one. Newer systems may hand out the fixed
     * value 02:00:00:00:00:00.
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(":");
                    }
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress().toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
