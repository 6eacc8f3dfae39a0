/*
 * Resolves an image Uri to a file path that can be opened. getRealPathFromUri returns a file Uri's
 * path directly, and otherwise asks the media provider, the downloads provider or a plain content
 * Uri for its data column through queryDataColumn. When that gives no readable file, it falls back
 * to copyToCache, which streams the content through copy into a new file under the cache's
 * "picked" folder. The methods share no state, and each call stands on its own.
 */
package com.calvarel.ylsh.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picture Uri (file, media document, downloads document or plain content Uri) into a path
 * that can be opened as a file.
 */
public class RealPathFromUriUtils {

    /**
     * The file path behind the Uri. When the provider gives no readable path (e.g. the photo
     * picker's Uris), the content is copied into the app's cache and that copy's path is returned.
     * Null if the Uri cannot be read at all.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try {
            // Only the media and downloads document authorities are resolved here; any other
            // document Uri leaves path null and ends in the cache copy.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // docId is "image:123"
                    String id = docId.substring(docId.indexOf(':') + 1);
                    path = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{id});
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The downloads docId must be a plain number; a non-numeric id makes parseLong
                    // throw NumberFormatException, which the catch below turns into the cache
                    // fallback.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    path = queryDataColumn(context, contentUri, null, null);
                }
            } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                path = queryDataColumn(context, uri, null, null);
            }
        } catch (RuntimeException e) {
            // Runtime failures during resolution are only logged, so the method still goes on to
            // try the cache copy.
            LogUtils.e("getRealPathFromUri: " + e.getMessage());
        }
        // A path is kept only if it is non-empty and the file is readable, because a provider can
        // return a data column the app cannot open.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the DATA column is requested, and only the first row of the result is read.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            LogUtils.e("queryDataColumn: " + e.getMessage());
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file name is the current time in milliseconds, and the .jpg suffix is fixed whatever
        // the content type is.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            copy(in, file);
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            LogUtils.e("copyToCache: " + e.getMessage());
            // The partly written copy is removed so that no truncated file stays in the cache.
            file.delete();
            return null;
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
