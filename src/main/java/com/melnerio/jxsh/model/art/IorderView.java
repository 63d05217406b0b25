/*
 * View callback for creating an order; it gets null after a failed request.
 */
package com.melnerio.jxsh.model.art;

import com.melnerio.jxsh.model.base.IBaseView;

public interface IorderView extends IBaseView {
    void orderResult(ArtOrderEntity result);
}
