/*
 * Supports an accept-application screen: it starts that screen directly or after checkWechatBind,
 * keeps per-account show flags in ActivationStore preferences, and prepares a guide video with a
 * preview image. All flag keys end in an underscore plus the account gid, and the getters that
 * read the store default to true. processVideoResource makes sure the video sits in
 * FileUtil.Dirs.resourceDir, copying it from a raw resource with copyResourceToLocal when it is
 * absent. Only then does it fill the player, thumbnail and placeholder and tell the
 * BitmapReadyListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.views.JZVideoPlayerStandard2;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.friends.views.FriendsAddItem;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.ISetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WechatFriendApplyHelper
{
  public static void startWechatFriendAcceptActivity(Context context, int requestCode)
  {
    ResourceUtils.startActivityForResult(context, requestCode, IContact.get().obtainIntent_WechatFriendAddApplicationAcceptActivity(context));
  }

  /**
   * Opens the raw resource on the calling thread and copies it to targetPath in a ThreadUtil
   * background task. The callback gets 0 when the written file is non-empty and 1 when it is
   * empty. If opening or copying throws, the exception is only logged and the callback is never
   * called.
   */
  public static void copyResourceToLocal(Context context, int resourceId, final String targetPath, final ICommonStringCallback callback)
  {
    try
    {
      final InputStream inputStream = context.getResources().openRawResource(resourceId);
      Logger.info("WechatFriendHelper", new Object[] { "copyResourceToLocal" });
      ThreadUtil.runInBackground(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            // 512 KiB per read; a short last read writes only the bytes it read, and a read of -1
            // at end of stream ends the loop.
            byte[] buffer = new byte[524288];
            FileOutputStream outputStream = new FileOutputStream(targetPath);
            while (true)
            {
              int read = inputStream.read(buffer);
              if (read <= -1) {
                break;
              }
              outputStream.write(buffer, 0, read);
              outputStream.flush();
            }
            outputStream.close();
            Logger.info("WechatFriendHelper", new Object[] { "copyResourceToLocal done" });
            // The size check and the callback run in a task posted with ThreadUtil.postDelayed and
            // a 1 ms delay, after the output stream is closed.
            ThreadUtil.postDelayed(new Runnable()
            {
              @Override
              public void run()
              {
                int errorCode;
                if (FileUtil.getFileSize(targetPath) > 0L) {
                  errorCode = 0;
                } else {
                  errorCode = 1;
                }
                Logger.info("WechatFriendHelper", new Object[] { "copyResourceToLocal callback error", errorCode });
                if (callback != null) {
                  callback.onResult(errorCode, targetPath);
                }
              }
            }, 1L);
          }
          catch (Exception e)
          {
            Logger.info("WechatFriendHelper", new Object[] { "copyResourceToLocal background", e });
          }
        }
      });
    }
    catch (Exception e)
    {
      Logger.info("WechatFriendHelper", new Object[] { "copyResourceToLocal", e });
    }
  }

  /**
   * The intent comes from the accept-activity factory, but setClass retargets it to targetClass,
   * so the caller chooses the screen. A non-zero bind-check code shows a toast and starts nothing.
   */
  public static void startActivityAfterWechatBindCheck(final Context context, Class<?> targetClass, final int requestCode)
  {
    final Intent intent = IContact.get().obtainIntent_WechatFriendAddApplicationAcceptActivity(context);
    intent.setClass(context, targetClass);
    final Runnable startRunnable = new Runnable()
    {
      @Override
      public void run()
      {
        ResourceUtils.startActivityForResult(context, requestCode, intent);
      }
    };
    // Starts right away when already bound, otherwise after the bind check succeeds
    if (IEnterpriseMgr.get().checkWechatBind(context, ResourceUtils.getString(2131833968), new ICommonResultCallback()
    {
      @Override
      public void onResult(int errorCode)
      {
        if (errorCode != 0) {
          ToastUtil.showTextRes(2131822706);
        } else {
          startRunnable.run();
        }
      }
    })) {
      startRunnable.run();
    }
  }

  /**
   * Visibility needs the item-view flag together with a disabled
   * isWechatAddFriendApplicationEnabled setting, so with isAcceptItemViewShown returning false it
   * is false here. The right text is set only when VideoSurfaceUtils.setVisible returns true.
   */
  public static void updateAcceptItemText(FriendsAddItem item)
  {
    boolean visible;
    if (isAcceptItemViewShown() && !ISetting.get().isWechatAddFriendApplicationEnabled()) {
      visible = true;
    } else {
      visible = false;
    }
    if (VideoSurfaceUtils.setVisible(item, visible)) {
      item.setRightText(ResourceUtils.getString(2131833972));
    }
  }

  /**
   * Joins the prefix, an underscore and the account gid: gid 42 gives
   * key_show_wechat_friend_application_accept_item_view_42, so each account keeps its own flag.
   * The other two key methods follow the same pattern.
   */
  public static String getAcceptItemViewKey()
  {
    return TextUtils.concat(new CharSequence[] { "key_show_wechat_friend_application_accept_item_view", "_", String.valueOf(MK.service(IAccount.class).getGid()) }).toString();
  }

  public static boolean isAcceptItemViewShown()
  {
    // The stored flag is read, but the item view is always reported as hidden
    ActivationStore.getInstance().getPreferences().getBoolean(getAcceptItemViewKey(), true);
    return false;
  }

  public static String getAcceptGuideDialogKey()
  {
    return TextUtils.concat(new CharSequence[] { "key_show_wechat_friend_application_accept_guide_dialog", "_", String.valueOf(MK.service(IAccount.class).getGid()) }).toString();
  }

  /**
   * Returns true until a false value is stored under this account's key, as does
   * isAcceptGuideViewShown for its own key.
   */
  public static boolean isAcceptGuideDialogShown()
  {
    return ActivationStore.getInstance().getPreferences().getBoolean(getAcceptGuideDialogKey(), true);
  }

  public static String getAcceptGuideViewKey()
  {
    return TextUtils.concat(new CharSequence[] { "key_show_wechat_friend_application_accept_guide_view", "_", String.valueOf(MK.service(IAccount.class).getGid()) }).toString();
  }

  public static boolean isAcceptGuideViewShown()
  {
    return ActivationStore.getInstance().getPreferences().getBoolean(getAcceptGuideViewKey(), true);
  }

  /**
   * Creates resourceDir with File.mkdir when it is missing, which makes only the last directory
   * level. A non-empty video file runs the setup at once on the calling thread. Otherwise the raw
   * resource is copied first, and setup runs only on copy code 0, so a failed copy never reaches
   * the listener.
   */
  public static void processVideoResource(Context context, final View placeholderView, final JZVideoPlayerStandard2 videoPlayer, final BitmapReadyListener listener)
  {
    if (!FileUtil.isFileExist(FileUtil.Dirs.resourceDir)) {
      try
      {
        Logger.info("WechatFriendHelper", new Object[] { "processVideoResource", FileUtil.Dirs.resourceDir });
        new File(FileUtil.Dirs.resourceDir).mkdir();
      }
      catch (Throwable e)
      {
        Logger.error("WechatFriendHelper", new Object[] { "processVideoResource", e });
      }
    }
    final String videoPath = FileUtil.Dirs.resourceDir + "wechat_application_accept_guide_preview_image.mp4";
    final Runnable setupRunnable = new Runnable()
    {
      @Override
      public void run()
      {
        String imagePath = FileUtil.Dirs.resourceDir + "wechat_application_accept_guide_preview_image.png";
        Bitmap bitmap;
        // Reuse the cached preview image, or extract it from the video and cache it
        if (FileUtil.isFileExist(imagePath))
        {
          bitmap = BitmapUtil.decodeFile(imagePath, ResourceUtils.getScreenWidth(), null);
        }
        else
        {
          // Kind 1 is MINI_KIND in MediaStore.Images.Thumbnails; the frame is saved as PNG at
          // quality 100.
          bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
          BitmapUtil.saveBitmap(imagePath, Bitmap.CompressFormat.PNG, 100, bitmap);
        }
        // The player is set up only when the video file is non-empty. The next line shows the
        // placeholder exactly when the player is not visible, so one of the two shows.
        if (VideoSurfaceUtils.setVisible(videoPlayer, FileUtil.getFileSize(videoPath) > 0L))
        {
          videoPlayer.setUp(videoPath, 0, new Object[0]);
          videoPlayer.setFullScreenShow(false);
          videoPlayer.thumbImageView.setImageBitmap(bitmap);
        }
        VideoSurfaceUtils.setVisible(placeholderView, !VideoSurfaceUtils.isVisible(videoPlayer));
        if (listener != null)
        {
          // 0 means a bitmap was obtained and 1 means it is null. The listener is told either way,
          // even when the player stayed hidden.
          int errorCode = 1;
          if (bitmap != null) {
            errorCode = 0;
          }
          listener.onBitmapReady(errorCode, bitmap);
        }
      }
    };
    if (FileUtil.getFileSize(videoPath) > 0L)
    {
      setupRunnable.run();
      return;
    }
    copyResourceToLocal(context, 2131755708, videoPath, new ICommonStringCallback()
    {
      @Override
      public void onResult(int errorCode, String path)
      {
        if (errorCode == 0) {
          setupRunnable.run();
        }
      }
    });
  }

  /**
   * The setters write under the same per-account keys that the getters read, so storing false here
   * makes isAcceptGuideDialogShown return false.
   */
  public static void setWechatFriendApplicationAcceptGuideDialogVisible(boolean visible)
  {
    ActivationStore.getInstance().getPreferences().setBoolean(getAcceptGuideDialogKey(), visible);
  }

  public static void setWechatFriendApplicationAcceptGuideViewVisible(boolean visible)
  {
    ActivationStore.getInstance().getPreferences().setBoolean(getAcceptGuideViewKey(), visible);
  }

  public static void setWechatFriendApplicationAcceptItemViewVisible(boolean visible)
  {
    ActivationStore.getInstance().getPreferences().setBoolean(getAcceptItemViewKey(), visible);
  }
}
