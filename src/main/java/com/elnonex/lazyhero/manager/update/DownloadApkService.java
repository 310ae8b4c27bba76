/*
 * Downloads an update APK one call at a time. start() enqueues an OkHttp call whose callback
 * streams the body into a temp file, posts percent updates, then renames the file to the final
 * APK. The call field marks a download in flight and is cleared when it ends, fails or the service
 * is destroyed. Success hands the File to every callback and opens the installer; failure shows a
 * toast; both stop the service.
 */
package com.elnonex.lazyhero.manager.update;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version's APK into the app's external files dir and then opens the installer.
 * Started and bound with the extras "DOWNLOAD_URL" and "DOWNLOAD_VERSION"; the download begins on
 * {@link DownloadBinder#start()}. Callbacks get the progress as an Integer percent (0 to 100) and,
 * when done, the APK File.
 */
public class DownloadApkService extends Service {

    private final DownloadBinder binder = new DownloadBinder();
    private final List<ICallbackResult> callbacks = new ArrayList<>();
    /**
     * OkHttp runs its callbacks on its own threads, so each callback, toast and stopSelf is posted
     * through this handler to run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String downloadUrl;
    private String downloadVersion;
    private Call call;

    public class DownloadBinder extends Binder {
        public void addCallback(ICallbackResult callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        /**
         * Does nothing while a download is running.
         */
        public void start() {
            startDownload();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readExtras(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readExtras(intent);
        return binder;
    }

    private void readExtras(Intent intent) {
        // Extras are read only when the URL is present, so a start or bind without them keeps the
        // values an earlier intent set.
        if (intent != null && intent.hasExtra("DOWNLOAD_URL")) {
            downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
            downloadVersion = intent.getStringExtra("DOWNLOAD_VERSION");
        }
    }

    private void startDownload() {
        if (call != null) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // External storage is not mounted.
            dir = getFilesDir();
        }
        // The name carries the version. For example, version 2.3.1 gives lazyhero_2.3.1.apk and
        // the temp file lazyhero_2.3.1.apk.tmp, so data is written under the .tmp name and the APK
        // name appears only after a complete download.
        final File apkFile = new File(dir, "lazyhero_" + downloadVersion + ".apk");
        final File tempFile = new File(dir, apkFile.getName() + ".tmp");
        call = client.newCall(new Request.Builder().url(downloadUrl).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A call cancelled in onDestroy is no failure to report.
                if (!c.isCanceled()) {
                    postFailure();
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailure();
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // contentLength is -1 when the server sends no length, and then no
                            // progress is posted. Otherwise a percent is posted only when it
                            // changes: total 4,000,000 and done 1,000,000 give 25, and a later
                            // chunk that still gives 25 posts nothing.
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    postResult(percent);
                                }
                            }
                        }
                    }
                    // By precedence this reads (exists and not deleted) or not renamed. An older
                    // APK of the same name is removed first, and if that removal or the rename
                    // fails, the IOException leads to the cleanup and failure path.
                    if (apkFile.exists() && !apkFile.delete() || !tempFile.renameTo(apkFile)) {
                        throw new IOException("cannot move " + tempFile + " to " + apkFile);
                    }
                    mainHandler.post(() -> onDownloaded(apkFile));
                } catch (IOException e) {
                    // Cancelling in onDestroy makes the read throw, so the partial temp file is
                    // deleted in that case too, but no failure is reported.
                    tempFile.delete();
                    if (!c.isCanceled()) {
                        postFailure();
                    }
                }
            }
        });
    }

    private void postResult(final Object result) {
        mainHandler.post(() -> {
            // A copy is iterated so that a callback registering another one does not disturb the
            // loop.
            for (ICallbackResult callback : new ArrayList<>(callbacks)) {
                callback.OnBackResult(result);
            }
        });
    }

    private void postFailure() {
        mainHandler.post(() -> {
            call = null;
            ToastUtils.showShort("新版本下载失败，请稍后重试");
            stopSelf();
        });
    }

    private void onDownloaded(File apkFile) {
        call = null;
        for (ICallbackResult callback : new ArrayList<>(callbacks)) {
            callback.OnBackResult(apkFile);
        }
        AppUtils.installApp(apkFile);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            // Cancelling makes the pending callback see isCanceled, so no failure toast appears
            // after destruction.
            call.cancel();
            call = null;
        }
        callbacks.clear();
    }
}
