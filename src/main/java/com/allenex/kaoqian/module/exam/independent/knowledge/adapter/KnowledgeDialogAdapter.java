/*
 * Binds knowledge nodes to rows of a dialog list with the same name, count, chapter, key level and
 * difficulty fields as the main knowledge list, but with no checkbox. The delete icon is the only
 * registered child click, so removal is left to whoever sets the adapter's child-click listener.
 */
package com.allenex.kaoqian.module.exam.independent.knowledge.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.indepExcise.KnowledgeNode;

import java.util.List;

public class KnowledgeDialogAdapter extends BaseQuickAdapter<KnowledgeNode, BaseViewHolder> {


    public KnowledgeDialogAdapter(List<KnowledgeNode> data) {
        super(R.layout.exam_knowledge_dialog_item, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowledgeNode knowledgeNode) {
        baseViewHolder.setText(R.id.title, knowledgeNode.getKpName());
        baseViewHolder.setText(R.id.questions, String.format("共%s题", knowledgeNode.getQuestionNum()));
        baseViewHolder.setText(R.id.tv_chapter, knowledgeNode.getChapterName());
        baseViewHolder.setText(R.id.tv_star, knowledgeNode.getKeyLevel());
        baseViewHolder.setText(R.id.tv_diff, knowledgeNode.getDiffLevel());
        baseViewHolder.addOnClickListener(R.id.img_delete);
    }
}
