/*
 * Builds a question entry whose wrapped SeasonQuestionVo carries choicetypeId -100, the given name
 * as choicetypeName and the description as title.
 */
package com.allenex.kaoqian.module.exam.data;


public class QuestionDescriptVo extends PaperQuestionLinkVo {

    /**
     * 题型说明页：题型名称与说明
     */
    public QuestionDescriptVo(String name, String description) {
        SeasonQuestionVo vo = new SeasonQuestionVo();
        vo.setChoicetypeId(-100L);
        vo.setChoicetypeName(name);
        vo.setTitle(description);
        setSeasonQuestionVo(vo);
    }
}
