/*
 * Lists knowledge cards for a knowledge point and takes both the cards and each card's mastery
 * label from the presenter given through setPresenter. setQuestionInfo refills the shared data
 * list and shows loading. loadData then shows either the empty view or the refreshed adapter.
 */
package com.allenex.kaoqian.module.exam.sepcial.detail.extra;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.smartExam.KpStudyCard;
import com.allenex.kaoqian.module.exam.knowledge.QuestionExtraFragment;

import java.util.List;

public class SmartQuestionExtraFragment extends QuestionExtraFragment<KpStudyCard> {

    private ISmartExtraPresenter mSmartPresenter;

    public void setPresenter(ISmartExtraPresenter presenter) {
        mSmartPresenter = presenter;
    }

    /**
     * Keeps the previous list unchanged if no presenter is set yet or the presenter returns null;
     * subjectId is not used here.
     */
    @Override
    public void setQuestionInfo(long kpId, long subjectId) {
        if (mSmartPresenter == null) {
            return;
        }
        List<KpStudyCard> cards = mSmartPresenter.getKnowledgeList(kpId);
        if (cards == null) {
            return;
        }
        this.data.clear();
        this.data.addAll(cards);
        showLoading();
    }

    @Override
    public void loadData() {
        showContent();
        if (this.data.size() == 0) {
            showEmpty("");
        } else {
            showContent();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter is called for every bound row without a null check, so rows must only be bound
     * after setPresenter.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, KpStudyCard item) {
        super.convertItem(helper, item);
        boolean mastery = mSmartPresenter.isMastered(item);
        if (mastery) {
            helper.setText(R.id.exam_kowledge_mastery, "已掌握");
        } else {
            helper.setText(R.id.exam_kowledge_mastery, "需巩固");
        }

        helper.setVisible(R.id.exam_kowledge_mastery, true);
    }
}
