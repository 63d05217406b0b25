/*
 * Plain holder for a response's numeric code and message text.
 */
package com.melnerio.jxsh.model.base;

public class ResultEntity {
    public int code;
    public String msg;
}
