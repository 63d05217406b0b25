/*
 * Callbacks the message model drives: unread counts per category, and one message page tagged with
 * its LoadType.
 */
package com.melnerio.jxsh.model.message;

import com.melnerio.jxsh.bean.second.MsgEntity;
import com.melnerio.jxsh.model.base.IBaseView;

import java.util.List;

public interface ImsgView extends IBaseView {

    //消息各个子项未读数量
    void resultAll(MsgCountEntity result);

    //消息分页列表的回调
    void resultMsgList(List<MsgEntity.Data> dataList, LoadType loadType);
}
