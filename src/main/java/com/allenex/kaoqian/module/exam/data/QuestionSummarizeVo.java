/*
 * Marks an entry as a non-question page by giving its attached question the type id -101.
 */
package com.allenex.kaoqian.module.exam.data;


public class QuestionSummarizeVo extends PaperQuestionLinkVo {

    /**
     * 汇总页
     */
    public QuestionSummarizeVo() {
        SeasonQuestionVo vo = new SeasonQuestionVo();
        vo.setChoicetypeId(-101L);
        setSeasonQuestionVo(vo);
    }
}
