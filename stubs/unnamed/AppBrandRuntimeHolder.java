// Stands in for the mini-program runtime's holder (the host messenger's applet runtime), which is
// not to be had: only its guard of WeChat CGI calls, which here forbids none, so that sign-in goes
// to the runtime session stand-in (com.tencent.luggage.login.WxaRuntimeSession).
package unnamed;

/** The mini-program runtime's holder: its guard of WeChat CGI calls. */
public final class AppBrandRuntimeHolder {

    public static final AppBrandRuntimeHolder instance = new AppBrandRuntimeHolder();

    public final CgiGuard cgiGuard = new CgiGuard();

    /** Whether the runtime may call WeChat's CGIs now. */
    public static final class CgiGuard {
        public boolean isWxCgiForbidden() {
            return false;
        }
    }
}
