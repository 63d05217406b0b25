package com.melnerio.jxsh.model.message;

import com.google.gson.annotations.SerializedName;
import com.melnerio.jxsh.bean.second.BaseEntity;

/**
 * Unread message counts per message type, keyed "0" to "3" in data: interactive, official,
 * system and notice messages.
 */
public class MsgCountEntity extends BaseEntity {

    public Data data;

    public static class Data {
        @SerializedName("0")
        public int _$0;
        @SerializedName("1")
        public int _$1;
        @SerializedName("2")
        public int _$2;
        @SerializedName("3")
        public int _$3;
    }
}
