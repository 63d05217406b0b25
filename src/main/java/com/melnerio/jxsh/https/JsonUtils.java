/*
 * Converts between JSON text and objects with Gson, behind a lazily created singleton;
 * getInstance() also creates the shared Gson that getDataBean and getDataJson use.
 */
package com.melnerio.jxsh.https;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils<T> {

    private static JsonUtils parsing;
    private static Gson gson;

    public static synchronized JsonUtils getInstance() {
        if (parsing == null) {
            parsing = new JsonUtils();
            if (gson == null) {
                gson = new Gson();
            }
        }
        return parsing;
    }

    public Object getDataBean(String data, Class<T> GerneicType) {
        try {
            Object objClass = gson.fromJson(data, GerneicType);  //按给定类型解析json
            return objClass;
        } catch (Exception e) {
            // Any parse failure, including malformed JSON, returns null instead of throwing.
            e.fillInStackTrace();
            return null;
        }
    }

    public <T> T fromToJson(String jsonObject,Type type){
        // Creates its own Gson on each call, so it does not depend on the shared instance.
        return new Gson().fromJson(jsonObject,type);
    }

    /**
     * 传递一个封装对象转为json
     *
     * @return json数据
     */
    public String getDataJson(Object ob) {
        return gson.toJson(ob);
    }

}
