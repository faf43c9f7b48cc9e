package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppStoreProto;
import unnamed.OpenHardwareProto;

/**
 * The app store's hardware side, answered by the server stand-in from the enterprise's data.
 * Devices (section "hardware": deviceid, sn, key, allowUserConfigWifi): the mutual signature check
 * of a Bluetooth device (the server signs the device's nonce with a fresh nonce of its own, then
 * accepts the device's signature only when it is the device key's signature over that server
 * nonce; an unknown device is refused) and their settings. Printers (section "printers": deviceid,
 * name, options): the list, a printer's setting, files sent to print (kept in section
 * "printJobs" under a pick-up code) and the jobs of a code.
 */
public class AppStoreService {

    static final String HARDWARE = "hardware";
    static final String PRINTERS = "printers";
    static final String PRINT_JOBS = "printJobs";

    public interface OperateHardwareCallback {
        void onResult(int errorCode);
    }

    public interface GetPrinterListCallback {
        void onResult(int result, AppStoreProto.PrinterList list);
    }

    public interface GetPrinterSettingCallback {
        void onResult(int result, AppStoreProto.PrinterSetting setting);
    }

    public interface UploadPrinterFileCallback {
        void onResult(int result, AppStoreProto.DocInfo docInfo);
    }

    public interface GetHardwareDetailInfoCallback {
        void onResult(int errorCode, String errMsg, boolean isCancelled, OpenHardwareProto.OpenHwDeviceDetailInfo hwInfo);
    }

    public interface GetPrinterJobListCallback {
        void onResult(int result, String error, AppStoreProto.JobInfo jobInfo, AppStoreProto.DeviceInfo deviceInfo);
    }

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

    /**
     * Operation 4 sets whether users may set up the device's Wi-Fi; the server keeps it. 0 when
     * kept, 1 for an unknown device or operation.
     */
    public void OperateHardware(int operation, OpenHardwareProto.OpenHwDevice device, OperateHardwareCallback callback) {
        JSONObject known = operation == 4 && device != null
                ? EnterpriseServer.get().find(HARDWARE, "deviceid", device.deviceid) : null;
        if (known != null) {
            put(known, "allowUserConfigWifi", device.allowUserConfigWifi);
        }
        callback.onResult(known != null ? 0 : 1);
    }

    /** The enterprise's printers: their data as JSON text, empty when it has none. */
    public void GetPrinterHardwareList(GetPrinterListCallback callback) {
        JSONArray printers = EnterpriseServer.get().list(PRINTERS);
        AppStoreProto.PrinterList list = new AppStoreProto.PrinterList();
        list.printers = printers.length() == 0 ? new byte[0]
                : printers.toString().getBytes(StandardCharsets.UTF_8);
        callback.onResult(0, list);
    }

    /** The printer's options (1 for an unknown printer). */
    public void GetPrinterSetting(AppStoreProto.DeviceInfo deviceInfo, GetPrinterSettingCallback callback) {
        JSONObject printer = deviceInfo == null ? null
                : EnterpriseServer.get().find(PRINTERS, "deviceid", deviceInfo.deviceid);
        if (printer == null) {
            callback.onResult(1, null);
            return;
        }
        AppStoreProto.PrinterSetting setting = new AppStoreProto.PrinterSetting();
        setting.options = printer.optString("options").getBytes(StandardCharsets.UTF_8);
        callback.onResult(0, setting);
    }

