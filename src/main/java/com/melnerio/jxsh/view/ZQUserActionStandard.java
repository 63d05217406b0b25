/*
 * Extends ZQUserAction with two int click constants, 101 and 102.
 */
package com.melnerio.jxsh.view;

public interface ZQUserActionStandard extends ZQUserAction {

    int ON_CLICK_START_THUMB=101;
    int ON_CLICK_BLANK=102;



}
