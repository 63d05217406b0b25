/*
 * Carries the guide's user-update reply as public fields with bean getters and setters;
 * implementing LiveEvent lets the object be posted on LiveEventBus.
 */
package com.talbenia.kankanzhuan.entity.entry.guide;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Reply of the user update sent when the beginner guide is opened:
 * {"code":1,"msg":"...","data":{"newUserFlag":1}}.
 */
public class GuideUpdataUserResponse implements LiveEvent {
    public int code;
    public String msg;
    /**
     * The field shares its name with the nested type data; getData returns this field.
     */
    public data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public data getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data implements LiveEvent {
        /**
         * Stays 0 when the reply leaves it out.
         */
        public int newUserFlag;//新人标识

        public int getNewUserFlag() {
            return newUserFlag;
        }

        public void setNewUserFlag(int newUserFlag) {
            this.newUserFlag = newUserFlag;
        }
    }
}
