package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;

/**
 * Reports whether the user is signed in each time the app comes back, telling the first return
 * after the start from the later ones.
 */
public class LoginEventHelper {

    private static boolean firstEnter = false;

    public static void setFirstEnterFlag(boolean isFirstEnter) {
        firstEnter = isFirstEnter;
    }

    public static void reportLoginState() {
        IAccount account = MK.service(IAccount.class);
        boolean login = account != null && account.isCurrentProfileLogin();
        SS.LightReport.count((firstEnter ? "login_state_first_" : "login_state_") + (login ? "in" : "out"));
    }
}
