package com.melnerio.jxsh.bean;

/**
 * Plain answer (code, msg) of several requests; as a tag list row it carries a name and the
 * selected flag click.
 */
public class DemoBean {
    private int code;
    private String msg;
    private String name;
    private boolean click;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
