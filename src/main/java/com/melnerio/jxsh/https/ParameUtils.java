/*
 * Keeps one shared, mutable parameter map behind a lazily created singleton: setParameter adds to
 * it, both getters return it, and both reset methods swap in an empty map.
 */
package com.melnerio.jxsh.https;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数的整合类
 */
public class ParameUtils {
    private static ParameUtils parame;
    private static Map map;
    public static synchronized ParameUtils getInstance() {
        if (parame == null) {
            parame = new ParameUtils();
            map = new HashMap();
        }
        return parame;
    }

    /**
     * Replacing the map rather than clearing it leaves previously returned maps with their
     * entries.
     */
    public void clearParameter() {
        map = new HashMap();
    }

    public Map getParameter() {
        return map;
    }

    public void cancelJsonObject(){
        map = new HashMap();
    }

    public Map getJsonObject() {
        return map;
    }

    public void setParameter(String key, Object object) {
        map.put(key, object);
    }

}
