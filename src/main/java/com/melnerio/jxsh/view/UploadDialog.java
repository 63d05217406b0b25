/*
 * Shows a dialog that cannot be cancelled, with a progress bar, a percentage and a formatted file
 * size. Callers report progress through setProgressBarStyle, which packs the percentage and the
 * byte count into a Message for the handler. handleMessage then updates the views on the handler's
 * thread, so setProgressBarStyle can be called from a worker thread. The views it updates are
 * looked up in onCreate, so messages are meant to arrive after the dialog is shown.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.util.DisplayUtils;

import java.math.BigDecimal;

/**
 * 上传进度对话框
 */

public class UploadDialog extends Dialog {
    private Context context;
    private ProgressBar progressBar;
    private TextView tv_jd, tv_size;

    public UploadDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    private void init(Context context) {
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.dialog_upload_dialog, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.dp2px(context, 250f);
        window.setAttributes(lp);

        // Neither outside touches nor back close it, so the caller has to dismiss it when the
        // upload ends.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        progressBar = view.findViewById(R.id.progressBar);
        tv_jd = view.findViewById(R.id.tv_jd);
        tv_size = view.findViewById(R.id.tv_size);
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the dialog, and messages are handled on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // msg.what carries the percentage, so 42 shows as "42%"; msg.obj carries the size in
            // bytes as a string.
            int progress = msg.what;
            String fileSize = (String) msg.obj;
            progressBar.setProgress(progress);
            tv_jd.setText(progress + "%");
            tv_size.setText(toFileSizeM(fileSize));
        }
    };


    public void setProgressBarStyle(int progress,String fileSize) {
        Message message = handler.obtainMessage();
        message.what = progress;
        message.obj = fileSize;
        handler.sendMessage(message);
    }

    /**
     * Turns a byte-count string into text. Below 1024 it returns the input followed by B. From
     * 1024 on, it divides to two decimals with half-up rounding and appends KB, and if that figure
     * is still at least 1024 it divides again and appends M. For example, "500" gives 500B, "1536"
     * gives 1.50KB and "2097152" gives 2.00M. Null gives 0B, and non-numeric text makes
     * Long.valueOf throw NumberFormatException.
     */
    public static String toFileSizeM(String fileSize) {

        if (fileSize == null) {
            return "0B";
        }
        String result = "";
        long length = Long.valueOf(fileSize);
        if (length < 1024) {
            result = fileSize + "B";
        } else {
            BigDecimal size = new BigDecimal(length);
            BigDecimal size2 = new BigDecimal(length);
            BigDecimal big = new BigDecimal(1024);
            // compareTo yields -1 or 0 when 1024 is not larger, so this tests value >= 1024.
            if (-1 == big.compareTo(size2) || big.compareTo(size2) == 0) {
                size2 = size.divide(new BigDecimal(1024), 2, 4);
                result = size2 + "KB";
            }
            // Compares against the KB figure, so the M step runs only when the KB result itself
            // reaches 1024.
            if (-1 == big.compareTo(size2) || big.compareTo(size2) == 0) {
                size2 = size2.divide(new BigDecimal(1024), 2, 4);
                result = size2 + "M";
            }
        }
        return result;
    }

}
