/*
 * Binds each knowledge node to a row of the knowledge list, showing its name, question count,
 * chapter, key level and difficulty, and reflecting its checked flag in the row's checkbox. Taps
 * on the checkbox and on the chapter area are registered as child clicks, so the screen that sets
 * the child-click listener decides what they do.
 */
package com.allenex.kaoqian.module.exam.independent.knowledge.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.indepExcise.KnowledgeNode;

import java.util.List;

public class KnowledgeAdapter extends BaseQuickAdapter<KnowledgeNode, BaseViewHolder> {


    public KnowledgeAdapter(List<KnowledgeNode> data) {
        super(R.layout.exam_knowledge_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowledgeNode knowledgeNode) {
        baseViewHolder.setText(R.id.title, knowledgeNode.getKpName());
        // The checkbox is set from the node on every bind, so a change made only on the view is
        // replaced on rebind; the node's flag must be updated for the state to stay.
        baseViewHolder.setChecked(R.id.checkbox_knowledge, knowledgeNode.isCheck());
        baseViewHolder.setText(R.id.questions, String.format("共%s题", knowledgeNode.getQuestionNum()));
        baseViewHolder.setText(R.id.tv_chapter, knowledgeNode.getChapterName());
        baseViewHolder.setText(R.id.tv_star, knowledgeNode.getKeyLevel());
        baseViewHolder.setText(R.id.tv_diff, knowledgeNode.getDiffLevel());
        baseViewHolder.addOnClickListener(R.id.checkbox_knowledge, R.id.exam_knowledge_chapter_rl);
    }
}
