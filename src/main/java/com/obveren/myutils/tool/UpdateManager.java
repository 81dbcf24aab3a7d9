/*
 * Runs an app update in steps. checkUpdateInfo asks the user. showDownloadDialog shows a
 * non-cancellable progress dialog and starts a background thread, which downloads apkUrl as
 * update.apk into FileUtil's directory. All UI work runs on the main thread through handler:
 * progress updates and the final step, which dismisses the dialog and either starts the installer
 * or shows a failure toast. progressDialog and progressBar are fields because the posted runnables
 * use them after showDownloadDialog returns.
 */
package com.obveren.myutils.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a new version; on consent downloads the apk from apkUrl with a progress dialog and hands
 * it to the package installer through the FileProvider "<package>.fileprovider".
 */
public class UpdateManager {
    private final Context context;
    private final String apkUrl;
    /**
     * Bound to the main looper, so runnables posted from the download thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlertDialog progressDialog;
    private ProgressBar progressBar;

    public UpdateManager(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    public void checkUpdateInfo() {
        new AlertDialog.Builder(context)
                .setTitle("软件版本更新")
                .setMessage("发现新版本，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void showDownloadDialog() {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        progressBar.setPadding(pad, pad, pad, pad);
        progressDialog = new AlertDialog.Builder(context)
                .setTitle("正在下载新版本")
                .setView(progressBar)
                .setCancelable(false)
                .show();
        // The file name is the same every time, so FileOutputStream overwrites any earlier
        // download.
        final File apk = FileUtil.getFile("update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(apk);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (ok) {
                            install(apk);
                        } else {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download(File apk) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            // The value is -1 when the server sends no length; progress is then never reported,
            // though the download continues.
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(apk);
            byte[] buf = new byte[8192];
            int n;
            long count = 0;
            while ((n = is.read(buf)) != -1) {
                fos.write(buf, 0, n);
                count += n;
                if (length > 0) {
                    // count is a long, so count * 100 cannot overflow. For example, 5,242,880 of
                    // 10,485,760 bytes gives 50.
                    final int progress = (int) (count * 100 / length);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                        }
                    });
                }
            }
            fos.close();
            is.close();
            conn.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad URL, an HTTP error or an I/O error, ends here and leads
            // to the failure toast.
            return false;
        }
    }

    private void install(File apk) {
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // file; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows the start from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
