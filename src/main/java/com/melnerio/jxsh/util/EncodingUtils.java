/*
 * Renders text as a QR code bitmap with ZXing and can overlay a logo at its centre. createQRCode
 * encodes the content into a bit matrix and copies it into an opaque black-and-white ARGB bitmap.
 * If a logo is given, it passes that bitmap to addLogo. Both methods return null instead of
 * throwing when encoding or drawing fails.
 */
package com.melnerio.jxsh.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class EncodingUtils {

    /**
     * @param content   内容
     * @param widPix    宽
     * @param heightPix 高
     * @param logoBm    logo
     * @return 生成二维码
     * 可以增加logo等
     */

    public static Bitmap createQRCode(String content, int widPix, int heightPix, Bitmap logoBm) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
            // Uses the highest error-correction level, so the code can still be read with part of
            // it covered by the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Leaves a quiet zone one module wide around the code.
            hst.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widPix, heightPix, hst);
            // Row-major pixels: (x, y) maps to y * widPix + x, so with widPix 200 the point (3, 2)
            // is index 403.
            int[] pixels = new int[widPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widPix + x] = 0xff000000;
                    } else {
                        pixels[y * widPix + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widPix, 0, 0, widPix, heightPix);
            if (logoBm != null)
                return addLogo(bitmap, logoBm);
            else
                return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
        if (qrBitmap == null) {
            return null;
        }
        if (logoBm == null) {
            return qrBitmap;
        }
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBmWidth = logoBm.getWidth();
        int logoBmHeight = logoBm.getHeight();

        // Zero sizes are checked before the scale is computed, because a zero logo width would
        // make the factor infinite.
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoBmWidth == 0 || logoBmHeight == 0) {
            return qrBitmap;
        }
        //    logo大小为二维码整体大小的1/5
        float scaleFactor = (qrBitmapWidth * 1.0f / 5) / logoBmWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            // The logo is drawn centred at full size, and scaling about the centre shrinks it in
            // place. With the numbers above it spans 150 to 350, which becomes 200 to 300, a 100
            // px square.
            canvas.drawBitmap(logoBm, (qrBitmapWidth - logoBmWidth) / 2, (qrBitmapHeight - logoBmHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure returns null rather than a partly drawn image.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
