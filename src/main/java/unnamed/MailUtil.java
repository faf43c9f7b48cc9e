/*
 * Static helpers for the mail screens. They turn image references in a mail body into local file
 * streams for a WebView, run dialogs around attachment downloads and uploads, forward attachments
 * or add them to favourites, and classify the logged-in user's mail account and addresses. Body
 * images go through loadCidImage, which hands non-cid URLs to loadInlineImage. Both fill the
 * caller-owned cachedPaths map and use the caller-owned loadingSet to avoid duplicate work and to
 * carry a stop marker. Attachment downloads are watched by mail observers that are also kept in
 * the static observers set until the download settles. isBoundMailValid and isDifferntEmail build
 * on isSameMail, whose alias lookup may give its final answer only through a callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.enterprise.mail.model.MailAuthHelper;
import com.tencent.wework.foundation.callback.GetQQMailAliasesCallback;
import com.tencent.wework.foundation.callback.ICheckAttachmentDownloadUrlCallback;
import com.tencent.wework.foundation.callback.IFtnUploadCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.ISearchMailContactCallback;
import com.tencent.wework.foundation.callback.ITransferAttachmentCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.MailService;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common.UserInfo;
import com.tencent.wework.foundation.model.pb.MailConfig.MailConfigInfo;
import com.tencent.wework.foundation.model.pb.WwMail.Calendar;
import com.tencent.wework.foundation.model.pb.WwMail.Contact;
import com.tencent.wework.foundation.model.pb.WwMail.MailAttachment;
import com.tencent.wework.foundation.model.pb.WwMail.NewMailTips;
import com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage;
import com.tencent.wework.foundation.observer.IMailObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.qydisk.api.IQyDisk;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

/**
 * Holds only static state: the compiled patterns, the header HTML and the observers set, all
 * shared by every caller.
 */
