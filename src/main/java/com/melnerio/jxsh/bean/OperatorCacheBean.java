/*
 * Holds the phone top-up catalogue under data as four parallel lists. Each list holds AllDTO
 * groups, and each group lists ProductListDTO items. The client picks one list by operator, then a
 * group, then an item, and the click flags on AllDTO and ProductListDTO keep the current pick on
 * the objects themselves. Getters return the stored lists themselves, so toggling click through
 * one reference is seen by every holder.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Phone top-up products: one list per operator (all, lt Unicom, dx Telecom, yd Mobile).
 */
public class OperatorCacheBean {
    private int code;
    private String msg;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * The four lists are independent references; a list left unset stays null, so callers
         * check for null as well as for empty.
         */
        private List<AllDTO> all;
        private List<AllDTO> lt;
        private List<AllDTO> dx;
        private List<AllDTO> yd;

        public List<AllDTO> getAll() {
            return all;
        }

        public void setAll(List<AllDTO> all) {
            this.all = all;
        }

        public List<AllDTO> getLt() {
            return lt;
        }

        public void setLt(List<AllDTO> lt) {
            this.lt = lt;
        }

        public List<AllDTO> getDx() {
            return dx;
        }

        public void setDx(List<AllDTO> dx) {
            this.dx = dx;
        }

        public List<AllDTO> getYd() {
            return yd;
        }

        public void setYd(List<AllDTO> yd) {
            this.yd = yd;
        }

        public static class AllDTO {
            private String title;
            /**
             * Discount, shown as rate + "折".
             */
            private String rate;
            /**
             * Each group's click flag is independent of every other group's, so keeping a single
             * group selected means clearing the others by hand.
             */
            private boolean click;
            private List<ProductListDTO> productList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }

            public List<ProductListDTO> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListDTO> productList) {
                this.productList = productList;
            }

            public static class ProductListDTO {
                /**
                 * Kept as an int; it reads 0 when unset.
                 */
                private int id;
                /**
                 * originPrice and price are Strings, so a price such as "29.50" keeps both
                 * decimals, and any arithmetic on them needs a parse first.
                 */
                private String originPrice;
                private String price;
                private String rule;
                private boolean click;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getOriginPrice() {
                    return originPrice;
                }

                public void setOriginPrice(String originPrice) {
                    this.originPrice = originPrice;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getRule() {
                    return rule;
                }

                public void setRule(String rule) {
                    this.rule = rule;
                }

                /**
                 * As with the group flag, each item's click flag is independent, so selecting one
                 * item means clearing the rest of that productList.
                 */
                public boolean isClick() {
                    return click;
                }

                public void setClick(boolean click) {
                    this.click = click;
                }
            }
        }
    }
}
