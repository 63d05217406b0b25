package com.melnerio.jxsh.model.message;

/**
 * 加载数据类型 刷新 加载更多
 */
public enum LoadType {
    /**
     * Passed through each request unchanged, so the view knows whether to replace the list or
     * append to it.
     */
    RE_FRESH, LOAD_MORE
}
