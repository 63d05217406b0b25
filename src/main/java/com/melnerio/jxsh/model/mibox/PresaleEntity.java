/*
 * Presale response: groups of box list items, each group with its startTime.
 */
package com.melnerio.jxsh.model.mibox;

import java.util.List;

public class PresaleEntity {

    public Integer code;
    public String msg;
    public List<Data> data;

    public static class Data {

        public String startTime;
        public List<MiBoxEntity.DataBean> data;
    }
}
