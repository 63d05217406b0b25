package com.melnerio.jxsh.https;

/**
 * The server's reply envelope as ParseUtils reads it: the body's status code, its message, and
 * (when the body has a "data" member) the whole raw body, which BaseModel parses again into the
 * model's bean. Parsed straight from a body with Gson, "data" holds the body's own data string.
 */
public class HttpBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
