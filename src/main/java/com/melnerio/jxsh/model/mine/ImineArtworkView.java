/*
 * Callback for a view that receives one page of artwork items together with the LoadType of its
 * request.
 */
package com.melnerio.jxsh.model.mine;

import com.melnerio.jxsh.model.base.IBaseView;
import com.melnerio.jxsh.model.message.LoadType;

import java.util.List;

public interface ImineArtworkView  extends IBaseView {
    void  resultArtList(List<MineArtworkEntity.Data> mineInfoEntity, LoadType loadType);

}
