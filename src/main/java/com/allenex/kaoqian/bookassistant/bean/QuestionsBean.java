/*
 * Holds one question as a plain data tree: its text and numeric ids, its answer, and three lists
 * of nested beans for answer options, analysis entries and knowledge points, plus an optional
 * Group list of further QuestionsBean instances. Setters and getters only store and return
 * references, with no validation or copying. The class is Serializable, and every nested type it
 * holds also implements Serializable, so an instance can be serialized together with its lists. As
 * a MultiItemEntity it reports an item type to the list adapter, and that type never changes.
 */
package com.allenex.kaoqian.bookassistant.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.bookassistant.adapter.ExerciseAnalysisListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 练习分析里面的questions实体
 */
public class QuestionsBean implements Serializable, MultiItemEntity {
    /**
     * Id : 1
     * Title : 在外贸营销的说服型公共关系模型中，不属于影响作用顺序一端的是____
     * QuestionType : 1
     * QuestionTypeName : 单选题
     * CategoryId : 1
     * SubjectId : 0
     * SSubjectId : 0
     * BookPage : 0
     * QuestionNum : 1
     * Options : [{"Tag":"A","Description":"双向非对称型模式"},{"Tag":"B","Description":"优势地位型模式"},{"Tag":"C","Description":"单向非对称型模式"},{"Tag":"D","Description":"主张——反论——应答模式"}]
     * Solutions :
     * Answer : A
     * Analyse : [{"Type":"1","Description":"答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析"}]
     * Knowledge : [{"Tag":"A","Description":"考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点","Video":"","Audio":""},{"Tag":"B","Description":"考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点","Video":"","Audio":""}]
     */

    private int Id;
    /**
     * Field names start with capitals and match the keys in the sample record above, such as
     * Title, QuestionType and Options.
     */
    private String Title;
    /**
     * Raw numeric type code; in the sample, 1 goes with QuestionTypeName "单选题". Nothing here
     * derives one from the other, so setting one does not update the other.
     */
    private int QuestionType;
    private int QuestionNum;
    private int CategoryId;
    private int SubjectId;
    private int SSubjectId;
    private int BookPage;
    private String Solutions;
    /**
     * Free text holding the correct option tag, "A" in the sample, which matches the Tag of the
     * first OptionsBean.
     */
    private String Answer;
    private List<OptionsBean> Options;
    private List<AnalyseBean> Analyse;
    private List<KnowledgeBean> Knowledge;
    private String QuestionTypeName;
    /**
     * Information, BookName, Sort, IsGroup, Group and questionPosition do not appear in the sample
     * record. Unless they are set, the object fields stay null and Sort and IsGroup stay 0, while
     * questionPosition starts at -1.
     */
    private String Information;//资料内容
    private String BookName;
    private int Sort;
    /**
     * Stored separately from Group, and nothing here checks that the two agree, so Group can be
     * null even when IsGroup is non-zero.
     */
    private int IsGroup;
    /**
     * Self-referencing list, so a question can hold sub-questions of the same shape, each with its
     * own options, analysis and possibly its own Group.
     */
    private List<QuestionsBean> Group;
    /**
     * Starts at -1 rather than 0, so a bean whose position was never assigned can be told apart
     * from position 0. Only setQuestionPosition changes it.
     */
    private int questionPosition = -1;

    public String getInformation() {
        return Information;
    }

    public void setInformation(String information) {
        Information = information;
    }

    /**
     * Passes the raw QuestionType int to ExerciseEnum.get on every call and does not cache the
     * result. The method is deprecated, and getQuestionType returns the same value as a plain int.
     */
    @Deprecated
    public ExerciseEnum getQuestionTypeEnum() {
        return ExerciseEnum.get(QuestionType);
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getIsGroup() {
        return IsGroup;
    }

    public void setIsGroup(int IsGroup) {
        this.IsGroup = IsGroup;
    }

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int QuestionType) {
        this.QuestionType = QuestionType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * List getters return the stored list itself, so a caller's changes show up in this bean. They
     * return null when the list was never set.
     */
    public List<AnalyseBean> getAnalyse() {
        return Analyse;
    }

    public void setAnalyse(List<AnalyseBean> Analyse) {
        this.Analyse = Analyse;
    }

    public List<QuestionsBean> getGroup() {
        return Group;
    }

    public void setGroup(List<QuestionsBean> Group) {
        this.Group = Group;
    }

    public List<KnowledgeBean> getKnowledge() {
        return Knowledge;
    }

    public void setKnowledge(List<KnowledgeBean> Knowledge) {
        this.Knowledge = Knowledge;
    }

    public List<OptionsBean> getOptions() {
        return Options;
    }

    public void setOptions(List<OptionsBean> Options) {
        this.Options = Options;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    public int getBookPage() {
        return BookPage;
    }

    public void setBookPage(int BookPage) {
        this.BookPage = BookPage;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public int getQuestionNum() {
        return QuestionNum;
    }

    public void setQuestionNum(int QuestionNum) {
        this.QuestionNum = QuestionNum;
    }

    public String getSolutions() {
        return Solutions;
    }

    public void setSolutions(String Solutions) {
        this.Solutions = Solutions;
    }

    public String getQuestionTypeName() {
        return QuestionTypeName;
    }

    public void setQuestionTypeName(String QuestionTypeName) {
        this.QuestionTypeName = QuestionTypeName;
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

    public int getSSubjectId() {
        return SSubjectId;
    }

    public void setSSubjectId(int SSubjectId) {
        this.SSubjectId = SSubjectId;
    }

    /**
     * Returns EXERCISE_ANALYSIS_NORMAL for every instance, whatever QuestionType or IsGroup hold,
     * so the adapter gets one item type for all questions, grouped ones included.
     */
    @Override
    public int getItemType() {
        return ExerciseAnalysisListAdapter.EXERCISE_ANALYSIS_NORMAL;
    }

    /**
     * One answer choice: Tag is the choice label, such as "A", and Description is its text. Sort
     * is absent from the sample and defaults to 0.
     */
    public static class OptionsBean implements Serializable {
        /**
         * Tag : A
         * Description : 双向非对称型模式
         */

        private String Tag;
        private String Description;
        private int Sort;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }
    }

    /**
     * One knowledge point with text plus Video and Audio strings, which are empty in both sample
     * entries. Nothing here checks for empty values.
     */
    public static class KnowledgeBean implements Serializable {
        /**
         * Tag : A
         * Description : 考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点考点
         * Video :
         * Audio :
         */

        private String Tag;
        private String Description;
        private String Video;
        private String Audio;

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

        public String getVideo() {
            return Video;
        }

        public void setVideo(String Video) {
            this.Video = Video;
        }

        public String getAudio() {
            return Audio;
        }

        public void setAudio(String Audio) {
            this.Audio = Audio;
        }
    }

    /**
     * One analysis entry. Type is kept as a String ("1" in the sample), although QuestionType is
     * an int, and CoverUrl is absent from the sample.
     */
    public static class AnalyseBean implements Serializable {
        /**
         * Type : 1
         * Description : 答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析答案分析
         */

        private String Type;
        private String CoverUrl;
        private String Description;

        /**
         * Passes the String Type unchanged to AnalysisEnum.get on every call, including null when
         * Type was never set.
         */
        public AnalysisEnum getAnalyseTypeEnum() {
            return AnalysisEnum.get(Type);
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            CoverUrl = coverUrl;
        }
    }
}
