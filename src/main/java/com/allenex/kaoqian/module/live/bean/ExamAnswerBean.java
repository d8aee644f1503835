/*
 * Holds an exam-answer response as a tree of beans. The outer object carries a Code, Message and
 * Data envelope beside six user and progress fields. Data holds one test's timing, scores and
 * question list. Each question holds its option list, and each option holds a check flag. No
 * member computes anything; every one stores or returns a value as set. Every class in the tree
 * implements Serializable, so the whole tree can go through Java serialization as long as the List
 * objects put into ExamList and ExamOptions are serializable too.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;
import java.util.List;

public class ExamAnswerBean implements Serializable {
    private String userId;
    private String totalTime;
    /**
     * useTime is a long while totalTime is a String; nothing here converts one to the other or
     * keeps them consistent.
     */
    private long useTime;
    private String speedRank;
    private String doneNumString;
    /**
     * Defaults to 0 until set, and nothing here keeps it inside the bounds of Data's ExamList.
     */
    private int currentPosition;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getSpeedRank() {
        return speedRank;
    }

    public void setSpeedRank(String speedRank) {
        this.speedRank = speedRank;
    }

    public String getDoneNumString() {
        return doneNumString;
    }

    public void setDoneNumString(String doneNumString) {
        this.doneNumString = doneNumString;
    }

    /**
     * These three fields have the same names and roles as LiveBaseBean's, but this class does not
     * extend it, so code typed to LiveBaseBean cannot take this bean.
     */
    private int Code;
    private String Message;
    private DataBean Data;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Per-test payload: identifiers, timing strings, scoring values and the ordered question list.
     */
    public static class DataBean implements Serializable {
        private String UserRank;
        private String TestId;
        /**
         * TestType is an int here, while PPtAnswerGetBean's DataBean keeps its Type as a String.
         */
        private int TestType;
        private String pushTime;
        private String answerTime;
        private String RemainingTime;
        private int PostAnswer;
        private String CorrectRate;
        /**
         * RightNum and ErrorNum are stored independently; nothing ties them to CorrectRate or to
         * the size of ExamList, so a caller must set all three together.
         */
        private int RightNum;
        private int ErrorNum;
        /**
         * Null until set. The getter hands back the same list reference, so changes made through
         * it change this bean.
         */
        private List<ExamListBean> ExamList;

        public String getUserRank() {
            return UserRank;
        }

        public void setUserRank(String userRank) {
            UserRank = userRank;
        }

        public String getTestId() {
            return TestId;
        }

        public void setTestId(String testId) {
            TestId = testId;
        }

        public int getTestType() {
            return TestType;
        }

        public void setTestType(int testType) {
            TestType = testType;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getRemainingTime() {
            return RemainingTime;
        }

        public void setRemainingTime(String remainingTime) {
            RemainingTime = remainingTime;
        }

        public int getPostAnswer() {
            return PostAnswer;
        }

        public void setPostAnswer(int PostAnswer) {
            this.PostAnswer = PostAnswer;
        }

        public String getCorrectRate() {
            return CorrectRate;
        }

        public void setCorrectRate(String correctRate) {
            CorrectRate = correctRate;
        }

        public int getRightNum() {
            return RightNum;
        }

        public void setRightNum(int rightNum) {
            RightNum = rightNum;
        }

        public int getErrorNum() {
            return ErrorNum;
        }

        public void setErrorNum(int errorNum) {
            ErrorNum = errorNum;
        }

        public List<ExamListBean> getExamList() {
            return ExamList;
        }

        public void setExamList(List<ExamListBean> ExamList) {
            this.ExamList = ExamList;
        }

        /**
         * One question: its ids, type, title, correct answer, analysis, the user's answer, its
         * options, and two display flags.
         */
        public static class ExamListBean implements Serializable {
            private String Id;
            private String ChannelId;
            private int ExamType;
            private String ExamTitle;
            private String ExamAnswer;
            private String ExamAnalysis;
            /**
             * UserAnswer and ExamAnswer are both plain Strings; no comparison between them happens
             * here.
             */
            private String UserAnswer;
            private List<ExamOptionsBean> ExamOptions;
            /**
             * Starts false. The accessors are isShowAnaly and setShowAnaly, not named after the
             * field's full spelling.
             */
            private boolean isShowAnaly;
            /**
             * Starts true when the object is built through its constructor. It changes only
             * through setClickable.
             */
            private boolean clickable = true;

            public boolean isClickable() {
                return clickable;
            }

            public void setClickable(boolean clickable) {
                this.clickable = clickable;
            }

            public boolean isShowAnaly() {
                return isShowAnaly;
            }

            public void setShowAnaly(boolean showAnaly) {
                isShowAnaly = showAnaly;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getChannelId() {
                return ChannelId;
            }

            public void setChannelId(String ChannelId) {
                this.ChannelId = ChannelId;
            }

            public int getExamType() {
                return ExamType;
            }

            public void setExamType(int ExamType) {
                this.ExamType = ExamType;
            }

            public String getExamTitle() {
                return ExamTitle;
            }

            public void setExamTitle(String ExamTitle) {
                this.ExamTitle = ExamTitle;
            }

            public String getExamAnswer() {
                return ExamAnswer;
            }

            public void setExamAnswer(String ExamAnswer) {
                this.ExamAnswer = ExamAnswer;
            }

            public String getExamAnalysis() {
                return ExamAnalysis;
            }

            public void setExamAnalysis(String ExamAnalysis) {
                this.ExamAnalysis = ExamAnalysis;
            }

            public String getUserAnswer() {
                return UserAnswer;
            }

            public void setUserAnswer(String UserAnswer) {
                this.UserAnswer = UserAnswer;
            }

            public List<ExamOptionsBean> getExamOptions() {
                return ExamOptions;
            }

            public void setExamOptions(List<ExamOptionsBean> ExamOptions) {
                this.ExamOptions = ExamOptions;
            }

            /**
             * One answer option: its label, its text and whether it is checked.
             */
            public static class ExamOptionsBean implements Serializable {
                private String Option;
                private String OptionContent;
                /**
                 * Starts false. It is read with isCheck and written with setCheck.
                 */
                private boolean isCheck;

                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public String getOption() {
                    return Option;
                }

                public void setOption(String Option) {
                    this.Option = Option;
                }

                public String getOptionContent() {
                    return OptionContent;
                }

                public void setOptionContent(String OptionContent) {
                    this.OptionContent = OptionContent;
                }
            }
        }
    }
}
