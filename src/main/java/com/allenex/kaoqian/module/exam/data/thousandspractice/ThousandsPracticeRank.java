/*
 * A paged ranking response: the paging wrapper comes from BasePageResponseBean, and each row is a
 * ThousandsPracticeRankBean with a class rank, user name, score and time cost.
 */
package com.allenex.kaoqian.module.exam.data.thousandspractice;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;

public class ThousandsPracticeRank extends BasePageResponseBean<ThousandsPracticeRank.ThousandsPracticeRankBean> {

    /**
     * Static nested, so a parser can build each row without a ThousandsPracticeRank instance, and
     * it can serve as the type argument of the paging base.
     */
    public static class ThousandsPracticeRankBean implements Serializable {
        private int classRank;
        private String userName;
        private float score;
        private long timeCost;

        public int getClassRank() {
            return classRank;
        }

        public void setClassRank(int classRank) {
            this.classRank = classRank;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public long getTimeCost() {
            return timeCost;
        }

        public void setTimeCost(long timeCost) {
            this.timeCost = timeCost;
        }
    }
}
