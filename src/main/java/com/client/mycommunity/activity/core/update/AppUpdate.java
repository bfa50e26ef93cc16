/*
 * Checks a remote server for a newer app build, offers it in a dialog, downloads the package
 * through the system DownloadManager and passes a matching download to the package installer.
 * checkoutUpdate builds an instance and starts an asynchronous request, and Retrofit answers
 * through onResponse or onFailure. On success the served versionCode is compared with the
 * installed one, and a higher code shows the dialog. Tapping download registers a completion
 * receiver and enqueues the file, remembering its id in mDownloadId. The receiver matches that id
 * and checks the file's package name and signers against the installed app, then either launches
 * the installer and ends the process or only unregisters itself; isToast decides only whether
 * status toasts appear.
 */
package com.client.mycommunity.activity.core.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;

import com.client.mycommunity.activity.core.R;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ToastUtil;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.Arrays;
import java.util.HashSet;

public class AppUpdate implements Callback<UpdateInfo> {

    private Context context;

    /**
     * Kept so the same receiver instance can be unregistered from the application context once its
     * download completes; assigned in download.
     */
    private DownloadBroadcastReceiver mReceiver;

    /**
     * Id returned by DownloadManager.enqueue; the receiver ignores completion broadcasts that
     * carry any other id.
     */
    private long mDownloadId;

    private UpdateApi updateApi;

    /**
     * When false, server errors, network failures and the already-newest case stay silent; the
     * update dialog is shown either way.
     */
    private boolean isToast = true;

    /**
     * Private so instances come only from checkoutUpdate, which sets the toast flag before the
     * request starts.
     */
    private AppUpdate(Context context) {
        this.context = context;
        updateApi = HttpEngine.create(UpdateApi.class);
    }

    private void checkout() {
        // Asynchronous; this object is the callback, so the outcome arrives later in onResponse or
        // onFailure.
        updateApi.checkUpdateInfo(UpdateApi.URL).enqueue(this);
    }

    public void setToastable(boolean isToast) {
        this.isToast = isToast;
    }

    /**
     * Invoked for a received HTTP response.
     * <p>
     * <p>Note: the response may still indicate an unsuccessful request by having a non-2xx
     * response code.
     */
    @Override
    public void onResponse(Response<UpdateInfo> response, Retrofit retrofit) {
        // Only an exact 200 with no error body passes; any other code, for example 204 or 500,
        // ends in the server_error toast.
        if (response.code() == 200 && response.errorBody() == null) {
            UpdateInfo updateInfo = response.body();
            checkUpdateInfo(updateInfo);
        } else {
            if (isToast)
                ToastUtil.showShort(context, context.getText(R.string.server_error));
        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    @Override
    public void onFailure(Throwable t) {
        if (isToast)
            ToastUtil.showShort(context, context.getText(R.string.error_response));
    }

    private void checkUpdateInfo(UpdateInfo updateInfo) {
        // A null body falls through silently, with neither a dialog nor a toast.
        if (updateInfo != null) {
            // Strict greater-than, so an equal versionCode counts as up to date; if the installed
            // code can't be read it is -1, and any served code of 0 or more then offers the
            // update.
            if (updateInfo.getVersionCode() > getCurrentVersionCode()) {
                showUpdateDialog(context, updateInfo);
            } else {
                if (isToast)
                    ToastUtil.showShort(context, context.getText(R.string.update_newest));
            }
        }
    }

    /**
     * Reads the versionCode of this app's own package; -1 signals that the lookup failed.
     */
    private int getCurrentVersionCode() {
        PackageManager packageManager = context.getPackageManager();

        int versionCode;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }
        return versionCode;
    }

    private void showUpdateDialog(Context context, UpdateInfo updateInfo) {
        // Copied into a final local so the anonymous download listener below can capture it.
        final UpdateInfo info = updateInfo;
        // The title is the update_new_version format string filled with the version name; the
        // message starts as a fixed placeholder and is replaced below when the server sent a
        // description.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(String.format(context.getText(R.string.update_new_version).toString(), updateInfo.getVersionName())).setMessage(R.string.update_empty_message).create();

        if (!TextUtils.isEmpty(updateInfo.getDescription())) {
            // The description is rendered as HTML, so any tags in it format the text instead of
            // showing literally.
            dialog.setMessage(Html.fromHtml(updateInfo.getDescription()));
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.update_download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Starts the download; AlertDialog closes itself after either button is pressed.
                download(info);
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.update_skip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        dialog.show();
    }


    private void download(UpdateInfo updateInfo) {
        // Only download-complete broadcasts reach the receiver, which still filters them by
        // mDownloadId.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mReceiver = new DownloadBroadcastReceiver();

        // Registered on the application, so the download is still heard, and the receiver still
        // unregistered, after the screen that started it is gone.
        context.getApplicationContext().registerReceiver(mReceiver, intentFilter);

        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file is fetched from whatever URL the server supplied, and the request keeps
        // DownloadManager's default destination.
        Uri uri = Uri.parse(updateInfo.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        if (!TextUtils.isEmpty(updateInfo.getDescription())) {
            request.setDescription(Html.fromHtml(updateInfo.getDescription()));
        }
        request.setTitle(context.getText(R.string.update_downloading));
        // Stored here so the receiver can match later completion broadcasts against it.
        mDownloadId = dManager.enqueue(request);
    }

    /**
     * Accepts the file only when it parses as an APK whose package name equals this app's and
     * whose signer set equals the installed app's; a null path, an unreadable archive, another
     * package or missing signatures all give false.
     */
    private boolean matchesInstalledPackage(String apkPath) {
        if (apkPath == null) return false;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            if (archiveSignatures == null || installedSignatures == null || archiveSignatures.length == 0) {
                return false;
            }
            // Compared as sets, so signer order doesn't matter but every signer must appear on
            // both sides; for example {A} against {A, B} fails.
            return new HashSet<>(Arrays.asList(archiveSignatures)).equals(new HashSet<>(Arrays.asList(installedSignatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(Uri apkPath) {
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentInstall.setDataAndType(apkPath,
                "application/vnd.android.package-archive");
        context.getApplicationContext().startActivity(intentInstall);

        // Each matched broadcast unregisters the receiver exactly once: here after an accepted
        // file, or in onReceive's else branch otherwise.
        context.getApplicationContext().unregisterReceiver(mReceiver);

        // Ends this app's own process right after the installer is launched, so no code after this
        // line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // 监听下载完成的广播
    private class DownloadBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads carry a different id, are ignored and leave the
            // receiver registered.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (mDownloadId == downId) {
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downId);
                // With the status filter, a failed download returns no row, so local stays null
                // and matchesInstalledPackage rejects it.
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                String local = null;
                Cursor c = dManager.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                    local = c.getString(columnIndex);
                }
                // Closed before the check because installApk ends the process and never returns.
                c.close();
                if (matchesInstalledPackage(local)) {
                    installApk(Uri.parse("file://" + local));
                } else {
                    // Uses the outer AppUpdate's context, since the receiver's own context
                    // parameter shadows that field.
                    AppUpdate.this.context.getApplicationContext().unregisterReceiver(mReceiver);
                }
            }

        }

    }

    /**
     * Each call builds a fresh AppUpdate, so state such as mDownloadId and the receiver is never
     * shared between checks.
     */
    public static void checkoutUpdate(Context context, boolean isToast) {
        AppUpdate appUpdate = new AppUpdate(context);
        appUpdate.setToastable(isToast);
        appUpdate.checkout();
    }
}
