package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The app store's hardware side, answered by the server stand-in: the mutual signature check of a
 * Bluetooth device. The server knows the enterprise's devices (section "hardware": sn and key);
 * it signs the device's nonce with a fresh nonce of its own, then accepts the device's signature
 * only when it is the device key's signature over that server nonce. An unknown device is refused.
 */
public class AppStoreService {

    static final String HARDWARE = "hardware";

    private static final AppStoreService instance = new AppStoreService();

    private final SecureRandom random = new SecureRandom();
    /** The last server nonce handed out for each device sn. */
    private final Map<String, String> serverNonces = new HashMap<>();

    public static AppStoreService getService() {
        return instance;
    }

    /** The callback gets 0, the server nonce and the server's signature; 1 for an unknown device. */
    public void QueryServerSignatureInfo(long clientNonce, String sn, String scene, ICommonThreeStringCallback callback) {
        JSONObject device = findDevice(sn);
        if (device == null) {
            callback.onResult(1, null, null, null);
            return;
        }
        String serverNonce = Long.toUnsignedString(random.nextLong());
        synchronized (serverNonces) {
            serverNonces.put(sn, serverNonce);
        }
        String signature = sign(Long.toUnsignedString(clientNonce) + serverNonce + sn);
        callback.onResult(0, serverNonce, signature, scene);
    }

    /** The callback gets 0 when the device signed the last server nonce with its key, else 1. */
    public void CheckHardwareSignature(String sn, String signature, ICommonThreeStringCallback callback) {
        JSONObject device = findDevice(sn);
        String serverNonce;
        synchronized (serverNonces) {
            serverNonce = serverNonces.remove(sn);
        }
        boolean valid = device != null && serverNonce != null && signature != null
                && signature.equals(sign(device.optString("key") + serverNonce + sn));
        callback.onResult(valid ? 0 : 1, null, null, null);
    }

    private static JSONObject findDevice(String sn) {
        JSONArray devices = EnterpriseServer.get().list(HARDWARE);
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.optJSONObject(i);
            if (device != null && sn != null && sn.equals(device.optString("sn"))) {
                return device;
            }
        }
        return null;
    }

    /** Hex SHA-256 of the text. */
    static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
