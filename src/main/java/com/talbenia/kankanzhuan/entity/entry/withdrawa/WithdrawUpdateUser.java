/*
 * Holds the reply to binding an Alipay account as public fields with bean accessors; data carries
 * the name and account from the reply.
 */
package com.talbenia.kankanzhuan.entity.entry.withdrawa;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Reply of binding an Alipay account: {"code":1,"msg":"..","data":{"realName":"..","aliPayCount":".."}}.
 */
public class WithdrawUpdateUser implements LiveEvent {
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
         * Both strings are null when the reply leaves them out, and nothing here checks their
         * format.
         */
        public String realName;//真实姓名
        public String aliPayCount;//支付宝账号

        public String getRealName() {
            return realName;
        }

        public String getAliPayCount() {
            return aliPayCount;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setAliPayCount(String aliPayCount) {
            this.aliPayCount = aliPayCount;
        }
    }
}
