/*
 * Turns a Uri into a file path based on its scheme, asking the content resolver for the MediaStore
 * _data column when the scheme is content.
 */
package com.wrq.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * The file path behind uri: the path of a file:// uri, the _data column of a content:// uri
     * (null when the provider does not give one), or the uri itself when it is a plain path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // No scheme means a bare path: Uri.parse("/sdcard/a.jpg") gives "/sdcard/a.jpg".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor on every exit and skips close when query
            // returns null.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // A provider without the _data column gives index -1, hence null.
                    return index < 0 ? null : cursor.getString(index);
                }
            }
            return null;
        }
        // Any other scheme, such as https, comes back as the whole uri string.
        return uri.toString();
    }
}
