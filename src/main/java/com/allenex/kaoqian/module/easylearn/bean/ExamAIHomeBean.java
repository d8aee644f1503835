/*
 * Holds an exam home's choice lists of chapters, question types and types, plus the last exam
 * record with its mark status and paper.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class ExamAIHomeBean {
    public ChoiceListBean choiceList;
    public LastRecordMapBean lastRecordMap;
    public static class LastRecordMapBean {
        public long examRecordId;
        public int markStatus;
        public String paperName;
        public long paperId;
    }
    public static class ChoiceListBean {
        public List<ChapterListBean> chapterList;
        public List<QuestionTypeListBean> questionTypeList;
        public List<TypeListBean> typeList;
        public static class ChapterListBean {
            public long chapterId;
            public String chapterName;
            /**
             * Knowledge point ids are kept as one string, not a list, so any splitting is left to
             * callers.
             */
            public String kpIds;
        }
        public static class QuestionTypeListBean {
            public long questionTypeId;
            public String questionTypeName;
        }
        public static class TypeListBean {
            public long typeId;
            public String typeName;
            /**
             * A mutable flag that reads false until set.
             */
            public boolean isChecked;
        }
    }
}
