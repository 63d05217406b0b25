/*
 * Holds two permission request codes so that a permission result can be matched to the request
 * that produced it.
 */
package com.melnerio.jxsh.util.helper;

public class PermConstant {

    /**
     * 权限请求码
     */
    public static final int PERM_CODE = 10001;

    /**
     * 权限请求码2
     */
    public static final int PERM_CODE2 = 10002;
}
