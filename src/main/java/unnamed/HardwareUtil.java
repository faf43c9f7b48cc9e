/*
 * Static helpers for the hardware management screens. They build one-line log descriptions of
 * device protobufs and drive Wi-Fi setup through the BleAirSync singleton, reconnecting first when
 * needed. They map server error codes to toasts or confirm dialogs that can open follow-up
 * screens, and they read corp config flags from the current profile to decide which entrances to
 * show. The static forceNeedConfigWifi flag is shared mutable state that overrides
 * isNeedConfigWifi for any detail that has a device.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.AppStoreService;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.hardwaremgr.controller.HardwareAboutActivity;
import com.tencent.wework.hardwaremgr.controller.HardwareBluetoothFindActivity;
import com.tencent.wework.hardwaremgr.controller.HardwareLANScanActivity;
import com.tencent.wework.hardwaremgr.controller.HardwareSNInputActivity;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;

public class HardwareUtil {

    /**
     * 强制记为需要配网
     */
    public static boolean forceNeedConfigWifi = false;
    public static boolean forceHardwareManage = false;

    /**
     * A null input gives a fixed placeholder. Brand and provider corp name pass through
     * StringUtil.asString, while corpid, homePage and phone are concatenated as they are.
     */
    public static String describeOpenHwService(OpenHardwareProto.OpenHwService openHwService) {
        if (openHwService == null) {
            return "OpenHwService={null}";
        }
        String detail = "OpenHwService={" +
                " corpid=" + openHwService.corpid +
                " homePage=" + openHwService.homePage +
                " phone=" + openHwService.phone +
                " brand=" + StringUtil.asString(openHwService.brand) +
                " corpName=" + StringUtil.asString(openHwService.providerCorpName) +
                "}";
        return detail;
    }

    /**
     * 描述 WifiInfo 信息
     *
     * @param wifiInfo WifiInfo
     * @return 描述 WIFI 信息
     */
    public static String describeWifiInfo(OpenHardwareProto.WifiInfo wifiInfo) {
        // A null input gives a placeholder, so describeOpenHwDevice can embed this even when a
        // device has no wifiInfo.
        if (wifiInfo == null) {
            return "WifiInfo={null}";
        }
        String detail = "WifiInfo={" +
                " deviceid=" + wifiInfo.deviceid +
                " macAddr=" + StringUtil.asString(wifiInfo.macAddr) +
                " wifiName=" + StringUtil.asString(wifiInfo.wifiName) +
                "}";
        return detail;
    }

    /**
     * 连接硬件并配置 wifi
     *
     * @param deviceId       硬件 deviceId
     * @param targetWifiSsid 目标 wifi ssid
     * @param targetWifiPwd  目标 wifi 密码
     * @param wifiSsid       wifi ssid
     * @param wifiPwd        wifi 密码
     * @param callback       配 WiFi 结果
     */
    public static void connectHardware(final long deviceId,
                                       final String targetWifiSsid,
                                       final String targetWifiPwd,
                                       final String wifiSsid,
                                       final String wifiPwd,
                                       final BleAirSync.ResultCallback2 callback) {
        // Devices that are already connected go straight to setWifi. Otherwise reconnect runs
        // first and setWifi is chained inside its callback, so the caller's callback sees only the
        // setWifi outcome or a reconnect failure.
        if (BleAirSync.getInstance().isConnected(deviceId)) {
            // The wrapper logs the result code and command id, then forwards all four values
            // unchanged. With a null caller callback the result is only logged.
            BleAirSync.getInstance().setWifi(deviceId, targetWifiSsid, targetWifiPwd, wifiSsid, wifiPwd, new BleAirSync.ResultCallback2() {
                @Override
                public void onPacketResult(int result, int err, int cmd, byte[] data) {
                    Logger2.v("HardwareUtil", "connect.onResult", result, BleAirSync.describeCode(result), "cmdId", cmd);
                    if (callback != null) {
                        callback.onPacketResult(result, err, cmd, data);
                    }
                }
            });
        } else {
            // 未连接，先尝试连接并执行配网
            BleAirSync.getInstance().reconnect(deviceId, new BleAirSync.ResultCallback2() {
                @Override
                public void onPacketResult(int resultCode, int err, int cmd, byte[] data) {
                    // Only a zero code from reconnect leads on to setWifi. Negative codes reach
                    // the caller as they are, and positive codes are neither acted on nor
                    // forwarded.
                    if (resultCode == 0) {
                        BleAirSync.getInstance().setWifi(deviceId, targetWifiSsid, targetWifiPwd, wifiSsid, wifiPwd, new BleAirSync.ResultCallback2() {
                            @Override
                            public void onPacketResult(int result, int err, int cmd, byte[] data) {
                                Logger2.v("HardwareUtil", "connect.onResult", result, BleAirSync.describeCode(result), "cmdId", cmd);
                                if (callback != null) {
                                    callback.onPacketResult(result, err, cmd, data);
                                }
                            }
                        });
                    } else if (resultCode < 0) {
                        if (callback != null) {
                            callback.onPacketResult(resultCode, err, cmd, data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps a server error code to user feedback. Five codes run cancelCallback first and then show
     * a confirm dialog whose confirm action opens a follow-up screen, or does nothing for one
     * code. Four codes show a toast with a fixed string. One code shows a dialog when device
     * detail is available and a toast otherwise. Any other code shows errMsg as a toast.
     */
    public static void handleHardwareError(final Activity activity, int errorCode, String errMsg, OpenHardwareProto.OpenHwDeviceDetailInfo hardwareDetail, Runnable cancelCallback) {
        switch (errorCode) {
            case -7100013:
                // cancelCallback runs before the dialog appears, regardless of which button the
                // user later presses.
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                // The confirm action here is an empty Runnable, so this dialog only informs.
                showConfirmDialog(activity,
                        ResourceUtils.getString(2131828103),
                        ResourceUtils.getString(2131828102),
                        ResourceUtils.getString(2131823994),
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                break;
            case -7100012:
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                showConfirmDialog(activity,
                        ResourceUtils.getString(2131828093),
                        ResourceUtils.getString(2131828094),
                        ResourceUtils.getString(2131828099), new Runnable() {
                            @Override
                            public void run() {
                                // Confirm opens HardwareSNInputActivity with no parameters.
                                activity.startActivity(SuperActivity.obtainIntent(activity, HardwareSNInputActivity.class, null));
                            }
                        });
                break;
            case -7100011:
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                showConfirmDialog(activity, ResourceUtils.getString(2131828091),
                        ResourceUtils.getString(2131828092),
                        ResourceUtils.getString(2131828084),
                        new Runnable() {
                            @Override
                            public void run() {
                                // Confirm starts the scanner provided by the IAccount service.
                                MK.service(IAccount.class).startScanner(activity);
                            }
                        });
                break;
            case -7100010:
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                showConfirmDialog(activity, ResourceUtils.getString(2131828087),
                        ResourceUtils.getString(2131828088),
                        ResourceUtils.getString(2131828068),
                        new Runnable() {
                            @Override
                            public void run() {
                                // Confirm opens HardwareLANScanActivity with no parameters.
                                activity.startActivity(SuperActivity.obtainIntent(activity, HardwareLANScanActivity.class, null));
                            }
                        });
                break;
            case -7100009:
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                showConfirmDialog(activity, ResourceUtils.getString(2131828089),
                        ResourceUtils.getString(2131828090),
                        ResourceUtils.getString(2131828041),
                        new Runnable() {
                            @Override
                            public void run() {
                                // Confirm opens HardwareBluetoothFindActivity with no parameters.
                                activity.startActivity(SuperActivity.obtainIntent(activity, HardwareBluetoothFindActivity.class, null));
                            }
                        });
                break;
            case -7100008:
                // This case and the next three toast-only cases cancel nothing and call no
                // callback.
                ToastUtil.show(ResourceUtils.getString(2131828064), Toast.LENGTH_SHORT);
                break;
            case -7100006:
                // The about screen needs the detail object, so without it only a toast with the
                // same message is shown.
                if (hardwareDetail != null) {
                    DialogHelper.showDialog(activity, null,
                            ResourceUtils.getString(2131828063),
                            ResourceUtils.getString(2131823994),
                            ResourceUtils.getString(2131828866),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // The positive button does nothing here. The negative
                                        // button dismisses the dialog explicitly and opens
                                        // HardwareAboutActivity with hardwareDetail as its
                                        // parameter.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            HardwareAboutActivity.Param param = new HardwareAboutActivity.Param();
                                            param.deviceDetailInfo = hardwareDetail;
                                            activity.startActivity(SuperActivity.obtainIntent(activity, HardwareAboutActivity.class, param));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } else {
                    ToastUtil.show(ResourceUtils.getString(2131828063), Toast.LENGTH_SHORT);
                }
                break;
            case -7100005:
                ToastUtil.show(ResourceUtils.getString(2131828062), Toast.LENGTH_SHORT);
                break;
            case -7100004:
                ToastUtil.show(ResourceUtils.getString(2131828061), Toast.LENGTH_SHORT);
                break;
            case -7100003:
                ToastUtil.show(ResourceUtils.getString(2131828060), Toast.LENGTH_SHORT);
                break;
            default:
                // Unlisted codes fall back to the message supplied by the caller.
                ToastUtil.show(errMsg, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Shows a dialog with title, tips, leftBtnText and a fixed second button label. onConfirm runs
     * only when the positive button is pressed, and a null onConfirm makes the dialog purely
     * informative.
     */
    public static void showConfirmDialog(Context context, String title, String tips, String leftBtnText, final Runnable onConfirm) {
        DialogHelper.showDialog(context, title, tips, leftBtnText, ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 设置设备是否允许用户配网
     */
    public static void operateHardware(OpenHardwareProto.OpenHwDevice device, boolean allowUserConfigWifi) {
        // The caller's device object is changed in place before the request, so local state holds
        // the new setting whatever the server later answers.
        device.allowUserConfigWifi = allowUserConfigWifi;
        OpenHardwareProto.OpenHwDeviceAttr attrDevice = new OpenHardwareProto.OpenHwDeviceAttr();
        attrDevice.deviceid = device.deviceid;
        attrDevice.deviceName = device.deviceName;
        attrDevice.allowUserConfigWifi = allowUserConfigWifi;


        Logger2.v("HardwareUtil",
                "OperateHardware," +
                        "deviceid", device.deviceid,
                "deviceName" + StringUtil.asString(device.deviceName),
                "allowUserConfigWifi", allowUserConfigWifi
        );

        // The request carries the mutated device. The callback only logs the error code and
        // isBind, so callers get no completion signal from this method.
        AppStoreService.getService().OperateHardware(4, device, new AppStoreService.OperateHardwareCallback() {
            @Override
            public void onResult(int errorCode) {
                Logger2.v("HardwareUtil",
                        "OperateHardware," +
                                "err", errorCode, "isBind" + device.isBind);
            }
        });
    }

    /**
     * Produces a single-line log string with every listed field and embeds describeWifiInfo for
     * the nested Wi-Fi info. A null input gives a placeholder.
     */
    public static String describeOpenHwDevice(OpenHardwareProto.OpenHwDevice hardware) {
        if (hardware == null) {
            return "OpenHwDevice={null}";
        }
        String detail = "OpenHwDevice={" +
                " deviceId=" + hardware.deviceid+
                " rotateDeviceId=" + hardware.rotateDeviceId+
                " modelId=" + hardware.modelId+
                " deviceModel=" + StringUtil.asString(hardware.deviceModel)+
                " productModel=" + StringUtil.asString(hardware.productModel)+
                " deviceName=" + StringUtil.asString(hardware.deviceName)+
                " sn=" + StringUtil.asString(hardware.sn)+
                " isBind=" + hardware.isBind+
                " isNeedConfigWifi=" + hardware.isNeedConfigWifi+
                " accessProtocol=" + hardware.accessProtocol+
                " allowUserConfigWifi=" + hardware.allowUserConfigWifi+
                " hasAddPermission=" + hardware.hasAddPermission+
                " hasManagePermission=" + hardware.hasManagePermission+
                " deviceErrCode=" + hardware.deviceErrCode+
                " " + describeWifiInfo(hardware.wifiInfo) +
                "}";
        return detail;
    }

    /**
     * 根据企业配置判断显示入口
     *
     * @return 是否需要显示入口
     */
    public static boolean needShowLanAirkissFindEntrance() {
        // 根据公司Config配置是否显示 局域网和Airkiss查找入口
        {
            // A null at any step from profile to corp config falls through to false, so the
            // entrance stays hidden when there is no current profile.
            final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            if (profile != null) {
                Corpinfo.CorpConfig corpConfig = profile.getCorpInfo();
                if (corpConfig != null) {
                    Logger2.v("HardwareUtil", "HardwareUtil.needShow_LAN_Airkiss_FindEntrance", corpConfig.bShowLanFind);
                    return corpConfig.bShowLanFind;
                }
            }
        }
        Logger2.v("HardwareUtil", "HardwareUtil.needShow_LAN_Airkiss_FindEntrance", "something null, return false");
        return false;
    }

    /**
     * Combines the nested device and service descriptions. apps is reported only as a count, and a
     * null array counts as 0.
     */
    public static String describeDeviceDetailInfo(OpenHardwareProto.OpenHwDeviceDetailInfo detail) {
        if (detail == null) {
            return "OpenHwDeviceDetailInfo={null}";
        }
        String str = "OpenHwDeviceDetailInfo={" +
                "isBind=" + detail.isBind +
                " " + describeOpenHwDevice(detail.device) +
                " appCount=" + (detail.apps == null ? 0 : detail.apps.length) +
                " " + describeOpenHwService(detail.service) +
                " isNeedConfigWifi=" + detail.isNeedConfigWifi +
                " accessProtocol=" + detail.accessProtocol +
                "}";
        return str;
    }

    /**
     * Only a connectStatus of exactly 1 counts as connected, and a null device counts as not
     * connected.
     */
    public static boolean isDeviceConnected(OpenHardwareProto.OpenHwDevice deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.connectStatus == 1;
    }

    /**
     * Reads allowUserConfigWifi without failing on null; a null device is treated as not allowing
     * it.
     */
    public static boolean isAllowUserConfigWifi(OpenHardwareProto.OpenHwDevice deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.allowUserConfigWifi;
    }

    /**
     * Picks the most descriptive label. With deviceName "Printer" and deviceModel "P1" it returns
     * "Printer(P1)". With no name, model "P1" and productModel "X" it returns "P1(X)". With only
     * one of the two models it returns that one, and with nothing set or a null device it returns
     * an empty string. productModel is ignored whenever deviceName is set.
     */
    public static String getDeviceDisplayName(OpenHardwareProto.OpenHwDevice device) {
        if(device == null){
            return "";
        }
        String deviceName = StringUtil.asString(device.deviceName);
        String deviceModel = StringUtil.asString(device.deviceModel);
        String productModel = StringUtil.asString(device.productModel);
        Logger2.d("HardwareUtil", "getDeviceDisplayName,deviceName:" + deviceName + ",deviceModel:" + deviceModel + ",productModel:" + productModel);
        if (!TextUtils.isEmpty(deviceName)) {
            if (TextUtils.isEmpty(deviceModel)) {
                return deviceName;
            }
            return deviceName + "(" + deviceModel + ")";
        } else if (!TextUtils.isEmpty(deviceModel) && !TextUtils.isEmpty(productModel)) {
            return deviceModel + "(" + productModel + ")";
        } else if (!TextUtils.isEmpty(deviceModel)) {
            return deviceModel;
        } else if (!TextUtils.isEmpty(productModel)) {
            return productModel;
        } else {
            return "";
        }
    }

    /**
     * Returns false for a null detail, or a detail without a device, before it looks at
     * forceNeedConfigWifi. The force flag therefore cannot turn an incomplete detail into a Wi-Fi
     * setup.
     */
    public static boolean isNeedConfigWifi(OpenHardwareProto.OpenHwDeviceDetailInfo detail) {
        if (detail == null) {
            return false;
        }
        if (detail.device == null) {
            return false;
        }
        if (forceNeedConfigWifi) {
            return true;
        }
        return detail.isNeedConfigWifi;
    }

    /**
     * 是否显示购买设备入口
     *
     * @return 是否在小程序支持且在企业配置显示设备购买入口
     */
    public static boolean isShowBuyHardwareEntry() {
        // Starts as false, so a missing profile, a missing corp config or an exception while
        // reading them all hide the store entrance.
        boolean bShowDeviceStore = false;
        try {
            final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            if (profile != null) {
                Corpinfo.CorpConfig corpConfig = profile.getCorpInfo();
                if (corpConfig != null) {
                    bShowDeviceStore = corpConfig.bShowDeviceStore;
                }
            }
        } catch (final Throwable e) {
            Logger2.t("HardwareUtil", "HardwareUtil.isShowBuyHardwareEntry", e);
        }
        // Both the corp flag and app brand support must hold. Support is queried and logged even
        // when the flag is already false.
        final boolean isSupportAppBrand = ILaunch.get().isAppbrandSupport();
        Logger2.v("HardwareUtil", "HardwareUtil.isShowBuyHardwareEntry",
                bShowDeviceStore, "isSupportAppBrand", isSupportAppBrand);
        return isSupportAppBrand && bShowDeviceStore;
    }

    /**
     * 跳转到购买设备页面。若无法跳转，直接return
     */
    public static void jumpToBuyHardwarePage() {
        // Uses isShowBuyHardwareEntry as the guard, so the jump happens only under the same
        // conditions that show the entrance.
        if (!isShowBuyHardwareEntry()) {
            return;
        }
        ILaunch.get().jumpToBuyHardwarePage();
    }

    /**
     * 根据企业配置判断显示硬件管理入口
     *
     * @return 是否需要显示入口
     */
    public static boolean needShowHardwareManage() {
        // 企业配置，是否显示硬件管理
        {
            // Uses the same lookup as needShowLanAirkissFindEntrance but reads
            // bShowOpenHardwareDevice. A null at any step gives false.
            final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            if (profile != null) {
                Corpinfo.CorpConfig corpConfig = profile.getCorpInfo();
                if (corpConfig != null) {
                    Logger2.v("HardwareUtil", "HardwareUtil.needShowHardwareManage", corpConfig.bShowOpenHardwareDevice);
                    return corpConfig.bShowOpenHardwareDevice;
                }
            }
        }
        Logger2.v("HardwareUtil", "HardwareUtil.needShowHardwareManage", "something null, return false");
        return false;
    }
}
