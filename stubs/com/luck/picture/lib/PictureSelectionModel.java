// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib, not served by any registry): the gallery
// options chain; forResult opens the system content picker for the chosen media kind.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /** The system picker cannot require a minimum; at least one file comes back with RESULT_OK. */
    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    /** Grid layout, previews, compression and recording are the system picker's business here. */
    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    /** Opens the system picker; the result arrives in the activity's onActivityResult with this request code. */
    public void forResult(int requestCode) {
        int max = selectionMode == PictureConfig.MULTIPLE ? Math.max(1, maxSelectNum) : 1;
        PictureSelector.remember(activity, max);
        String filter = mimeType == PictureMimeType.ofVideo() ? "video/*"
                : mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(filter);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK, mimeType == PictureMimeType.ofVideo()
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(pick, requestCode);
        }
    }
}
