/*
 * Holds one shared exam session: the loaded paper or single question, mode flags, question
 * positions and text size, plus helpers that open the exam and report screens and format a seconds
 * count as a clock. Each entry method sets its mode flags on this shared instance and then starts
 * ExamPaperActivity with its ids as intent extras, so readers such as ExamPaperCardFragment take
 * the mode from these fields, not from the intent. Only startExam clears old state itself; before
 * any other entry method, init() or reset() must run or flags from the last exam stay set.
 * setPaperVo or setSeasonQuestionVo then load the data that the index lookups read.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Context;
import android.content.Intent;

import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.PaperVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.data.model.exam.newmodle.StartOrContinueExam;

/**
 * 考试引擎
 */
public class ExamEngine {
    /**
     * Single shared instance, created by the first getInstance() or init().
     */
    private static ExamEngine examEngine;
    /**
     * 数据源
     */
    public PaperVo paperVo;
    /**
     * Set by setSeasonQuestionVo when one question is shown instead of a paper; reset() sets it
     * back to null.
     */
    public SeasonQuestionVo seasonQuestionVo;
    public String dataJson;


    public int examType;
    public String examinationId;//系统试卷id
    /*考试试卷id*/
    public String examId;
    /*科目id*/
    public String subjectId;
    public int timeType;

    /**
     * 总试卷时间
     */
    public long totalTime = Long.MAX_VALUE;
    /**
     * True for a regular timed paper. showMyWrongExamPaper, showQuesDetail, recommExam and
     * showAnys set it to false, and ExamPaperCardFragment hides its submit button while it is
     * false.
     */
    public boolean isNormalExam = true;

    // 是否可以交卷
    public boolean isCanPostPaper = true;
    //    是否显示答题卡
    public boolean isShowCard = true;
    /**
     * Set only by showMyWrongExamPaper; while it is true, ExamPaperCardFragment keeps the submit
     * button hidden even when a mode change reports a normal exam.
     */
    public boolean isShowMyWrongExamPaper;
    //    是否显示答案
    public boolean isShowAnswer;
    //    是否显示题目详情
    public boolean isShowQueDetail;

    //    是否从考试记录继续考试
    public boolean isContinueExamFromRecord;
    //是否显示解析
    public boolean isShowAnys;
    /**
     * When true, both index lookups read the wrong-question lists instead of the full question
     * list.
     */
    public boolean isShowAnysWrong;

    public boolean entranceReport;
    public int entranceType;

    //    智能推荐题
    public boolean isRecommQues;
    //    扫码开始的考试
    public boolean isScanToExam;
    //考试页面
    public ExamPaperActivity examPaperActivity;
    /**
     * Scanned exam data passed in by scanToStartExam; it travels through this field rather than as
     * an intent extra.
     */
    public StartOrContinueExam startOrContinueExam_scan;
    public int totalQuestionCount;
    /**
     * 试卷题数
     */
    public int totalQuestionCountOther;

    /**
     * 当前题目下标
     */
    public int currentIndex = 0;
    /**
     * 继续考试的题目下标
     */
    public int continueIndex = 0;
    /**
     * Starts at -1 and goes back to -1 on reset; the two-argument lookup uses it directly as a
     * list index, so it must be 0 or more before such a lookup.
     */
    public int currentChildIndex = -1;
    public int continueChildIndex = -1;

    /**
     * Read once, when the instance is created; a stored value of 0 means nothing was saved and
     * falls back to 15. reset() leaves it alone, so the size carries over between exams, and
     * setFontSize only changes this field.
     */
    public int fontSize = SharedPrefHelper.getInstance().getExamPaperTextFont() != 0 ? SharedPrefHelper.getInstance().getExamPaperTextFont() : 15;


    private ExamEngine() {
    }

    /**
     * Creates the instance on first use and otherwise clears the previous exam's state; call it
     * before an entry method other than startExam.
     */
    public static void init() {
        if (examEngine == null) {
            examEngine = new ExamEngine();
        } else {
            examEngine.reset();
        }
    }

