package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/*
* migration层，专门用来做数据迁移（课程升级以及取消注册以及课程过期的时候进行数据迁移）
*/

public interface MigrationProvider extends IProvider {

}
