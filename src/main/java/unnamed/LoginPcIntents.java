/*
 * Builds the intent that opens the PC login screen by class name, passing the QR code, device type
 * and login type as extras, with new-task and clear-top flags.
 */
package unnamed;

import android.content.Intent;

public class LoginPcIntents {
  public static Intent getLoginPcIntent(String qrCode, int deviceType, int loginType) {
    Intent intent = new Intent();
    intent.setClassName(ResourceUtils.appContext, "com.tencent.wework.login.controller.LoginPcActivity");
    intent.putExtra("login_qr_code", qrCode);
    intent.putExtra("extra_login_device_type", deviceType);
    intent.putExtra("extra_login_type", loginType);
    intent.putExtra("popupAnimation", true);
    intent.addFlags(268435456);
    intent.addFlags(67108864);
    return intent;
  }
}
