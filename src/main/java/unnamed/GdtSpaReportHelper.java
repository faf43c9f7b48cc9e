/*
 * Sends user-action reports for registration and app activation as JSON over HTTPS to an
 * advertising conversion endpoint, but only for accounts whose activity id is in a fixed set. Each
 * report carries the action type, the current time in seconds and a user id object holding a
 * hashed, lower-cased IMEI, wrapped with fixed account and action-set ids. sendReport reads the
 * access token on the calling thread. A ThreadUtil worker then formats the URL with token,
 * timestamp and nonce, posts the body through a pooled HttpConnection and only logs the outcome.
 * The lazily built activityIds set is the only static state shared between calls.
 */
package unnamed;

import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.ISetting;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通SPA投放任务 打点辅助类
 */
public class GdtSpaReportHelper {
    private static final String TAG = "GDTSpaReportHelper";
    /**
     * Built on first use by getActivityIdSet, and built again whenever it is null or empty.
     */
    private static HashSet<Integer> activityIds;

    private static String currentTimeSecondsString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Same seconds value as currentTimeSecondsString, cast to int for the JSON action_time field.
     */
    private static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 取值方法：UUID 字符串的 hashCode 拼接当前秒级时间戳
     */
    public static String generateRequestNonce() {
        StringBuilder builder = new StringBuilder();
        // The hash may be negative and varies in length, so for example hash -42 with seconds 1000
        // gives "-421000".
        builder.append(UUID.randomUUID().toString().hashCode());
        builder.append(currentTimeSecondsString());
        return builder.toString();
    }

    private static JSONObject buildUserIdJson() {
        try {
            JSONObject userId = new JSONObject();
            userId.put("hash_imei", getHashedImei());
            return userId;
        } catch (Throwable e) {
            TLog.log(TAG, "getUserIdJson ", e.getMessage());
            return null;
        }
    }

    /**
     * The IMEI is lower-cased, encoded with the platform default charset and hashed by Md5Hasher,
     * and the result is lower-cased again, so one device always yields the same value.
     */
    private static String getHashedImei() {
        return Md5Hasher.hash(ResourceUtils.getImei().toLowerCase().getBytes()).toLowerCase();
    }

    public static void reportRegister() {
        // Logs the activity id, then hands off to sendReport, which drops the report for untracked
        // activity ids.
        TLog.log(TAG, " doGDTSpaRegisterReport  ", AccountInfo.getActivityId());
        sendReport("REGISTER");
    }

    private static HashSet<Integer> getActivityIdSet() {
        if (activityIds == null || activityIds.size() <= 0) {
            // Fixed list of activity ids; isActivityTracked compares AccountInfo.getActivityId()
            // against it, so only these activities produce reports.
            int[] ids = new int[]{220000, 220012, 220015, 220016, 220017, 220021};
            activityIds = new HashSet();
            int[] idArray = ids;
            int count = ids.length;

            for (int index = 0; index < count; ++index) {
                int id = idArray[index];
                activityIds.add(id);
            }
        }

        return activityIds;
    }

    private static boolean isActivityTracked() {
        return getActivityIdSet().contains(AccountInfo.getActivityId()) ? true : false;
    }

    public static void doGDTSpaActivateReport() {
        if (ActivationStore.shouldReportActivation(IAccount.get().getCurrentVid())) {
            TLog.log(TAG, " doGDTSpaActivateReport  ", AccountInfo.getActivityId());
            sendReport("ACTIVATE_APP");
            // The mark is written as soon as sendReport returns, before the background post runs,
            // so it is set even when the post later fails or the activity id is untracked.
            ActivationStore.markActivationReported(IAccount.get().getCurrentVid());
        }

    }

    private static String getAccessToken() {
        // An empty setting falls back to a fixed literal token string.
        String token = ISetting.get().getGDTAccessToken();
        if (!StringUtils.isEmpty(token)) {
            TLog.log(TAG, "getAccesstonen ");
            return token;
        } else {
            return "YOUR_GDT_ACCESS_TOKEN";
        }
    }

    private static JSONArray buildActionsJson(String actionType) {
        // Wraps a single action object in an array; returns null on failure, which leaves the
        // actions key out of the post body.
        try {
            JSONArray actions = new JSONArray();
            JSONObject action = new JSONObject();
            action.put("action_time", currentTimeSeconds());
            action.put("user_id", buildUserIdJson());
            action.put("action_type", actionType);
            actions.put(action);
            return actions;
        } catch (Throwable e) {
            TLog.log(TAG, "getActionsJson ", e.getMessage());
            return null;
        }
    }

    private static String buildReportPostData(String actionType) {
        try {
            String data;
            JSONObject object = new JSONObject();
            // account_id and user_action_set_id are fixed numbers, so only actions varies between
            // reports; any failure yields an empty body instead of null.
            object.put("account_id", 7935680);
            object.put("user_action_set_id", 1106929444);
            object.put("actions", buildActionsJson(actionType));
            data = object.toString();
            return data;
        } catch (Throwable e) {
            TLog.log(TAG, "getReportPostDataJSonStr", e.getMessage());
        }

        return "";
    }

    private static void sendReport(final String actionType) {
        if (isActivityTracked()) {
            // The token is read on the calling thread, while the URL timestamp and nonce are built
            // on the worker, so they reflect send time.
            final String accessToken = getAccessToken();
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    HttpConnection connection = null;
                    try {
                        Object[] formatArgs = new Object[]{accessToken, GdtSpaReportHelper.currentTimeSecondsString(), GdtSpaReportHelper.generateRequestNonce()};
                        String url = ResourceUtils.format("https://api.e.qq.com/v1.1/user_actions/add?access_token=%1$s&timestamp=%2$s&nonce=%3$s", formatArgs);
                        String param = GdtSpaReportHelper.buildReportPostData(actionType);
                        connection = HttpConnectionPool.getInstance().acquire(url);
                        // A null connection is only logged; release below still receives it.
                        if (connection == null) {
                            TLog.log(GdtSpaReportHelper.TAG, " acquireHttpUtil error ", actionType, connection);
                        } else {
                            Map<String, String> headers = new HashMap();
                            // The JSON content type matches the body produced by
                            // buildReportPostData.
                            headers.put("Content-Type", "application/json");
                            connection.prepare(null, headers, true);
                            connection.send(param.getBytes(), false, true, null);
                            int responseCode = connection.getResponseCode();
                            byte[] bytes = connection.getResponseBody();
                            // The response body is decoded as UTF-8 and logged before the status
                            // check; any status other than 200 is logged as an error, and nothing
                            // reaches the caller.
                            if (bytes != null) {
                                String body = new String(bytes, "UTF-8");
                                TLog.log("doGDTSpaReport logic result ", new Object[]{actionType, body});
                            }

                            if (200 == responseCode) {
                                TLog.log(GdtSpaReportHelper.TAG, "doGDTSpaReport http request suc", actionType);
                            } else {
                                TLog.log(GdtSpaReportHelper.TAG, "doGDTSpaReport http request err", actionType, responseCode);
                            }
                        }
                    } catch (Throwable e) {
                        // 上报失败时忽略，仍释放连接
                    }
                    // This call sits outside the try, so it runs after a success, a null acquire
                    // or a caught exception.
                    HttpConnectionPool.getInstance().release(connection);
                }
            });
        }
    }
}
