/*
 * ArtModel checks code against 200 and 403 in like and dislike.
 */
package com.melnerio.jxsh.model.art;

public class ResponseEntity {
    public int code;
    public int data;
    public String msg;
}
