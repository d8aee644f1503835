/*
 * Adapts a BaseBean whose payload is typed as List<KnowledgeVo> to NoPageInterface by handing that
 * payload out from getList.
 */
package com.allenex.kaoqian.module.exam.data;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import java.util.List;

public class KnowledgeResopnseBean extends BaseBean<List<KnowledgeVo>> implements NoPageInterface<KnowledgeVo> {

    @Override
    public List<KnowledgeVo> getList() {
        return getObj();
    }
}
