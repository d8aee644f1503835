/*
 * Holds one page of exercise papers: a Tag, a Description and a PaperList of entries with id,
 * name, counts, image and two int fields. It extends BaseVmsPageResponseBean, parameterized with
 * PaperListBean, and overrides getList so the generic page type exposes PaperList.
 */
package com.allenex.kaoqian.bookassistant.booksSection.bean;

import com.allenex.kaoqian.lib.communication.bean.BaseVmsPageResponseBean;

import java.util.List;

public class BooksSectionExerciseListBean extends BaseVmsPageResponseBean<BooksSectionExerciseListBean.PaperListBean> {

    /**
     * Tag : 2
     * Description : totaltotal
     * PaperList : [{"PaperId":29,"PaperName":"章节练习","ExerciseCount":160,"LearnFinishCount":0}]
     */

    private String Tag;
    private String Description;
    private List<PaperListBean> PaperList;

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public List<PaperListBean> getPaperList() {
        return PaperList;
    }

    public void setPaperList(List<PaperListBean> PaperList) {
        this.PaperList = PaperList;
    }

    /**
     * Returns the same reference as getPaperList, so code that goes through getList and code that
     * calls getPaperList see one list. Both get null if PaperList was never set.
     */
    @Override
    public List<PaperListBean> getList() {
        return PaperList;
    }

    /**
     * One paper entry; the sample has PaperId 29, ExerciseCount 160 and LearnFinishCount 0. Image,
     * HaveServer and DifficultyLevel are absent from the sample and default to null, 0 and 0.
     */
    public static class PaperListBean {
        /**
         * PaperId : 29
         * PaperName : 章节练习
         * ExerciseCount : 160
         * LearnFinishCount : 0
         */

        private long PaperId;
        private String PaperName;
        private int ExerciseCount;
        private int LearnFinishCount;
        private String Image;
        private int HaveServer;
        private int DifficultyLevel;

        /**
         * PaperId is a long, while the ids in the other beans here are int, so narrowing it to int
         * would corrupt values above Integer.MAX_VALUE.
         */
        public long getPaperId() {
            return PaperId;
        }

        public void setPaperId(long PaperId) {
            this.PaperId = PaperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public void setPaperName(String PaperName) {
            this.PaperName = PaperName;
        }

        public int getExerciseCount() {
            return ExerciseCount;
        }

        public void setExerciseCount(int ExerciseCount) {
            this.ExerciseCount = ExerciseCount;
        }

        public int getLearnFinishCount() {
            return LearnFinishCount;
        }

        public void setLearnFinishCount(int LearnFinishCount) {
            this.LearnFinishCount = LearnFinishCount;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public int getHaveServer() {
            return HaveServer;
        }

        public void setHaveServer(int haveServer) {
            HaveServer = haveServer;
        }

        public int getDifficultyLevel() {
            return DifficultyLevel;
        }

        public void setDifficultyLevel(int difficultyLevel) {
            DifficultyLevel = difficultyLevel;
        }
    }
}
