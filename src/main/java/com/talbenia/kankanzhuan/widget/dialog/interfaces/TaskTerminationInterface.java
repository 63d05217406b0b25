/*
 * Declares a callback with two no-argument methods, OnCarryOn and OnRefuse, for an implementer to
 * supply.
 */
package com.talbenia.kankanzhuan.widget.dialog.interfaces;

public interface TaskTerminationInterface {
    void OnCarryOn ();
    void OnRefuse ();
}
