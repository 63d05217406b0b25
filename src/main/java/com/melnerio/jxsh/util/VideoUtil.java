/*
 * Reads a whole file into memory and returns it as a Base64 string encoded with Android's default
 * flags, or null if reading fails.
 */
package com.melnerio.jxsh.util;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoUtil {
    private static final String TAG = "VideoUtil";
    /**
     * 根据视频路径将文件转为Base64字符串
     * @param videoPath 视频文件路径
     * @return 视频对应的字符串
     * */
    public static String videoToString(String videoPath) {
        // Stays null when any exception is thrown, so callers get null instead of an exception.
        String videoStr = null;
        BufferedInputStream fs = null;
        try {
            File file = new File(videoPath);
            fs = new BufferedInputStream(new FileInputStream(file));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 缓冲区至少一个字节，否则空文件会一直读到0而不结束
            byte[] bts = new byte[Math.max(fs.available(), 1)];
            int size = 0;
            // available() only sizes the buffer, and the loop reads until end of stream, so a file
            // longer than the first estimate is still read completely.
            while ((size = fs.read(bts)) != -1) {
                baos.write(bts, 0, size);
            }
            byte[] byteArray = baos.toByteArray();
            // Base64.DEFAULT wraps its output, so the returned string contains line breaks.
            videoStr = Base64.encodeToString(byteArray, Base64.DEFAULT);

        } catch (Exception e) {
            Log.e(TAG, "读取视频出现异常", e);
        } finally {
            // Closes the stream on both success and failure; an error while closing is ignored.
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException ignored) {
                }
            }
        }

        return videoStr;
    }
}
