/*
 * Decides whether a newer app build should be offered, and stores the state that paces the upgrade
 * prompt and its badge flags in ActivationStore preferences. checkVersionUpdate asks the setting
 * manager for system info, and its callback runs checkAndResetUpdateInfo before notifying the
 * caller. showUpdateDialog, isForceUpdate and the flag accessors later read that stored state
 * together with the cached server config. Nearly every decision first goes through
 * isVersionUpdate, which compares the server appversion with the installed version. The stored
 * update type and pop counters are therefore only meaningful after a check has run.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.wework.foundation.callback.IGetSystemInfoCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.pb.WwAllconfig.systemconfig;
import com.tencent.wework.statistics.SS;

/**
 * 版本升级功能辅助类，对升级窗口字段操作都集中到这里，业务代码只调用这个类的相关接口即可
 *
 */
public class UpdateHelper {
    
    /**
     * Every preference key shares this prefix, so all upgrade state sits under update_key_* in the
     * same preference store.
     */
    private static final String UPDATE_PRE_KEY = "update_key_";
    private static final String UPDATE_MAIN_CONFIG_VERSION_KEY = UPDATE_PRE_KEY + "main_config_version";
    private static final String UPDATE_CONFIG_VERSION_KEY = UPDATE_PRE_KEY + "config_version";
    private static final String UPDATE_WINDOW_POP_TIMES_KEY = UPDATE_PRE_KEY + "window_pop_times";
    private static final String UPDATE_WINDOW_LAST_POP_TIME_KEY = UPDATE_PRE_KEY + "window_last_pop_time";
    private static final String UPDATE_VERSION_KEY = UPDATE_PRE_KEY + "version";
    private static final String UPDATE_UPDATE_TYPE_KEY = UPDATE_PRE_KEY + "update_type";
    private static final String UPDATE_NEW_FLAG_KEY = UPDATE_PRE_KEY + "new_flag";

    /**
     * Each flag is a distinct bit, so one stored int can hold any mix of them, up to 0xF when all
     * four are set.
     */
    private static final int UPDATE_FLAG_NEW = 1;
    private static final int UPDATE_FLAG_EMPLOYEE_UPGRADE = 2;
    private static final int UPDATE_FLAG_CUSTOMER_UPGRADE = 4;
    private static final int UPDATE_FLAG_DISCOVER_TAB = 8;
    
    /**
     * 是否是预支持的标记位
     * @param flag
     * @return
     */
    private static boolean isKnownFlag(int flag) {
        // 目前只支持UPDATE_FLAG_NEW | UPDATE_FLAG_EMPLOYEE_UPGRADE | UPDATE_FLAG_CUSTOMER_UPGRADE | UPDATE_FLAG_DISCOVER_TAB
        switch(flag) {
        // Only single known bits pass; a combined value such as 3 (NEW plus EMPLOYEE) reaches
        // return false, so callers must query or clear flags one at a time.
        case UPDATE_FLAG_NEW:
        case UPDATE_FLAG_EMPLOYEE_UPGRADE:
        case UPDATE_FLAG_CUSTOMER_UPGRADE:
        case UPDATE_FLAG_DISCOVER_TAB:
        	return true;
        }
        return false;
    }
    
