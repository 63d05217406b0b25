/*
 * Holds a withdrawal reply as public fields with bean accessors. The outer code and msg report on
 * the request, and data reports the application's result.
 */
package com.talbenia.kankanzhuan.entity.entry.withdrawa;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Reply of a withdrawal application: {"code":1,"msg":"..","data":{"success":true,"desc":".."}}.
 * success false carries the reason in desc.
 */
public class WithdrawApplyForCash implements LiveEvent {
    public int code;
    public String msg;
    /**
     * The type and the field are both named data; the accessors use the field.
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
         * Defaults to false, so a reply without data.success reads as a failure.
         */
        public boolean success;
        /**
         * Null when the reply leaves it out.
         */
        public String desc;

        public boolean isSuccess() {
            return success;
        }

        public String getDesc() {
            return desc;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
