/*
 * Single-method callback taking any number of untyped arguments; MyPermDialog calls exec with no
 * arguments when one of its buttons is tapped.
 */
package com.melnerio.jxsh.util.callback;

public interface MyPermCallback {
    void exec(Object... args);
}
