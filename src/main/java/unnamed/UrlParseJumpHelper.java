/*
 * Opens an in-app destination for a link string and reports whether the link was handled. The
 * launch service gets the first two tries, first navigating to the parsed URI, then its scheme
 * handler. Only if both decline is a link with the scheme checked here and host "jump" handled
 * directly. Its page parameter becomes an app id via parseAppId, and an app item is built from
 * settings, or from a minimal app detail when that returns null. If the item is open, its page is
 * opened with the url parameter attached.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

public class UrlParseJumpHelper {

    /**
     * Both scene ids are fetched from the launch service once, when this nested class is first
     * initialized, and are then compared against the scene passed to parseAppId.
     */
    public static class AppletSceneIds {
        public static final int sceneWeb = ILaunch.get().get_AppletRoute_AppletActionScene_SCENE_WEB();
        public static final int sceneCard = ILaunch.get().get_AppletRoute_AppletActionScene_SCENE_CARD();
    }

    /**
     * Maps known page names to fixed app ids and counts a card click for that page only when the
     * scene is the card scene. Other pages are read as a number, so "10031" gives 10031 with no
     * click counted. Null, empty or non-numeric text gives 0.
     */
    private static int parseAppId(String page, int scene){
        if(StringUtil.isNullOrEmpty(page)){
            return 0;
        }
        int appId = 0;

        if(page.equals("voip")){
            appId = 10007;
            if(scene == AppletSceneIds.sceneCard) {
                SS.count(SS.EmCountReportItem.SEM_CARD_CLICK_CORPPHONE, 1);
            }
        }else if(page.equals("attendance")){
            appId = 10011;
            if(scene == AppletSceneIds.sceneCard) {
                SS.count(SS.EmCountReportItem.SEM_CARD_CLICK_ATTENDANCE, 1);
            }
        }else if(page.equals("approval")){
            appId = 10040;
            if(scene == AppletSceneIds.sceneCard) {
                SS.count(SS.EmCountReportItem.SEM_CARD_CLICK_APPROVAL, 1);
            }
        }else if(page.equals("report")){
            appId = 10041;
            if(scene == AppletSceneIds.sceneCard) {
                SS.count(SS.EmCountReportItem.SEM_CARD_CLICK_REPORT, 1);
            }
        }else if(page.equals("announcement")){
            appId = 10001;
            if(scene == AppletSceneIds.sceneCard) {
                SS.count(SS.EmCountReportItem.SEM_CARD_CLICK_ANNOUNCEMENT, 1);
            }
        }else if(page.equals("file")){
            appId = 10031;
            if(scene == AppletSceneIds.sceneCard) {
                SS.count(SS.EmCountReportItem.SEM_CARD_CLICK_STORAGE, 1);
            }
        }else if(page.equals("bbs")){
            appId = 10034;
            if(scene == AppletSceneIds.sceneCard) {
                SS.count(SS.EmCountReportItem.SEM_CARD_CLICK_WORKMATE, 1);
            }
        }else if(page.equals("mail")){
            appId = 10004;
            if(scene == AppletSceneIds.sceneCard) {
                SS.count(SS.EmCountReportItem.SEM_CARD_CLICK_MAIL, 1);
            }
        }else{
            try {
                // Text such as "abc" makes Integer.valueOf throw; the exception is logged and
                // appId stays 0.
                appId = Integer.valueOf(page);
            } catch (Exception e) {
                Logger2.e("UrlParseJumpHelper", new Object[]{e});
            }
        }
        return appId;
    }
    public static boolean parseAndJump(
            Activity activity,
            String uri,
            int scene){
        Logger2.d("UrlParseJumpHelper", new Object[]{"ParseAndJump url", uri});
        // A null link is reported as unhandled before anything is parsed or handed to the launch
        // service.
        if (uri == null) {
            return false;
        }
        Uri uriObj = Uri.parse(uri);
        // The order sets priority: the scheme handler and the direct jump handling run only when
        // every earlier step returned false.
        if(ILaunch.get().navigateTo(
                activity,
                uriObj,
                scene)){
            return true;
        }
        if (ILaunch.get().handleSchemeJumpTo(activity, uri)) {
            return true;
        }

        if(uriObj != null && "wxwork".equalsIgnoreCase(uriObj.getScheme())
                && "jump".equalsIgnoreCase(uriObj.getHost())){
            String page = uriObj.getQueryParameter("page");
            String url = uriObj.getQueryParameter("url");
            // parseAppId is called again in the fallback below, so its card-click counting runs a
            // second time on that path.
            AppItem2 appItem = ISetting.get().buildSystemApp(parseAppId(page, scene), "", true);
            if(appItem == null) {
                // When no system app is built for the id, a detail carrying only that id, an empty
                // name and an open flag is turned into an app item by the pool transform.
                WwOpenapi.WSNewCorpAppDetail detail = new WwOpenapi.WSNewCorpAppDetail();
                detail.appId = parseAppId(page, scene);
                detail.name = StringUtil.utf8Bytes("");
                detail.appOpen = true;
                appItem = ISetting.get().EnterpriseAppItemPool_Handlers_transform(detail);
            }
            if (appItem == null) {
                return false;
            }
            // An item that is not open is not opened, and the link counts as unhandled.
            if(appItem != null && !appItem.isOpen){
                return false;
            }
            if (appItem != null) {
                // The url query parameter, which is null when the link has none, is stored on the
                // item before its page is opened.
                appItem.appHideQyRight = url;
            }
            ISetting.get().jumpToAppPage(activity, appItem, 0);
            return true;
        }
        return false;
    }
}