    /**
     * Clears the per-exam state, so that a scanned exam's flags and time limit do not carry over
     * to the next exam. The question counts and the id fields are set again by each exam.
     */
    public void reset() {
        isNormalExam = true;
        isScanToExam = false;
        isCanPostPaper = true;
        totalTime = Long.MAX_VALUE;
        isShowMyWrongExamPaper = false;
        isShowCard = true;
        isShowAnswer = false;
        isShowQueDetail = false;
        isContinueExamFromRecord = false;
        isShowAnys = false;
        isShowAnysWrong = false;
        isRecommQues = false;
        currentIndex = 0;
        examPaperActivity = null;
        currentChildIndex = -1;
        continueIndex = 0;
        continueChildIndex = -1;
        paperVo = null;
        startOrContinueExam_scan = null;
        seasonQuestionVo = null;
    }

    /**
     * Creates the instance lazily but never resets it, so it returns whatever state the last exam
     * left behind.
     */
    public static ExamEngine getInstance() {
        if (examEngine == null) {
            examEngine = new ExamEngine();
        }
        return examEngine;
    }

    /**
     * Sets the flag and returns the instance for chaining. startExam calls reset(), which sets
     * this flag back to false, so it only survives when chained to the other entry methods.
     */
    public static ExamEngine isShowAnswer(boolean isShow) {
        getInstance().isShowAnswer = isShow;
        return examEngine;
    }


    /**
     * Clears every per-exam flag through reset() before launching, so this is the one entry point
     * that does not need a prior init().
     */
    public void startExam(Context context, String paperId) {
        examEngine.isNormalExam = true;
        reset();
        Intent intent_exam = new Intent(context, ExamPaperActivity.class);
        intent_exam.putExtra("paperId", paperId);
        context.startActivity(intent_exam);
    }

    /**
     * Does not reset and puts no extra on the intent; the scanned exam is handed over through
     * startOrContinueExam_scan. Setting isCanPostPaper to false keeps the card fragment's submit
     * button hidden.
     */
    public void scanToStartExam(Context context, StartOrContinueExam startOrContinueExam) {
        examEngine.isScanToExam = true;
        examEngine.isCanPostPaper = false;
        examEngine.startOrContinueExam_scan = startOrContinueExam;
        Intent intent_exam = new Intent(context, ExamPaperActivity.class);
        context.startActivity(intent_exam);
    }

    /**
     * Opens the report screen for a record without changing any session state.
     */
    public void showReport(Context context, String examRecordId) {
        Intent intent_report = new Intent(context, ExamPaperReportActivity.class);
        intent_report.putExtra("examRecordId", examRecordId);
        context.startActivity(intent_report);
    }

    /**
     * Opens the wrong-question paper in a non-normal mode with the answer card shown, passing sid
     * and ctid as extras.
     */
    public void showMyWrongExamPaper(Context context, String sid, String ctid) {
        examEngine.isNormalExam = false;
        examEngine.isShowCard = true;
        examEngine.isShowMyWrongExamPaper = true;
        Intent intent_exam = new Intent(context, ExamPaperActivity.class);
        intent_exam.putExtra("sid", sid);
        intent_exam.putExtra("ctid", ctid);
        context.startActivity(intent_exam);
    }

    /**
     * Marks the session as a continued regular exam and passes the record id; the saved position
     * belongs in continueIndex and continueChildIndex.
     */
    public void continueExamFromRecord(Context context, String examRecordId) {
        examEngine.isContinueExamFromRecord = true;
        examEngine.isNormalExam = true;
        Intent intent_exam = new Intent(context, ExamPaperActivity.class);
        intent_exam.putExtra("examRecordId", examRecordId);
        context.startActivity(intent_exam);
    }

    /**
     * Shows one question's detail in a non-normal mode with the answer card hidden.
     */
    public void showQuesDetail(Context context, String questionId, String sSubjectId, String subjectId) {
        examEngine.isShowQueDetail = true;
        examEngine.isNormalExam = false;
        examEngine.isShowCard = false;
        Intent intent_exam = new Intent(context, ExamPaperActivity.class);
        intent_exam.putExtra("questionId", questionId);
        intent_exam.putExtra("sSubjectId", sSubjectId);
        intent_exam.putExtra("subjectId", subjectId);
        context.startActivity(intent_exam);
    }

