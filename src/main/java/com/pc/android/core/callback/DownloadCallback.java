/*
 * Callback that DownloadManager.downloadFile calls at start, on progress and at finish, failures
 * included.
 */
package com.pc.android.core.callback;

import com.pc.android.core.download.DownloadInfo;

public interface DownloadCallback {
    void onDownloadStart(DownloadInfo info);
    void onDownloadProgress(DownloadInfo info, int progress);
    void onDownloadFinish(DownloadInfo info);
}
