package com.melnerio.jxsh.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 从新保存图片
 */
public class ImageFactory {

    /**
     * Re-encodes as JPEG until the bytes are at most 100 KB, then decodes them back. The returned
     * bitmap is a new object, not the input.
     */
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Sizes are compared in whole KB, so up to 102,399 bytes counts as 100 and ends the loop.
        // The first pass re-encodes at quality 100 again, so qualities run 100, 100, 90, 80 and so
        // on, ending after quality 0, since Bitmap.compress throws IllegalArgumentException below 0.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param bmp      图像的Bitmap
     * @param fileName 文件名
     * @return 文件保存路径
     * @throws IOException IO错误
     */
    public File saveFile(Bitmap bmp, String fileName) throws IOException {
        String storePath = Environment.getExternalStorageDirectory() + "/Ask";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only this one level and its result is not checked. If it fails,
            // opening the file below throws FileNotFoundException.
            appDir.mkdir();
        }
        // No separator is added. fileName must start with "/" to land inside the Ask directory;
        // otherwise the file sits beside it with "Ask" in front of its name.
        File file = new File(storePath + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return file;
    }

    /**
     * 通过path获取Bitmap
     *
     * @param path 文件路径
     * @return 返回Bitmap
     */
    public Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true; // 同时设置才会有效
        options.inInputShareable = true; // 当系统内存不够时候图片自动被回收
        options.inSampleSize = 1;
        // RGB_565 takes 2 bytes per pixel and has no alpha, half of ARGB_8888. decodeFile returns
        // null if the file cannot be decoded.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    public void storeImage(Bitmap image, String pictureFile) throws FileNotFoundException {
        // Overwrites any existing file at pictureFile.
        FileOutputStream fos = new FileOutputStream(pictureFile);
        try {
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 按比例缩放图片
     *
     * @param imagePath 源图片的绝对路径
     * @param width     希望生成的图片宽
     * @param height    希望生成的图片高
     * @return 生成的缩略图
     */
    public Bitmap ratio(String imagePath, float width, float height) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight, with no pixel memory. The flag must be
        // cleared before the real decode.
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(imagePath, newOpts);
        newOpts.inJustDecodeBounds = false;

        int ww = newOpts.outWidth;
        int hh = newOpts.outHeight;
        int be = 1;
        // Only the longer side is checked, and a square image keeps a sample size of 1. Example:
        // 4000x3000 with width 600 gives 6, which the decoder rounds down to 4, so the result is
        // 1000x750.
        if (ww > hh && ww > width) {
            be = (int) (newOpts.outWidth / width);
        } else if (ww < hh && hh > height) {
            be = (int) (newOpts.outHeight / height);
        }
        // A failed bounds read leaves outWidth at -1, so be stays 1.
        newOpts.inSampleSize = be > 0 ? be : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        return bitmap;
    }

    /**
     * 按比例缩放图片
     *
     * @param image  源图片
     * @param width  希望生成的图片宽
     * @param height 希望生成的图片高
     * @return 生成的缩略图
     */
    public Bitmap ratio(Bitmap image, float width, float height) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, os);

        // Above 1 MB at quality 100 there is one retry at quality 50, with no further size check.
        if (os.toByteArray().length / 1024 > 1024) {
            os.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, os);
        }

        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(is, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int ww = newOpts.outWidth;
        int hh = newOpts.outHeight;
        int be = 1;
        if (ww > hh && ww > width) {
            be = (int) (newOpts.outWidth / width);
        } else if (ww < hh && hh > height) {
            be = (int) (newOpts.outHeight / height);
        }
        newOpts.inSampleSize = be > 0 ? be : 1;
        // The bounds decode used up the first stream, so a new one is built over the same bytes.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, newOpts);
        return bitmap;
    }

    /**
     * 质量压缩并保存生成图像到指定path
     *
     * @param image   源图片
     * @param outPath 指定输出的path
     * @param desSize 指定压缩后的最大大小
     * @throws IOException IO错误
     */
    public void compressAndGenImage(Bitmap image, String outPath, int desSize) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int quality = 100;
        // desSize is in KB. Quality drops before each retry: 90, 80 down to 0, where it stops,
        // since Bitmap.compress rejects -10.
        while (bos.toByteArray().length / 1024 > desSize && quality > 0) {
            bos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(bos.toByteArray());
        fos.flush();
        fos.close();
    }

    /**
     * 质量压缩方法
     *
     * @param imagePath       源图片路径
     * @param outPath         输出路径
     * @param desSize         指定输出大小
     * @param isDeleteOldFile 是否删除原文件
     * @throws IOException IO异常
     */
    public void compressAndGenImage(String imagePath, String outPath, int desSize, boolean isDeleteOldFile) throws IOException {
        // The source is deleted only after the write succeeded, because any exception skips the
        // delete. If getBitmap returns null, the call fails here and nothing is deleted.
        compressAndGenImage(getBitmap(imagePath), outPath, desSize);
        if (isDeleteOldFile) {
            File file = new File(imagePath);
            if (file.exists()) file.delete();
        }
    }

    /**
     * 尺寸压缩方法
     *
     * @param image   原图
     * @param outPath 输出路径
     * @param width   指定输出宽度
     * @param height  指定输出高度
     * @throws FileNotFoundException 文件未找到异常
     */
    public void ratioAndGenThumb(Bitmap image, String outPath, float width, float height) throws FileNotFoundException {
        storeImage(ratio(image, width, height), outPath);
    }

    /**
     * 尺寸压缩方法
     *
     * @param imagePath 原图路径
     * @param outPath   输出路径
     * @param width     指定输出宽度
     * @param height    指定输出高度
     */
    public void ratioAndGenThumb(String imagePath, String outPath, float width, float height, boolean isDeleteOldFile) throws FileNotFoundException {
        // Same order as above: the original is removed only once the thumbnail is stored.
        storeImage(ratio(imagePath, width, height), outPath);
        if (isDeleteOldFile) {
            File file = new File(imagePath);
            if (file.exists())
                file.delete();
        }
    }
}