    /**
     * Builds a text dump of the server config plus the locally stored upgrade state, one
     * formatPairs block each, separated by a newline.
     */
    public static String getUpdateInfoText() {
    	String infoText = "";
        systemconfig verInfo = Application.getInstance().GetSettingManager()
        		.readSystemInfo();
        // With no cached server config nothing is read from preferences, and the result stays an
        // empty string.
        if (verInfo != null) {
	        final Object[] infos = new Object[] {
                    "serverConfig",
                    "version", verInfo.version,
                    "appversionControl", verInfo.appversionControl,
                    "isRedPoint",verInfo.isRedPoint,
                    "upgradetype", verInfo.upgradetype,
                    "appversion", verInfo.appversion,
                    "checkUpgradeTips", StringUtil.safeString(verInfo.checkUpgradeTips),
                    "upgradeTips", StringUtil.safeString(verInfo.upgradeTips),
                    "checkUpgradeTitle", StringUtil.safeString(verInfo.checkUpgradeTitle),
                    "updateTitle", StringUtil.safeString(verInfo.updateTitle)
            };
	        infoText = StringUtil.formatPairs(infos);
	        infoText += "\n";
	        
	        final int updateMainConfigVerion = ActivationStore.getInstance().getPreferences().getInt(
	                UPDATE_MAIN_CONFIG_VERSION_KEY, 0);
	        final int updateConfigVerion = ActivationStore.getInstance().getPreferences().getInt(
	                UPDATE_CONFIG_VERSION_KEY, 0);
	        final int updatePopedTimes = ActivationStore.getInstance().getPreferences().getInt(
	                UPDATE_WINDOW_POP_TIMES_KEY, 0);
	        final long updateLastPopTime = ActivationStore.getInstance().getPreferences().getLong(
	                UPDATE_WINDOW_LAST_POP_TIME_KEY);
	        final String updateVersionName = ActivationStore.getInstance().getPreferences().getString(
	                UPDATE_VERSION_KEY, "");
	        // The default here is -1 so an unset type shows up distinctly in the dump, while
	        // getUpdateType falls back to 0.
	        final int updateType = ActivationStore.getInstance().getPreferences().getInt(
	                UPDATE_UPDATE_TYPE_KEY, -1);
	        final int updateFlag = ActivationStore.getInstance().getPreferences().getInt(
	                UPDATE_NEW_FLAG_KEY, 0);
	        
	        final Object[] localInfos = new Object[] {
                    "localConfig version", updateMainConfigVerion,
                    "appversionControl", updateConfigVerion,
                    "popedTimes", updatePopedTimes,
                    "lastPoptime", DateUtils.formatDateTime(ResourceUtils.applicationContext, updateLastPopTime,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME),
                    "destVer", updateVersionName,
                    "updateType", updateType,                    
                    "flag", Integer.toHexString(updateFlag)
            };
	        infoText += StringUtil.formatPairs(localInfos);
        }
        return infoText;
    }
    
    /**
     * 检查版本升级
     * 
     * @param callback
     *            结果通知
     * @param isManual
     *            是否人为检查
     */
    public static void checkVersionUpdate(
    		final UpdateResultCallback callback, final boolean isManual) {
        try {

        	// Used only in the debug log below; the actual null check on callback happens again
        	// before it is invoked.
        	final boolean needCallback = callback == null ? false : true;
            Application
                    .getInstance()
                    .GetSettingManager()
                    .getSystemInfo(new IGetSystemInfoCallback() {

                        @Override
                        public void onResult(int errorCode, systemconfig outData) {
                        	
                            Logger2.debug("UpdateHelper", "checkVersionUpdate getSystemInfo" ,
                            		errorCode, isManual, needCallback);
                        	
                        	// Preferences are reset before the caller is notified, so a callback
                        	// that opens the dialog sees the freshly stored version, type and
                        	// counters. The reset runs whatever errorCode is.
                        	checkAndResetUpdateInfo(isManual);
                            if (callback != null) {
                                callback.onUpdateResult(errorCode);
                            }
                        }
                    }, isManual);
        } catch (Throwable e) {
        }
    }
    
    /**
     * 版本比较
     * 
     * @param currentVersion
     * @param serverVersion
     * @return
     */
    private static int compareVersion(String currentVersion, String serverVersion) {
        // The argument is a regex, so the dot must be escaped; each segment must parse as an int,
        // or NumberFormatException propagates to the caller.
        String[] serverV = serverVersion.split("\\.");
        String[] currentV = currentVersion.split("\\.");
        // Only the common prefix is compared, so "2.4" against "2.4.1" yields 0. The result is 1
        // when the second argument's segment is smaller and -1 when it is larger. For example,
        // first "2.5.1" with second "2.4.0" stops at index 1 with 4 < 5 and returns 1.
        for (int i = 0; i < serverV.length && i < currentV.length; i++) {
            if (Integer.parseInt(serverV[i]) < Integer.parseInt(currentV[i])) {
                return 1;
            }
            if (Integer.parseInt(serverV[i]) > Integer.parseInt(currentV[i])) {
                return -1;
            }
        }
        return 0;
    }
    
