/*
 * Receives the detail response from MiBoxModel.detail, called only after HTTP 200.
 */
package com.melnerio.jxsh.model.mibox;

import com.melnerio.jxsh.activity.second.DesEntity;
import com.melnerio.jxsh.model.base.IBaseView;

public interface IDetailView extends IBaseView {

    //盲盒详情
    void detailInfo(DesEntity response);

}
