/*
 * Holds a paged blind box order response: a list of orders, each with its own list of prizes, and
 * a message field.
 */
package com.melnerio.jxsh.model.mine;

import com.melnerio.jxsh.bean.second.BaseEntity;

import java.util.List;

public class MineBlindBoxEntity extends BaseEntity {
    public List<Data> data;

    /**
     * Data and PrizesListBean are static nested classes, so either can be created without an
     * enclosing instance; each order carries its prizes as a nested list.
     */
    public static class Data {
        public String orderId;
        public String  orderName;
        public int blindBoxIsOpen;
        public int blindBoxIsReceive;
        public String lotteryTime;
        public List<PrizesListBean> prizesList;
        public String pic;
        public static class PrizesListBean {
            public String id;
            public String name;
            public String pic;
            public int type;
            public int status;
            public String goodsInfo;
            public String  goodsName;
            public int isReceive;
            public String creatTime;
            public String phone;
            public String area;
            public String detailAddress;
            public String city;
            public String province;
        }
    }


    public String message;
}
