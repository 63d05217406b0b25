/*
 * Models the group-buy goods answer as nested holders: a code and msg envelope with a data object,
 * which wraps goods_basic_detail_response, whose list holds the goods. Each entry extends the
 * search result's goods type, so code written for search goods also accepts these entries. Callers
 * walk getData, getGoods_basic_detail_response and getList in turn, and each of them is null until
 * its setter runs.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Group-buy goods list (prices in fen).
 */
public class TodaySPopularBean {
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
        private GoodsBasicDetailResponseDTO goods_basic_detail_response;

        public GoodsBasicDetailResponseDTO getGoods_basic_detail_response() {
            return goods_basic_detail_response;
        }

        public void setGoods_basic_detail_response(GoodsBasicDetailResponseDTO goods_basic_detail_response) {
            this.goods_basic_detail_response = goods_basic_detail_response;
        }

        public static class GoodsBasicDetailResponseDTO {
            /**
             * Stays null until setList runs, so a reader must check it before iterating.
             */
            private List<ListDTO> list;

            public List<ListDTO> getList() {
                return list;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
            }

            /** One goods entry, the same shape as a search result's (prices in fen). */
            public static class ListDTO extends GoodsSearchBean.DataDTO.GoodsSearchResponseDTO.GoodsListDTO {
            }
        }
    }
}
