/*
 * Covers the APK download paths against the backend that Screens.backend() returns. AppUpdater
 * fetches the file itself and reports through DownloadListener. ApkDownloader hands the download
 * to the system DownloadManager and reacts to changes on a content URI. UpdateDialog shows the app
 * and asks for confirmation. The listener from updater() records events, progress pairs and the
 * finished file in fields that the tests poll with Screens.until. A test that grants install
 * permission expects an install activity to start; without the grant, a notification carries the
 * install intent. SystemDownloads, registered for every test, answers DownloadManager queries with
 * the sizes and files the test sets.
 */
package com.dorvanor.sdk;

import static com.dorvanor.sdk.AdSdkSupport.mustFind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;

import com.dorvanor.sdk.ad.AppInfo;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.update.ApkDownloader;
import com.dorvanor.sdk.update.AppUpdater;
import com.dorvanor.sdk.update.DownloadListener;
import com.dorvanor.sdk.update.UpdateDialog;
import com.melnerio.jxsh.testing.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AdRoutes;
import standin.backend.Backend;

/** Downloading and installing an APK: AppUpdater (own download), ApkDownloader (the system's), UpdateDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUpdaterTest.SystemDownloads.class)
public class AppUpdaterTest {
    /**
     * Its baseUrl is the root of every APK URL these tests download.
     */
    private Backend backend;
    private Application app;
    private final List<String> events = new ArrayList<>();
    private final List<long[]> progress = new ArrayList<>();
    /**
     * Set only by onDownloadFinish. It stays null after an error, which the missing-APK test
     * relies on.
     */
    private File finished;

    @Before
    public void setUp() {
        backend = Screens.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared after each test so a permission granted by one test cannot decide between
        // activity and notification in another.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
    }

    /**
     * Each call builds a new AppUpdater wired to the recording listener; the second test uses one
     * instance for two calls.
     */
    private AppUpdater updater() {
        AppUpdater updater = new AppUpdater();
        updater.setListener(new DownloadListener() {
            @Override
            public void onDownloadStart() {
                events.add("start");
            }

            @Override
            public void onDownloadFinish(File file) {
                finished = file;
            }

            @Override
            public void onDownloadError(String error) {
                events.add("error " + error);
            }

            @Override
            public void onProgress(long current, long total) {
                progress.add(new long[]{current, total});
            }
        });
        return updater;
    }

    @Test
    public void theApkIsDownloadedWithProgressAndInstalled() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        updater().downloadApk(app, backend.baseUrl() + "addl/a2-notes.apk");
        assertTrue(Screens.until(() -> finished != null));
        assertEquals("start", events.get(0));
        assertEquals("应用开始下载", ShadowToast.getTextOfLatestToast());
        // The file lands in the app's external Downloads directory, named after the last segment
        // of the URL.
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "a2-notes.apk"), finished);
        long[] last = progress.get(progress.size() - 1);
        // There are more than ten progress callbacks and current grows. The last one reports
        // current and total both equal to the file length.
        assertTrue(progress.size() > 10 && progress.get(0)[0] < last[0]);
        assertEquals(finished.length(), last[0]);
        assertEquals(finished.length(), last[1]);
        // Above 262,144 bytes (256 KiB), so the download spans many progress steps.
        assertTrue(finished.length() > 262_144);
        // The backend served the file exactly once.
        assertEquals(List.of("a2-notes.apk"), AdRoutes.get().downloads());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at a FileProvider content URI with a read grant, not at a file
        // path.
        assertEquals("content://com.melnerio.jxsh.fileprovider/external_files/Download/a2-notes.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void withoutLeaveToInstallANotificationOffersTheInstall() {
        AppUpdater updater = updater();
        updater.downloadApk(app, backend.baseUrl() + "addl/a2-notes.apk");
        // A second call while the first download is running only shows the in-progress toast. The
        // backend still records one download.
        updater.downloadApk(app, backend.baseUrl() + "addl/a2-notes.apk");
        assertEquals("应用下载中...", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.until(() -> finished != null));
        // Without install permission no activity starts; notification id 1000 carries the install
        // intent in its content PendingIntent.
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        assertNotNull(n);
        assertEquals("应用安装", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent install = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("content://com.melnerio.jxsh.fileprovider/external_files/Download/a2-notes.apk", install.getDataString());
        assertEquals(1, AdRoutes.get().downloads().size());
    }

    @Test
    public void aMissingApkIsAnError() {
        updater().downloadApk(app, backend.baseUrl() + "addl/none.apk");
        // A 404 reaches onDownloadError as "HTTP 404", and no file is left behind under the
        // download name.
        assertTrue(Screens.until(() -> events.contains("error HTTP 404")));
        assertNull(finished);
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "none.apk").exists());
    }

    @Test
    public void theSystemDownloadIsWatchedAndInstalledWhenComplete() throws IOException {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        AppInfo info = new AppInfo();
        info.setAppName("记账本");
        info.setDownloadKey("notes");
        info.setVersionName("2.1.0");
        String url = backend.baseUrl() + "addl/a2-notes.apk";
        ApkDownloader.getInstance().startDownload(app, info, url);
        // The enqueue finishes asynchronously; getDownloadId stays -1 until it has.
        assertTrue(Screens.until(() -> info.getDownloadId() != -1));
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(info.getDownloadId()));
        assertEquals(url, request.getUri().toString());
        // The request title is the app name.
        assertEquals("记账本", request.getTitle().toString());
        File target = new File(request.getDestination().getPath());
        // The file name is downloadKey, versionName and the URL's file name, joined by
        // underscores.
        assertEquals("notes_2.1.0_a2-notes.apk", target.getName());

        // The system's part: it fetches the file from the stand-in and reports its progress.
        byte[] apk;
        // The test writes the bytes itself, since the shadow DownloadManager only records requests
        // and fetches nothing.
        try (Response response = HttpClient.client().newCall(new Request.Builder().url(url).build()).execute()) {
            apk = response.body().bytes();
        }
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(apk);
        }
        // Half the bytes with STATUS_RUNNING. notifyChange on DOWNLOADS_URI wakes ApkDownloader's
        // observer, which must not install yet.
        request.setTotalSize(apk.length);
        request.setBytesSoFar(apk.length / 2);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        app.getContentResolver().notifyChange(ApkDownloader.DOWNLOADS_URI, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        request.setBytesSoFar(apk.length);
        // STATUS_SUCCESSFUL on the next change makes ApkDownloader start the install activity.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.getContentResolver().notifyChange(ApkDownloader.DOWNLOADS_URI, null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertTrue(install.getDataString().endsWith("/notes_2.1.0_a2-notes.apk"));

        // The same app again: the finished download is installed instead of fetched twice.
        ApkDownloader.getInstance().startDownload(app, info, url);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // Still one request: the second start installed the existing file without enqueueing
        // again.
        assertEquals(1, manager.getRequestCount());
    }

    @Test
    public void theUpdateDialogShowsTheAppAndConfirms() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo info = new AppInfo();
        info.setAppName("记账本");
        info.setVersionName("2.1.0");
        info.setDeveloperName("示例科技");
        info.setPermissionText("读取存储");
        UpdateDialog dialog = new UpdateDialog(host, info);
        dialog.setListener(() -> events.add("confirm"));
        dialog.show();
        mustFind(dialog.getWindow().getDecorView(), "记账本");
        // The version is shown with a fixed prefix before versionName.
        mustFind(dialog.getWindow().getDecorView(), "版本号 2.1.0");
        mustFind(dialog.getWindow().getDecorView(), "示例科技");

        mustFind(dialog.getWindow().getDecorView(), "应用权限").performClick();
        // The permissions button opens an AlertDialog whose message is the permission text.
        AlertDialog permissions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("读取存储", shadowOf(permissions).getMessage().toString());
        mustFind(dialog.getWindow().getDecorView(), "隐私协议").performClick(); // no privacy text: nothing opens
        // The latest dialog is still the permissions one.
        assertEquals(permissions, ShadowDialog.getLatestDialog());

        mustFind(dialog.getWindow().getDecorView(), "立即下载").performClick();
        // Confirming calls the listener once.
        assertEquals(List.of("confirm"), events);
        mustFind(dialog.getWindow().getDecorView(), "放弃下载").performClick();
        // Abandoning dismisses the update dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * The system download manager as the host plays it: Robolectric's records the requests, and this
     * one answers queries with their real sizes and files (its own cursor gives only the status).
     */
    @Implements(DownloadManager.class)
    public static class SystemDownloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // The ids the query was built with are read through its shadow.
            long[] ids = ((ShadowQuery) Shadow.extract(query)).getIds();
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
            // Request ids are taken to run from 0 up to the request count minus one.
            for (long id = 0; id < getRequestCount(); id++) {
                // Only the first id of the query is matched; a null or empty id array returns
                // every request.
                if (ids != null && ids.length > 0 && ids[0] != id) continue;
                ShadowRequest r = Shadow.extract(getRequest(id));
                // The local URI is the destination's string form, and status and sizes are
                // whatever the test last set on the request.
                cursor.addRow(new Object[]{id, r.getStatus(), r.getDestination().toString(), r.getTotalSize(), r.getBytesSoFar()});
            }
            return cursor;
        }
    }
}
