/*
 * Callback pair used by PermHelper: onPerm6Before runs below API 23, where execute asks for
 * nothing, and onPerm6AfterGranted runs when every requested permission is already held.
 */
package com.melnerio.jxsh.util.callback;

public interface MyPermDealCallback {
    public void onPerm6Before();
    public void onPerm6AfterGranted();
}
