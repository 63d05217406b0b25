/*
 * Groups the SDK's integer status codes into nested constant holders and maps account-state codes
 * to an enum. HttpResponseStatus holds the codes HttpClient reports: a server code of 1 counts as
 * success, and the -99 and -101 it passes to failures match ERROR and NODATA. SdkStatus pairs each
 * account code from SdkStatusCode with a key string and a description. getSdkStatusEnumByCode
 * finds the entry for a given code.
 */
package com.talbenia.kankanzhuan.net.enumerate;

public class KKZStatus {

    public static class UnknownCode{
        public static final int SERVER_CALL_ERROR = 1000;
        public static final int UNKNOWN_ERROR = 1001;
    }

    /**
     * Standard HTTP status numbers, named so they can be used as constants.
     */
    public static class HttpCode{
        public static final int REQUEST_SYNTAX = 400;
        public static final int REQUEST_REFUSE = 401;
        public static final int REQUEST_FORBID = 403;
        public static final int ADDRESS_ERROR = 404;
        public static final int ADDRESS_NOT_FOUNT = 405;
        public static final int SERVER_ERROR = 500;
        public static final int SERVER_NOT_HOLD = 501;
        public static final int SERVER_GATEWAY_ERROR = 502;
        public static final int SERVER_MAINTAIN = 503;
    }


    public static class HttpResponseStatus
    {
        /** 成功 */
        public static final int STATUS_SUCCESS = 1;
        /** 无网络 */
        public static final int NO_NETWORK = -100;
        /** 无数据*/
        public static final int NODATA = -101;
        /** json解析错误*/
        public static final int ERROR_JSON = -103;
        /**APPKEY ,USERID 为空*/
        public static final int APPKEY_USERID_EMPTY = -102;
        /**登出*/
        public static final int LOGOUT = -204;
        /** 错误 */
        public static final int ERROR = -99;
    }

    public static class SdkStatusCode
    {
        /** 已存在用户账户信息 */
        public static final int HasAccountMumber = 1;
        /** 不存在用户账户信息 */
        public static final int NoHasAccountMumber = 2;

    }

    /**
     * SDK 返回状态对应关系
     */
    public static enum SdkStatus
    {
        /**
         * Each constant takes its code from SdkStatusCode, so the enum and the constant holder
         * cannot drift apart.
         */
        HasAccountMumber(SdkStatusCode.HasAccountMumber, "has.account.mumber", "存在用户账户信息"),
        NoHasAccountMumber(SdkStatusCode.NoHasAccountMumber, "no.has.account.mumber", "不存在用户账户信息");

        public Integer code;
        //用于处理 返回
        public String value;
        public String desc;

        SdkStatus(Integer _code, String _value, String _desc)
        {
            this.code = _code;
            this.value = _value;
            this.desc = _desc;
        }

        /**
         * Scans all entries and compares int values, so a boxed Integer from any source matches.
         * Example: 2 returns NoHasAccountMumber and 3 returns null. A null argument throws
         * NullPointerException when it is unboxed.
         */
        public static SdkStatus getSdkStatusEnumByCode(Integer _code)
        {
            SdkStatus[] values = SdkStatus.values();

            for (SdkStatus value : values)
            {
                if (value.getCode().intValue() == _code.intValue())
                    return value;
            }
            return null;
        }

        public Integer getCode()
        {
            return code;
        }

        public String getDesc()
        {
            return desc;
        }

        public String getValue()
        {
            return value;
        }
    }
}
