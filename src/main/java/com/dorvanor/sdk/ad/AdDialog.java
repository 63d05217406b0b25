/*
 * Builds a full-width, centred dialog that shows one ad image, a round close button under it and a
 * small text label in the bottom-left corner. The constructor builds the whole layout once.
 * Callers then reach the image and the close button through getters to load content and attach
 * click handlers. show and dismiss run the platform call first and then notify an optional
 * DialogListener. The back key and touches outside the dialog do not close it.
 */
package com.dorvanor.sdk.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanor.sdk.R;
import com.dorvanor.sdk.util.DisplayUtils;

public class AdDialog extends Dialog {

    /**
     * Fixed view id so that the close button's BELOW rule can refer to the image; it must stay
     * unique within this layout.
     */
    public static final int IMAGE_VIEW_ID = 34601;
    /**
     * Close button side in dp. The same value plus 4 is the gap above the button: a 23 dp button
     * sits 27 dp below the image.
     */
    private static final int BUTTON_SIZE = 23;
    /**
     * Stays null until setListener is called; while null, show and dismiss notify nobody.
     */
    public DialogListener listener;
    public ImageView adImage;
    public ImageView closeButton;

    public AdDialog(Context context) {
        super(context, R.style.bxm_sdk_dialog);
        buildLayout(context);
    }

    private void buildLayout(Context context) {

        RelativeLayout layout = new RelativeLayout(context);
        // The root is as tall as the screen in pixels, so the label's ALIGN_PARENT_BOTTOM rule
        // places it near the bottom of the screen, not just under the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(context));

        // Fully transparent, so the root paints nothing behind the image, button and label.
        layout.setBackgroundColor(Color.argb(0, 0, 0, 0));

        adImage = new ImageView(context);
        adImage.setId(IMAGE_VIEW_ID);
        // adjustViewBounds must be on for the max width and height below to take effect.
        adImage.setAdjustViewBounds(true);
        // Caps are 80% of each screen side, for example 864 x 1536 px on a 1080 x 1920 screen;
        // DialogAdDisplay later reads these caps to resize the image.
        adImage.setMaxWidth((int) (DisplayUtils.getScreenWidth(context) * 0.8f));
        adImage.setMaxHeight((int) (DisplayUtils.getScreenHeight(context) * 0.8f));
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams exLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adImage.setLayoutParams(exLayoutParams);

        closeButton = new ImageView(context);
        int buttonSize = DisplayUtils.dp2px(context, BUTTON_SIZE);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This rule only resolves because the image was given IMAGE_VIEW_ID above.
        buttonLayoutParams.addRule(RelativeLayout.BELOW, IMAGE_VIEW_ID);
        buttonLayoutParams.topMargin = DisplayUtils.dp2px(context, BUTTON_SIZE + 4);
        closeButton.setLayoutParams(buttonLayoutParams);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeButton.setBackground(context.getResources().getDrawable(R.drawable.wgs_sdk_bg_circle));
        closeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wgs_icon_close_white));

        TextView adLabel = new TextView(context);
        adLabel.setText("广告");
        adLabel.setTextColor(context.getResources().getColor(R.color.white_4d));
        adLabel.setBackgroundColor(context.getResources().getColor(R.color.black_1A));
        adLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int adLabelPaddingVertical = DisplayUtils.dp2px(context, 3);
        int adLabelPaddingHorizontal = DisplayUtils.dp2px(context, 5);
        adLabel.setPadding(adLabelPaddingHorizontal, adLabelPaddingVertical, adLabelPaddingHorizontal, adLabelPaddingVertical);

        RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Label is pinned 20 dp in from the root's left and bottom edges.
        labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        labelLayoutParams.leftMargin = DisplayUtils.dp2px(context, 20f);
        labelLayoutParams.bottomMargin = DisplayUtils.dp2px(context, 20f);
        adLabel.setLayoutParams(labelLayoutParams);

        layout.removeAllViews();
        // Views are drawn in the order they are added, so the label is drawn over anything it
        // overlaps.
        layout.addView(adImage);
        layout.addView(closeButton);
        layout.addView(adLabel);

        setContentView(layout, layoutParams);
        // Together with the empty onBackPressed, this means only code, such as the close button
        // handler, can close the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // The window attributes are edited on a copy and only take effect once they are passed
        // back through setAdjusted setAttributes below; the window spans the full width and sizes
        // its height to the content.
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(windowLayoutParams);
    }

    public ImageView getAdImage() {
        return adImage;
    }

    /**
     * Left empty on purpose so the back key is consumed and never dismisses the ad.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void dismiss() {
        // Dialog.cancel also ends in dismiss, so callers that cancel still reach the listener
        // here.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void show() {
        // The listener runs after the platform show, so onShow fires only once the window has been
        // shown.
        super.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onDismiss();

        void onShow();
    }
}
