package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reaches the content providers of the device (calendar events and reminders, media) through the
 * app's content resolver.
 */
public class CursorProvider {
    private final ContentResolver resolver;

    public CursorProvider(Context context) {
        this.resolver = context.getContentResolver();
    }

    /** The rows of the provider that match, or null when the provider answers none. */
    public QueryCursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        return cursor == null ? null : new QueryCursor(cursor);
    }

    public Uri insert(Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        return resolver.update(uri, values, where, selectionArgs);
    }

    public int delete(Uri uri, String where, String[] selectionArgs) {
        return resolver.delete(uri, where, selectionArgs);
    }
}
