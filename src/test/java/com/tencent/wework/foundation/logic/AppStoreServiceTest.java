package com.tencent.wework.foundation.logic;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStoreServiceTest {

    @Test
    public void aDeviceIsAcceptedOnlyWhenItSignsTheServerNonceWithItsKeyAndOnlyOnce() throws Exception {
        EnterpriseServer.get().list(AppStoreService.HARDWARE).put(new JSONObject().put("sn", "SN-7").put("key", "k7"));
        AppStoreService service = AppStoreService.getService();
        String[] nonce = new String[1];
        int[] code = new int[1];

        service.QueryServerSignatureInfo(42L, "SN-unknown", "bind", (err, s1, s2, s3) -> code[0] = err);
        assertEquals(1, code[0]);

        service.QueryServerSignatureInfo(42L, "SN-7", "bind", (err, serverNonce, sig, extra) -> nonce[0] = serverNonce);
        service.CheckHardwareSignature("SN-7", AppStoreService.sign("wrong" + nonce[0] + "SN-7"), (err, a, b, c) -> code[0] = err);
        assertEquals(1, code[0]);

        service.QueryServerSignatureInfo(42L, "SN-7", "bind", (err, serverNonce, sig, extra) -> nonce[0] = serverNonce);
        String signature = AppStoreService.sign("k7" + nonce[0] + "SN-7");
        service.CheckHardwareSignature("SN-7", signature, (err, a, b, c) -> code[0] = err);
        assertEquals(0, code[0]);
        service.CheckHardwareSignature("SN-7", signature, (err, a, b, c) -> code[0] = err);
        assertEquals(1, code[0]);
    }
}
