/*
 * An update prompt on WarningDialog whose title includes the version string. The positive button
 * queues the package URL with the system DownloadManager, saving to the public Downloads folder.
 * For a normal update the dialog then closes. For a forced update the negative button is hidden,
 * back and outside touches are ignored, and the positive button becomes a disabled "downloading"
 * label, so the dialog stays on screen.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.pellanor.app.R;

/**
 * 版本更新：显示版本号和更新内容，"立即更新"把安装包交给系统 DownloadManager 下载，
 * 下载完成后由 DownloadManagerReceiver 安装。强制更新时不能关闭
 */
public class VersionUpdateDialog extends WarningDialog {
    /**
     * Kept apart from the text view so setShowSystemUpdateTutorial can rebuild the content from
     * it.
     */
    private final String mUpdateContent;
    private final String mVersion;
    private final String mUrl;
    private final boolean mForceUpdate;

    public VersionUpdateDialog(Activity activity, String updateContent, String version, String url, Boolean forceUpdate) {
        super(activity);
        mUpdateContent = updateContent;
        mVersion = version;
        mUrl = url;
        mForceUpdate = forceUpdate;
        setTitle(activity.getString(R.string.version_update_title, version));
        mContentTv.setText(updateContent);
        mNegativeTv.setText(R.string.version_update_later);
        mPositiveTv.setText(R.string.version_update_now);
        if (forceUpdate) {
            goneNegativeBtn();
            setCancelable(false);
        }
    }

    /**
     * 在更新内容后面加一段手动安装的说明
     */
    public void setShowSystemUpdateTutorial(boolean show) {
        // The content is rebuilt from mUpdateContent on every call, so switching the tutorial on
        // and off never adds it twice.
        mContentTv.setText(show ? mUpdateContent + "\n\n" + getContext().getString(R.string.version_update_tutorial)
                : mUpdateContent);
    }

    @Override
    protected void onClickPositive() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
        request.setTitle(getContext().getString(R.string.app_name) + " V" + mVersion);
        // Marks the download as an Android package file.
        request.setMimeType("application/vnd.android.package-archive");
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the package name, an underscore and the version, for example
        // packagename_2.1.apk for version 2.1.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                getContext().getPackageName() + "_" + mVersion + ".apk");
        DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once, and the download goes on after the dialog closes.
        dm.enqueue(request);
        Toast.makeText(getContext(), R.string.version_update_started, Toast.LENGTH_LONG).show();
        if (mForceUpdate) {
            mPositiveTv.setText(R.string.version_update_downloading);
            // Disabling the button stops a forced update from queuing the same download again
            // while the dialog stays open.
            mPositiveTv.setEnabled(false);
        } else {
            dismiss();
        }
    }

    @Override
    protected void onClickNegative() {
        dismiss();
    }
}
