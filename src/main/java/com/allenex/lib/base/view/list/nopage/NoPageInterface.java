/*
 * Result of an unpaged request; the presenter treats a null or empty getList as an empty screen.
 */
package com.allenex.lib.base.view.list.nopage;

import java.util.List;

public interface NoPageInterface<D> {
    List<D> getList();
}
