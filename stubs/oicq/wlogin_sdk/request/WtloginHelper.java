// Stands in for oicq.wlogin_sdk.request.WtloginHelper of the QQ sign-in SDK (third-party sign-in,
// not rebuilt): no QQ account is signed in on this device, so it knows no account's basic facts.
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class WtloginHelper {

    /** Fills in the basic facts of the signed-in QQ account of this name; none is signed in here. */
    public boolean GetBasicUserInfo(String userAccount, WloginSimpleInfo info) {
        return false;
    }
}
