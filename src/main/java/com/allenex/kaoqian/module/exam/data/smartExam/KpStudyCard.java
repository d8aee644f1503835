/*
 * Extends a knowledge item with the learner's mastery status, a book list and a video, forming a
 * knowledge-point study card.
 */
package com.allenex.kaoqian.module.exam.data.smartExam;

import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.data.KnowledgeVoVideo;

import java.util.List;

public class KpStudyCard extends KnowledgeVo {

    private int masteryDegreeStatus;//该学生对当前知点的掌握状态
    private List<KnowledgeVo.BookPushListBean> bookPushList;
    private KnowledgeVoVideo knowledgeVoVideo;

    public int getMasteryDegreeStatus() {
        return masteryDegreeStatus;
    }

    public void setMasteryDegreeStatus(int masteryDegreeStatus) {
        this.masteryDegreeStatus = masteryDegreeStatus;
    }

    /**
     * Overridden so reads and writes of the book list both go to this class's own field; keep the
     * getter and setter overridden as a pair.
     */
    @Override
    public List<BookPushListBean> getBookPushList() {
        return bookPushList;
    }

    @Override
    public void setBookPushList(List<BookPushListBean> bookPushList) {
        this.bookPushList = bookPushList;
    }

    public KnowledgeVoVideo getKnowledgeVoVideo() {
        return knowledgeVoVideo;
    }

    public void setKnowledgeVoVideo(KnowledgeVoVideo knowledgeVoVideo) {
        this.knowledgeVoVideo = knowledgeVoVideo;
    }
}
