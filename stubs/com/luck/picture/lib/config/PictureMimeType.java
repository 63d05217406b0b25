// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib, not served by any registry): the media kinds the gallery opens.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
