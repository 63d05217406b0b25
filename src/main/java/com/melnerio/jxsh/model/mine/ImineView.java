/*
 * View callbacks for the mine page: one delivers the user profile, the other a page of blind box
 * orders tagged with its LoadType.
 */
package com.melnerio.jxsh.model.mine;

import com.melnerio.jxsh.model.base.IBaseView;
import com.melnerio.jxsh.model.message.LoadType;

import java.util.List;

public interface ImineView extends IBaseView {
    void resultMineInfo(MineInfoEntity mineInfoEntity);
    void  resultList(List<MineBlindBoxEntity.Data> mineInfoEntity, LoadType loadType);

}
