/*
 * Static helpers that interpret exam question objects for display, grading and request building.
 * Entries whose choicetype id is one of four negative values are treated as not real and are
 * skipped or counted as done by most checks. Answers are graded by comparing the user's answer
 * with the right answer after removing all commas, and group questions are graded and checked for
 * completion by recursing into their child lists. The class keeps no mutable state, so its methods
 * can be called in any order.
 */
package com.allenex.kaoqian.module.exam.utils;

import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.vip.bean.VipExamEasyLearnParamBean;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamParamBean;
import com.allenex.kaoqian.module.exam.data.CacheMemberExamVo;
import com.allenex.kaoqian.module.exam.data.CollectQuesVo;
import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.QuestionInfoOptionVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.SimplePaperChoiceTypeLinkVo;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartExamCacheVo;
import com.allenex.kaoqian.module.exam.data.wrong.SeasonBean;
import com.allenex.kaoqian.module.exam.paperdetail.dict.ExamConfigEnum;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题工具类
 */

public class QuestionUtils {
    /**
     * Log tag used when trimming a displayed answer fails.
     */
    private static final String TAG = "QuestionUtils";

    /**
     * 从完整的题型中提取简称
     *
     * @param fullType
     * @return 如果匹配不到则返回原内容
     */
    public static String getShortQuestionType(String fullType) {

        // Each branch calls equals on the literal, so a null fullType matches nothing and falls
        // through to be returned as null.
        if ("案例分析题".equals(fullType)) {
            return "案例分析";

        } else if ("计算分录题".equals(fullType)) {
            return "计算分录";
        } else if ("从业计算题".equals(fullType)) {
            return "从业计算";
        } else if ("综合分析题".equals(fullType)) {
            return "综合分析";
        } else if ("计算问答题".equals(fullType)) {
            return "计算问答";
        } else if ("计算分析题".equals(fullType)) {
            return "计算分析";
        } else if ("综合题".equals(fullType)) {
            return "综合";
        } else if ("简答题".equals(fullType)) {
            return "简答";
        } else if ("案例题".equals(fullType)) {
            return "案例";
        } else if ("操作题".equals(fullType)) {
            return "操作";
        } else if ("计算题".equals(fullType)) {
            return "计算";
        } else if ("判断题".equals(fullType)) {
            return "判断";
        } else if ("多项选择题".equals(fullType)) {
            return "多选";
        } else if ("单项选择题".equals(fullType)) {
            return "单选";
        } else if ("不定项选择题".equals(fullType)) {
            return "不定项";
        }

        // Any name not listed above, such as an already shortened one, is returned unchanged.
        return fullType;
    }

