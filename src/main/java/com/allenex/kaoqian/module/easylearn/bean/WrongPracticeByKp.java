/*
 * Groups wrong-question counts by chapter and then by kp: a total count, a list of chapters
 * (DataListBean) each with its own count and sort key, and under each chapter a list of KpListBean
 * entries with their counts. Every count is stored as received; nothing here sums kp counts into a
 * chapter count or chapter counts into the total. In the sample each chapter count equals its kp
 * sum, e.g. 19 + 22 + 12 + 3 = 56 for the first chapter.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class WrongPracticeByKp {

    /**
     * totalErrorQuestionCount : 139
     * dataList : [{"chapterId":842900,"chapterName":"第一章 商业健康保险的历史沿革和趋势","chapterOrder":"1","errorQuestionCount":56,"sort":"1","kpInfoList":[{"kpName":"1.1 商业健康保险的历史演变与发展","kpId":15525,"errorQuestionCount":19,"sort":"1.1"},{"kpName":"1.2 商业健康保险特点","kpId":15526,"errorQuestionCount":22,"sort":"1.2"},{"kpName":"1.3 商业健康保险受法律、经济、科技、文化影响","kpId":15527,"errorQuestionCount":12,"sort":"1.3"},{"kpName":"1.4 商业健康保险发展趋势","kpId":15528,"errorQuestionCount":3,"sort":"1.4"}]},{"chapterId":842908,"chapterName":"第二章 　比例分摊及其它限制条款","chapterOrder":"2","errorQuestionCount":19,"sort":"2","kpInfoList":[{"kpName":"2.1 比例给付","kpId":15997,"errorQuestionCount":12,"sort":"2.1"},{"kpName":"2.2 既往病症除外","kpId":15998,"errorQuestionCount":6,"sort":"2.2"},{"kpName":"2.3 　赔偿金额上限","kpId":15999,"errorQuestionCount":1,"sort":"2.3"}]},{"chapterId":842953,"chapterName":"第五章　团体健康保险和政府机构健康保险","chapterOrder":"5","errorQuestionCount":65,"sort":"5","kpInfoList":[{"kpName":"5.1 团体健康保险","kpId":16217,"errorQuestionCount":1,"sort":"5.1"},{"kpName":"5.2 　团体保险单的种类","kpId":16218,"errorQuestionCount":35,"sort":"5.2"},{"kpName":"5.3 　团体健康保险合同的特殊条款","kpId":16530,"errorQuestionCount":11,"sort":"5.3"},{"kpName":"5.4  　政府机构健康保险","kpId":16527,"errorQuestionCount":18,"sort":"5.4"}]}]
     */

    private int totalErrorQuestionCount;
    /**
     * dataList and each kpInfoList default to null until set, and the getters return the stored
     * lists themselves rather than copies.
     */
    private List<DataListBean> dataList;

    public int getTotalErrorQuestionCount() {
        return totalErrorQuestionCount;
    }

    public void setTotalErrorQuestionCount(int totalErrorQuestionCount) {
        this.totalErrorQuestionCount = totalErrorQuestionCount;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {
        /**
         * chapterId : 842900
         * chapterName : 第一章 商业健康保险的历史沿革和趋势
         * chapterOrder : 1
         * errorQuestionCount : 56
         * sort : 1
         * kpInfoList : [{"kpName":"1.1 商业健康保险的历史演变与发展","kpId":15525,"errorQuestionCount":19,"sort":"1.1"},{"kpName":"1.2 商业健康保险特点","kpId":15526,"errorQuestionCount":22,"sort":"1.2"},{"kpName":"1.3 商业健康保险受法律、经济、科技、文化影响","kpId":15527,"errorQuestionCount":12,"sort":"1.3"},{"kpName":"1.4 商业健康保险发展趋势","kpId":15528,"errorQuestionCount":3,"sort":"1.4"}]
         */

        private long chapterId;
        private String chapterName;
        /**
         * chapterId is a long, but chapterOrder and sort hold numbers as Strings, so ordering by
         * them is textual: "10" sorts before "2" unless the values are parsed first.
         */
        private String chapterOrder;
        private int errorQuestionCount;
        private String sort;
        private List<KpListBean> kpInfoList;

        public String getChapterOrder() {
            return chapterOrder;
        }

        public void setChapterOrder(String chapterOrder) {
            this.chapterOrder = chapterOrder;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public long getChapterId() {
            return chapterId;
        }

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }

        public int getErrorQuestionCount() {
            return errorQuestionCount;
        }

        public void setErrorQuestionCount(int errorQuestionCount) {
            this.errorQuestionCount = errorQuestionCount;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<KpListBean> getKpInfoList() {
            return kpInfoList;
        }

        public void setKpInfoList(List<KpListBean> kpInfoList) {
            this.kpInfoList = kpInfoList;
        }

        /**
         * Nested inside DataListBean, so code outside refers to it as
         * WrongPracticeByKp.DataListBean.KpListBean.
         */
        public static class KpListBean {
            /**
             * kpName : 1.1 商业健康保险的历史演变与发展
             * kpId : 15525
             * errorQuestionCount : 19
             * sort : 1.1
             */

            private String kpName;
            /**
             * kpId is a long, the same type as UserKpRecordVo.ListenListBean.kpId, so values from
             * the two compare without conversion.
             */
            private long kpId;
            private int errorQuestionCount;
            /**
             * sort holds a dotted key such as "1.1"; compared as text, "1.10" comes before "1.2",
             * and parsing it as a decimal would make "1.1" and "1.10" equal.
             */
            private String sort;

            public String getKpName() {
                return kpName;
            }

            public void setKpName(String kpName) {
                this.kpName = kpName;
            }

            public long getKpId() {
                return kpId;
            }

            public void setKpId(long kpId) {
                this.kpId = kpId;
            }

            public int getErrorQuestionCount() {
                return errorQuestionCount;
            }

            public void setErrorQuestionCount(int errorQuestionCount) {
                this.errorQuestionCount = errorQuestionCount;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }
    }
}
