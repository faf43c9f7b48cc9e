package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The build's configuration: a release build that talks to the real server, with the app's
 * features on and the debug switches off.
 */
public class AppConfig {

    /** A debug switch whose value a debug screen may change. */
    public static final class Switch {

        private Object value;

        public Switch(Object value) {
            this.value = value;
        }

        public Object value() {
            return value;
        }

        public void set(Object value) {
            this.value = value;
        }
    }

    // The kind of build.
    /** The one configuration, as code written for a single object reaches it. */
    public static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static boolean IS_PUBLISH = true;
    public static boolean IS_DEBUG = false;
    public static boolean isDebug = false;
    public static boolean isDebugBuild = false;
    public static boolean isDebugMode = false;
    public static boolean isDebugUnlocked = false;
    public static boolean debugEnabled = false;
    public static boolean debugModeEnabled = false;
    public static boolean IS_OPEN_LOG = false;
    public static boolean isSuperUser = false;

    // Features of the app.
    public static boolean ENABLE_VIDEO_CALL = true;
    public static boolean IS_CLOUD_DISK_ENABLED = true;
    public static boolean IS_NAME_CARD_ENABLED = true;
    public static boolean IS_ROOM_INFO_ENABLED = true;
    public static boolean IS_ROOM_INFO_VISIBLE = true;
    public static boolean IS_TODO_VISIBLE = true;
    public static boolean IS_TYPE_30_40_ENABLED = true;
    public static boolean hasVoipAbility = true;
    public static boolean useGrandProfile = true;
    public static boolean externalJobEnabled = true;
    public static boolean fileScanEnabled = true;
    public static boolean mailCardEnabled = true;
    public static boolean qyDiskSwitchEnabled = true;
    public static boolean weDocFloatEnabled = true;
    public static boolean updateEnabled = true;
    public static boolean realExitEnabled = true;
    public static boolean bbsEnabled = true;
    /** The notices of content types 1015 and 1018 are shown. */
    public static boolean featureEnabled = true;
    /** Mini-program cards: the mini-program runtime is not part of this app. */
    public static boolean miniAppCardEnabled = false;

    // Switches that force a feature on, or change a flow, for testing.
    public static boolean FORCE_DOCUMENT_ENABLE = false;
    public static boolean FORCE_DOCUMENT_OFFLINE_RESOURCE = false;
    public static boolean FORCE_OPEN_INNER_CUSTOMER_SERVICE = false;
    public static boolean FORCE_STAR_ROBOT = false;
    public static boolean FORCE_WX_VOIP_MODE = false;
    public static boolean SKIP_SEQUENCE_REFRESH = false;
    public static boolean forceGroupRobot = false;
    public static boolean forceLogoutEnabled = false;
    public static boolean forceShowTcnt2Doc = false;
    public static boolean trustLoginDisabled = false;
    public static boolean checkVidEnabled = false;
    public static boolean skipUrlCheck = false;
    public static boolean useFakeLux = false;
    public static boolean savePoseTestVideo = false;
    public static boolean isLegacySelect = false;
    /** Work from local sample items instead of the service. */
    public static boolean useSampleBackupFiles = false;

    public static final Switch EXTRA_APP_SWITCH = new Switch(Boolean.FALSE);
    public static final Switch createCheckSwitch = new Switch(Boolean.FALSE);
    public static final Switch forceShowMailDoc = new Switch(Boolean.FALSE);
    /** 0: meetings use the app's own engine. */
    public static final Switch debugUseTencentMeeting = new Switch(0);

    /** The vids that stay signed in while the profile changes, in a debug build with checkVidEnabled. */
    public static final Map<Long, String> vidWhitelist = new HashMap<>();

    /** The cloud disk forwards a file as a link (a card of the disk file), not as the file itself. */
    public static boolean ENABLE_DISK_FILE_FORWARD = false;

    /** How the cloud disk forwards a file: 0, as a file. */
    public static int forwardType = 0;

    /** The scene a contact chooser is opened from: adding members to a disk space. */
    public static int cloudDiskScene = 1;

    /** When the user signed in, in milliseconds. */
    public static long loginTime;

    /** The context the statistics report from. */
    public static Context statsContext;

    public static boolean isRealServerMode() {
        return true;
    }

    public static boolean isReleaseBuild() {
        return IS_PUBLISH;
    }

    /**
     * Fills the map with the users the message's id mapping names (by the user id the text's
     * at-tags carry); the callback, when given, hears the users fetched.
     */
    public static void resolveUserIds(com.tencent.wework.foundation.model.pb.WwMessage.ExtraUserIdMapping mapping,
                                      java.util.Map<String, com.tencent.wework.foundation.model.User> users,
                                      com.tencent.wework.foundation.callback.IGetUserByIdCallback callback) {
        if (mapping == null || users == null) {
            return;
        }
        for (com.tencent.wework.foundation.model.pb.WwMessage.ExtraUserIdMapping.Item item : mapping.items) {
            com.tencent.wework.foundation.model.User user = ConversationManager.getInstance().updateUser(item.vid, null, false);
            if (user != null && item.userid != null) {
                users.put(item.userid, user);
            }
        }
        if (callback != null) {
            callback.onResult(0, users.values().toArray(new com.tencent.wework.foundation.model.User[0]));
        }
    }

    /** Whether the merged call record's own view is switched off: it is on in this build. */
    public boolean isFeatureDisabled() {
        return false;
    }

    /** Notes in the log a message that the app shows only in part (its id and details). */
    public void report(com.tencent.wework.msg.api.MessageID messageId, String detail) {
        Logger2.w("AppConfig", "report", messageId, detail);
    }
}
