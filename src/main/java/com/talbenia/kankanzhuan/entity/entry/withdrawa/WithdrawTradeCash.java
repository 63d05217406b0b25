/*
 * Holds the withdrawal screen's data as public fields with bean accessors. It carries the account
 * bound for payout, the coin balance with its money value, and the list of amounts the user may
 * pick.
 */
package com.talbenia.kankanzhuan.entity.entry.withdrawa;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.util.List;

/**
 * Withdrawal info: {"code":1,"msg":"操作成功","data":{"realName":"..","aliPayCount":"..","coin":1200,
 * "coinConverMonry":"1.2","moneyList":[{"id":1,"money":"0.3元"}]}}.
 */
public class WithdrawTradeCash implements LiveEvent {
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
        public String realName;//真实姓名
        public String aliPayCount;//支付宝账号
        /**
         * Whole coins; 0 when the reply leaves it out.
         */
        public int coin;//当前金币
        /**
         * Kept as text, e.g. "1.2", so it is shown as sent and not recomputed here.
         */
        public String coinConverMonry;//金币折合金额（元）
        /**
         * Null rather than empty when the reply has no moneyList, so readers need a null check.
         */
        public List<moneyItem> moneyList;//可提现金额档位

        public String getRealName() {
            return realName;
        }

        public String getAliPayCount() {
            return aliPayCount;
        }

        public int getCoin() {
            return coin;
        }

        public String getCoinConverMonry() {
            return coinConverMonry;
        }

        public List<moneyItem> getMoneyList() {
            return moneyList;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setAliPayCount(String aliPayCount) {
            this.aliPayCount = aliPayCount;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCoinConverMonry(String coinConverMonry) {
            this.coinConverMonry = coinConverMonry;
        }

        public void setMoneyList(List<moneyItem> moneyList) {
            this.moneyList = moneyList;
        }

        /**
         * One amount option. selected is local state only, set by the screen.
         */
        public static class moneyItem implements LiveEvent {
            /**
             * Boxed Integer, so a missing id stays null instead of becoming 0.
             */
            public Integer id;//档位id
            public String money;//金额文字，如 "0.3元"
            /**
             * Defaults to false, so a freshly parsed list has no option picked.
             */
            public boolean selected;

            public Integer getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setSelected(boolean selected) {
                // Setting one item does not clear the others; keeping a single choice is up to the
                // caller.
                this.selected = selected;
            }
        }
    }
}
