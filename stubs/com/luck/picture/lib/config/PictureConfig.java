// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib, not served by any registry): selection-mode constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
