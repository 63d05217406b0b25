// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib, not served by any registry): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Absolute path of the picked file on local storage. */
    public String getPath() {
        return path;
    }
}
