/*
 * Holds only a callback interface that receives an image URL string.
 */
package com.melnerio.jxsh.util;

public class ImageUtils {
    public interface UploadSuccess{
        void success(String imageurl);
    }
}
