package com.tencent.wework.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import unnamed.ResourceUtils;

/**
 * The device's network as the system's connectivity service reports it.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) ResourceUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo active() {
        ConnectivityManager cm = connectivity();
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = active();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiNetwork() {
        return isWifi();
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    public static boolean isMetered() {
        ConnectivityManager cm = connectivity();
        return cm != null && cm.isActiveNetworkMetered();
    }

    private static WifiInfo wifiInfo() {
        WifiManager wm = (WifiManager) ResourceUtils.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** The Wi-Fi access point's MAC address, "" when not on Wi-Fi. */
    public static String getBSSID() {
        WifiInfo info = isWifi() ? wifiInfo() : null;
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /** The Wi-Fi network's name without quotes, "" when not on Wi-Fi. */
    public static String getSSID() {
        WifiInfo info = isWifi() ? wifiInfo() : null;
        String ssid = info == null ? null : info.getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }
}