    public void recommExam(Context context, String kpId, String sSubjectId) {
        examEngine.isRecommQues = true;
        examEngine.isNormalExam = false;
        Intent intent_exam = new Intent(context, ExamPaperActivity.class);
        intent_exam.putExtra("kpId", kpId);
        intent_exam.putExtra("sSubjectId", sSubjectId);
        context.startActivity(intent_exam);
    }

    /**
     * The boolean chooses the list the lookups read: true shows only wrong questions, false shows
     * the whole record.
     */
    public void showAnys(Context context, boolean isShowWrongAnys, String examRecordId) {
        examEngine.isShowAnys = true;
        examEngine.isShowCard = false;
        examEngine.isNormalExam = false;
        examEngine.isShowAnysWrong = isShowWrongAnys;
        Intent intent_exam = new Intent(context, ExamPaperActivity.class);
        intent_exam.putExtra("examRecordId", examRecordId);
        context.startActivity(intent_exam);
    }

    /**
     * The limit is multiplied by 60 to get the seconds that changeTime formats: a limit of 90
     * gives 5400, shown as "01:30:00". The paper must have a question list, because its size is
     * read at once.
     */
    public void setPaperVo(PaperVo paperVo) {
        this.paperVo = paperVo;
        totalQuestionCountOther = paperVo.getPaperQuestionLinkVoList().size();
        totalTime = paperVo.getLimitedTime() * 60;
    }

    /**
     * Counts a single question as the whole paper and leaves totalTime unchanged.
     */
    public void setSeasonQuestionVo(SeasonQuestionVo paperVo) {
        seasonQuestionVo = paperVo;
        totalQuestionCountOther = 1;
    }

    public PaperQuestionLinkVo getPaperQuestionLinkVoFromIndex(int index) {
        PaperQuestionLinkVo paperQuestionLinkVo;
        if (!examEngine.isShowAnysWrong) {
            // 下标越界时退回到最后一题
            for (; index >= paperVo.getPaperQuestionLinkVoList().size(); index--) {

            }
            paperQuestionLinkVo = paperVo.getPaperQuestionLinkVoList().get(index);
        } else {
            paperQuestionLinkVo = paperVo.getPaperQuestionLinkVoListWrong().get(index);
        }
        return paperQuestionLinkVo;
    }

    public SeasonQuestionVo getPaperQuestionLinkVoFromIndex(int currentIndex, int currentChildIndex) {
        SeasonQuestionVo paperQuestionLinkVo;
        if (!examEngine.isShowAnysWrong) {
            // A parent index past the end returns null instead of being pulled back as in the
            // one-argument lookup; the wrong-list branch does not check the range.
            if (currentIndex >= paperVo.getPaperQuestionLinkVoList().size()) {
                paperQuestionLinkVo = null;
            } else {
                paperQuestionLinkVo = paperVo.getPaperQuestionLinkVoList().get(currentIndex).getSeasonQuestionVo().getQuestionList().get(currentChildIndex);
            }
        } else {
            paperQuestionLinkVo = paperVo.getPaperQuestionLinkVoListWrong().get(currentIndex).getSeasonQuestionVo().getWrongQuestionList().get(currentChildIndex);
        }
        return paperQuestionLinkVo;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * The value is counted in seconds despite its name. For example, 3725 gives "01:02:05", and
     * 90000 gives "25:00:00".
     */
    public static String changeTime(long ms) {
        StringBuffer buf = new StringBuffer();
        buf.append(getHour(ms)).append(":")
                .append(getMin(ms)).append(":")
                .append(getSec(ms)).append("");
        return buf.toString();
    }

    public static String getSec(long ms) {
        long longs = (ms) % 60;
        return longs < 10 ? "0" + longs : longs + "";
    }

    public static String getMin(long ms) {
        long longs = (ms / 60) % 60;
        return longs < 10 ? "0" + longs : longs + "";
    }

    public static String getHour(long ms) {
        // Hours are not taken modulo 24, so they can grow past two digits: 360000 seconds gives
        // "100".
        long longs = ms / 60 / 60;
        return longs < 10 ? "0" + longs : longs + "";
    }
}
