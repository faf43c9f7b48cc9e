/*
 * Process-wide helper for the moments feature, reached through getInstance. It forwards trial
 * state, rule-group ownership and service-group operations to the timeline service, reads the
 * current corp config to decide whether the feature is off, and shows dialogs when a check fails.
 * It also keeps two in-memory caches: departments keyed by remote id, filled only by
 * updateDepartmentCache, and bitmaps keyed by media id, backed by JPEG files on disk.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.LongSparseArray;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.login.api.IAccount;

import java.io.File;
import java.util.HashMap;

public class MomentsManagerEngine {
  private LongSparseArray<Department> departmentCache = new LongSparseArray<>();
  private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

  /**
   * The single instance is created when the holder class is first used, which this call triggers,
   * and is then shared by all callers.
   */
  public static MomentsManagerEngine getInstance() {
    return SingletonHolder.instance;
  }

  private MomentsManagerEngine() {
  }

  public void showMessageDialog(Context context, int errCode) {
    String message = ResourceUtils.getString(2131830175, errCode);
    DialogHelper.showAlertDialog(context, "", message, ResourceUtils.getString(2131823745), null);
  }

  public void operateServiceGroup(Activity activity, final int operation, final WwCustomer.ServiceGroupData serviceGroupData, final long ruleGroupId,
                                  final boolean is_leaf, final int pos, final CustomerServiceToolService.IServiceGroupDataCallback callback) {
    // Null group data returns at once without invoking the callback, so the caller gets no result
    // at all in that case.
    if (serviceGroupData == null) {
      return;
    }
    // The service's own callback type is adapted here to the caller's CustomerServiceToolService
    // callback, logging the request parameters before forwarding; a null caller callback is
    // allowed.
    WxTimelineService.getWxTimelineService().OperateServiceGroup(operation, serviceGroupData, ruleGroupId, is_leaf, pos, new WxTimelineService.IServiceGroupDataCallback() {
      @Override
      public void onResult(int errorCode, String errorMsg, WwCustomer.ServiceGroupData groupData) {
        Logger.debug("MomentsManagerEngine", "OperateServiceGroup()", errorCode, serviceGroupData.groupId, operation, ruleGroupId, is_leaf);
        if (callback != null) {
          callback.onResult(errorCode, errorMsg, groupData);
        }
      }
    });
  }

  /**
   * Returns true only when the feature is on; otherwise it shows a confirm dialog whose positive
   * button opens a web page, and returns false at once without waiting for the user.
   */
  public boolean checkNotDisabled(final Context context) {
    boolean flag = false;
    boolean isDisabled = isMomentDisabled();

    if (isDisabled) {
      DialogHelper.showConfirmDialog(context, "", ResourceUtils.getString(2131830222), ResourceUtils.getString(2131823792), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (which == DialogInterface.BUTTON_POSITIVE) {
            JsWebLauncher.startWebActivityForCommon(context, "", "https://admin.example/customer/sns/alert_rule", 0);
          }
        }
      });
    } else {
      flag = true;
    }
    return flag;
  }

  public boolean checkNotTrial(Context context) {
    boolean isTrial = isTrial();

    if (isTrial) {
      String message = ResourceUtils.getString(2131830174);
      DialogHelper.showAlertDialog(context, "", message, ResourceUtils.getString(2131823745), null);
    }

    return !isTrial;
  }

  public boolean isTrial() {
    return WxTimelineService.getWxTimelineService().IsTrial();
  }

  /** Moments is on for the current corp unless its config turns it off. */
  public boolean isEnabled() {
    return !isMomentDisabled();
  }

  public boolean isMomentDisabled() {
    boolean isDisabled = false;

    Corpinfo.CorpConfig corpConfig = IEnterpriseMgr.get().getCurrentCorpInfo();

    if (corpConfig != null) {
      // Only status 1 counts as disabled; any other value, or no corp config at all, leaves the
      // feature on.
      isDisabled = corpConfig.timelineUsingStatus == 1 ? true : false;
    } else {
      isDisabled = false;
    }

    Logger.info("MomentsManagerEngine", "isMomentDisable", isDisabled);
    return isDisabled;
  }

  private String getEmojiCacheDir() {
    // The trailing separator lets getBitmapPath append the file name directly.
    StringBuilder builder = new StringBuilder(ImageLoader.getImageCachePath("cache_dir_moment_emoji"));
    builder.append(File.separator);
    return builder.toString();
  }

  /**
   * Writes both the memory map and the disk file, so a later loadBitmap finds the image in memory
   * or, in a new process, on disk.
   */
  public void cacheBitmap(Bitmap bitmap, String mediaId) {
    bitmapCache.put(mediaId, bitmap);
    FileUtil.saveBitmap(bitmap, getBitmapPath(mediaId));
  }

  public Department getDepartmentByDepartmentId(long departmentId) {
    return departmentCache.get(departmentId);
  }

  public String getDepartmentNameByDepartmentId(long departmentId) {
    Department target = departmentCache.get(departmentId);
    // Returns an empty string, not null, when the id is not cached or the department has no info.
    return target == null || target.getInfo() == null ? "" : IContact.get().getDepartmentDisplayName(target);
  }

  public boolean isSelfRuleGroupOwner() {
    boolean isSelfRuleGroupOwner = false;
    // Without an account profile the service is not asked and the result is false.
    if (MK.service(IAccount.class).isProfileExist()) {
      isSelfRuleGroupOwner = WxTimelineService.getWxTimelineService().IsRuleGroupCharger();
    }
    Logger.debug("MomentsManagerEngine", "isSelfRuleGroupOwner()", isSelfRuleGroupOwner);
    return isSelfRuleGroupOwner;
  }

  public void setTrial(boolean isTrial) {
    Logger.info("MomentsManagerEngine", "setBetaMoment", isTrial);
    WxTimelineService.getWxTimelineService().SetIsTrial(isTrial);
  }

  public void updateDepartmentCache(Department[] departments) {
    // A later department with the same remote id replaces the earlier one; a null array throws.
    for (Department department : departments) {
      departmentCache.put(department.getRemoteId(), department);
    }
  }

  /**
   *  从本地加载表情图片  id 为图片mediaid
   * @param  mediaId
   * @return Bitmap
   */
  public Bitmap loadBitmap(String mediaId) {
    // Memory first, then the file from getBitmapPath decoded under the configured size limit; only
    // a successful decode is cached, so a missing file is retried on each call and null is
    // returned.
    if (bitmapCache.get(mediaId) != null) {
      return bitmapCache.get(mediaId);
    }

    Bitmap bitmap =  BitmapUtil.decodeFile(getBitmapPath(mediaId), ImageLimitConfig.imageMaxLength, null);

    if (bitmap != null) {
      bitmapCache.put(mediaId, bitmap);
    } 

    return bitmap;
  }

  public String getBitmapPath(String mediaId) {
    StringBuilder builder = new StringBuilder();
    builder.append(getEmojiCacheDir());
    builder.append(mediaId);
    builder.append(".jpg");

    return builder.toString();
  }

  static class SingletonHolder {
    private static MomentsManagerEngine instance = new MomentsManagerEngine();
  }
}
