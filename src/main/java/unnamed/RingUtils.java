/*
 * Builds lists of notification sounds as SingleSelectItem rows holding a uri, title and id.
 * getAllNotificationRings calls getRingtoneList and drops repeated ids. getRingtoneList uses an
 * IssueSettings flag to choose between a direct MediaStore query of internal audio
 * (queryRingtones) and the RingtoneManager cursor. Both paths close their cursor in finally, and
 * both may return null. RingCallback hands a single chosen item back to a caller.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.wework.common.views.SingleSelectItem;

import java.util.ArrayList;
import java.util.List;

public final class RingUtils
{
  private static final String[] internalProjection = { "_id", "title", "is_ringtone", "_data", "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"", "title_key" };
  private static final String[] externalProjection = { "_id", "title", "is_ringtone", "_data", "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"", "title_key" };

  private static final List<String> cachedRingtones = new ArrayList();
  public static final String defaultRingtoneUri = Settings.System.DEFAULT_RINGTONE_URI.toString();
  public static final String defaultNotificationUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();

  /**
   * Returns a new list, even when getRingtoneList yields null, in which case the list is empty.
   * Items keep their source order; for a repeated id the first item wins and later ones are only
   * logged.
   */
  public static ArrayList<SingleSelectItem> getAllNotificationRings(Context context)
  {
    ArrayList noti_lists = new ArrayList();
    List ids = new ArrayList();

    ArrayList ringList = getRingtoneList(context);
    if (ringList != null) {
      int i = 0; for (int size = ringList.size(); i < size; i++) {
        SingleSelectItem item = (SingleSelectItem)ringList.get(i);
        if (ids.contains(Long.valueOf(item.getmId()))) {
          Logger.info("RingUtils", new Object[] { "getAllNotiRings duplicate ringtone id = ", Long.valueOf(item.getmId()), "title = ", item.getmTitle() });
        }
        else {
          noti_lists.add(item);
          ids.add(Long.valueOf(item.getmId()));
        }
      }
    }
    return noti_lists;
  }

  /**
   * Takes the text between the last '/' and the last '.', so "/media/ding.ogg" gives "ding". Null,
   * a missing slash or dot, or a dot before the last slash (as in "a.b/c") gives an empty string.
   */
  private static String getFileNameWithoutExtension(String fileName) {
    if (fileName == null) {
      return "";
    }

    int slash = fileName.lastIndexOf("/");
    int point = fileName.lastIndexOf(".");
    if ((slash < 0) || (point < 0) || (point <= slash)) {
      return "";
    }
    return fileName.substring(slash + 1, point);
  }

  private static ArrayList<SingleSelectItem> queryRingtones(Context context, String ringtoneType)
  {
    if (context == null) {
      return null;
    }

    CursorProvider cursorProvider = new CursorProvider(context);
    // Selects internal audio rows whose given flag column is not 0 (for example
    // is_notification!=0), sorted by title_key.
    QueryCursor cursor = cursorProvider.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[] { "_id", "_data", "title" }, ringtoneType + "!=?", new String[] { "0" }, "title_key asc");
    if (cursor == null) {
      return null;
    }

    ArrayList ringList = new ArrayList();
    try {
      // A failure mid-loop is logged and the rows built so far are returned; a null context or
      // cursor returns null instead.
      if (cursor.moveToFirst())
      {
        do
        {
          String ringid = cursor.getString(cursor.getColumnIndex("_id"));
          if (ringid != null) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            if (title == null) {
              title = getFileNameWithoutExtension(path);
            }

            SingleSelectItem ss = new SingleSelectItem();
            // The uri is built from the internal media path and the row id, not from the _data
            // column.
            ss.setmUri("content://media/internal/audio/media/" + ringid);
            ss.setmTitle(title);
            ss.setmId(cursor.getLong(cursor.getColumnIndex("_id")));
            ringList.add(ss);
          }
        }

        while (cursor.moveToNext());
      }
    } catch (Exception e) {
      Logger.warn("RingUtils", new Object[] { e });
    }
    finally
    {
      if (cursor != null) cursor.close(); 
    }
    return ringList;
  }

  public static ArrayList<SingleSelectItem> getRingtoneList(Context context)
  {
    // When the flag is off, RingtoneManager with type 2 (TYPE_NOTIFICATION) lists the notification
    // sounds.
    if (IssueSettings.queryNotificationRingsFromMediaStore) {
      return queryRingtones(context, "is_notification");
    }
    RingtoneManager ringtoneManager = new RingtoneManager(context);
    ringtoneManager.setType(2);
    Cursor cursor = null;
    ArrayList ringList = null;
    try
    {
      cursor = ringtoneManager.getCursor();
      if (cursor == null) {
        // This return still runs the finally block. A null cursor gives null, while an empty
        // cursor gives an empty list.
        return null;
      }

      ringList = new ArrayList();
      if (cursor.moveToFirst())
      {
        do {
          SingleSelectItem dataItem = new SingleSelectItem();
          int position = cursor.getPosition();
          Uri uri = ringtoneManager.getRingtoneUri(position);
          if (uri != null) {
            String str = uri.toString();
            if (str != null) {
              dataItem.setmUri(str);
              if (IssueSettings.useRingtoneTitle)
                dataItem.setmTitle(ringtoneManager.getRingtone(position).getTitle(context));
              else {
                // Columns 0 and 1 of the RingtoneManager cursor are its id and title columns. When
                // useRingtoneTitle is set, the title comes from the Ringtone object instead.
                dataItem.setmTitle(cursor.getString(1));
              }
              dataItem.setmId(cursor.getLong(0));
              ringList.add(dataItem);
            }
          }
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      Logger.warn("RingUtils", new Object[] { e });
    }
    finally {
      if (cursor != null) cursor.close();
    }
    return ringList;
  }

  public static abstract interface RingCallback
  {
    public abstract void onItemSelected(SingleSelectItem selectedItem);
  }
}
