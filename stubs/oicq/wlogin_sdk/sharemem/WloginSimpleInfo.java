// Stands in for oicq.wlogin_sdk.sharemem.WloginSimpleInfo of the QQ sign-in SDK (third-party
// sign-in, not rebuilt): the basic account facts the sign-in helper fills in.
package oicq.wlogin_sdk.sharemem;

public class WloginSimpleInfo {

    /** The QQ number of the account; 0 when the sign-in helper knows none. */
    public long _uin;
}
