/*
 * Makes sure a remote file has a local copy, and tells a listener when it is ready. Each
 * constructor maps the URL to a local path with Util.getLocalPath. If the file already exists, it
 * records a use time in the package-named preferences and calls downloadFinish synchronously,
 * before the constructor returns; otherwise it starts a download task on a new thread. The three
 * constructors differ only in the task they start: one takes a count, one takes the preferences,
 * and one handles two URLs with a type and a time limit.
 */
package com.valriria.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valriria.util.enums.ValririaADType;

import java.io.File;

public class DownloadFile {
    Context context;
    DownloadFile$DownloadFileListener listener;

    public DownloadFile(Context context, String sourceUrl, int count, DownloadFile$DownloadFileListener listener) {
        this.context = context;
        this.listener = listener;
        String destationFile = Util.getLocalPath(this.context, sourceUrl);
        if (isCached(destationFile)) {
            this.listener.downloadFinish();
        } else {
            startDownload(destationFile, sourceUrl, count);
        }
    }

    public DownloadFile(Context context, String sourceUrl, DownloadFile$DownloadFileListener listener) {
        this.context = context;
        this.listener = listener;
        String destationFile = Util.getLocalPath(this.context, sourceUrl);
        if (isCached(destationFile)) {
            this.listener.downloadFinish();
        } else {
            startDownloadWithPrefs(destationFile, context, sourceUrl, listener);
        }
    }

    public DownloadFile(Context context, String sourceUrl, String sourceUrls, int maxCache, ValririaADType type, int maxTime, DownloadFile$DownloadFileListener listener) {
        this.context = context;
        this.listener = listener;
        String destationFile = Util.getLocalPath(this.context, sourceUrl);
        String destationFiles = Util.getLocalPath(this.context, sourceUrls);
        // Both files must exist to skip the download. The && stops early, so the second file's use
        // time is stamped only when the first file exists.
        if (isCached(destationFile) && isCached(destationFiles)) {
            this.listener.downloadFinish();
        } else {
            startDualDownload(destationFile, destationFiles, context, sourceUrl, sourceUrls, maxCache, type, maxTime, listener);
        }
    }

    private void startDownloadWithPrefs(String destationFile, Context context, String sourceUrl, DownloadFile$DownloadFileListener listener) {
        SharedPreferences infos = this.context.getSharedPreferences(this.context.getPackageName(), 0);
        new Thread(new PrefsDownloadTask(this, sourceUrl, infos, destationFile)).start();
    }

    private void startDownload(String destationFile, String sourceUrl, int count) {
        new Thread(new FileDownloadTask(this, sourceUrl, count, destationFile)).start();
    }

    private void startDualDownload(String destationFile, String destationFiles, Context context, String sourceUrl, String sourceUrls, int maxCache, ValririaADType type, int maxTime, DownloadFile$DownloadFileListener listener) {
        SharedPreferences infos = this.context.getSharedPreferences(this.context.getPackageName(), 0);
        new Thread(new TypedDownloadTask(this, sourceUrl, infos, destationFile, type, sourceUrls, maxTime, destationFiles)).start();
    }

    private boolean isCached(String destationFile) {
        if ((new File(destationFile)).exists()) {
            SharedPreferences infos = this.context.getSharedPreferences(this.context.getPackageName(), 0);
            // Each cache hit refreshes "destationFile_useTime", keyed by the full local path.
            infos.edit().putString(destationFile + "_useTime", Util.currentTime()).commit();
            return true;
        }
        return false;
    }
}
