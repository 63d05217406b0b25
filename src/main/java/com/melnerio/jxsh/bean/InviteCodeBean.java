/*
 * Holds a private inviteCode string but declares no accessors for it.
 */
package com.melnerio.jxsh.bean;

public class InviteCodeBean {
    private String inviteCode;
}
