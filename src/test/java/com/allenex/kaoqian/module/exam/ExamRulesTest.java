/*
 * Checks two exam rules on hand-built question objects, with no screen involved: how
 * QuestionUtils.getMyAnwserStatus grades one answer or a group, and how
 * ExamDataCheckUtils.checkData numbers a paper's questions across its sections. The question
 * helper fills only the fields these rules read, and section wraps questions in link objects the
 * way a paper holds them. A question's type and strategy numbers are passed through as given.
 */
package com.allenex.kaoqian.module.exam;

import com.allenex.kaoqian.module.exam.data.PaperChoicetypeLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.utils.ExamDataCheckUtils;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The answer and numbering rules the paper screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {

    /**
     * Sets only the id, choice type, answer strategy, right answer and own answer. Every other
     * field keeps its default, so group and option data must be added by the caller.
     */
    private static SeasonQuestionVo question(long id, long type, int strategy, String right, String mine) {
        SeasonQuestionVo q = new SeasonQuestionVo();
        q.setQuestionId(id);
        q.setChoicetypeId(type);
        q.setAnswerStrategy(strategy);
        q.setRightAnswers(right);
        q.setMyAnswer(mine);
        return q;
    }

    @Test
    public void answerStatusComparesTagsWithoutCommasAndGroupsTakeTheWorstAnswer() {
        // Commas are dropped before comparing but order is kept: "A,C," against "A,C" matches as
        // AC, while "C,A" gives CA and is wrong. An answer made only of a comma counts as not
        // answered.
        assertEquals(QuestionUtils.ANWSER_STATUS_RIGHT, QuestionUtils.getMyAnwserStatus(question(1, 3, 3, "A,C", "A,C,")));
        assertEquals(QuestionUtils.ANWSER_STATUS_WRONG, QuestionUtils.getMyAnwserStatus(question(1, 3, 3, "A,C", "C,A")));
        assertEquals(QuestionUtils.ANWSER_STATUS_UNKONW, QuestionUtils.getMyAnwserStatus(question(1, 2, 2, "A", ",")));
        // The group itself has no answers of its own, so its status comes from its children. One
        // right child and one unanswered child still grade as right.
        SeasonQuestionVo group = question(9, 5, 5, null, null);
        group.setIsGroup(1);
        group.setQuestionList(Arrays.asList(question(10, 2, 2, "A", "A"), question(11, 2, 2, "B", null)));
        assertEquals(QuestionUtils.ANWSER_STATUS_RIGHT, QuestionUtils.getMyAnwserStatus(group));
        // Arrays.asList keeps the child objects themselves, so changing the second child here
        // changes what the group sees. One wrong child then makes the whole group wrong.
        group.getQuestionList().get(1).setMyAnswer("C");
        assertEquals(QuestionUtils.ANWSER_STATUS_WRONG, QuestionUtils.getMyAnwserStatus(group));
    }

    @Test
    public void checkDataNumbersQuestionsAndRebuildsJudgeOptionsFromTheAnswer() {
        SeasonQuestionVo single1 = question(1, 2, 2, "A", null);
        SeasonQuestionVo single2 = question(2, 2, 2, "B", null);
        SeasonQuestionVo judge = question(3, 1, 1, "2", "2");
        PaperVo paper = new PaperVo();
        paper.setChoicetypeList(Arrays.asList(section(single1, single2), section(judge)));
        // The result is the flat list of every question link from every section, in order: two
        // from the first section and one from the second gives 3.
        List<PaperQuestionLinkVo> all = ExamDataCheckUtils.checkData(paper, null, null, null, true);
        assertEquals(3, all.size());
        // The index within a section starts at 1, so the second of two single-choice questions
        // gets 2, and its section count is 2.
        assertEquals(2, single2.getIndexInCurrentTypeList());
        assertEquals(2, single2.getCurrentTypeQuesCount());
        // The overall index keeps counting across sections: the judge question comes after two
        // singles, so it is 3 of 3.
        assertEquals(3, judge.getIndexInTotalQuesList());
        assertEquals(3, judge.getTotalQuesCount());
        // The judge question's options are rebuilt so that, with answer "2", the second option
        // carries flag 1 and the first carries 0.
        assertEquals(0, judge.getOptionList().get(0).getChoseFlag());
        assertEquals(1, judge.getOptionList().get(1).getChoseFlag());
        // The paper also gets a cache list with one entry per numbered question.
        assertEquals(3, paper.getCacheMemberExamVoList().size());
    }

    /**
     * Each question gets its own link, in the order given, so the numbering above follows the
     * argument order.
     */
    private static PaperChoicetypeLinkVo section(SeasonQuestionVo... questions) {
        PaperChoicetypeLinkVo section = new PaperChoicetypeLinkVo();
        PaperQuestionLinkVo[] links = new PaperQuestionLinkVo[questions.length];
        for (int i = 0; i < questions.length; i++) {
            links[i] = new PaperQuestionLinkVo();
            links[i].setSeasonQuestionVo(questions[i]);
        }
        section.setQuestionList(Arrays.asList(links));
        return section;
    }
}