    /**
     * 获得更新类型
     * 
     * @return
     */
    private static int getUpdateType() {
         // Reads the type stored by checkAndResetUpdateInfo, not the live server value. It yields
         // 0 if no check has stored one yet; 1 is the value treated as forced.
         return ActivationStore.getInstance().getPreferences().getInt(
                 UPDATE_UPDATE_TYPE_KEY, 0);
    }
    
    /**
     * 是否是强制更新
     * 
     * @return
     */
    public static boolean isForceUpdateEnabled() {
    	// Evaluates as an automatic check, so the forced case depends only on an update existing
    	// and the stored type being 1.
    	return isForceUpdate(false);
    }
    
    /**
     * 获取升级信息，可能为空
     * 
     * @return
     */
    public static systemconfig getUpdateInfo() {
        return Application.getInstance().GetSettingManager()
        		.readSystemInfo();
    }
    
    /**
     * 支持各子模块自己单独分开设置新标志，支持同一时刻多个标志，所以这里做了位操作，主要允许单独访问
     * 
     * @param flag
     * @return
     */
    public static boolean isUpdateFlagShow(int flag) {
        // Unknown or combined values report false rather than testing several bits at once.
        if (!isKnownFlag(flag)) {
            return false;
        }
        
        final int updateFlag = ActivationStore.getInstance().getPreferences().getInt(
                UPDATE_NEW_FLAG_KEY, 0);
        // Example: stored 0xB (1|2|8) with flag 4 gives 0xB & 4 = 0, which is false; with flag 8
        // it gives 8 == 8, which is true.
        return (updateFlag & flag) == flag;
    }
    
    /**
     * 修改NEW显示标志位，支持各子模块自己单独分开处理，支持同一时刻多个标志，所以这里做了位操作，主要允许单独访问
     * 
     * @param flag
     */
    public static void setUpdateFlagShow(int flag) {
        // Despite the name, this clears the given bit. It marks the badge as seen for that one
        // module.
        if (!isKnownFlag(flag)) {
            return;
        }
        
        final int oldFlag = ActivationStore.getInstance().getPreferences().getInt(
                UPDATE_NEW_FLAG_KEY, 0);
        // Example: stored 0xF with flag 2 becomes 0xF & ~2 = 0xD, leaving the other modules' bits
        // intact.
        final int newFlag = oldFlag & (~flag);
        ActivationStore.getInstance().getPreferences().setInt(UPDATE_NEW_FLAG_KEY, newFlag);
    }
    
