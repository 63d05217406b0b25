/*
 * List-screen callbacks: like and unlike results return the item position, and pages arrive as
 * parsed items or as raw JSON with their LoadType.
 */
package com.melnerio.jxsh.model.mibox;

import com.melnerio.jxsh.model.base.IBaseView;
import com.melnerio.jxsh.model.message.LoadType;

import java.util.List;

public interface ImiBoxView extends IBaseView {

    void resultList(List<MiBoxEntity.DataBean> dataList, LoadType loadType);

    void resultLike(int position);

    void resultDisLike(int position);

    void resultString(String json, LoadType loadType);
}
