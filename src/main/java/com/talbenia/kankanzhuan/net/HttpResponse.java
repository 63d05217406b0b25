package com.talbenia.kankanzhuan.net;

/**
 * Envelope of every SDK server reply: {"code":1,"msg":"...","data":...}. Only code 1 is a
 * success; the payload under "data" is read separately by each caller.
 */
public class HttpResponse {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
