/*
 * Declares a one-method callback, oNCrryOn, that takes no arguments and returns nothing.
 */
package com.talbenia.kankanzhuan.widget.dialog.interfaces;

public interface FastAppTaskRemainingTimeInterfacr {
     void oNCrryOn ();
}
