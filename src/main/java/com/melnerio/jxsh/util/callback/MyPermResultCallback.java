/*
 * Receives PermHelper's verdict on a permission result: granted only when every entry is granted,
 * denied otherwise, including an empty result.
 */
package com.melnerio.jxsh.util.callback;

public interface MyPermResultCallback {
    public void onPermGranted();
    public void onPermDenied();
}
