/*
 * Both entry paths, an image URI in the launching intent and a gallery pick returned to
 * onActivityResult, lead to decodeUri. It loads a size-limited bitmap and runs ZXing's QR reader
 * with a hybrid binarizer, then with a global-histogram one. It then either shows a toast that
 * nothing was found or returns the text and finishes.
 */
package com.melnerio.jxsh.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.eventbus.EventScanResultBean;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫: reads a QR code from a picture, the image passed as the intent's data or one picked from
 * the gallery. The text found is returned under Constants.INTENT_EXTRA_KEY_QR_SCAN with RESULT_OK
 * and also posted as an EventScanResultBean; then the screen closes.
 */
public class ScanActivity extends BaseActivity {
    /**
     * Request code that ties the gallery result back to this screen in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Pictures are scaled down until neither side exceeds this many pixels before decoding.
     */
    private static final int MAX_SIDE = 1024;

    private TitleBarView titleBar;
    private TextView tv_pick_image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_layout;
    }

    @Override
    protected void initView() {
        titleBar = getViewById(R.id.title_bar);
        tv_pick_image = getViewById(R.id.tv_pick_image);
        titleBar.setTitleContent("扫一扫");
        titleBar.setLeftImage(R.mipmap.finish, false);
    }

    @Override
    protected void initData() {
        Uri image = getIntent().getData();
        if (image != null) {
            decodeUri(image);
        }
    }

    @Override
    protected void initListener() {
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
        tv_pick_image.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View v) {
        if (v.getId() == R.id.tv_pick_image) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                // ACTION_GET_CONTENT with an image type lets any installed picker answer; when
                // none exists, a toast is shown instead of a crash.
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("没有可用的相册");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a URI is ignored and the screen stays open.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodeUri(data.getData());
        }
    }

    private void decodeUri(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        // An unreadable picture and a picture without a code both end in the same toast.
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            ToastUtils.show("未识别到二维码");
            return;
        }
        Intent result = new Intent();
        result.putExtra(Constants.INTENT_EXTRA_KEY_QR_SCAN, text);
        // The result is set before finish so the caller receives it, and the event also reaches
        // subscribers that did not start this screen for a result.
        setResult(RESULT_OK, result);
        EventBus.getDefault().post(new EventScanResultBean(text));
        finish();
    }

    /**
     * Reads the picture at uri, scaled down by a power of two to at most MAX_SIDE pixels a side;
     * null when it cannot be read.
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels, so the sample size
            // can be chosen before the real decode.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits: a 4000x3000 photo gives 4000,
            // 2000, then 1000, so inSampleSize is 4 and the bitmap about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // The stream is opened again because the bounds pass consumed and closed the first
            // one.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, which decodeUri treats like
                // a read failure.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * The text of the QR code in bitmap, or null when none is found.
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Pixels are copied row by row into an ARGB array with a stride equal to the width, which
        // RGBLuminanceSource turns into luminance.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching the image, and CHARACTER_SET makes byte-mode
        // content read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            // A second try with the global binarizer suits small, evenly lit codes better.
            try {
                // The same source and hints are reused, so only the binarization differs between
                // the two attempts.
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (ReaderException e2) {
                return null;
            }
        }
    }
}
