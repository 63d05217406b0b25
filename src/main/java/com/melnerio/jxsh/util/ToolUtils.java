package com.melnerio.jxsh.util;

import com.melnerio.jxsh.R;

/**
 * Small lookups for the order screens.
 */
public class ToolUtils {

    /**
     * The logo of the courier named (as the server names it, e.g. "顺丰速运"); a generic parcel
     * logo for a courier not listed.
     */
    public static int getExpressPIC(String expressCompanyName) {
        if (expressCompanyName == null) {
            return R.drawable.ic_express_default;
        }
        if (expressCompanyName.contains("顺丰")) {
            return R.drawable.ic_express_sf;
        } else if (expressCompanyName.contains("中通")) {
            return R.drawable.ic_express_zto;
        } else if (expressCompanyName.contains("圆通")) {
            return R.drawable.ic_express_yto;
        } else if (expressCompanyName.contains("申通")) {
            return R.drawable.ic_express_sto;
        } else if (expressCompanyName.contains("韵达")) {
            return R.drawable.ic_express_yunda;
        } else if (expressCompanyName.toUpperCase().contains("EMS") || expressCompanyName.contains("邮政")) {
            return R.drawable.ic_express_ems;
        } else if (expressCompanyName.contains("京东")) {
            return R.drawable.ic_express_jd;
        }
        return R.drawable.ic_express_default;
    }
}
