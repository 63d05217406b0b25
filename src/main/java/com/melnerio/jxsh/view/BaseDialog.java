/*
 * Version update dialog whose text and force flag can be set before or after its views exist.
 * setText stores them, and applyText copies them into the views once onCreate has inflated the
 * layout. The submit button only calls the callback and leaves the dialog up, so its owner must
 * close it. Download progress comes in through setProgressBarStyle, which may be called from a
 * worker thread because it posts to the main looper. Each call swaps the button row for the
 * progress row.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.util.DisplayUtils;

/**
 * 版本更新对话框：显示更新内容，“立即更新”与“以后再说”两个按钮；强制更新时不显示“以后再说”。
 * “立即更新”不关闭对话框：下载开始后按钮换成下载进度，由下载结束（成功或失败）时的 cancel() 关闭。
 */
public class BaseDialog extends Dialog {

    private final Context context;
    private OnDialogClick onClick;
    private String content;
    private boolean isForce;

    private TextView tv_content;
    private TextView tv_cancel;
    private View view_line;
    private View view_divider;
    private View ll_buttons;
    private View ll_progress;
    private ProgressBar pb_progress;
    private TextView tv_progress;
    /**
     * Main-thread handler that setProgressBarStyle posts to, because views may only be changed on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_version_update, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fixed 280 dp width, converted to pixels for the current screen density.
            lp.width = DisplayUtils.dp2px(context, 280f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // Outside taps do not close the dialog; the back key still can, since setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);

        tv_content = view.findViewById(R.id.tv_content_VersionDialog);
        tv_cancel = view.findViewById(R.id.tv_cancel_VersionDialog);
        view_line = view.findViewById(R.id.view_line_VersionDialog);
        view_divider = view.findViewById(R.id.view_divider_VersionDialog);
        ll_buttons = view.findViewById(R.id.ll_buttons_VersionDialog);
        ll_progress = view.findViewById(R.id.ll_progress_VersionDialog);
        pb_progress = view.findViewById(R.id.pb_progress_VersionDialog);
        tv_progress = view.findViewById(R.id.tv_progress_VersionDialog);
        TextView tv_submit = view.findViewById(R.id.tv_submit_VersionDialog);

        // The callback runs first, while the dialog is still showing.
        tv_cancel.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onCancelClick();
            }
            dismiss();
        });
        // The dialog stays up: the download's progress replaces the buttons once it starts. If the
        // download cannot start yet (permission asked), the buttons stay for another tap.
        tv_submit.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onSubmitClick();
            }
        });
        // Applies any text given by setText before show(); those calls returned early because the
        // views were still null.
        applyText();
    }

    /**
     * May be called before show(); the text is applied once the views exist.
     *
     * @param content 更新内容
     * @param isForce 是否强制更新
     */
    public void setText(String content, boolean isForce) {
        this.content = content;
        this.isForce = isForce;
        // Takes effect at once if onCreate has already run; otherwise applyText returns early and
        // onCreate applies the stored values later.
        applyText();
    }

    private void applyText() {
        if (tv_content == null) {
            return;
        }
        tv_content.setText(content == null ? "" : content);
        // A forced update hides the cancel button and its separator line, which leaves only
        // submit.
        tv_cancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        view_line.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the download progress in place of the buttons. Safe to call from any thread.
     *
     * @param progress 已完成的百分比（0-100）
     * @param total    文件大小（字节，未知时为 -1）
     */
    public void setProgressBarStyle(final int progress, final int total) {
        // Posting keeps every view change on the main thread, and calls are applied in the order
        // they were made.
        mainHandler.post(() -> {
            // Progress sent before onCreate has built the views is dropped, not stored.
            if (ll_progress == null) {
                return;
            }
            // Each update hides the button row, and nothing here shows it again once progress has
            // appeared.
            ll_buttons.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
            ll_progress.setVisibility(View.VISIBLE);
            // Clamps the value into 0..100, e.g. 130 shows 100% and -5 shows 0%.
            int percent = Math.max(0, Math.min(100, progress));
            pb_progress.setProgress(percent);
            tv_progress.setText("正在下载 " + percent + "%");
        });
    }

    public void setOnClick(OnDialogClick onClick) {
        this.onClick = onClick;
    }

    public interface OnDialogClick {

        void onSubmitClick();

        void onCancelClick();
    }
}
