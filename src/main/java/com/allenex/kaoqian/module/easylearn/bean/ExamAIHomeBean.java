package com.allenex.kaoqian.module.easylearn.bean;

public class ExamAIHomeBean {
    public static class ChoiceListBean {
        public static class ChapterListBean {
        }
        public static class QuestionTypeListBean {
        }
        public static class TypeListBean {
        }
    }
}
