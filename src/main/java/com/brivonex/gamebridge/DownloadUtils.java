package com.brivonex.gamebridge;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Starts an app's download with the system DownloadManager; the apk is saved under the package
 * name.
 */
public class DownloadUtils {

    public DownloadUtils(Context context, String url, String title, String pkg) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved in the app's own external Downloads folder as pkg plus ".apk", e.g.
        // com.demo.app.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, pkg + ".apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns at once; the system service runs the download and the returned id is not kept.
        downloadManager.enqueue(request);
    }
}
