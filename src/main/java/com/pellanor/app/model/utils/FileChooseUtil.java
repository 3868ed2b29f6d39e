/*
 * Turns a file chooser's Uri into a local file path. getChooseFileResultPath picks a route by
 * scheme and, for document Uris, by authority. Plain files, external storage and raw download ids
 * give a path directly; every other route ends in getDataColumn, which reads the _data column of
 * the first matching row through the Activity's content resolver. A null result means no row or no
 * value was found.
 */
package com.pellanor.app.model.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把文件选择器返回的 Uri 转成本地文件路径
 */
public class FileChooseUtil {
    private final Activity mActivity;

    private FileChooseUtil(Activity activity) {
        mActivity = activity;
    }

    public static FileChooseUtil getInstance(Activity activity) {
        return new FileChooseUtil(activity);
    }

    /**
     * file:// 直接取路径；文档类 Uri（外部存储、下载、媒体库）按各自的规则换算；其它 content:// 查 _data 列
     */
    public String getChooseFileResultPath(Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(mActivity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // split cuts at every colon: "image:42" gives "image" and "42", and split[1] holds
            // only the text up to a second colon.
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // "primary:DCIM/a.jpg" becomes the storage root plus "/DCIM/a.jpg"; split[0]
                    // is not read.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                case "com.android.providers.downloads.documents":
                    if (docId.startsWith("raw:")) {
                        // substring(4) drops the four characters of "raw:" and leaves the path.
                        return docId.substring(4);
                    }
                    try {
                        // A numeric id such as "12" gives .../public_downloads/12; anything else
                        // throws NumberFormatException and takes the catch below.
                        return getDataColumn(ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                    } catch (NumberFormatException e) {
                        // Newer devices give "msf:<id>", the file's id in the media store.
                        return getDataColumn(MediaStore.Files.getContentUri("external"), "_id=?", new String[]{split[1]});
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    // split[0] picks the collection; an unknown kind queries the files collection.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    // split[1] is bound to _id=? as an argument, not joined into the query text.
                    return getDataColumn(contentUri, "_id=?", new String[]{split[1]});
                default:
                    break;
            }
        }
        // Also reached by non-document content Uris and by unknown document authorities.
        return getDataColumn(uri, null, null);
    }

    private String getDataColumn(Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor is closed on every path; a null cursor is allowed and skipped.
        try (Cursor cursor = mActivity.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException, rather than returning null, when the cursor has
                // no _data column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
