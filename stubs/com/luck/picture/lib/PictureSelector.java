// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib, not served by any registry): opens the system
// content picker and turns its result Intent into LocalMedia with local file paths (content is copied into the
// picker cache folder), at most the maxSelectNum of the last request.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static Context appContext;
    private static int lastMaxSelectNum = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    static void remember(Activity activity, int maxSelectNum) {
        appContext = activity.getApplicationContext();
        lastMaxSelectNum = maxSelectNum;
    }

    /** The picked files, in the order returned; empty when the Intent holds none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike the library, which reads the list its own gallery put into the result Intent,
        // this stub reads the system picker's ClipData. It falls back to the single data Uri only
        // when the clip yields none, and copies each content Uri into a cache file.
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            // The cap is the static maxSelectNum of the last forResult call, not of the request
            // this Intent answers.
            if (result.size() >= lastMaxSelectNum) {
                break;
            }
            String path = toLocalPath(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private static String toLocalPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        // appContext is set only by forResult in this process; without it, content Uris are
        // dropped.
        if (appContext == null) {
            return null;
        }
        String mime = appContext.getContentResolver().getType(uri);
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        String last = uri.getLastPathSegment();
        if (ext == null && last != null && last.lastIndexOf('.') > 0) {
            ext = last.substring(last.lastIndexOf('.') + 1);
        }
        File out = new File(PictureFileUtils.getCacheDir(appContext),
                "pick_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (java.io.IOException | SecurityException e) {
            out.delete();
            return null;
        }
    }
}
