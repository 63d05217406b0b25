/*
 * A dialog that shows an app's icon, name, version and developer, with permission and privacy
 * links and download and give-up buttons. onCreate sets the layout and sizes the window, then
 * calls findViews, bindData and bindClicks in that order, because the last two use the view fields
 * that findViews fills. The permission and privacy links open a TextDialog with the AppInfo's
 * text. The download button only calls the ConfirmListener; it does not dismiss the dialog.
 */
package com.dorvanor.sdk.update;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvanor.sdk.R;
import com.dorvanor.sdk.imagetransform.RoundCorners;
import com.dorvanor.sdk.util.DisplayUtils;
import com.dorvanor.sdk.ad.AppInfo;
import com.dorvanor.sdk.imageoptions.ImageTransforms;
import com.dorvanor.sdk.image.ImageLoader;

public class UpdateDialog extends AlertDialog implements View.OnClickListener {
    public final Context context;
    public final AppInfo appInfo;
    public ImageView iconView;
    public ImageView closeView;
    public TextView nameView;
    public TextView versionView;
    public TextView developerView;
    public TextView permissionView;
    public TextView downloadButton;
    public TextView giveUpButton;
    /**
     * May be null, in which case the download button does nothing.
     */
    public ConfirmListener listener;
    public TextView privacyView;

    public UpdateDialog(Context context, AppInfo appInfo) {
        super(context);
        this.appInfo = appInfo;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        // With no AppInfo, every view keeps its layout default.
        if (appInfo == null) return;
        if (!TextUtils.isEmpty(appInfo.getIconUrl())) {
            // The icon is loaded only when a URL is present; the placeholder shows while loading,
            // and rounded corners of 32 are applied.
            ImageLoader.with(context).load(appInfo.getIconUrl())
                    .placeholder(R.drawable.ic_launcher_round)
                    .apply(ImageTransforms.transformOf(new RoundCorners(32)))
                    .into(iconView);
        }
        // Each text row is set to GONE when its value is empty, so no blank row takes up space;
        // the same pattern repeats for version and developer.
        if (!TextUtils.isEmpty(appInfo.getAppName())) {
            nameView.setText(appInfo.getAppName());
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(appInfo.getVersionName())) {
            versionView.setText(String.format("\u7248\u672c\u53f7 %s", appInfo.getVersionName()));
            versionView.setVisibility(View.VISIBLE);
        } else {
            versionView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(appInfo.getDeveloperName())) {
            developerView.setText(appInfo.getDeveloperName());
            developerView.setVisibility(View.VISIBLE);
        } else {
            developerView.setVisibility(View.GONE);
        }
    }

    /**
     * All five clickable views share this dialog's onClick, which tells them apart by view id.
     */
    private void bindClicks() {
        closeView.setOnClickListener(this);
        permissionView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);
    }

    private void findViews() {
        iconView = findViewById(R.id.iv_app_logo);
        closeView = findViewById(R.id.iv_close_download_tip);
        nameView = findViewById(R.id.tv_app_name);
        versionView = findViewById(R.id.tv_version_number);
        developerView = findViewById(R.id.tv_developer_name);
        permissionView = findViewById(R.id.tv_app_permission);
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is switched
        // back on right after.
        permissionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        permissionView.getPaint().setAntiAlias(true);
        privacyView = findViewById(R.id.tv_privacy_agreement);
        privacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyView.getPaint().setAntiAlias(true);
        downloadButton = findViewById(R.id.tv_download_btn);
        giveUpButton = findViewById(R.id.tv_give_up_download_btn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and give-up both just dismiss the dialog.
        if (id == R.id.iv_close_download_tip || id == R.id.tv_give_up_download_btn) {
            dismiss();
        } else if (id == R.id.tv_app_permission) {
            // The link does nothing when there is no text to show; the privacy branch below
            // follows the same rule.
            if (appInfo == null || TextUtils.isEmpty(appInfo.getPermissionText())) return;
            TextDialog dialog = new TextDialog(context, "\u5e94\u7528\u6743\u9650", appInfo.getPermissionText());
            dialog.show();
        } else if (id == R.id.tv_privacy_agreement) {
            if (appInfo == null || TextUtils.isEmpty(appInfo.getPrivacyText())) return;
            TextDialog dialog = new TextDialog(context, "\u9690\u79c1\u534f\u8bae", appInfo.getPrivacyText());
            dialog.show();
        } else if (id == R.id.tv_download_btn) {
            if (listener != null) listener.onConfirm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wgs_dialog_download_tip_layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Width is the screen width minus the dp_95 dimension; for example, a 1080 px screen
            // with dp_95 at 285 px gives 795 px.
            attributes.width = DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_95);
            window.setAttributes(attributes);
        }
        // Only touches outside the dialog are blocked from cancelling it; this call does not
        // change the back key.
        setCanceledOnTouchOutside(false);
        findViews();
        bindData();
        bindClicks();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
