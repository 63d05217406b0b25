/*
 * Gson model for the order-creation response: a status code and message plus a nested Data object
 * holding the fields returned for the order.
 */
package com.melnerio.jxsh.model.art;

import com.google.gson.annotations.SerializedName;

public class ArtOrderEntity {

    public Integer code;
    public String msg;
    public Data data;

    public static class Data {

        public String appId;
        public String nonceStr;
        /**
         * "package" is a Java keyword, so the JSON key is mapped onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String partnerId;
        public String prepayId;
        public String paySign;
        public String timeStamp;
        public String orderId;
        public Integer succType;
        public String pkg;
    }
}
