/*
 * One lazily created shared instance fills the points mall screen's category selector from a list
 * of names.
 */
package com.melnerio.jxsh.util;

import com.melnerio.jxsh.databinding.ActivityPointsMallLayoutBinding;

import java.util.List;

/**
 * 积分商城的下拉选择框设置。
 */
public class SpinnerViewUtils {

    private static SpinnerViewUtils instance;

    public static SpinnerViewUtils getInstance() {
        if (instance == null) {
            instance = new SpinnerViewUtils();
        }
        return instance;
    }

    /**
     * 商品分类：把分类名（首项为固定标签）放入分类下拉框，默认选中首项。
     */
    public void initCategorySpinner(ActivityPointsMallLayoutBinding binding, List<String> categoryNames) {
        // The list goes in unchanged, so the caller must already place the fixed first label in
        // it.
        binding.spSpfl.attachDataSource(categoryNames);
    }
}