public class MailUtil
{
  /**
   * Greedy: the match runs from the first double quote to the last one, so two quoted names in one
   * string come back as one run that includes the text between them.
   */
  private static final Pattern senderNamePattern = Pattern.compile("\".+\"");
  private static final Pattern strictMailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\./]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,10}|[0-9]{1,10})(\\]?)$", 2);
  /**
   * Unanchored and stricter on length: the final label is 2 to 4 letters or 1 to 3 digits, and '/'
   * is not allowed in the local part. find() returns the first address embedded anywhere in a
   * longer string.
   */
  private static final Pattern mailPattern = Pattern.compile("([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)");
  public static final Pattern localImgPattern = Pattern.compile("<img(\\s.*?)src=\"(file://localhost)(.+?)(\")");
  /**
   * Group 1 is the whole quoted src value, including the "cid:" prefix; replaceCidImages uses its
   * offsets as the span to overwrite.
   */
  private static final Pattern cidImgPattern = Pattern.compile("<img\\s.*?src\\s*=\\s*\"(cid:.+?)\".*?");
  /**
   * Built once in the static block from a localized label placed between HTML fragments. The
   * doubled percent signs become single only if the string is passed through a formatter such as
   * String.format.
   */
  public static final String quotedMailHeaderHtml;
  // Keeps download observers strongly referenced while a download is running
  private static HashSet<IMailObserver> observers;

  /**
   * Runs at class load, so ResourceUtils must already be able to resolve strings the first time
   * MailUtil is touched.
   */
  static
  {
    StringBuilder builder = new StringBuilder();
    builder.append("<br/><br/><div style=\"font-size:70%%;padding:2px 0;\">---------------");
    builder.append(ResourceUtils.getString(2131829652));
    builder.append("---------------</div><div style=\"font-size:70%%;background:#f0f0f0;color:#212121;padding:8px;border-radius:4px\">");
    quotedMailHeaderHtml = builder.toString();
    observers = new HashSet<>();
  }
  
  /**
   * Inflates the two-button layout, shows it and returns the dialog, or returns null when context
   * is null. An empty or null button text hides that button with visibility 8 (View.GONE); this is
   * how downloadMailAttach and collectMailAttachByFtn get a single cancel button. With a listener,
   * the positive button reports -1 and the negative button -2 (BUTTON_POSITIVE and
   * BUTTON_NEGATIVE) before the dialog is dismissed. Without a listener, the buttons get no click
   * handler.
   */
  public static Dialog createTwoButtonDialog(Context context, String message, String positiveText, String negativeText, final DialogInterface.OnClickListener listener)
  {
    if (context == null) {
      return null;
    }
    View view = LayoutInflater.from(context).inflate(2131493965, null);
    ((TextView)view.findViewById(2131298383)).setText(message);
    if (!TextUtils.isEmpty(positiveText)) {
      ((TextView)view.findViewById(2131298386)).setText(positiveText);
    } else {
      view.findViewById(2131298386).setVisibility(8);
    }
    if (!TextUtils.isEmpty(negativeText)) {
      ((TextView)view.findViewById(2131298384)).setText(negativeText);
    } else {
      view.findViewById(2131298384).setVisibility(8);
    }
    final Dialog dialog = new Dialog(context, 2131886109);
    // Taps outside the dialog cannot close it while the download or upload it stands for is
    // running.
    dialog.setCanceledOnTouchOutside(false);
    if (listener != null)
    {
      view.findViewById(2131298386).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          // The listener runs before dismiss, so it still sees the dialog showing; an exception
          // from dismiss on this button is swallowed.
          listener.onClick(dialog, -1);
          try
          {
            dialog.dismiss();
          }
          catch (Exception ignored) {}
        }
      });
      view.findViewById(2131298384).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          listener.onClick(dialog, -2);
          dialog.dismiss();
        }
      });
    }
    // -2 is LayoutParams.WRAP_CONTENT for both width and height.
    dialog.setContentView(view, new RelativeLayout.LayoutParams(-2, -2));
    try
    {
      // An exception from show() is swallowed and the dialog object is still returned, so a caller
      // may hold a dialog that never appeared.
      dialog.show();
    }
    catch (Exception ignored) {}
    return dialog;
  }
  
  /**
   * Resolves a body image URL for a WebView. A URL already in cachedPaths is served from that
   * file, a cid URL is matched to one of the mail's attachments and served from its saved file,
   * and any other URL goes to loadInlineImage. Every stream is labelled image/png with UTF-8. A
   * null return means no local file was ready; when a download finishes later, onLoaded is run so
   * the caller can reload.
   */
  public static WebResourceResponse loadCidImage(final String url, Map<String, String> headers, final Mail mail, final Runnable onLoaded, final HashSet<String> loadingSet, final HashMap<String, String> cachedPaths)
  {
    Logger2.d("MailUtil", new Object[] { "loadBodyImage", url });
    if (url == null) {
      return null;
    }
    String cachedPath = cachedPaths.get(url);
    if (cachedPath != null) {
      try
      {
        FileInputStream stream = new FileInputStream(cachedPath);
        return new WebResourceResponse("image/png", "UTF-8", stream);
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return null;
      }
    }
    // A length below 5 means the text is exactly "cid:" with no identifier. Such URLs, like all
    // non-cid URLs, take the inline path.
    if ((!url.startsWith("cid:")) || (url.length() < 5)) {
      return loadInlineImage(url, headers, onLoaded, loadingSet, cachedPaths);
    }
    // Matching uses getLastInfo(); an absent or empty attachment list leaves nothing to match.
    if ((mail == null) || (mail.getLastInfo() == null) || (mail.getLastInfo().attachList == null) || (mail.getLastInfo().attachList.length <= 0)) {
      return null;
    }
    // Example: "cid:img001" gives cid "img001", whose default-charset bytes are compared with each
    // attachment's cid bytes.
    final String cid = url.substring(4);
    // A one-element array lets the anonymous classes below read the index found here. It ends as
    // the position of the match, e.g. 2 when the third attachment matches.
    final int[] attachIndex = new int[1];
    attachIndex[0] = 0;
    MailAttachment[] attachList = mail.getLastInfo().attachList;
    MailAttachment attachment = null;
    for (MailAttachment candidate : attachList)
    {
      if (Arrays.equals(candidate.cid, cid.getBytes()))
      {
        attachment = candidate;
        break;
      }
      attachIndex[0]++;
    }
    if (attachment == null) {
      return null;
    }
    Logger2.d("MailUtil", new Object[] { "loadBodyImage2", cid });
    // The lock and condition let a caller off the UI thread wait for loadTask. The task signals
    // once it has either found the saved file or started a download, not when that download ends.
    final Lock lock = new ReentrantLock();
    final Condition loaded = lock.newCondition();
    Runnable loadTask = new Runnable()
    {
      public void run()
      {
        // The index was found in getLastInfo()'s list but is applied to getInfo()'s list after
        // requestInfo(), so both lists must keep the same order.
        mail.requestInfo();
        String savePath = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(mail.getInfo().attachList[attachIndex[0]]);
        // State 4 together with an existing file is what every method here treats as a finished
        // download. The path is then cached for the read at the end of the method.
        if ((mail.getInfo().attachList[attachIndex[0]].downloadState == 4) && (FileUtil.isFileExist(savePath)))
        {
          Logger2.d("MailUtil", new Object[] { "loadBodyImage file exist", cid });
          try
          {
            cachedPaths.put(url, savePath);
            loadingSet.remove(cid);
          }
          catch (Throwable ignored) {}
        }
        else if (!loadingSet.contains(cid))
        {
          // On this path loadingSet is keyed by cid (loadInlineImage keys it by URL). A second
          // request for the same cid while its download runs starts nothing new and returns null
          // after the wait.
          loadingSet.add(cid);
          // Holding the observer in an array lets its own callbacks unregister it.
          final IMailObserver[] observer = new IMailObserver[1];
          observer[0] = null;
          observer[0] = new IMailObserver()
          {
            public void onAttacheDownloadProgressChanged(Mail changedMail, int index)
            {
              // The "ssstoppp" entry in loadingSet is a stop marker put there by the caller.
              // Seeing it on any progress tick unregisters this observer and stops the download of
              // that attachment.
              if (loadingSet.contains("ssstoppp"))
              {
                mail.RemoveObserver(observer[0]);
                MailUtil.observers.remove(observer[0]);
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().StopDownloadingAttachment(index, mail, null);
                Logger2.d("MailUtil", new Object[] { "loadBodyImage ssstoppp onAttacheDownloadProgressChanged", url });
              }
            }
            
            public void onAttachmentDownloadStateChanged(Mail changedMail, int index)
            {
              Logger2.d("MailUtil", new Object[] { "loadBodyImage onAttachmentDownloadStateChanged", index, url });
              if (loadingSet.contains("ssstoppp"))
              {
                mail.RemoveObserver(observer[0]);
                MailUtil.observers.remove(observer[0]);
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().StopDownloadingAttachment(index, mail, null);
                Logger2.d("MailUtil", new Object[] { "loadBodyImage ssstoppp onAttachmentDownloadStateChanged", url });
                return;
              }
              // Events for other attachments of the same mail are ignored; the stop check above
              // runs for every index.
              if (index != attachIndex[0]) {
                return;
              }
              int downloadState = changedMail.getInfo().attachList[index].downloadState;
              Logger2.d("MailUtil", new Object[] { "loadBodyImage onAttachmentDownloadStateChanged ", index, downloadState, url });
              String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(changedMail.getInfo().attachList[index]);
              // onLoaded runs on whichever thread delivers this observer callback, unlike
              // loadInlineImage, which posts it to the UI thread. The cid leaves loadingSet here
              // on success.
              if ((downloadState == 4) && (FileUtil.isFileExist(path))) {
                try
                {
                  cachedPaths.put(url, path);
                  Logger2.d("MailUtil", new Object[] { "loadBodyImage onAttachmentDownloadStateChanged sucess", url });
                  if (onLoaded != null) {
                    onLoaded.run();
                  }
                  loadingSet.remove(cid);
                }
                catch (Throwable ignored) {}
              }
              // States 1, 3 and 4 end the tracking. The observer is dropped from the static set,
              // but this branch does not remove it from the mail.
              if ((downloadState == 3) || (downloadState == 4) || (downloadState == 1)) {
                MailUtil.observers.remove(observer[0]);
              }
            }
            
            public void onSendMailProgressChanged(Mail changedMail) {}
            
            public void onSendMailStateChanged(Mail changedMail, String first, String second) {}
          };
          // The observer is registered before LoadMailAttachment is called, so no state change
          // raised by the load is missed.
          MailUtil.observers.add(observer[0]);
          mail.AddObserver(observer[0]);
          Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().LoadMailAttachment(attachIndex[0], mail);
        }
        // Signalling under the lock wakes a caller blocked in the await below.
        lock.lock();
        loaded.signalAll();
        lock.unlock();
      }
    };
    // On the UI thread the task runs inline and there is no wait. Elsewhere it is posted to the UI
    // thread and this thread waits up to 30 seconds.
    if (ThreadUtil.isMainThread())
    {
      loadTask.run();
    }
    else
    {
      ThreadUtil.runOnUiThread(loadTask);
      lock.lock();
      try
      {
        // A timeout or interruption is not treated as failure; the method falls through and serves
        // whatever cachedPaths holds by then.
        loaded.await(30L, TimeUnit.SECONDS);
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
      lock.unlock();
    }
    Logger2.d("MailUtil", new Object[] { "loadBodyImage3", url });
    try
    {
      // If no path was cached, the FileInputStream constructor throws on the null name and the
      // catch returns null.
      FileInputStream stream = new FileInputStream(cachedPaths.get(url));
      return new WebResourceResponse("image/png", "UTF-8", stream);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Serves a non-cid body image. It tries, in order, a cached path, a local file named by the URL
   * when the URL does not start with "http", and the shared ImageCache entry for the URL.
   * Otherwise it adds the URL to loadingSet, starts a download and waits up to 30 seconds. The
   * download goes through the mail service's URL check and downloadImage, which stores the image
   * in ImageCache under the original URL. The resulting path goes into cachedPaths and onLoaded is
   * posted to the UI thread.
   */
  public static WebResourceResponse loadInlineImage(final String url, final Map<String, String> headers, final Runnable onLoaded, final HashSet<String> loadingSet, final HashMap<String, String> cachedPaths)
  {
    Logger2.d("MailUtil", new Object[] { "loadInlineImage", url });
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    String cachedPath = cachedPaths.get(url);
    if (cachedPath != null) {
      try
      {
        FileInputStream stream = new FileInputStream(cachedPath);
        return new WebResourceResponse("image/png", "UTF-8", stream);
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return null;
      }
    }
    // Any URL not starting with "http" is treated as a local path such as "/data/img.png"; if that
    // file is missing, null is returned and nothing is downloaded.
    if (!url.startsWith("http")) {
      try
      {
        if (!FileUtil.isFileExist(url)) {
          return null;
        }
        FileInputStream stream = new FileInputStream(url);
        return new WebResourceResponse("image/png", "UTF-8", stream);
      }
      catch (Throwable e)
      {
        Logger2.d("MailUtil", new Object[] { "loadInlineImage", e });
        return null;
      }
    }
    String localPath = ImageCache.getInstance().getCachedFilePath(url, false);
    if (!TextUtils.isEmpty(localPath)) {
      try
      {
        FileInputStream stream = new FileInputStream(localPath);
        return new WebResourceResponse("image/png", "UTF-8", stream);
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return null;
      }
    }
    // A URL that is already loading returns null at once, without waiting. It leaves loadingSet
    // only when a download produces a cached file.
    if (loadingSet.contains(url)) {
      return null;
    }
    loadingSet.add(url);
    final Lock lock = new ReentrantLock();
    final Condition loaded = lock.newCondition();
    ThreadUtil.runOnUiThread(new Runnable()
    {
      public void run()
      {
        // Each stage checks the "ssstoppp" stop marker in loadingSet and returns early without
        // signalling the waiting caller.
        if (loadingSet.contains("ssstoppp"))
        {
          Logger2.d("MailUtil", new Object[] { "loadInlineImage ssstoppp run" });
          return;
        }
        // The caller's headers map is changed in place. QQMAIL-VID gets the user's uin, and Cookie
        // gets "curuin=" followed by bizuin when it is positive, else qqmailUin; e.g. bizuin 0 and
        // qqmailUin 12345 give "curuin=12345". With no user info, the headers go out as given.
        UserInfo userInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo();
        if (userInfo != null)
        {
          headers.put("QQMAIL-VID", String.valueOf(userInfo.uin));
          StringBuilder builder = new StringBuilder();
          builder.append("curuin=");
          if (userInfo.bizuin > 0) {
            builder.append(userInfo.bizuin);
          } else {
            builder.append(userInfo.qqmailUin);
          }
          headers.put("Cookie", builder.toString());
        }
        // The callback downloads from the URL the service reports but still caches under the
        // original url. If the check call itself returns true, the image is also fetched straight
        // from url in the background.
        if (Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().CheckAttachmentDownloadUrl(url, new ICheckAttachmentDownloadUrlCallback()
        {
          public void onResult(final String downloadUrl)
          {
            Logger2.d("MailUtil", new Object[] { "loadInlineImage onResult", downloadUrl });
            if (loadingSet.contains("ssstoppp"))
            {
              Logger2.d("MailUtil", new Object[] { "loadInlineImage ssstoppp onResult" });
              return;
            }
            // The download runs on a background thread because it blocks on the network; only
            // onLoaded is sent back to the UI thread.
            ThreadUtil.runInBackground(new Runnable()
            {
              public void run()
              {
                if (loadingSet.contains("ssstoppp"))
                {
                  Logger2.d("MailUtil", new Object[] { "loadInlineImage ssstoppp run2" });
                  return;
                }
                MailUtil.downloadImage(url, downloadUrl, headers);
                String path = ImageCache.getInstance().getCachedFilePath(url, false);
                if (FileUtil.isFileExist(path)) {
                  try
                  {
                    cachedPaths.put(url, path);
                    if (onLoaded != null) {
                      ThreadUtil.runOnUiThread(new Runnable()
                      {
                        public void run()
                        {
                          onLoaded.run();
                        }
                      });
                    }
                    loadingSet.remove(url);
                  }
                  catch (Throwable e)
                  {
                    e.printStackTrace();
                  }
                }
                // The signal is sent whether or not a file was produced, so the waiting caller
                // resumes as soon as this attempt ends.
                lock.lock();
                loaded.signalAll();
                lock.unlock();
              }
            });
          }
        })) {
          ThreadUtil.runInBackground(new Runnable()
          {
            public void run()
            {
              if (loadingSet.contains("ssstoppp"))
              {
                Logger2.d("MailUtil", new Object[] { "loadInlineImage ssstoppp run3" });
                return;
              }
              MailUtil.downloadImage(url, url, headers);
              String path = ImageCache.getInstance().getCachedFilePath(url, false);
              if (FileUtil.isFileExist(path)) {
                try
                {
                  cachedPaths.put(url, path);
                  if (onLoaded != null) {
                    ThreadUtil.runOnUiThread(new Runnable()
                    {
                      public void run()
                      {
                        onLoaded.run();
                      }
                    });
                  }
                  loadingSet.remove(url);
                }
                catch (Throwable e)
                {
                  e.printStackTrace();
                }
              }
              lock.lock();
              loaded.signalAll();
              lock.unlock();
            }
          });
        }
      }
    });
    // The wait ends on a signal from a background download or after 30 seconds; either way the
    // result is read from cachedPaths.
    lock.lock();
    try
    {
      loaded.await(30L, TimeUnit.SECONDS);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    lock.unlock();
    try
    {
      FileInputStream stream = new FileInputStream(cachedPaths.get(url));
      return new WebResourceResponse("image/png", "UTF-8", stream);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  public static String replaceCidImages(String html, MailAttachment[] attachments, HashMap<String, String> pathToAttachId)
  {
    if ((!TextUtils.isEmpty(html)) && (attachments != null) && (attachments.length > 0))
    {
      MailService mailService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
      HashMap<String, String> cidPaths = new HashMap<>();
      for (MailAttachment attachment : attachments)
      {
        if ((attachment != null) && (attachment.type == 1) && (attachment.downloadState == 4))
        {
          String cid = StringUtils.bytesToString(attachment.cid);
          if (!TextUtils.isEmpty(cid))
          {
            String savePath = mailService.GetMailAttachmentSavePath(attachment);
            if (FileUtil.isFileExist(savePath))
            {
              StringBuilder builder = new StringBuilder();
              builder.append("cid:");
              builder.append(cid);
              cidPaths.put(builder.toString(), savePath);
            }
            if (pathToAttachId != null) {
              pathToAttachId.put(savePath, StringUtils.bytesToString(attachment.attachId));
            }
          }
        }
      }
      if (cidPaths.size() <= 0) {
        return html;
      }
      Matcher matcher = cidImgPattern.matcher(html);
      List<ImageMatch> matches = new ArrayList<>();
      // Only matches whose cid has a local file are recorded, by the offsets of the quoted value;
      // all other cids are left as they are.
      while (matcher.find())
      {
        String path = cidPaths.get(matcher.group(1));
        if (!TextUtils.isEmpty(path))
        {
          ImageMatch imageMatch = new ImageMatch();
          imageMatch.url = matcher.group(1);
          StringBuilder builder = new StringBuilder();
          builder.append("file://localhost");
          builder.append(path);
          imageMatch.fileUrl = builder.toString();
          imageMatch.start = matcher.start(1);
          imageMatch.end = matcher.end(1);
          matches.add(imageMatch);
        }
      }
      if (matches.size() <= 0) {
        return html;
      }
      StringBuilder result = new StringBuilder(html);
      // Replacing from the last match backwards keeps the earlier offsets valid, because each
      // replacement changes the length only after its own start.
      for (int i = matches.size() - 1; i >= 0; i--) {
        result.replace(matches.get(i).start, matches.get(i).end, matches.get(i).fileUrl);
      }
      return result.toString();
    }
    return html;
  }
  
  /**
   * Makes sure attachment index of mail is on disk. It reports 1 through callback when the file is
   * there and 0 when the user gives up. If the saved file already exists with state 4, it reports
   * at once. Otherwise it shows a dialog with only a cancel button, watches the download with an
   * observer and starts the load. On a failure state the user is offered a retry, which calls this
   * method again with the mail from the event. index must be valid for mail.getInfo().attachList.
   */
  public static void downloadMailAttach(final Activity activity, final Mail mail, final int index, final CorpCallbacks.CorpInfoCallback callback)
  {
    final MailAttachment attachment = mail.getInfo().attachList[index];
    String savePath = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(mail.getInfo().attachList[index]);
    Logger2.d("MailUtil", new Object[] { "downloadMailAttach", index, attachment.downloadState, savePath });
    if ((attachment.downloadState == 4) && (FileUtil.isFileExist(savePath)))
    {
      if (callback != null) {
        callback.commonCallback(1, 0, 0, null, null);
      }
      return;
    }
    final Dialog dialog = createTwoButtonDialog(activity, ResourceUtils.getString(2131829489), null, ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialogInterface, int which)
      {
        // Cancel stops the download for this index; the callback is not invoked from here.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().StopDownloadingAttachment(index, mail, null);
      }
    });
    final IMailObserver[] observer = new IMailObserver[1];
    observer[0] = null;
    observer[0] = new IMailObserver()
    {
      public void onAttacheDownloadProgressChanged(Mail changedMail, int changedIndex) {}
      
      public void onAttachmentDownloadStateChanged(final Mail changedMail, int changedIndex)
      {
        if (index == changedIndex)
        {
          int downloadState = changedMail.getInfo().attachList[index].downloadState;
          String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(changedMail.getInfo().attachList[index]);
          Logger2.d("MailUtil", new Object[] { "downloadMailAttach done", index, attachment.downloadState, path });
          // Success closes the progress dialog, reports 1 and drops both registrations of the
          // observer.
          if ((downloadState == 4) && (FileUtil.isFileExist(path)))
          {
            if (dialog != null) {
              dialog.dismiss();
            }
            if (callback != null) {
              callback.commonCallback(1, 0, 0, null, null);
            }
            changedMail.RemoveObserver(observer[0]);
            MailUtil.observers.remove(observer[0]);
          }
          else if ((downloadState == 4) || (downloadState == 3) || (downloadState == 1))
          {
            // States 1, 3 or 4 without a file end this attempt; any other state keeps the observer
            // waiting.
            if (dialog != null) {
              dialog.dismiss();
            }
            changedMail.RemoveObserver(observer[0]);
            MailUtil.observers.remove(observer[0]);
            // With no activity there is no retry prompt, so the failure is reported straight away.
            if (activity == null)
            {
              if (callback != null) {
                callback.commonCallback(0, 0, 0, null, null);
              }
              return;
            }
            DialogHelper.showConfirmDialog(activity, null, ResourceUtils.getString(2131829488), ResourceUtils.getString(2131829687), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener()
            {
              public void onClick(DialogInterface dialogInterface, int which)
              {
                // which is -1 (BUTTON_POSITIVE) for a retry; any other button reports 0.
                if (which != -1)
                {
                  if (callback != null) {
                    callback.commonCallback(0, 0, 0, null, null);
                  }
                }
                else
                {
                  MailUtil.downloadMailAttach(activity, changedMail, index, callback);
                }
              }
            });
          }
        }
      }
      
      public void onSendMailProgressChanged(Mail changedMail) {}
      
      public void onSendMailStateChanged(Mail changedMail, String first, String second) {}
    };
    // The observer is put on the mail and in the static set before the load starts.
    mail.AddObserver(observer[0]);
    observers.add(observer[0]);
    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().LoadMailAttachment(index, mail);
  }
  
  /**
   * Adds an attachment that already has a server attachId to favourites. It builds a file message
   * with content type 8, sent now by the logged-in user and pointing at the local path, then shows
   * a toast. Without an attachId nothing happens and no toast appears.
   */
  private static void addFileToFavorites(Activity activity, MailAttachment attachment, String path)
  {
    if ((attachment.attachId != null) && (attachment.attachId.length > 0))
    {
      MessageFileItem messageItem = IMsg.get().initMsgItem();
      messageItem.setSenderId(MK.service(IAccount.class).getLoginUserId());
      // Send time is in whole seconds narrowed to int, e.g. 5,500 ms gives 5.
      messageItem.setSendTime((int)(System.currentTimeMillis() / 1000L));
      messageItem.setContentType(8);
      FileMessage fileMessage = new FileMessage();
      fileMessage.url = path.getBytes();
      fileMessage.fileName = attachment.name;
      fileMessage.fileId = attachment.attachId;
      fileMessage.size = attachment.attachSize;
      messageItem.setFileContent(fileMessage);
      ICollectionFile.get().addSingleFavoriteItem(messageItem, activity, null);
      ToastUtil.showToast(2131826994, 3);
    }
  }
  
  /**
   * Opens a contact page for a mail sender. It tries the directory user found by email first, then
   * the first mail contact found by email, then a contact built on the spot from contactInfo's
   * name and email. Both lookups are asynchronous, so the page opens from their callbacks.
   */
  public static void openSenderContact(final Context context, final MailContactInfo contactInfo)
  {
    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().SearchUserByMailAddress(contactInfo.email, 1, new IGetUserByIdCallback()
    {
      public void onResult(int errorCode, User[] users)
      {
        if ((users != null) && (users.length > 0))
        {
          IContact.get().startContactDetailActivity(context, users[0], null);
        }
        else
        {
          Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().SearchContactsByEmail(contactInfo.email, new ISearchMailContactCallback()
          {
            public void onResult(int resultCode, Contact[] contacts)
            {
              Contact contact;
              if ((contacts != null) && (contacts.length > 0))
              {
                contact = contacts[0];
              }
              else
              {
                // The fallback contact carries one email and a nick, both encoded with the default
                // charset.
                contact = new Contact();
                contact.nick = contactInfo.name.getBytes();
                contact.emails = new byte[1][];
                contact.emails[0] = contactInfo.email.getBytes();
              }
              IContact.get().startMailContactDetailActivity(context, contact);
            }
          });
        }
      }
    });
  }
  
  /**
   * Decides whether mail and otherMail are the same mailbox, and reports 1 or 0 through callback
   * as well as returning the answer. Equal strings match at once; otherwise a uin is found for
   * otherMail and mail is compared with that uin's aliases. The returned boolean is conclusive
   * only when true. If no cached alias matches and a callback is given, fresh aliases are
   * requested and the callback gets the real answer later, while false is returned now. An empty
   * argument gives false and 0.
   */
  public static boolean isSameMail(final String mail, String otherMail, final CorpCallbacks.CorpInfoCallback callback)
  {
    Logger2.d("MailUtil", new Object[] { "isSameMail", mail, otherMail, callback });
    if ((!TextUtils.isEmpty(mail)) && (!TextUtils.isEmpty(otherMail)))
    {
      if (TextUtils.equals(mail, otherMail))
      {
        if (callback != null) {
          callback.commonCallback(1, 0, 0, null, null);
        }
        return true;
      }
      long uin = 0L;
      try
      {
        // For the logged-in user's own address on an isQQMail account, the profile's qqmailUin is
        // used. Otherwise, or when that value is not positive, the login helper is asked for the
        // uin of otherMail.
        if ((TextUtils.equals(otherMail, MK.service(IAccount.class).getLoginUserInfo(null).email)) && (isQQMail())) {
          uin = Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().qqmailUin;
        }
        if (uin <= 0L)
        {
          WloginSimpleInfo simpleInfo = new WloginSimpleInfo();
          Application.getInstance().GetWtloginHelper().GetBasicUserInfo(otherMail, simpleInfo);
          uin = simpleInfo._uin;
        }
      }
      catch (Throwable e)
      {
        Logger2.warn("MailUtil", new Object[] { "isSameMail", mail, otherMail, e });
      }
      // Without a uin there are no aliases to check, and the strings already differed above, so
      // this reports a mismatch.
      if (uin <= 0L)
      {
        boolean same = TextUtils.equals(mail, otherMail);
        if (callback != null) {
          callback.commonCallback(same ? 1 : 0, 0, 0, null, null);
        }
        return same;
      }
      // Cached aliases can only confirm a match synchronously.
      String[] aliases = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetCachedQQMailAliases(uin);
      if (aliases != null)
      {
        for (String alias : aliases)
        {
          if (TextUtils.equals(alias, mail))
          {
            if (callback != null) {
              callback.commonCallback(1, 0, 0, null, null);
            }
            return true;
          }
        }
      }
      // Without a callback no one could receive a later answer, so no fetch is made and false
      // stands.
      if (callback != null) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetQQMailAliases(uin, new GetQQMailAliasesCallback()
        {
          public void onResult(int errorCode, String[] loadedAliases)
          {
            if (loadedAliases != null)
            {
              for (String alias : loadedAliases)
              {
                if (TextUtils.equals(alias, mail))
                {
                  callback.commonCallback(1, 0, 0, null, null);
                  return;
                }
              }
            }
            callback.commonCallback(0, 0, 0, null, null);
          }
        });
      }
      return false;
    }
    if (callback != null) {
      callback.commonCallback(0, 0, 0, null, null);
    }
    return false;
  }
  
  /**
   * Delegates to the local-path variant, which shows a toast or writes a log entry on failure.
   */
  public static void forwardMailAttachToCloudDisk(Activity activity, Mail mail, int index)
  {
    forwardMailAttachToCloudDiskByLocalPath(activity, mail, index);
  }
  
  /**
   * Fetches requestUrl with the given headers using a pooled request and re-encodes a 200 response
   * through compressImage. The bytes are stored in ImageCache under a key built from url, not
   * requestUrl, so later lookups by the original URL find them. Non-200 codes, empty or
   * undecodable bodies and exceptions leave the cache untouched. The request goes back to the pool
   * in finally.
   */
  private static void downloadImage(String url, String requestUrl, Map<String, String> headers)
  {
    HttpRequest request = null;
    try
    {
      request = HttpClientPool.getInstance().obtain(requestUrl);
      if (request == null)
      {
        Logger2.warn("MailUtil", new Object[] { "downloadImage httpUtil is null url: ", requestUrl });
        return;
      }
      System.currentTimeMillis();
      // This call blocks on the network; both callers in loadInlineImage run it on a background
      // thread.
      request.execute(null, headers, 10000, 30000, true);
      int responseCode = request.getResponseCode();
      byte[] data = null;
      if (200 == responseCode)
      {
        data = compressImage(request.getResponseBody());
        if ((data != null) && (data.length > 0))
        {
          Logger2.d("NETFLOW", new Object[] { "NETFLOW MailUtil download length :", data.length });
          // The file path comes from the cache key for url; putCachedFile then links that path to
          // url for getCachedFilePath.
          String path = ImageCache.getInstance().getStorage().getFilePath(ImageCache.getInstance().getCacheKey(url, 3, false));
          if (FileUtil.writeFile(path, data))
          {
            ImageCache.getInstance().putCachedFile(path, url, false);
            FileUtil.writeFile(path, data);
          }
        }
      }
      try
      {
        Logger2.warn("MailUtil", new Object[] { "ImageCache Http DownloadPhoto flow:", data == null ? 0 : data.length, " respCode: ", responseCode });
      }
      catch (Exception ignored) {}
    }
    catch (Throwable e)
    {
      Logger2.warn("MailUtil", new Object[] { "ImageCache Http DownloadPhoto: ", e });
    }
    finally
    {
      HttpClientPool.getInstance().release(request);
    }
  }
  
  /**
   * Delegates to the local-path variant, which forwards through the IQyDisk service.
   */
  public static void forwardMailAttachToQyDisk(Activity activity, Mail mail, int index)
  {
    forwardMailAttachToQyDiskByLocalPath(activity, mail, index);
  }
  
  /**
   * True only when mail is enabled, binding succeeded, and isDifferntEmail finds the bound address
   * no different from the login email or the protocol's address. When binding has not succeeded
   * the address stays empty, isSameMail rejects the empty string, and the result is false.
   */
  public static boolean isBoundMailValid()
  {
    String address = "";
    try
    {
      MailConfigInfo configInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo();
      if (configInfo.bindSuccess) {
        address = configInfo.emailAddress;
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return (MailConfig.mailEnabled) && (!isDifferntEmail(address, null));
  }
  
  /**
   * A failure to read the protocol info counts as the flag not being set; the result also requires
   * MailConfig.mailEnabled.
   */
  public static boolean isPasswordChangeFlagSet()
  {
    boolean flagSet;
    try
    {
      flagSet = ResourceUtils.hasFlag(Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo().flag, 1L);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      flagSet = false;
    }
    return (MailConfig.mailEnabled) && (flagSet);
  }
  
  public static boolean isGmailAccount()
  {
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    return (MailConfig.mailEnabled) && (loginUserInfo != null) && (isGmailAddress(loginUserInfo.email));
  }
  
  /**
   * Adds attachment index to favourites. Accounts that are neither isQQMail nor isCorpMail upload
   * the local file through collectMailAttachByFtn. Other accounts use the attachment's attachId;
   * when it has none, the mail service is first asked to transfer the attachment (passing 2), and
   * the refreshed attachment is read through requestInfo(). A nonzero error code or an empty first
   * string shows a failure toast.
   */
  public static void collectMailAttach(final Activity activity, final Mail mail, final int index)
  {
    if ((!isQQMail()) && (!isCorpMail()))
    {
      collectMailAttachByFtn(activity, mail, index);
      return;
    }
    MailAttachment attachment = mail.getInfo().attachList[index];
    if ((attachment.attachId != null) && (attachment.attachId.length > 0))
    {
      addFileToFavorites(activity, attachment, Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment));
    }
    else
    {
      DialogHelper.showProgress(activity, ResourceUtils.getString(2131829735));
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().TransferAttachment(2, mail, index, new ITransferAttachmentCallback()
      {
        public void onResult(int errorCode, String first, String second)
        {
          DialogHelper.dismissProgress(activity);
          if ((errorCode == 0) && (!StringUtils.isEmpty(first)))
          {
            // requestInfo() is called twice. The second result supplies the attachment, and
            // addFileToFavorites does nothing if that attachment still has no attachId.
            if (mail.requestInfo() != null)
            {
              MailAttachment transferred = mail.requestInfo().attachList[index];
              String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(transferred);
              MailUtil.addFileToFavorites(activity, transferred, path);
            }
          }
          else
          {
            ToastUtil.showToastWithIcon(ResourceUtils.getString(2131829736), 2131234278);
          }
        }
      });
    }
  }
  
  /**
   * Needs the attachment's saved file; without it a failure toast is shown and nothing is
   * forwarded. An exception, such as an index outside the list, is logged and dropped.
   */
  private static void forwardMailAttachToCloudDiskByLocalPath(Activity activity, Mail mail, int index)
  {
    try
    {
      MailAttachment attachment = mail.getInfo().attachList[index];
      String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment);
      Logger2.d("MailUtil", new Object[] { "forwardMailAttachToCloudDiskByLocalPath", index, attachment.downloadState, StringUtils.nameBytesToString(attachment.name), path });
      if (!FileUtil.isFileExist(path))
      {
        ToastUtil.showToastWithIcon(ResourceUtils.getString(2131829736), 2131234278);
        return;
      }
      ICloudDisk.get().forwardToCloudDisk(activity, path, StringUtils.nameBytesToString(attachment.name));
    }
    catch (Exception e)
    {
      Logger2.warn("MailUtil", new Object[] { "forwardMailAttachToCloudDiskByLocalPath Exception. ", e });
    }
  }
  
  /**
   * Passes the bytes to BitmapUtil.decodeScaled with 2048 and re-encodes the bitmap as PNG. It
   * returns null for null input, undecodable data or a failed encode. The bitmap is recycled right
   * after encoding. Android's PNG encoding is lossless, so the quality value 85 does not shrink
   * the output.
   */
  public static byte[] compressImage(byte[] data)
  {
    if (data != null)
    {
      Bitmap bitmap = BitmapUtil.decodeScaled(data, 2048.0F, null);
      if (bitmap != null)
      {
        byte[] compressed = BitmapUtil.compress(Bitmap.CompressFormat.PNG, bitmap, 85);
        bitmap.recycle();
        if (compressed != null) {
          return compressed;
        }
      }
    }
    return null;
  }
  
  /**
   * Same flow as the cloud-disk variant, but the file is handed to the IQyDisk service.
   */
  private static void forwardMailAttachToQyDiskByLocalPath(Activity activity, Mail mail, int index)
  {
    try
    {
      MailAttachment attachment = mail.getInfo().attachList[index];
      String path = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment);
      Logger2.d("MailUtil", new Object[] { "forwardMailAttachToQyDiskByLocalPath", index, attachment.downloadState, StringUtils.nameBytesToString(attachment.name), path });
      if (!FileUtil.isFileExist(path))
      {
        ToastUtil.showToastWithIcon(ResourceUtils.getString(2131829736), 2131234278);
        return;
      }
      IQyDisk.get().forwardToCloudDisk(activity, path, StringUtils.nameBytesToString(attachment.name));
    }
    catch (Exception e)
    {
      Logger2.warn("MailUtil", new Object[] { "forwardMailAttachToQyDiskByLocalPath Exception. ", e });
    }
  }
  
  /**
   * Null, or a start and end time that are both zero, is invalid. A single zero time is allowed,
   * e.g. start 0 with end 3600 passes.
   */
  public static boolean isCalendarValid(Calendar calendar)
  {
    if (calendar == null)
    {
      Logger2.d("MailUtil", new Object[] { "isCalenderValid null" });
      return false;
    }
    if ((calendar.startTime == 0) && (calendar.endTime == 0))
    {
      Logger2.d("MailUtil", new Object[] { "isCalenderValid invalid" });
      return false;
    }
    return true;
  }
  
  /**
   * Uploads the saved attachment file. On success it adds the file to favourites as a message with
   * content type 20, carrying the returned fileId and md5 plus the local path and file size. A
   * missing local file shows a failure toast at once. The dialog's cancel button stops the upload
   * and sets canceled, so the error that follows is not shown as a toast.
   */
  private static void collectMailAttachByFtn(final Activity activity, Mail mail, final int index)
  {
    final MailAttachment attachment = mail.getInfo().attachList[index];
    final String filePath = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment);
    Logger2.d("MailUtil", new Object[] { "collectMailAttachByFtn", index, attachment.downloadState, filePath });
    if (!FileUtil.isFileExist(filePath))
    {
      ToastUtil.showToastWithIcon(ResourceUtils.getString(2131829736), 2131234278);
      return;
    }
    // A one-element array lets the cancel listener set the flag that the upload callback reads.
    final boolean[] canceled = new boolean[1];
    canceled[0] = false;
    final Dialog dialog = createTwoButtonDialog(activity, ResourceUtils.getString(2131829487), null, ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialogInterface, int which)
      {
        canceled[0] = true;
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnStopUploadFile(filePath);
      }
    });
    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnUploadFileOnPath(true, filePath, new IFtnUploadCallback()
    {
      public void onResult(int errorCode, String fileId, String md5)
      {
        Logger2.d("MailUtil", new Object[] { "collectMailAttachByFtn onResult", index, errorCode, fileId, md5 });
        try
        {
          // The dialog is dismissed on every result, success or error; a failure to dismiss is
          // ignored.
          dialog.dismiss();
        }
        catch (Throwable ignored) {}
        if (errorCode != 0)
        {
          if (!canceled[0]) {
            ToastUtil.showToastWithIcon(ResourceUtils.getString(2131829736), 2131234278);
          }
          return;
        }
        MessageFileItem messageItem = IMsg.get().initMsgItem();
        messageItem.setSenderId(MK.service(IAccount.class).getLoginUserId());
        messageItem.setSendTime((int)(System.currentTimeMillis() / 1000L));
        messageItem.setContentType(20);
        FileMessage fileMessage = new FileMessage();
        fileMessage.url = filePath.getBytes();
        fileMessage.fileName = attachment.name;
        fileMessage.fileId = fileId.getBytes();
        fileMessage.size = FileUtil.getFileSize(filePath);
        fileMessage.md5 = md5.getBytes();
        messageItem.setFileContent(fileMessage);
        ICollectionFile.get().addSingleFavoriteItem(messageItem, activity, null);
        ToastUtil.showToast(2131826994, 3);
      }
    }, null);
  }
  
  /**
   * Counts non-null attachments whose type is not 1, the type replaceCidImages treats as inline.
   * For example, types {1, 0, 2} plus a null entry give 2. A null or empty array gives 0.
   */
  public static int getAttachCount(MailAttachment[] attachments)
  {
    if ((attachments != null) && (attachments.length > 0))
    {
      int count = 0;
      for (MailAttachment attachment : attachments)
      {
        if ((attachment != null) && (attachment.type != 1)) {
          count++;
        }
      }
      return count;
    }
    return 0;
  }
  
  /**
   * Returns the first address found in the tips' from bytes, or the whole text when no address
   * matches. Any exception, including one from null tips, gives an empty string.
   */
  public static String getFromAdress(NewMailTips tips)
  {
    try
    {
      return parseEmail(StringUtils.bytesToString(tips.fromAddr));
    }
    catch (Throwable e)
    {
      return "";
    }
  }
  
  /**
   * Any exception, including one from null tips, gives an empty string.
   */
  public static CharSequence getSenderName(NewMailTips tips)
  {
    try
    {
      return StringUtils.bytesToString(tips.senderName);
    }
    catch (Throwable e)
    {
      return "";
    }
  }
  
  /**
   * Any exception, including one from null tips, gives an empty string.
   */
  public static CharSequence getSubject(NewMailTips tips)
  {
    try
    {
      return StringUtils.bytesToString(tips.subject);
    }
    catch (Throwable e)
    {
      return "";
    }
  }
  
  /**
   * True only for protocol type 4; protocol info that cannot be read counts as false.
   */
  public static boolean isActiveSyncMail()
  {
    int type;
    try
    {
      type = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo().type;
    }
    catch (Throwable e)
    {
      return false;
    }
    if (type == 4) {
      return true;
    }
    return false;
  }
  
  /**
   * Needs a logged-in user whose email isCorpMailAddress accepts.
   */
  public static boolean isCorpMail()
  {
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    return (loginUserInfo != null) && (isCorpMailAddress(loginUserInfo.email));
  }
  
  /**
   * For a corp address the account's own availability flag decides; any other address falls back
   * to isBoundMailValid. MailAuthHelper.refreshUserInfo() runs on every call, after loginUserInfo
   * has been fetched.
   */
  public static boolean isCorpMailAvailabel()
  {
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    MailAuthHelper.refreshUserInfo();
    if (loginUserInfo == null) {
      return false;
    }
    if (isCorpMail()) {
      return loginUserInfo.isCorpMailAvailabel();
    }
    return isBoundMailValid();
  }
  
  /**
   * True only for a logged-in user with a corp address whose account reports cancellation.
   */
  public static boolean isCorpMailCanceled()
  {
    boolean canceled = false;
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    if ((loginUserInfo != null) && (isCorpMail()) && (loginUserInfo.isCorpMailCanceled())) {
      canceled = true;
    }
    return canceled;
  }
  
  public static boolean isCorpMailEnabled()
  {
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    if ((loginUserInfo != null) && (loginUserInfo.isCorpMailEnabled())) {
      return true;
    }
    return false;
  }
  
  /**
   * Corp addresses use the account's flag; other addresses use isPasswordChangeFlagSet.
   */
  public static boolean isCorpMailPassChanged()
  {
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    if (loginUserInfo == null) {
      return false;
    }
    if (isCorpMail()) {
      return loginUserInfo.isCorpMailPassChanged();
    }
    return isPasswordChangeFlagSet();
  }
  
  /**
   * For a corp address the account's verification decides; any other address falls back to
   * isBoundMailValid. The user info is refreshed on every call.
   */
  public static boolean isCorpMailVerified()
  {
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    MailAuthHelper.refreshUserInfo();
    if (loginUserInfo == null) {
      return false;
    }
    if (isCorpMail()) {
      return AccountCacheHelper.isCorpMailVerified(loginUserInfo);
    }
    return isBoundMailValid();
  }
  
  /**
   * Reports whether mail differs from either the login email or the protocol's bound address.
   * Without a callback both checks run synchronously through isSameMail: a mismatch with the login
   * email returns true, otherwise the bound-address comparison decides. With a callback the two
   * checks are chained and the answer arrives as 1 for different or 0 for same. In that case the
   * returned boolean reflects only the synchronous login-email check.
   */
  public static boolean isDifferntEmail(final String mail, final CorpCallbacks.CorpInfoCallback callback)
  {
    String boundAddress = "";
    try
    {
      boundAddress = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo().emailAddress;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    if (callback != null)
    {
      final String address = boundAddress;
      return !isSameMail(mail, MK.service(IAccount.class).getLoginUserInfo(null).email, new CorpCallbacks.CorpInfoCallback()
      {
        public void commonCallback(int result, int arg1, int arg2, String text, Object data)
        {
          // A mismatch with the login email already means different, so 1 is reported without the
          // second check.
          if (result == 0)
          {
            callback.commonCallback(result == 0 ? 1 : 0, 0, 0, null, null);
          }
          else
          {
            MailUtil.isSameMail(mail, address, new CorpCallbacks.CorpInfoCallback()
            {
              public void commonCallback(int sameResult, int sameArg1, int sameArg2, String sameText, Object sameData)
              {
                callback.commonCallback(sameResult == 0 ? 1 : 0, 0, 0, null, null);
              }
            });
          }
        }
      });
    }
    if (!isSameMail(mail, MK.service(IAccount.class).getLoginUserInfo(null).email, null))
    {
      Logger2.d("MailUtil", new Object[] { "isDifferntEmail", mail });
      return true;
    }
    return !isSameMail(mail, boundAddress, null);
  }
  
  public static boolean isMailValid()
  {
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    if ((loginUserInfo != null) && (loginUserInfo.isMailValid())) {
      return true;
    }
    return false;
  }
  
  /**
   * Needs mail enabled, a logged-in user, and an email that isQQMailAddress accepts.
   */
  public static boolean isQQMail()
  {
    AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo();
    return (MailConfig.mailEnabled) && (loginUserInfo != null) && (isQQMailAddress(loginUserInfo.email));
  }
  
  public static String parseEmail(String text)
  {
    Matcher matcher = mailPattern.matcher(text);
    if (matcher.find()) {
      return matcher.group(0);
    }
    return text;
  }
  
  public static String parseSenderName(String text)
  {
    Matcher matcher = senderNamePattern.matcher(text);
    if (matcher.find())
    {
      String quoted = matcher.group(0);
      return quoted.substring(1, quoted.length() - 1);
    }
    return text;
  }
  
  /**
   * True when the address equals the non-empty corp default address exactly, or when the
   * department service's cache gives it email type 1.
   */
  public static boolean isCorpMailAddress(String address)
  {
    String corpDefaultMail = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetCorpDefaultMail();
    if ((!TextUtils.isEmpty(corpDefaultMail)) && (TextUtils.equals(corpDefaultMail, address))) {
      return true;
    }
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(address) == 1;
  }
  
  /**
   * find() with the anchored pattern tests the whole string, ignoring case.
   */
  public static boolean isValidMailAddress(String address)
  {
    return strictMailPattern.matcher(address).find();
  }
  
  public static boolean isGmailAddress(String address)
  {
    if (Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(address) != 4) {
      return (address != null) && (address.endsWith("@gmail.com"));
    }
    return true;
  }
  
  /**
   * A cached type of 2, or one of four fixed case-sensitive suffixes, marks the address. For null,
   * only the cached type check can succeed.
   */
  public static boolean isQQMailAddress(String address)
  {
    if ((Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(address) == 2) || ((address != null) && ((address.endsWith("@qq.com")) || (address.endsWith("@devmail.example")) || (address.endsWith("@vip.qq.com")) || (address.endsWith("@foxmail.com"))))) {
      return true;
    }
    return false;
  }
  
  /**
   * One cid src found by replaceCidImages: start and end bound the quoted value in the original
   * html, url is that cid value, and fileUrl is its replacement.
   */
  public static class ImageMatch
  {
    public int end;
    public String fileUrl;
    public int start;
    public String url;
  }
}
