package com.allenex.lib.base.mvp;

/**
 * MVP 中的数据仓库（Model）标记接口
 */
public interface IModelRepository {
}
