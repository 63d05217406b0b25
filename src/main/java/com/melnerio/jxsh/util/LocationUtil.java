/*
 * Declares an empty class; it has no members to call.
 */
package com.melnerio.jxsh.util;

public class LocationUtil {
}
