/*
 * Declares a utility class with no members.
 */
package com.melnerio.jxsh.util;

public class WechatUtil {
}
