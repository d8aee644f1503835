/*
 * Supplies the knowledge cards for a knowledge point and decides whether each card counts as
 * mastered.
 */
package com.allenex.kaoqian.module.exam.sepcial.detail.extra;

import com.allenex.kaoqian.module.exam.data.smartExam.KpStudyCard;

import java.util.List;

public interface ISmartExtraPresenter {
    List<KpStudyCard> getKnowledgeList(long kpId);

    boolean isMastered(KpStudyCard kpStudyCard);
}