    /**
     * 将 题型答案格式化
     *
     * @param strategy
     * @param txt
     * @return
     */
    private static String getDisplayAnwser(int strategy, String txt) {
        // An empty answer displays as an empty string whatever the strategy.
        if (StringUtils.isEmpty(txt)) {
            return "";
        }

        String rslt = txt;

        // Choice answers are stored as tags each followed by a comma (see getAnswerFromOption), so
        // one trailing comma is dropped for display: "A,C," becomes "A,C".
        if (strategy == ExamConfigEnum.EXAM_QUESTION_TYPE_SIGLE.getId() || strategy == ExamConfigEnum.EXAM_QUESTION_TYPE_MULTI.getId() || strategy == ExamConfigEnum.EXAM_QUESTION_TYPE_UNKNOW.getId()) {
            if (txt.endsWith(",")) {
                try {
                    rslt = txt.substring(0, txt.length() - 1);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }

        } else if (strategy == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
            // Judgment answers are stored as the id strings of the right/wrong enum constants and
            // are shown as words; any other stored value is shown as it is.
            if (ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.idStr().equals(rslt)) {
                rslt = "正确";
            } else if (ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_WRONG.idStr().equals(rslt)) {
                rslt = "错误";
            }

        }


        return rslt;
    }

    /**
     * 获得显示的正确答案
     *
     * @param vo
     * @return
     */
    public static String getDisplayRightAnwser(SeasonQuestionVo vo) {
        // Both display methods share one formatter, so right and user answers are always shown in
        // the same form for a given strategy.
        String rightAnswer = vo.getRightAnswers();

        return getDisplayAnwser(vo.getAnswerStrategy(), rightAnswer);
    }


    /**
     * 获得显示的我的答案
     *
     * @param vo
     * @return
     */
    public static String getDisplayMyAnwser(SeasonQuestionVo vo) {

        String my = vo.getMyAnswer();

        return getDisplayAnwser(vo.getAnswerStrategy(), my);
    }


    /**
     * 是否是真实的问题
     *
     * @param vo
     * @return
     */
    public static boolean isRealQuestion(SeasonQuestionVo vo) {
        // The four negative choicetype ids below mark list entries that are not real questions; a
        // null entry is also not real.
        if (vo == null) return false;

        long choicetypeId = vo.getChoicetypeId();

        if (choicetypeId == -100) {
            return false;
        } else if (choicetypeId == -101) {
            return false;
        } else if (choicetypeId == -102) {
            return false;
        } else if (choicetypeId == -103) {
            return false;
        }

        return true;
    }

    /**
     * 获取所有附加页码
     *
     * @param vo
     * @return
     */
    public static String getExtraKnowledgePage(KnowledgeVo vo) {
        // Falls back to "无" when there is no book list or the list is empty.
        String content = "无";
        if (vo.getBookPushList() != null && vo.getBookPushList().size() > 0) {
            StringBuffer sb = new StringBuffer();
            List<KnowledgeVo.BookPushListBean> list = vo.getBookPushList();
            for (KnowledgeVo.BookPushListBean bean : list) {
                // Each book is written as name, dash, page and "页" on its own line, so book "X"
                // page 12 gives "X-12页\n" and the result always ends with a newline.
                sb.append(bean.getBookName()).append("-").append(bean.getPageNum()).append("页").append("\n");
            }
            content = sb.toString();

        }
        return content;
    }

    /**
     * 答案正确状态码<br/>
     * 正确
     */
    public static final int ANWSER_STATUS_RIGHT = 1;

    /**
     * 答案正确状态码<br/>
     * 错误
     */
    public static final int ANWSER_STATUS_WRONG = 0;

    /**
     * 答案正确状态码<br/>
     * 未作答
     */
    public static final int ANWSER_STATUS_UNKONW = 2;

    /**
     * 获取我的答案状态
     *
     * @param vo 问题
     * @return 0 错误 1 正确 2 未作答
     */
    public static int getMyAnwserStatus(SeasonQuestionVo vo) {
        // Delegates with checkSubmit false; the two-argument form never reads that flag.
        return getMyAnwserStatus(vo, false);
    }

    /**
     * 获取我的答案状态
     *
     * @param vo          SeasonQuestionVo 问题
     * @param checkSubmit boolean 未使用
     * @return 0 错误 1 正确 2 未作答
     */
    public static int getMyAnwserStatus(SeasonQuestionVo vo, boolean checkSubmit) {
        if (vo == null) {
            // 未答
            return ANWSER_STATUS_UNKONW;
        }

        // 组题
        if (vo.isGroup()) {
            // A group's status comes only from its children; the group's own answer field is not
            // looked at.
            return getGroupQuestionAnwserStatus(vo.getQuestionList());
        }

        if (StringUtils.isEmpty(vo.getMyAnswer())) {
            return ANWSER_STATUS_UNKONW;
        }

        // Commas are removed from both answers before comparing, so a stored "A,C," matches a
        // right answer "A,C" as "AC" = "AC". Tag order still matters: "C,A" against "A,C" is
        // wrong.
        String my = vo.getMyAnswer().replace(",", "");
        String right = vo.getRightAnswers();

        // An answer made only of commas is empty once they are removed, so it counts as not
        // answered.
        if (StringUtils.isEmpty(my)) {
            return ANWSER_STATUS_UNKONW;
        }

        // A question with no right answer is reported as not answered rather than wrong.
        if (StringUtils.isEmpty(right)) {
            return ANWSER_STATUS_UNKONW;
        }

        return my.equals(right.replace(",", "")) ? ANWSER_STATUS_RIGHT : ANWSER_STATUS_WRONG;
    }

    /**
     * Unanswered children are ignored; any wrong child makes the group wrong, otherwise a single
     * answered child decides. Example: children right and unanswered give right, right and wrong
     * give wrong, and all unanswered give 2.
     */
    private static int getGroupQuestionAnwserStatus(List<SeasonQuestionVo> subQuesList) {

        // 0 错误 1 正确 2 未作答
        boolean hasAnwser = false;
        boolean hasWrong = false;

        for (SeasonQuestionVo childVo : subQuesList) {

            // Each child goes through the full status check, so nested groups are resolved
            // recursively.
            int status = getMyAnwserStatus(childVo);
            switch (status) {

                case ANWSER_STATUS_UNKONW:
                    break;

                case ANWSER_STATUS_WRONG:
                    hasAnwser = true;
                    hasWrong = true;
                    break;
                case ANWSER_STATUS_RIGHT:
                    hasAnwser = true;
                    break;
            }

        }

        // 未作答
        if (!hasAnwser) {
            return ANWSER_STATUS_UNKONW;
        }

        // 有任一小题错误则为错误
        if (hasWrong) {
            return ANWSER_STATUS_WRONG;
        }

        return ANWSER_STATUS_RIGHT;

    }


    /**
     * 是否是正确的回答（答对）
     *
     * @param vo SeasonQuestionVo
     * @return 如果没有我的答案则 false
     */
    public static boolean isCorrect(SeasonQuestionVo vo) {
        // Unanswered, wrong and null questions all give false.
        return getMyAnwserStatus(vo) == ANWSER_STATUS_RIGHT;
    }


    /**
     * 去掉多余的,
     *
     * @param vo
     */
    public static void formatMyAnswer(SeasonQuestionVo vo) {
        // Changes the cached answer in place, dropping one trailing comma; nothing happens when
        // the question has no cache object.
        CacheMemberExamVo by = vo.getCacheMemberExamVo();

        if (by == null) {
            return;
        }

        if (by.getMyAnswer() != null && by.getMyAnswer().endsWith(",")) {
            by.setMyAnswer(by.getMyAnswer().substring(0, by.getMyAnswer().length() - 1));
        }

    }

    /**
     * 判断是否客观题
     *
     * @param linkVo
     * @return
     */
    public static boolean isObjectQuestion(SimplePaperChoiceTypeLinkVo linkVo) {

        // 主观大题
        if (linkVo
                .getChoicetypeId() == ExamConfigEnum.EXAM_TYPE_JIANDA
                .getId() ||
                linkVo
                        .getChoicetypeId() == ExamConfigEnum.EXAM_TYPE_ANALYSE
                        .getId()) {
            // A section whose type id is the short-answer or analysis type is subjective.
            return false;
        }

        // A section is also subjective when its name contains either type's name, even if its id
        // differs.
        if ((!TextUtils.isEmpty(linkVo.getPaperSectionName()) &&
                linkVo.getPaperSectionName().contains(
                        ExamConfigEnum.EXAM_TYPE_JIANDA.getName()))
                || (!TextUtils.isEmpty(linkVo.getPaperSectionName()) &&
                linkVo.getPaperSectionName().contains(
                        ExamConfigEnum.EXAM_TYPE_ANALYSE.getName()))) {
            return false;
        }

        // Every other section, including one with an empty name, counts as objective.
        return true;
    }


    /**
     * 是否所有客观题都已做答
     *
     * @param questionList 问题列表
     * @return 如果客观题未完成则 false
     */
    public static boolean isAllObjectiveQuestionFinished(List<SeasonQuestionVo> questionList) {

        // An empty list gives true.
        for (SeasonQuestionVo vo : questionList) {

            // Entries that are not real and subjective questions are skipped, so only unanswered
            // objective questions return false.
            if (!QuestionUtils.isRealQuestion(vo)) {
                continue;
            }

            // 排除主观题
            if (QuestionUtils.isSubjectQuestion(vo)) {
                continue;
            }

            if (!QuestionUtils.isFinished(vo)) {
                return false;
            }

        }

        return true;
    }


    /**
     * Non-real entries count as finished via isFinished; this also checks the children of a group
     * question.
     */
    public static boolean isAllQuestionFinished(List<SeasonQuestionVo> questionList) {

        for (SeasonQuestionVo vo : questionList) {
            if (!QuestionUtils.isFinished(vo)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 格式化分数。1位小数点
     *
     * @param score
     * @return
     */
    public static String getScoreDisplay(float score) {
        // Uses one decimal place.
        return getScoreDisplay(score, 1);
    }

    /**
     * 格式化分数
     *
     * @param score
     * @param scale
     * @return
     */
    public static String getScoreDisplay(float score, int scale) {
        return StringUtils.getFloatDisplay(score, scale);
    }


    /**
     * 统计错误问题数量
     *
     * @param list
     * @return
     */
    public static int countWrongQuestion(List<SeasonBean> list) {
        // Adds up the per-choicetype error counts of every season; seasons without a choicetype
        // list add nothing.
        int count = 0;

        for (SeasonBean bean : list) {
            List<SeasonBean.ChoicetypeBean> chList = bean.getErrorBySeasonChoicetypeExtVoList();

            if (chList == null) {
                continue;
            }

            for (SeasonBean.ChoicetypeBean chType : chList) {
                count = count + chType.getChoicetypeIdErrorCount();
            }
        }

        return count;
    }

    /**
     * 判断是否有作答
     *
     * @param vo 问题
     * @return true 有作答
     */
    public static boolean hasAnwser(SeasonQuestionVo vo) {
        // Null, empty or non-real entries never count as answered.
        if (ObjectUtils.isEmpty(vo)) {
            return false;
        }

        if (!QuestionUtils.isRealQuestion(vo)) {
            return false;
        }

        boolean hasAnwser = false;
        // Unlike isFinished, a question with children counts as answered when any single child is
        // finished, and it is judged by its child list rather than by its group flag.
        if (vo.getQuestionList() != null && vo.getQuestionList().size() > 0) {
            // 检查子项，任一子题作答即为有作答
            for (SeasonQuestionVo question : vo.getQuestionList()) {
                if (QuestionUtils.isFinished(question)) {
                    return true;
                }
            }
        } else {

            hasAnwser = QuestionUtils.isFinished(vo);

        }

        return hasAnwser;
    }

    /**
     * 问题是否做答
     *
     * @param vo
     * @return
     */
    public static boolean isFinished(SeasonQuestionVo vo) {
        // Non-real entries are treated as finished so they never block completion checks.
        if (!QuestionUtils.isRealQuestion(vo)) {
            return true;
        }

        // A group with children is finished only when every child is finished.
        if (vo.isGroup() && vo.hasSubQuestion()) {
            return isAllQuestionFinished(vo.getQuestionList());
        } else {
            if (!StringUtils.isEmpty(vo.getMyAnswer())) {
                return true;
            } else {
                // With no answer text, a non-empty attachment alone marks the question as done.
                if (!ObjectUtils.isEmpty(vo.getAttachment())) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 获得临时数据
     *
     * @param questionYmx
     * @return
     */
    public static SmartExamCacheVo getSmartExamCacheVo(PaperQuestionLinkVo questionYmx) {
        // Returns null when the link or its question is missing.
        SmartExamCacheVo cache = new SmartExamCacheVo();

        if (questionYmx == null) {
            return null;
        }

        SeasonQuestionVo vo = questionYmx.getSeasonQuestionVo();
        if (vo == null) {
            return null;
        }


        cache.setChapterId(vo.getChapterId());
        // The group flag is stored as text by string concatenation.
        cache.setIsGroup(vo.getIsGroup() + "");
        cache.setMyAnswer(vo.getMyAnswer());

        cache.setIsAddNewQuestion(questionYmx.getIsAddNewQuestion());

        cache.setAnswerQuestionIndex(questionYmx.getAnswerQuestionIndex());

        // Stores status 0 wrong, 1 right or 2 not answered, from the same grading used for
        // display.
        cache.setIsRight(getMyAnwserStatus(vo));

        cache.setQuestionId(vo.getQuestionId());
        cache.setWasteTime(vo.getAnswerTime());

        // 0 表示没有组题
        long groupId = vo.getGroupId();
        // A group id of 0 means no group and is stored as null; any other id is stored as text,
        // e.g. 15 becomes "15".
        cache.setGroupId(groupId == 0 ? null : (groupId + ""));

        cache.setSmartRecordId(questionYmx.getSmartRecordId());

        return cache;
    }

    /**
     * 检查收藏
     *
     * @param collectList 收藏列表
     */
    public static void checkCollect(List<SeasonQuestionVo> questionList, List<CollectQuesVo> collectList) {
        // Returns without changes when either list is null or empty.
        if (questionList == null || questionList.size() == 0 || collectList == null || collectList.size() == 0) {
            return;
        }

        Map<String, CollectQuesVo> collectMap = new HashMap<>();
        for (CollectQuesVo collect : collectList) {
            // Only collects whose flag is set go into the map, keyed by id; with duplicate ids the
            // later one wins.
            if (collect.isFlag()) {
                collectMap.put(collect.getId(), collect);
            }
        }

        for (SeasonQuestionVo question : questionList) {
            // Questions are matched by their id as a string; a question with no flagged collect
            // keeps its current collect fields.
            CollectQuesVo collect = collectMap.get(question.getQuestionId() + "");
            checkCollect(question, collect);
        }
    }

    /**
     * 检查收藏
     *
     * @param question 问题
     * @param collect  收藏
     */
    public static void checkCollect(SeasonQuestionVo question, CollectQuesVo collect) {
        // A null collect leaves the question unchanged.
        if (collect != null) {
            question.setCollected(collect.isFlag());
            question.setCollectId(collect.getCollectId());
            question.setCollectTableFlag(collect.getCollectTableFlag());
        }
    }

    /**
     * 从选项选中状态获取当前客观题的答案
     *
     * @param vo
     * @return
     */
    public static String getAnswerFromOption(SeasonQuestionVo vo) {

        if (vo == null) {
            return "";
        }

        List<QuestionInfoOptionVo> optionList = vo.getOptionList();
        if (optionList == null) {
            return "";
        }

        if (optionList.size() == 0) {
            return "";
        }

        // A single choice returns the tag of the first chosen option; with none chosen it falls
        // through to "".
        if (vo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_SIGLE.getId()) {
            for (QuestionInfoOptionVo option : optionList) {
                if (option.getChoseFlag() == 1) {
                    return option.getTag();
                }
            }

        } else if (vo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
            // For a judgment question the chosen option's position decides: index 0 gives the
            // right id, any other index the wrong id. If several are chosen, the last one wins;
            // none chosen gives "".
            String answer = "";
            for (int i = 0; i < optionList.size(); i++) {
                QuestionInfoOptionVo option = optionList.get(i);
                if (option.getChoseFlag() == 1) {
                    // 第一个，代表 正确
                    answer = i == 0 ? ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.idStr() :
                            ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_WRONG.idStr();

                }
            }
            return answer;

        } else if (vo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_MULTI.getId()
                || vo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_UNKNOW.getId()) {

            // 按选项顺序拼接选中的选项
            StringBuilder answer = new StringBuilder();
            // Chosen tags are joined in option order, each followed by a comma, so A and C give
            // "A,C,"; none chosen gives "". That trailing comma is what the display and format
            // methods strip.
            for (QuestionInfoOptionVo option : optionList) {
                if (option.getChoseFlag() == 1) {
                    answer.append(option.getTag());
                    answer.append(",");
                }
            }

            return answer.toString();
        }

        // Any other answer strategy has no answer derived from options.
        return "";
    }

    /**
     * 是否客观题
     *
     * @param vo 问题
     * @return true 客观题，false 不是客观题
     */
    public static boolean isObjectQuestion(SeasonQuestionVo vo) {

        if (!QuestionUtils.isRealQuestion(vo)) {
            return false;
        }

        // Judgment, single, multiple and indefinite choice strategies are objective; every other
        // strategy id is subjective.
        boolean isOb = vo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()
                || vo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_SIGLE.getId();

        isOb = vo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_MULTI.getId() ? true : isOb;

        isOb = vo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_UNKNOW.getId() ? true : isOb;

        return isOb;
    }

    /**
     * 是否主观题
     *
     * @param vo
     * @return
     */
    public static boolean isSubjectQuestion(SeasonQuestionVo vo) {
        // Non-real entries are neither objective nor subjective, so both checks return false for
        // them.
        if (!QuestionUtils.isRealQuestion(vo)) {
            return false;
        }

        return !isObjectQuestion(vo);
    }

    /**
     * 获取题索引
     *
     * @param subQuestion 子问题
     * @return 子问题或其父问题为空则返回 0
     */
    public static int getSubQuestionIndex(SeasonQuestionVo subQuestion) {

        // Returns the child's position in its parent's list, 0 when the child or parent is empty,
        // and -1 from indexOf when the parent's list does not hold it.
        if (ObjectUtils.isEmpty(subQuestion)) {
            return 0;
        }

        SeasonQuestionVo groupQuestion = subQuestion.getParentQuestion();

        if (ObjectUtils.isEmpty(groupQuestion)) {
            return 0;
        }

        return groupQuestion.getQuestionList().indexOf(subQuestion);
    }


    /**
     * Returns an empty bean for a null or non-real question, so callers always get a non-null
     * result.
     */
    public static VipExamParamBean getVipExamParamBean(SeasonQuestionVo vo,  String paperId, String paperName
            ,  String paperTypeId,  String paperTypeName, String questionNum) {
        VipExamParamBean bean = new VipExamParamBean();
        if (vo == null) {
            return bean;
        }
        if (!QuestionUtils.isRealQuestion(vo)) {
            return bean;
        }
        bean.setPaperId(paperId);
        bean.setPaperName(paperName);
        bean.setPaperTypeId(paperTypeId);
        bean.setPaperTypeName(paperTypeName);
        bean.setExamId(vo.getExamId() + "");
        bean.setQuestionId(vo.getQuestionId() + "");
        bean.setQuestionNum(questionNum);
        bean.setQuestionTypeId(vo.getChoicetypeId() + "");
        bean.setQuestionTypeName(vo.getChoicetypeName());
        bean.setSSubjectID(vo.getsSubjectId() + "");
        bean.setSubjectId(vo.getSubjectId() + "");
        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();
        if (ObjectUtils.isNotEmpty(vo.getKnowledgeVoList())) {
            for (KnowledgeVo knowledgeVo : vo.getKnowledgeVoList()) {
                // A knowledge point is added only when both its id text and its name are
                // non-empty, keeping the id and name lists the same length.
                if (!TextUtils.isEmpty(String.valueOf(knowledgeVo.getKpId())) && !TextUtils.isEmpty(knowledgeVo.getShowName())) {
                    sb.append(knowledgeVo.getKpId()).append(",");
                    sb1.append(knowledgeVo.getShowName()).append(",");
                }
            }
            // 去掉末尾的逗号（可能没有任何知识点被拼接）
            if (sb.length() > 0) {
                // Trailing commas are removed only when something was appended; ids 3 and 7 give
                // "3,7". Knowledge fields stay unset when the list is empty.
                sb.deleteCharAt(sb.length() - 1);
            }
            if (sb1.length() > 0) {
                sb1.deleteCharAt(sb1.length() - 1);
            }
            bean.setKpId(sb.toString());
            bean.setKpName(sb1.toString());
        }
        return bean;
    }

    /**
     * Like getVipExamParamBean but without paper fields; an empty bean is returned for a null or
     * non-real question.
     */
    public static VipExamEasyLearnParamBean getVipEasyLearnExamParamBean(SeasonQuestionVo vo) {
        VipExamEasyLearnParamBean bean = new VipExamEasyLearnParamBean();
        if (vo == null) {
            return bean;
        }
        if (!QuestionUtils.isRealQuestion(vo)) {
            return bean;
        }
        bean.setQuestionId(vo.getQuestionId() + "");
        bean.setQuestionTypeId(vo.getChoicetypeId() + "");
        bean.setQuestionTypeName(vo.getChoicetypeName());
        bean.setSSubjectID(vo.getsSubjectId() + "");
        bean.setSubjectId(String.valueOf(vo.getSubjectId()));
        // Knowledge ids are taken as they stand from the question, while names are built from its
        // knowledge list.
        bean.setKpId(vo.getKpIds());
        List<KnowledgeVo> knowledgeVos = vo.getKnowledgeVoList();
        if (ObjectUtils.isNotEmpty(knowledgeVos)) {
            StringBuilder sb1 = new StringBuilder();
            for (KnowledgeVo knowledgeVo : knowledgeVos) {
                sb1.append(knowledgeVo.getShowName()).append(",");
            }
            // The list is non-empty here, so at least one comma was appended and there is always a
            // character to remove; names are joined without filtering empty ones.
            sb1.deleteCharAt(sb1.length() - 1);
            bean.setKpName(sb1.toString());
        }

        return bean;
    }

}
