/*
 * Measures a file, or a whole directory tree summed recursively, in bytes and converts it to B,
 * KB, MB or GB in steps of 1024; a missing path or file gives 0.
 */
package com.melnerio.jxsh.util;

import java.io.File;

/**
 * 文件大小：sizeType 1 为 B，2 为 KB，3 为 MB，4 为 GB（1024 进制）。
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * Size of a file, or of everything under a directory, at filePath; a missing or empty path
     * gives 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null || filePath.isEmpty()) {
            return 0;
        }
        return getFileOrFilesSize2(new File(filePath), sizeType);
    }

    public static double getFileOrFilesSize2(File file, int sizeType) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return formatFileSize(file.isDirectory() ? getFilesSize(file) : file.length(), sizeType);
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable directory, which counts as 0.
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            // Nested directories add their own totals; only file lengths are summed.
            size += child.isDirectory() ? getFilesSize(child) : child.length();
        }
        return size;
    }

    private static double formatFileSize(long bytes, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                // Floating division keeps fractions: 1,572,864 bytes as SIZETYPE_MB gives 1.5.
                return bytes / 1024d;
            case SIZETYPE_MB:
                return bytes / (1024d * 1024d);
            case SIZETYPE_GB:
                return bytes / (1024d * 1024d * 1024d);
            case SIZETYPE_B:
            // Any other sizeType returns the raw byte count.
            default:
                return bytes;
        }
    }
}
