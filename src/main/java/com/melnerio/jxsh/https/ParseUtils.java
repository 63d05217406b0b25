/*
 * Turns a raw JSON response into an HttpBean holding its integer code, a message and, when a data
 * key exists, the raw text; a 403 code first clears the stored login flags.
 */
package com.melnerio.jxsh.https;

import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.SPUtils;

import org.json.JSONObject;

public class ParseUtils {
    /**
     * 解析实体类
     * code:          表示状态码，403 时清除登录状态
     * msg / message: 表示返回的信息
     * data:          存在时将整段原始数据放入 data
     */
    public static HttpBean parseCode(String data, Boolean isObject) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            HttpBean package_Bean = new HttpBean();
            package_Bean.setCode(jsonObject.getInt("code"));

            // Errors while clearing the flags are swallowed, so the bean is still built and
            // returned.
            if (package_Bean.getCode() == 403){
                try {
                    LoginUtil.wechatLoginStatusThisTime = false;
                    SPUtils.instance().setBooleanKey("isWeChatLogin",false);
                    SPUtils.instance().setBooleanKey("loginState", false);
                }catch (Exception e){
                }
            }
            // msg is preferred when both keys are present; with neither key, the message is empty.
            if (jsonObject.has("msg")) {
                package_Bean.setMsg(jsonObject.getString("msg"));
            } else if (jsonObject.has("message")) {
                package_Bean.setMsg(jsonObject.getString("message"));
            } else {
                package_Bean.setMsg("");
            }
            if (jsonObject.has("data")) {
                // The whole response string is stored, not only the data value, so callers parse
                // it again.
                package_Bean.setData(data);
            } else {
                package_Bean.setData("");
            }
            return package_Bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Invalid JSON, or a missing or non-numeric code, reaches here and yields null.
        return null;
    }
}
