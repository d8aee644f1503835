/*
 * Paged response built on BasePageResponseBean<T> with two extra fields, an int total and a list
 * of CollectQuesVo entries; nothing here checks total against the page contents.
 */
package com.allenex.kaoqian.module.exam.data;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.util.List;

public class QuestionListResponseBean<T> extends BasePageResponseBean<T> {
    private int total;
    private List<CollectQuesVo> isCollectQuesVo;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CollectQuesVo> getIsCollectQuesVo() {
        return isCollectQuesVo;
    }

    public void setIsCollectQuesVo(List<CollectQuesVo> isCollectQuesVo) {
        this.isCollectQuesVo = isCollectQuesVo;
    }
}
