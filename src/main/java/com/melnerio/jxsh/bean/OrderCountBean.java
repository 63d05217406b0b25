/*
 * Carries three order counts under data, beside code and msg. Each count is an int that reads 0
 * when unset, so a missing count and a real zero look the same. Only a null data shows that no
 * counts came back.
 */
package com.melnerio.jxsh.bean;

/**
 * Order counts for the badges of the mine page.
 */
public class OrderCountBean {
    private int code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Named Data rather than DataBean as in the other answers; its three counts are independent
     * and carry no total.
     */
    public static class Data {
        private int groupCount;
        private int pendingShipmentCount;
        private int awaitingHarvestCount;

        public int getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public int getPendingShipmentCount() {
            return pendingShipmentCount;
        }

        public void setPendingShipmentCount(int pendingShipmentCount) {
            this.pendingShipmentCount = pendingShipmentCount;
        }

        public int getAwaitingHarvestCount() {
            return awaitingHarvestCount;
        }

        public void setAwaitingHarvestCount(int awaitingHarvestCount) {
            this.awaitingHarvestCount = awaitingHarvestCount;
        }
    }
}
