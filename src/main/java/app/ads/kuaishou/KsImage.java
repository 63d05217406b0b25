/*
 * Plain holder for one ad image's pixel size, address and validity flag, filled through its
 * setters; IKsNativeAd hands these out for its image list and its video cover.
 */
package app.ads.kuaishou;

/**
 * A copy of one image of a Kuaishou native ad.
 */
public class KsImage {
    private int width;
    private int height;
    private String imageUrl;
    /**
     * Starts false, so a new KsImage reports invalid until setValid(true) is called.
     */
    private boolean valid;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
