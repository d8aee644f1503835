/*
 * Describes a chapter listing for exercise analysis as a two-level tree: a top-level total and
 * subjects, each subject with its own total and its test papers, and each paper with an exercise
 * count and a finished count. The nested classes are static, so entries can be built without an
 * outer instance. Every total and count is stored as given; none is derived from a list size.
 */
package com.allenex.kaoqian.bookassistant.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：习题解析章节列表
 */
public class ExerciseAnalysisChapterBean {

    /**
     * Top-level count, independent of Subjects.size(); an int, so it reads 0 when unset.
     */
    private int Total;
    private List<SubjectsBean> Subjects;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<SubjectsBean> getSubjects() {
        return Subjects;
    }

    public void setSubjects(List<SubjectsBean> Subjects) {
        this.Subjects = Subjects;
    }

    public static class SubjectsBean {

        private int SubjectId;
        private String SubjectName;
        /**
         * Typed as ArrayList rather than List, so setTestPapers accepts only an ArrayList or a
         * subclass of it.
         */
        private ArrayList<TestPapersBean> TestPapers;
        private int Total;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public int getSubjectId() {
            return SubjectId;
        }

        public void setSubjectId(int SubjectId) {
            this.SubjectId = SubjectId;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }

        public ArrayList<TestPapersBean> getTestPapers() {
            return TestPapers;
        }

        public void setTestPapers(ArrayList<TestPapersBean> TestPapers) {
            this.TestPapers = TestPapers;
        }

        public static class TestPapersBean {

            private int Id;
            /**
             * ExerciseCount and LearnFinishCount are separate ints with no ratio computed here;
             * turning 3 of 10 into 30% has to handle an ExerciseCount of 0.
             */
            private int ExerciseCount;
            private String Name;
            private int LearnFinishCount;
            private String Image;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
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

            public void setImage(String Image) {
                this.Image = Image;
            }
        }
    }
}
