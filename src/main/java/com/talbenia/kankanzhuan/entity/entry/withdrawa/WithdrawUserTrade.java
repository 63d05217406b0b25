/*
 * Holds the list of past withdrawals as public fields with bean accessors. Each entry keeps the
 * server's texts for time, status, amount, serial number and payee.
 */
package com.talbenia.kankanzhuan.entity.entry.withdrawa;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.util.List;

/**
 * Withdrawal records: {"code":1,"msg":"..","data":{"lists":[{"gmtCreate":"..","statusLabel":"..",
 * "money":"..","serialNumber":"..","realName":".."}]}}.
 */
public class WithdrawUserTrade implements LiveEvent {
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
         * Null when the reply has no lists. The element type list is the nested class, not
         * java.util.List, from which it differs only in case.
         */
        public List<list> lists;

        public List<list> getLists() {
            return lists;
        }

        public void setLists(List<list> lists) {
            this.lists = lists;
        }

        public static class list implements LiveEvent {
            /**
             * Kept as the server's text; no date parsing happens here.
             */
            public String gmtCreate;//申请时间
            /**
             * A display label rather than a numeric status.
             */
            public String statusLabel;//提现状态
            /**
             * Text as the server sends it, not a number.
             */
            public String money;//金额
            public String serialNumber;//流水号
            public String realName;//提现人

            public String getGmtCreate() {
                return gmtCreate;
            }

            public String getStatusLabel() {
                return statusLabel;
            }

            public String getMoney() {
                return money;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public String getRealName() {
                return realName;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public void setStatusLabel(String statusLabel) {
                this.statusLabel = statusLabel;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }
        }
    }
}
