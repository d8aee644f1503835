/*
 * Holds the result of analysing a picture for questions: a stored total and a list of question
 * areas. Each area pairs a QuestionsBean with a PositionBean rectangle measured in the source
 * image's pixels. It also carries category, subject and season ids and mark info whose answers and
 * correctness flag are all strings. The nested classes are static, so each can be created on its
 * own.
 */
package com.allenex.kaoqian.bookassistant.bean;

import java.util.List;

public class PicAnalysisResualtBean {

    private int Total;
    private List<QuestionAreaData> Questions;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<QuestionAreaData> getQuestions() {
        return Questions;
    }

    public void setQuestions(List<QuestionAreaData> Questions) {
        this.Questions = Questions;
    }

    @Override
    public String toString() {
        // Prints each area through QuestionAreaData.toString, and prints the list as null when
        // unset.
        return "PicAnalysisResualtBean{" +
                "Total=" + Total +
                ", Questions=" + Questions +
                '}';
    }

    public static class QuestionAreaData{

        /**
         * Object references that stay null when unset.
         */
        private QuestionsBean Question;
        private PositionBean Position;

        /**
         * Plain ints, so unset ids read as 0.
         */
        private int CategoryId;
        private int SubjectId;
        private int SeasonId;
        private MarkInfoBean MarkInfo;

        @Override
        public String toString() {
            // Prints only the question and position; the three ids and MarkInfo are left out.
            return "QuestionAreaData{" +
                    "Question=" + Question +
                    ", Position=" + Position +
                    '}';
        }

        public QuestionsBean getQuestion() {
            return Question;
        }

        public void setQuestion(QuestionsBean Question) {
            this.Question = Question;
        }

        public PositionBean getPosition() {
            return Position;
        }

        public void setPosition(PositionBean Position) {
            this.Position = Position;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public int getSubjectId() {
            return SubjectId;
        }

        public void setSubjectId(int SubjectId) {
            this.SubjectId = SubjectId;
        }

        public int getSeasonId() {
            return SeasonId;
        }

        public void setSeasonId(int SeasonId) {
            this.SeasonId = SeasonId;
        }

        public MarkInfoBean getMarkInfo() {
            return MarkInfo;
        }

        public void setMarkInfo(MarkInfoBean MarkInfo) {
            this.MarkInfo = MarkInfo;
        }

        /**
         * IsRight is kept as text and never converted here, so any check of it is a string
         * comparison.
         */
        public static class MarkInfoBean {

            private String UserAnswer;
            private String RightAnswer;
            private String IsRight;

            public String getUserAnswer() {
                return UserAnswer;
            }

            public void setUserAnswer(String UserAnswer) {
                this.UserAnswer = UserAnswer;
            }

            public String getRightAnswer() {
                return RightAnswer;
            }

            public void setRightAnswer(String RightAnswer) {
                this.RightAnswer = RightAnswer;
            }

            public String getIsRight() {
                return IsRight;
            }

            public void setIsRight(String IsRight) {
                this.IsRight = IsRight;
            }
        }
    }

    /*定位坐标与原图像的像素数相同
    若以原图像左上为坐标原点o,向右为x轴正向，垂直向下是y轴*/

    public static class PositionBean {
        /*分析图像的左上角的在原图像中的x轴坐标*/
        private int Xaxis;
        /*分析图像的左上角的在原图像中的y轴坐标*/
        private int Yaxis;
        /*分析图像的宽*/
        private int Width;
        /*分析图像的高*/
        private int Heigh;

        /**
         * Prints the four raw numbers without converting them to corner coordinates.
         */
        @Override
        public String toString() {
            return "PositionBean{" +
                    "Xaxis=" + Xaxis +
                    ", Yaxis=" + Yaxis +
                    ", Width=" + Width +
                    ", Heigh=" + Heigh +
                    '}';
        }

        public int getXaxis() {
            return Xaxis;
        }

        public void setXaxis(int Xaxis) {
            this.Xaxis = Xaxis;
        }

        public int getYaxis() {
            return Yaxis;
        }

        public void setYaxis(int Yaxis) {
            this.Yaxis = Yaxis;
        }

        /**
         * Width and Heigh are extents from the top-left point, not far-corner coordinates: Xaxis
         * 100, Yaxis 40, Width 200 and Heigh 80 cover x 100 to 300 and y 40 to 120, since y grows
         * downward.
         */
        public int getWidth() {
            return Width;
        }

        public void setWidth(int Width) {
            this.Width = Width;
        }

        /**
         * The field, getter and setter all use the spelling Heigh.
         */
        public int getHeigh() {
            return Heigh;
        }

        public void setHeigh(int Heigh) {
            this.Heigh = Heigh;
        }
    }
}
