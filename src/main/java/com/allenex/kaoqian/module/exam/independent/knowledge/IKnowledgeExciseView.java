/*
 * Contract for a knowledge exercise screen that receives knowledge nodes and, through a separate
 * callback, question types.
 */
package com.allenex.kaoqian.module.exam.independent.knowledge;

import com.allenex.kaoqian.module.exam.data.indepExcise.KnowQuestionType;
import com.allenex.kaoqian.module.exam.data.indepExcise.KnowledgeNode;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface IKnowledgeExciseView extends IView {
    void showResult(List<KnowledgeNode> list);

    void showQuestionTypeResult(List<KnowQuestionType> list);
}