    /**
     * 版本更新包括升级和新功能提醒
     * @param context
     * @param isUserChecked 用户手动检查 主界面，检查更新触发都设置为true
     */
	public static void showUpdateDialog(Context context,
			final boolean isUserChecked, final boolean isManual) {
        // No dialog at all unless the server appversion is newer than the installed one.
        if (!isVersionUpdate(isManual)) {
            return;
        }

        // User-triggered calls skip the interval and count throttle; automatic ones must pass
        // shouldShowUpdateDialog.
        if (!isUserChecked && !shouldShowUpdateDialog(isManual)) {
            return;
        }

        // 获取服务器版本信息
        systemconfig verInfo = Application.getInstance().GetSettingManager().readSystemInfo();
        if (verInfo == null) {
            return;
        }
        
        // 版本更新提示
        String content = null;
        
        // 人工检查更新的提示文案
        if (isManual) {
            content = StringUtils.nullToEmpty(verInfo.checkUpgradeTips);
        }
        
        // Covers both the automatic path and a manual check whose checkUpgradeTips was empty,
        // falling back to upgradeTips.
        if (TextUtils.isEmpty(content)) {
            //没有checkUpgradeTips或自动检查升级
            content = StringUtils.nullToEmpty(verInfo.upgradeTips);
        }

        final String url = verInfo.upgradeUrl;
        String ttilte = null;
        
        if (isManual) {
            ttilte = StringUtils.nullToEmpty(verInfo.checkUpgradeTitle);
        } else {
            ttilte = StringUtils.nullToEmpty(verInfo.updateTitle);
        }
        
        // An empty configured title is replaced by a resource string formatted with the server's
        // config version number.
        if (StringUtils.isEmpty(ttilte)) {
            ttilte = ResourceUtils.getString(R.string.appuseupdate_version_default_title,
                    verInfo.version);
        }
        
        Logger2.debug("update", url, content);
        
        // Without an upgrade URL the dialog is not shown, and the pop counter below is left
        // untouched.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // Only automatic pops count toward upgradeTimes and reset the interval clock, so manual
        // checks never use up the automatic budget.
        if (!isUserChecked) {
            // 更新弹出窗口次数
            final long now = System.currentTimeMillis();
            final int updatePopedTimes = ActivationStore.getInstance().getPreferences()
                    .getInt(UPDATE_WINDOW_POP_TIMES_KEY);

            ActivationStore.getInstance().getPreferences()
                    .setInt(UPDATE_WINDOW_POP_TIMES_KEY, updatePopedTimes + 1);
            ActivationStore.getInstance().getPreferences()
                    .setLong(UPDATE_WINDOW_LAST_POP_TIME_KEY, now);
        }
        
        if (isForceUpdate(isManual)) {
        	SS.e(78502481, "force_update_show",1);
		} else {
			SS.e(78502481, "update_show",1);
		}

		// Passing null as the cancel text for a forced update leaves only the update-now button.
		android.app.AlertDialog dlg = DialogHelper.showDialog(
				context, 
				ttilte,
				content,
				ResourceUtils.getString(R.string.appuseupdate_version_update_now),
				(isForceUpdate(isManual) ? null : ResourceUtils.getString(R.string.common_cancel)),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final int WHICH_OK = DialogInterface.BUTTON_POSITIVE;
						// Any other button, including cancel, is treated as a cancel. The VIEW
						// intent hands the upgrade URL to whatever app handles it, typically a
						// browser or store.
						if (which == WHICH_OK) {
							final Intent intent = new Intent("android.intent.action.VIEW");
							intent.setData(Uri.parse(url));
							ResourceUtils.startActivity(intent);
							if (isForceUpdate(isManual)) {
								SS.e(78502481, "force_update_now",1);
							} else {
								SS.e(78502481, "update_now",1);
							}
						} 
						else {
							SS.e(78502481, "update_cancel",1);
						}
					}
				});
		// A forced dialog also cannot be dismissed with back or outside taps; otherwise both are
		// allowed.
		if (isForceUpdate(isManual)) {
	        dlg.setCancelable(false);
	        dlg.setCanceledOnTouchOutside(false);
        }else  {
	        dlg.setCancelable(true);
	        dlg.setCanceledOnTouchOutside(true);
        }
	        
	}
    
    /**
     * 检查并重置更新相关数据
     * 
     * @param isManual
     */
    private static void checkAndResetUpdateInfo(boolean isManual) {
        // This is null when no newer version is available, and that null is what gets stored as
        // the target version below.
        final String appVersion = getNewAppVersion(isManual);
        systemconfig verInfo = Application.getInstance().GetSettingManager()
        		.readSystemInfo();
        final int updateConfigVersion = ActivationStore.getInstance().getPreferences().getInt(
                UPDATE_CONFIG_VERSION_KEY, 0);
        final int updateMainConfigVersion = ActivationStore.getInstance().getPreferences().getInt(
                UPDATE_MAIN_CONFIG_VERSION_KEY, 0);
        
        int newAppControlVerion = 0;
        int newAppMainVerion = 0;
        boolean isRedPoint = false;
        int updateTypeConfig = 0;// 默认普通用户可以不升级
        String newAppVerion = appVersion;
        // Without a cached config, the new versions stay 0, so neither comparison below can pass
        // and only the flag clearing at the end can apply.
        if (verInfo != null) {
            newAppControlVerion = verInfo.appversionControl;
            newAppMainVerion = verInfo.version;
            isRedPoint = verInfo.isRedPoint;
            updateTypeConfig = verInfo.upgradetype;
            newAppVerion = verInfo.appversion;
        }
        
        // 检查是否有新更新产生,如果版本号比原来大则更新主配置版本号和子版本号
        Logger2.debug("UpdateHelper", "checkAndResetUpdateInfo",
        		"curMainConfigVersion", updateMainConfigVersion,
        		"newMainConfigVersion", newAppMainVerion
        );
        
        // State is reset only when both the main config version and the control version have
        // increased. A control-version bump without a main-version bump is ignored.
        if (updateMainConfigVersion < newAppMainVerion) {
            ActivationStore.getInstance().getPreferences()
                    .setInt(UPDATE_MAIN_CONFIG_VERSION_KEY, newAppMainVerion);
            
            Logger2.debug("UpdateHelper", "checkAndResetUpdateInfo",
            		"curConfigVerion", updateConfigVersion,
            		"newConfigVerion", newAppControlVerion
            );
            
            // A new control version restarts pacing: pop count 0 and last pop time 0 let the next
            // automatic check show the dialog right away.
            if (updateConfigVersion < newAppControlVerion) {
                
            	Logger2.debug("UpdateHelper", "checkAndResetUpdateInfo",
                		"isManual", isManual,
                		"updateType", updateTypeConfig,
                		"hasRedPoint", isRedPoint
                );
            	
                // 重置弹出窗口的次数
                ActivationStore.getInstance().getPreferences()
                        .setInt(UPDATE_WINDOW_POP_TIMES_KEY, 0);

                // 重置弹出窗口的时间
                ActivationStore.getInstance().getPreferences()
                        .setLong(UPDATE_WINDOW_LAST_POP_TIME_KEY, 0);

                ActivationStore.getInstance().getPreferences()
                        .setInt(UPDATE_CONFIG_VERSION_KEY, newAppControlVerion);

                ActivationStore.getInstance().getPreferences()
                        .setString(UPDATE_VERSION_KEY, appVersion);

                ActivationStore.getInstance().getPreferences()
                        .setInt(UPDATE_UPDATE_TYPE_KEY, updateTypeConfig);

                // The red point turns on all four module badges at once (0xF), and each module
                // later clears its own bit through setUpdateFlagShow.
                if (isRedPoint) {
                    ActivationStore.getInstance().getPreferences()
                            .setInt(UPDATE_NEW_FLAG_KEY, UPDATE_FLAG_NEW | UPDATE_FLAG_EMPLOYEE_UPGRADE
                                    | UPDATE_FLAG_CUSTOMER_UPGRADE | UPDATE_FLAG_DISCOVER_TAB);
                }
            }
        }
        
        // 如果服务器版本不高于用户当前版本，清除全部提示
        Logger2.debug("UpdateHelper", "checkAndResetUpdateInfo", "compareVersion", newAppVerion ,appVersion);
        // When the installed version is already current, all badge bits are cleared one by one,
        // since setUpdateFlagShow accepts only single flags.
        if (!isVersionUpdate(isManual)) {
            setUpdateFlagShow(UPDATE_FLAG_NEW);
            setUpdateFlagShow(UPDATE_FLAG_EMPLOYEE_UPGRADE);
            setUpdateFlagShow(UPDATE_FLAG_CUSTOMER_UPGRADE);
            setUpdateFlagShow(UPDATE_FLAG_DISCOVER_TAB);
        }
    }
    
    
    public static boolean isVersionUpdate(boolean isManual) {
    	
    	// The global switch in AppConfig short-circuits before any config is read.
    	if (!AppConfig.updateEnabled) {
    		return false;
		}
        final String curVerName = Application.getAppVersion();

        boolean ret = false;
        
        systemconfig verInfo = Application.getInstance().GetSettingManager()
                .readSystemInfo();
        
        if (verInfo == null) {
            Logger2.debug("UpdateHelper", "isVerionUpdate verInfo == null");
            return false;
        }

        String newAppVerion = verInfo.appversion;
        Logger2.debug("UpdateHelper", "isVerionUpdate",
        		"curVerName=", curVerName,
        		"version", verInfo.version,
        		"appversion", verInfo.appversion,
        		"appversionControl", verInfo.appversionControl,
        		"upgradetype", verInfo.upgradetype,
        		"upgradeTimes", verInfo.upgradeTimes,
        		"isManual", isManual
        );
		
        
        int comCur = 0;
        try {
             // The server appversion is passed first and the installed version second, so 1 means
             // the server's segment is higher. A null appversion or a non-numeric segment throws,
             // is logged, and leaves comCur at 0, which reports no update.
             comCur = compareVersion(newAppVerion, curVerName);// 平台是旧版本
		} catch (Exception e) {
			Logger2.error("UpdateHelper", "isVerionUpdate erro", e.getMessage());;
		}			
        // Equal versions, or an installed version that is newer, both give false.
        if (comCur > 0) {
            ret = true;
        }
        return ret;
    }
    
	/**
	 * 是否是强制更新
	 * 
	 * @return
	 */
	public static boolean isForceUpdate(boolean isManual) {
		systemconfig verInfo = Application.getInstance().GetSettingManager()
				.readSystemInfo();
		if (verInfo == null) {
			return false;
		}
		
		// 兼顾高版本
        if (!isVersionUpdate(isManual)) {
            return false;
		}
        
		// A manual check is never forced. The automatic path is forced only when the stored update
		// type is 1.
		return !isManual && getUpdateType() == 1;
	}
	
    
    /**
     * 获取最新版本号值
     * @return
     */
    public static String getNewAppVersion(boolean isManual) {
    	// 兼顾高版本
		if (!isVersionUpdate(isManual)) {
			// A null return signals that no newer version is offered.
			return null;
		}
		systemconfig verInfo = Application.getInstance().GetSettingManager()
				.readSystemInfo();
		if (verInfo == null) {
			return null;
		}
		return verInfo.appversion;
	}
    
    /**
     * 判断升级弹出窗口的条件是否达到要求
     * 
     * @return
     */
    private static boolean shouldShowUpdateDialog(boolean isManual) {
        // 如果是强制更新的版本直接弹出窗口
    	if (isForceUpdateEnabled()) {
    		// A forced update bypasses the interval and the maximum-times limits entirely.
    		return true;
		}

        final systemconfig verInfo = Application.getInstance().GetSettingManager()
                .readSystemInfo();
        if (verInfo == null) {
            return false;
        }
        // 距上次弹出的时间转换为秒
        final long now = System.currentTimeMillis();
        final long updateLastPopTime = ActivationStore.getInstance().getPreferences()
                .getLong(UPDATE_WINDOW_LAST_POP_TIME_KEY);
        final int updatePopedTimes = ActivationStore.getInstance().getPreferences()
                .getInt(UPDATE_WINDOW_POP_TIMES_KEY);
        // The elapsed time is converted to seconds so it can be compared with upgradeInterval.
        final long updateInterval = (now - updateLastPopTime) / 1000;
        final int interval = verInfo.upgradeInterval;
        final int maxTimes = verInfo.upgradeTimes;

        // Automatic checks with stored type 0 never pop; manual ones go on to the pacing test.
        if (!isManual && getUpdateType() == 0) {
            return false;
        }
        
        // now < last pop covers a clock set backwards. Example: with upgradeInterval 86400 and the
        // last pop two days ago, 172800 > 86400, and 1 pop against an upgradeTimes of 3 returns
        // true.
        if (now < updateLastPopTime || updateInterval > interval) {
            if (updatePopedTimes < maxTimes) {
                return true;
            }
        }
        return false;
    }
}
