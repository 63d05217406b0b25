/*
 * Serializable response envelope holding an integer status code and a message.
 */
package com.melnerio.jxsh.bean.second;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public int code;
    public String msg;

}