    /**
     * Sends an uploaded file to the printer: the server keeps it as a print job of the signed-in
     * user under a new pick-up code, and answers with the document (1 for an unknown printer).
     */
    public void UploadPrinterFile(AppStoreProto.DeviceInfo deviceInfo, String fileId, String aesKey, String fileName,
            UploadPrinterFileCallback callback) {
        EnterpriseServer server = EnterpriseServer.get();
        JSONObject printer = deviceInfo == null ? null : server.find(PRINTERS, "deviceid", deviceInfo.deviceid);
        if (printer == null) {
            callback.onResult(1, null);
            return;
        }
        JSONObject job = new JSONObject();
        put(job, "code", String.valueOf(server.nextId()));
        put(job, "deviceid", deviceInfo.deviceid);
        put(job, "vid", AccountServer.sessionVid());
        put(job, "fileId", fileId);
        put(job, "aesKey", aesKey);
        put(job, "fileName", fileName);
        server.list(PRINT_JOBS).put(job);
        AppStoreProto.DocInfo docInfo = new AppStoreProto.DocInfo();
        docInfo.fileId = bytes(fileId);
        docInfo.aeskey = bytes(aesKey);
        docInfo.docName = bytes(fileName);
        docInfo.printerSetting = new AppStoreProto.PrinterSetting();
        docInfo.printerSetting.options = printer.optString("options").getBytes(StandardCharsets.UTF_8);
        callback.onResult(0, docInfo);
    }

    /** The jobs kept under the pick-up code that ends the scanned code (after its last '/' or '=') and their printer; 1 with a message for an unknown code. */
    public void GetPrinterJobListByCode(String code, GetPrinterJobListCallback callback) {
        JSONArray jobs = EnterpriseServer.get().list(PRINT_JOBS);
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.optJSONObject(i);
            if (job != null && code != null && code.substring(Math.max(code.lastIndexOf('/'), code.lastIndexOf('=')) + 1).equals(job.optString("code"))) {
                AppStoreProto.DeviceInfo deviceInfo = new AppStoreProto.DeviceInfo();
                deviceInfo.deviceid = job.optLong("deviceid");
                callback.onResult(0, null, new AppStoreProto.JobInfo(), deviceInfo);
                return;
            }
        }
        callback.onResult(1, "no print job for this code", null, null);
    }

    private static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The detail of the device whose QR code (its "qrUrl") was scanned, or whose serial number the
     * request names. A device bound to another enterprise answers -7100006 with its detail; an
     * unknown code or number answers 1.
     */
    public void GetHardwareDetailInfo(int scene, unnamed.HardwareDetailRequest request, String url,
            GetHardwareDetailInfoCallback callback) {
        boolean bySn = request != null && request.sn != null;
        JSONObject device = bySn ? findDevice(request.sn) : findDeviceByQrUrl(url);
        if (device == null) {
            callback.onResult(1, unnamed.ResourceUtils.getString(bySn ? com.tencent.wework.R.string.hardware_unknown_sn
                    : com.tencent.wework.R.string.hardware_unknown_code), false, null);
            return;
        }
        OpenHardwareProto.OpenHwDeviceDetailInfo detail = new OpenHardwareProto.OpenHwDeviceDetailInfo();
        detail.device = new OpenHardwareProto.OpenHwDevice();
        detail.device.deviceid = device.optLong("deviceid");
        detail.device.deviceName = bytes(device.optString("deviceName"));
        detail.device.sn = bytes(device.optString("sn"));
        detail.device.isNeedConfigWifi = device.optBoolean("isNeedConfigWifi");
        detail.isNeedConfigWifi = detail.device.isNeedConfigWifi;
        detail.config = new OpenHardwareProto.OpenHwDeviceConfig();
        long bindCorpid = device.optLong("bindCorpid");
        if (bindCorpid != 0L) {
            detail.isBind = true;
            detail.device.isBind = true;
            detail.config.bindInfo = new OpenHardwareProto.OpenHwBindInfo();
            detail.config.bindInfo.corpid = bindCorpid;
        }
        boolean otherCorp = bindCorpid != 0L && bindCorpid != AccountServer.corp().optLong("corpId");
        callback.onResult(otherCorp ? -7100006 : 0, "", false, detail);
    }

    /** The device whose QR code is this address, or null. */
    static JSONObject findDeviceByQrUrl(String url) {
        JSONArray devices = EnterpriseServer.get().list(HARDWARE);
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.optJSONObject(i);
            if (device != null && url != null && url.equals(device.optString("qrUrl"))) {
                return device;
            }
        }
        return null;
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
