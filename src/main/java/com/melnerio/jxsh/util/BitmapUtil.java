/*
 * Helpers for bitmaps and the media files made from them: scaling, drawing views into bitmaps,
 * writing JPEGs, saving to the gallery and resolving local paths. No method keeps state, so each
 * call stands alone. Saving and sharing both go through the private writeJpeg step or the same
 * compress call, which turn write errors into null or false rather than exceptions. On Android 10
 * and later the gallery save goes through MediaStore first and falls back to a plain file plus a
 * media scan when that fails. Shared and saved files use the jixiangSH folder name.
 */
package com.melnerio.jxsh.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 图片工具：缩放、把控件画成图片、压缩写文件、保存到相册、判断文件类型。
 */
public class BitmapUtil {

    /** Share and upload files go here; the FileProvider must cover it (external storage root). */
    private static final String APP_DIR = "jixiangSH";

    /** compressImage lowers the JPEG quality until the picture is at most this many KB. */
    private static final int MAX_SHARE_KB = 500;

    /**
     * Matched with endsWith against the lowercased path, so each entry must stay lowercase and
     * keep its dot; "clip.MOV" matches ".mov".
     */
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".m4v", ".avi", ".dat", ".mkv", ".flv", ".vob", ".mov",
            ".3gp", ".mpg", ".mpeg", ".mpe", ".rm", ".rmvb", ".wmv", ".asf", ".asx"};

    /**
     * 把图片缩放到 newWidth x newHeight（不保持比例）。
     */
    public static Bitmap imageScale(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors, so the aspect ratio can change: 200x100 to 100x100 scales by
        // 0.5 and 1.0; the true flag filters for a smoother result.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * A new, drawable (mutable) copy of bitmap at width x height, for composing a poster on it.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, int width, int height) {
        // ARGB_8888 keeps alpha, and a bitmap created this way is mutable, so the Canvas can draw
        // on it.
        Bitmap thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbnail);
        Matrix matrix = new Matrix();
        // The source is stretched to fill the whole target: 400x300 into 200x200 uses factors 0.5
        // and about 0.667.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, null);
        return thumbnail;
    }

    /**
     * Draws a laid-out view as it is on screen; null when it has no size yet.
     */
    public static Bitmap createBitmap(View view) {
        // A view not yet laid out has width or height 0, and Bitmap.createBitmap throws for a zero
        // size, so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Like createBitmap, but a view that was never laid out (e.g. hidden) is measured at its
     * content size first; null when it still has no size.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED with size 0 lets the view take whatever size its content asks for;
            // layout then gives it those bounds so createBitmap sees a non-zero size.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return createBitmap(view);
    }

    /**
     * 保存到系统相册；成功返回 true。
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The image lands in Pictures/jixiangSH of shared storage.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + APP_DIR);
            try {
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        // Quality 100; true comes back only when the stream opened and compress
                        // reports success, otherwise the plain-file path below runs.
                        if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
                // falls back to a plain file below
            }
        }
        // Used on older systems or after a failed insert: the public Pictures/jixiangSH folder, or
        // the app's own Pictures folder when that one cannot be created.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            return false;
        }
        File file = writeJpeg(bitmap, new File(dir, fileName), 100);
        if (file == null) {
            return false;
        }
        // The scan makes the plain file appear in gallery apps; it runs asynchronously, so true is
        // returned before it finishes.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }

    /**
     * 压缩图片（不超过约 500KB）并写入文件，用于分享；失败返回 null。
     */
    public static File compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps down by 10 from 100 until the size in whole KB is 500 or less, stopping at quality
        // 10 even if still larger. Integer division means 512,000 bytes counts as 500 KB and stops
        // the loop; reset discards the previous attempt before re-encoding.
        while (baos.size() / 1024 > MAX_SHARE_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Unlike saveImageToGallery this uses the folder at the storage root, not under Pictures;
        // failure to create it gives null.
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // writeTo copies the bytes already compressed above, so the bitmap is not encoded
            // again.
            baos.writeTo(fos);
            fos.flush();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取本地图片，边长按比例缩小到不超过 1280，减少内存与上传大小；读不到返回 null。
     */
    public static Bitmap getimage(String srcPath) {
        String path = srcPath;
        if (path != null && path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        // Doubles the sample until the longest side fits: 4000 gives 2000 at 2, then 1000 at 4, so
        // sample 4. When the bounds cannot be read both sides are -1, the loop does not run and
        // the second decode returns null.
        while (longest / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片以 JPEG（质量 80）写到目录 dirPath 下的新文件；失败返回 null。
     */
    public static File getFile(Bitmap bitmap, String dirPath) {
        if (bitmap == null || TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Names use System.nanoTime, a finer stamp than milliseconds; quality 80 trades size
        // against detail.
        return writeJpeg(bitmap, new File(dir, "IMG_" + System.nanoTime() + ".jpg"), 80);
    }

    /**
     * 文件类型：2 为视频（按后缀或媒体库路径判断），其余为 1（图片）。
     */
    public static int getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return 1;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("content://") && lower.contains("/video/")) {
            return 2;
        }
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * 把 content:// 或 file:// 的地址转为本地文件路径；查不到时返回原地址的路径部分。
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the provider for the DATA column; a provider that lacks it, gives an empty
            // value or throws leads to the uri's own path below.
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception ignored) {
                // falls through to the uri's own path
            }
        }
        return uri.getPath();
    }

    /**
     * 删除目录及其中全部文件。
     */
    public static boolean deleteDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        return deleteRecursively(new File(dirPath));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory; listFiles is null
        // for a plain file, which is then deleted directly. The result reports only the top-level
        // delete, and a missing path gives false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    private static File writeJpeg(Bitmap bitmap, File file, int quality) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The stream is closed by try-with-resources; any exception while opening or writing
            // yields null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
