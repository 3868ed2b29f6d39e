/*
 * Handles the system download-complete broadcast. It looks up the finished download by id through
 * DownloadManager and, if the download succeeded, passes its local file path to
 * AppUtils.installApp; every other outcome ends silently.
 */
package com.pellanor.app.view;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;

//DownloadManager 接受下载完成的广播
public class DownloadManagerReceiver extends BroadcastReceiver {
    private static final String TAG = DownloadManagerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A broadcast without the id extra yields -1, which still goes to the lookup.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Uri uri = getDownloadUriById(context, downloadId);
            if (uri == null) {
                return;
            }

            // getPath keeps only the path part of the local uri.
            AppUtils.installApp(uri.getPath());
        }
    }


    /**
     * 通过downloadId得到下载后的uri
     *
     * @param context
     * @param downloadId 下载id
     * @return 下载成功时的本地 uri，否则为 null
     */
    public static Uri getDownloadUriById(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cur = downloadManager.query(query);
        // Only a first row with STATUS_SUCCESSFUL produces a uri; pending, failed or missing
        // downloads return null.
        if (cur.moveToFirst()
                && DownloadManager.STATUS_SUCCESSFUL == cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            String localUri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // The local uri string is read before closing, and both branches close the cursor.
            cur.close();
            return Uri.parse(localUri);
        } else {
            cur.close();
        }
        return null;
    }

}
