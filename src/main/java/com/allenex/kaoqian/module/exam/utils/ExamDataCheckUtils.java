/*
 * Prepares exam paper data for display and answer caching. checkData walks each choice-type
 * section of a PaperVo in order and numbers every top-level question, both across the paper and
 * within its choice type. It also copies video and favourite flags onto the questions, marks
 * chosen options from saved answers, and builds one CacheMemberExamVo per answerable unit (each
 * sub-question of a group, each non-group question), which it stores on the paper.
 * checkContinueData parses a resumed exam's video map, runs checkData, then lays per-question
 * detail records over the cache records and option lists that checkData created. The remaining
 * methods read those cache records back out, or pack answers for chapter practice after trimming
 * one trailing comma.
 */
package com.allenex.kaoqian.module.exam.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.CacheMemberExamVo;
import com.allenex.kaoqian.module.exam.data.CollectQuesVo;
import com.allenex.kaoqian.module.exam.data.MemberExamDetailVo;
import com.allenex.kaoqian.module.exam.data.PaperChoicetypeLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.QuestionInfoOptionVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.StartOrContinueExam;
import com.allenex.kaoqian.module.exam.independent.doexercise.bean.PostExamChapterBean;
import com.allenex.kaoqian.module.exam.paperdetail.dict.ExamConfigEnum;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 试卷数据预处理
 */
public class ExamDataCheckUtils {
    /**
     * Running count per choice-type id, shared by every call and cleared at the start of each
     * checkData. After the main loop each value is the number of top-level questions with that
     * choice type, which feeds setCurrentTypeQuesCount.
     */
    private static HashMap<Long,Integer> indexReflect;

    /**
     * 预处理数据，使每个大题在自己类型下都有序号，且在全部题目列表中也有序号
     */
    public static List<PaperQuestionLinkVo> checkData(PaperVo paper, List<CollectQuesVo> collectVoList, HashMap<String, String> videoMap, String scqlinkid, boolean hasAnswer) {
        // Reusing the map and clearing it keeps counts left from an earlier paper out of this one.
        if (indexReflect == null) {
            indexReflect = new HashMap<>();
        } else indexReflect.clear();
        List<PaperQuestionLinkVo> paperQuestionLinkVoList = new ArrayList<>();
        List<PaperChoicetypeLinkVo> choicetypeLinkVoList = paper.getChoicetypeList();
        // A paper without sections yields an empty list and returns before any cache records are
        // built, so the paper's cache list is left as it was.
        if (choicetypeLinkVoList == null){
            return paperQuestionLinkVoList;
        }
        // 1-based running number across all sections; after the loop it equals the number of
        // top-level questions, and a group counts as one.
        int index = 0;
        for (int i = 0; i < choicetypeLinkVoList.size(); i++) {
            List<PaperQuestionLinkVo> questionList = choicetypeLinkVoList.get(i).getQuestionList();
            for (int ii = 0; ii < questionList.size(); ii++) {
                PaperQuestionLinkVo vo = questionList.get(ii);
                SeasonQuestionVo question = vo.getSeasonQuestionVo();
                index++;
                question.setIndexInTotalQuesList(index);
                if (indexReflect != null) {
                    // Per-type numbering: with questions of types 5, 5, 7 in order, they get 1, 2,
                    // 1 and the map ends as {5:2, 7:1}.
                    setIndexToData(question, indexReflect);
                }
                // The paper's scqLinkId is copied only when non-empty, so otherwise questions keep
                // their own value; the group's sub-questions get it in the next block.
                if (!TextUtils.isEmpty(paper.getScqLinkId())) {
                    question.setScqLinkId(paper.getScqLinkId());
                }
                if (questionList.get(ii).getSeasonQuestionVo().isGroup() && questionList.get(ii).getSeasonQuestionVo().hasSubQuestion()) {
                    for (SeasonQuestionVo questionVo : question.getQuestionList()) {
                        if (!TextUtils.isEmpty(paper.getScqLinkId())) {
                            questionVo.setScqLinkId(paper.getScqLinkId());
                        }
                    }
                }
                // A section's name and choicetype id are taken from its first question, so an
                // empty section keeps whatever it already had.
                if (ii == 0) {
                    choicetypeLinkVoList.get(i).setName(question.getChoicetypeName());
                    choicetypeLinkVoList.get(i).setChoicetypeId(question.getChoicetypeId());
                }
                // Each sub-question of a group carries the group's short title as its large
                // segment name.
                if (question.getIsGroup() == 1 && question.hasSubQuestion()) {
                    for (SeasonQuestionVo subVo : question.getQuestionList()) {
                        subVo.setLargeSegmentName(question.getShortTitle());
                    }
                }
                /* important：取出该题(题目)是否有视频和是否有收藏记录，分别存入XXXvo中 */
                checkVideoAndFavor(paper, collectVoList, videoMap, i, ii);
                /* 根据已有答案标记选中的选项 */
                if (hasAnswer) {
                    // The group's own strategy decides for all its sub-questions. Options are
                    // flagged when their tag occurs in myAnswer as a substring: answer "A,C" flags
                    // tags A and C. Charge questions are left to setChargeQuestion.
                    if (question.getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId() && question.getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId() && question.getAnswerStrategy() != ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
                        if (question.getIsGroup() == 1) {
                            for (SeasonQuestionVo vo0 : question.getQuestionList()) {
                                if (!TextUtils.isEmpty(vo0.getMyAnswer())) {
                                    for (QuestionInfoOptionVo vo1 : vo0.getOptionList()) {
                                        if (vo0.getMyAnswer().contains(vo1.getTag())) {
                                            vo1.setChoseFlag(1);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(question.getMyAnswer())) {
                                for (QuestionInfoOptionVo vo0 : question.getOptionList()) {
                                    if (question.getMyAnswer().contains(vo0.getTag())) {
                                        vo0.setChoseFlag(1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after the tag marking, so a charge question's options are replaced by the
                // two-entry list whatever was marked above.
                if (question.getIsGroup() == 1) {
                    if (question.hasSubQuestion()) {
                        for (SeasonQuestionVo vo0 : question.getQuestionList()) {
                            setChargeQuestion(vo0, hasAnswer);
                        }
                    }
                } else {
                    setChargeQuestion(question, hasAnswer);
                }
                // Only top-level questions enter the flat list; sub-questions stay nested in their
                // group.
                putQuesToList(paperQuestionLinkVoList, vo);
            }
        }
        // A second pass is needed because totalQuesCount must be the final index.
        // currentShowQuesIndex receives the 0-based section index i, not the question's position.
        for (int i = 0; i < choicetypeLinkVoList.size(); i++) {
            for (int ii = 0; ii < choicetypeLinkVoList.get(i).getQuestionList().size(); ii++) {
                choicetypeLinkVoList.get(i).getQuestionList().get(ii).getSeasonQuestionVo().setTotalQuesCount(index);
                choicetypeLinkVoList.get(i).getQuestionList().get(ii).getSeasonQuestionVo().setCurrentShowQuesIndex(i);
                choicetypeLinkVoList.get(i).getQuestionList().get(ii).getSeasonQuestionVo().getIsGroup();
            }
        }
        // Overwrites the 10 set in setIndexToData with the per-type total: with types 5, 5, 7 the
        // first two questions get 2 and the third gets 1.
        if (indexReflect != null) {
            for (PaperChoicetypeLinkVo choicetypeLinkVo : choicetypeLinkVoList) {
                for (PaperQuestionLinkVo questionLinkVo : choicetypeLinkVo.getQuestionList()) {
                    questionLinkVo.getSeasonQuestionVo().setCurrentTypeQuesCount(indexReflect.get(questionLinkVo.getSeasonQuestionVo().getChoicetypeId()));
                }
            }
        }
        // Cache records are built last so they pick up the final indices, the scqLinkId and any
        // answer already on the questions.
        setCacheMemoryModel(paper, paperQuestionLinkVoList, hasAnswer);
        return paperQuestionLinkVoList;
    }

    /**
     * For the charge strategy, the existing options are replaced by two new options with no fields
     * set here. Index 0 is flagged when the saved answer equals the RIGHT id string and index 1
     * when it equals the WRONG id string; any other answer leaves both unflagged. Other strategies
     * are untouched.
     */
    private static void setChargeQuestion(SeasonQuestionVo question, boolean hasAnswer) {
        if (question.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
            List<QuestionInfoOptionVo> optionVoList = new ArrayList<>();
            QuestionInfoOptionVo optionVo0 = new QuestionInfoOptionVo();
            QuestionInfoOptionVo optionVo1 = new QuestionInfoOptionVo();
            optionVoList.add(optionVo0);
            optionVoList.add(optionVo1);
            if (hasAnswer && !TextUtils.isEmpty(question.getMyAnswer())) {
                if (question.getMyAnswer().equals(ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.idStr())) {
                    optionVo0.setChoseFlag(1);
                } else if (question.getMyAnswer().equals(ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_WRONG.idStr())) {
                    optionVo1.setChoseFlag(1);
                }
            }
            question.setOptionList(optionVoList);
        }
    }

    /**
     * Keyed by choice-type id, not by section, so two sections of the same type continue one
     * numbering. The first question of a type gets 1 and stores 1; each later one gets the stored
     * value plus one and stores that.
     */
    private static void setIndexToData(SeasonQuestionVo question, HashMap<Long,Integer> indexReflect){
        if (indexReflect.containsKey(question.getChoicetypeId())) {
            question.setIndexInCurrentTypeList(indexReflect.get(question.getChoicetypeId()) + 1);
            indexReflect.put(question.getChoicetypeId(), indexReflect.get(question.getChoicetypeId()) + 1);
        } else {
            indexReflect.put(question.getChoicetypeId(), 1);
            question.setIndexInCurrentTypeList(1);
        }
        // checkData later overwrites this with the final count for the type.
        question.setCurrentTypeQuesCount(10);
    }
    private static void putQuesToList(List<PaperQuestionLinkVo> paperQuestionLinkVoList, PaperQuestionLinkVo vo){
        // indexInAllQuesList is the 0-based position in the flat list, always one less than the
        // indexInTotalQuesList set for the same question in the same checkData pass.
        vo.setIndexInAllQuesList(paperQuestionLinkVoList.size());
        paperQuestionLinkVoList.add(vo);
    }

    /**用于保存数据*/
    private static void setCacheMemoryModel(PaperVo paper, List<PaperQuestionLinkVo> paperQuestionLinkVoList, boolean hasAnswer){
        // Builds one record per answerable unit; a group with no sub-questions contributes none.
        // Each record is linked back onto its question, and the whole list replaces the paper's
        // cache list.
        String userid = CommunicationSp.getUserId();
        List<CacheMemberExamVo> cacheList = new ArrayList<>();
        for (PaperQuestionLinkVo vo : paperQuestionLinkVoList) {
            if (vo.getSeasonQuestionVo().isGroup()) {
                if (vo.getSeasonQuestionVo().hasSubQuestion()) {
                    for (SeasonQuestionVo vo0 : vo.getSeasonQuestionVo().getQuestionList()) {
                        CacheMemberExamVo vo1 = new CacheMemberExamVo();
                        // Sub-question records reuse the group's global index, so several records
                        // can share one indexInTotalQuesList; only these records carry a groupId.
                        vo1.setIndexInTotalQuesList(vo.getSeasonQuestionVo().getIndexInTotalQuesList());
                        vo1.setChoicetypeId(vo0.getChoicetypeId());
                        vo1.setAnswerStrategy(vo0.getAnswerStrategy());
                        vo1.setPaperId(vo.getPaperId());
                        // The section id comes from the link's paperChoiceTypeId as decimal text.
                        vo1.setPaperSectionId("" + vo.getPaperChoiceTypeId());
                        vo1.setQuestionId(vo0.getQuestionId());
                        vo1.setGroupId(vo0.getGroupId());
                        // An exam record id of 0 is stored as an empty string, any other value as
                        // its decimal text.
                        vo1.setExamRecordId(paper.getExamRecordId() != 0L ? "" + paper.getExamRecordId() : "");
                        // An empty answer is left unset on the record rather than copied.
                        if (!TextUtils.isEmpty(vo0.getMyAnswer())) {
                            vo1.setMyAnswer(vo0.getMyAnswer());
                        }
                        vo0.setCacheMemberExamVo(vo1);
                        vo1.setMemberId(userid);
                        cacheList.add(vo1);
                    }
                }

            } else {
                CacheMemberExamVo vo1 = new CacheMemberExamVo();
                vo1.setIndexInTotalQuesList(vo.getSeasonQuestionVo().getIndexInTotalQuesList());
                vo1.setChoicetypeId(vo.getSeasonQuestionVo().getChoicetypeId());
                vo1.setAnswerStrategy(vo.getSeasonQuestionVo().getAnswerStrategy());
                vo1.setPaperId(vo.getPaperId());
                vo1.setPaperSectionId("" + vo.getPaperChoiceTypeId());
                vo1.setExamRecordId(paper.getExamRecordId() != 0L ? "" + paper.getExamRecordId() : "");
                vo1.setQuestionId(vo.getSeasonQuestionVo().getQuestionId());
                if ( !TextUtils.isEmpty(vo.getSeasonQuestionVo().getMyAnswer())) {
                    vo1.setMyAnswer(vo.getSeasonQuestionVo().getMyAnswer());
                }
                vo.getSeasonQuestionVo().setCacheMemberExamVo(vo1);
                vo1.setMemberId(userid);
                cacheList.add(vo1);
            }
        }
        paper.setCacheMemberExamVoList(cacheList);
    }

    private static void checkVideoAndFavor(PaperVo paper, List<CollectQuesVo> collectVoList, HashMap<String, String> videoMap, int i, int ii){
        // Does nothing when both lookups are null. Video ids are looked up by the question id as a
        // string; on a hit, the question and each non-null sub-question get haveVideo and the same
        // video id.
        if (collectVoList != null || videoMap != null) {
            if (videoMap != null && videoMap.size() > 0 && videoMap.containsKey("" + paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionId())) {
                paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().setHaveVideo(true);
                String videoid = videoMap.get("" + paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionId());
                paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().setVideoId(videoid);
                if (paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getIsGroup() == 1) {
                    for (int k = 0; k < paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionList().size(); k++) {
                        if (paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionList().get(k) != null) {
                            paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionList().get(k).setHaveVideo(true);
                            paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionList().get(k).setVideoId(videoid);
                        }
                    }
                }
            }
            // Only the first matching favourite entry is applied, and it is then removed from the
            // caller's list. Each entry therefore marks at most one question, later lookups scan
            // fewer entries, and the list passed in shrinks during checkData.
            if (collectVoList != null && collectVoList.size() > 0) {
                for (int j = 0; j < collectVoList.size(); j++) {
                    CollectQuesVo collectQuesVo = collectVoList.get(j);
                    if (collectQuesVo != null && collectQuesVo.getId().equals("" + paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionId())) {
                        paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().setIsCollected(collectQuesVo.isFlag());
                        paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().setCollectId(collectQuesVo.getCollectId());
                        paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().setCollectTableFlag(collectQuesVo.getCollectTableFlag());
                        collectVoList.remove(j);
                        break;
                    }
                }
            }
            // Sub-questions then copy the group's video and favourite flags, overwriting their
            // own, even when no lookup matched. videoId and the collect fields are copied only
            // when the matching flag is true.
            if (paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().isGroup() && paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().hasSubQuestion()) {
                for (int j = 0; j < paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionList().size(); j++) {
                    SeasonQuestionVo vo = paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getQuestionList().get(j);
                    vo.setHaveVideo(paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().isHaveVideo());
                    vo.setIsCollected(paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().isCollected());
                    if (vo.isHaveVideo()) {
                        vo.setVideoId(paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getVideoId());
                    }
                    if (vo.isCollected()) {
                        vo.setCollectId(paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getCollectId());
                        vo.setCollectTableFlag(paper.getChoicetypeList().get(i).getQuestionList().get(ii).getSeasonQuestionVo().getCollectTableFlag());
                    }
                }
            }
        }
    }

    /**
     * 预处理继续考试的数据
     */
    public static StartOrContinueExam checkContinueData(StartOrContinueExam continueExam, String scqlinkid, boolean hasAnswer) {
        // An empty or "[]" value is skipped, leaving any existing video map. Other text is parsed
        // by fastjson as a JSON object of string keys to string values.
        if (!TextUtils.isEmpty(continueExam.getIsCollectVideoVo()) && !continueExam.getIsCollectVideoVo().equals("[]")) {
            /**转化为map**/
            continueExam.setVideoMap(JSON.parseObject(continueExam.getIsCollectVideoVo(),
                    new TypeReference<HashMap<String, String>>() {
                    }));
        }
        PaperVo paper = continueExam.getPaperVo();
        // Set before checkData because setCacheMemoryModel writes this id into every cache record.
        paper.setExamRecordId(continueExam.getExamRecordId());
        // checkData must run first: it creates the cache records and the two-option lists of
        // charge questions that setUserDataToQuestion writes into.
        List<PaperQuestionLinkVo> vList = ExamDataCheckUtils.checkData(paper, continueExam.getIsCollectQuesVo(), continueExam.getVideoMap(), scqlinkid, hasAnswer);
        paper.setPaperQuestionLinkVoList(vList);
        paper.setTimeCost(continueExam.getTimeCost());

        /**空的直接返回*/
        if (ObjectUtils.isEmpty(continueExam.getDetailMap())) {
            return continueExam;
        }

        /**将本地记录设置**/
        for (int i = 0; i < vList.size(); i++) {
            // Detail records are looked up by question id for each answerable unit, walking the
            // flat list that checkData returned; a missing entry is passed on as null.
            SeasonQuestionVo question = vList.get(i).getSeasonQuestionVo();
            if (question.isGroup()) {
                if (question.hasSubQuestion()) {
                    for (int k = 0; k < question.getQuestionList().size(); k++) {
                        SeasonQuestionVo question0 = question.getQuestionList().get(k);
                        setUserDataToQuestion(question0, continueExam.getDetailMap().get(question0.getQuestionId()));
                    }
                }
            } else {
                setUserDataToQuestion(question, continueExam.getDetailMap().get(question.getQuestionId()));
            }
        }
        return continueExam;
    }

    /**继续考试的本地历史记录设置**/
    private static void setUserDataToQuestion(SeasonQuestionVo question, MemberExamDetailVo detailMap){
        // Copies answer, time spent, attachment and scores onto the question. Only hasScore and
        // userScore are also written to its cache record, which is created and attached if absent.
        if (!ObjectUtils.isEmpty(detailMap)) {
            CacheMemberExamVo cacheMemberExamVo = question.getCacheMemberExamVo();
            if (cacheMemberExamVo == null) {
                cacheMemberExamVo = new CacheMemberExamVo();
                question.setCacheMemberExamVo(cacheMemberExamVo);
            }
            question.setMyAnswer(detailMap.getMyAnswer());
            question.setAnswerTime(detailMap.getWasteTime());
            question.setAttachment(detailMap.getAttachment());
            question.setHasScore(detailMap.getHasScore());
            cacheMemberExamVo.setHasScore(detailMap.getHasScore());
            question.setUserScore(detailMap.getUserScore());
            cacheMemberExamVo.setUserScore(detailMap.getUserScore());
            if (!TextUtils.isEmpty(detailMap.getMyAnswer())) {
                // Charge answers are compared with the RIGHT id as text: a match flags option 0,
                // and any other non-empty answer flags option 1. Indexing 0 and 1 relies on the
                // list built by setChargeQuestion. Flags are only set here, never cleared.
                if (question.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
                    if (detailMap.getMyAnswer().equals("" + ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.getId())) {
                        question.getOptionList().get(0).setChoseFlag(1);
                    } else {
                        question.getOptionList().get(1).setChoseFlag(1);
                    }
                } else if (question.getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId() && question.getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
                    // The same tag-substring rule as in checkData: a saved answer "B,D" flags the
                    // options tagged B and D.
                    for (QuestionInfoOptionVo vo : question.getOptionList()) {
                        if (detailMap.getMyAnswer().contains(vo.getTag())) {
                            vo.setChoseFlag(1);
                        }
                    }
                }
            }
        }
    }


    public static List<CacheMemberExamVo> getViewedQuestion(PaperVo paper) {

        // Returns the cache records of answerable units with a positive answer time, in paper
        // order; a null paper or a null flat list gives an empty list. formatMyAnswer is called on
        // every unit before the check, including units not returned.
        List<CacheMemberExamVo> cacheMemberExamVos = new ArrayList<>();
        if (paper == null) {
            return cacheMemberExamVos;
        }
        List<PaperQuestionLinkVo> paperQuestionLinkVos = paper.getPaperQuestionLinkVoList();
        if (paperQuestionLinkVos == null) {
            return cacheMemberExamVos;
        }
        for (int i = 0; i < paperQuestionLinkVos.size(); i++) {
            SeasonQuestionVo question = paperQuestionLinkVos.get(i).getSeasonQuestionVo();
            if (question.isGroup() && question.hasSubQuestion()) {
                for (int sub = 0; sub < question.getQuestionList().size(); sub++) {
                    SeasonQuestionVo subquestion = question.getQuestionList().get(sub);
                    QuestionUtils.formatMyAnswer(subquestion);
                    if (subquestion.getAnswerTime() > 0) {
                        cacheMemberExamVos.add(subquestion.getCacheMemberExamVo());
                    }
                }
            } else {
                QuestionUtils.formatMyAnswer(question);
                // Non-group questions without a cache record are left out.
                if (question.getAnswerTime() > 0&& question.getCacheMemberExamVo() != null) {
                    cacheMemberExamVos.add(question.getCacheMemberExamVo());
                }
            }
        }
        return cacheMemberExamVos;
    }

    public static List<CacheMemberExamVo> getViewedQuestionIfAnwserChanged(PaperVo paper) {
        // Collects the same records as getViewedQuestion, but clears the whole result unless at
        // least one unit passes QuestionUtils.isFinished. One such unit anywhere keeps every
        // record with a positive answer time.
        List<CacheMemberExamVo> cacheMemberExamVos = new ArrayList<>();
        boolean isAnswserChanged = false;
        if (paper == null) {
            return cacheMemberExamVos;
        }
        List<PaperQuestionLinkVo> paperQuestionLinkVos = paper.getPaperQuestionLinkVoList();
        if (paperQuestionLinkVos == null) {
            return cacheMemberExamVos;
        }
        for (int i = 0; i < paperQuestionLinkVos.size(); i++) {
            SeasonQuestionVo question = paperQuestionLinkVos.get(i).getSeasonQuestionVo();
            if (question.isGroup() && question.hasSubQuestion()) {
                for (int sub = 0; sub < question.getQuestionList().size(); sub++) {
                    SeasonQuestionVo subquestion = question.getQuestionList().get(sub);
                    QuestionUtils.formatMyAnswer(subquestion);
                    if (QuestionUtils.isFinished(subquestion)) {
                        isAnswserChanged = true;
                    }
                    if (subquestion.getAnswerTime() > 0) {
                        cacheMemberExamVos.add(subquestion.getCacheMemberExamVo());
                    }
                }
            } else {
                QuestionUtils.formatMyAnswer(question);
                if (QuestionUtils.isFinished(question)) {
                    isAnswserChanged = true;
                }
                if (question.getAnswerTime() > 0) {
                    cacheMemberExamVos.add(question.getCacheMemberExamVo());
                }
            }
        }
        if (!isAnswserChanged) {
            cacheMemberExamVos.clear();
        }
        return cacheMemberExamVos;
    }

    /**set cache data for question*/
    public static CacheMemberExamVo getRandomPracticeQuesCache(SeasonQuestionVo question) {

        // For a group, a group-level record is created on first use from the question's ids, with
        // isGroup "1" and an empty answer. Its sub-record list and isRight are rebuilt on every
        // call.
        if (question.isGroup()) {
            boolean isRight = true;
            CacheMemberExamVo cacheMemberExamVo = question.getCacheMemberExamVo();
            if (cacheMemberExamVo == null) {
                cacheMemberExamVo = new CacheMemberExamVo();
                cacheMemberExamVo.setsSubjectId("" + question.getSSubjectId());
                cacheMemberExamVo.setSubjectId("" + question.getSubjectId());
                cacheMemberExamVo.setExamId("" + question.getExamId());
                cacheMemberExamVo.setQuestionId(question.getQuestionId());
                cacheMemberExamVo.setChoicetypeId(question.getChoicetypeId());
                cacheMemberExamVo.setSubObjType("" + question.getSubObjType());
                cacheMemberExamVo.setIsGroup("1");
                cacheMemberExamVo.setMyAnswer("");
                question.setCacheMemberExamVo(cacheMemberExamVo);
            }
            List<CacheMemberExamVo> vo00 = new ArrayList<>();
            if (question.hasSubQuestion()) {
                for (int i = 0; i < question.getQuestionList().size(); i++) {
                    SeasonQuestionVo subQues = question.getQuestionList().get(i);
                    CacheMemberExamVo subCache = subQues.getCacheMemberExamVo();
                    if (subCache != null) {
                        vo00.add(subCache);
                        // isRight stays "1" only if every existing sub-record has isRight "1"; one
                        // empty or different value makes it "0". Sub-questions without a record
                        // are skipped, so a group with no sub-records gets "1".
                        if (isRight) {
                            if (TextUtils.isEmpty(subCache.getIsRight()) || !subCache.getIsRight().equals("1")) {
                                isRight = false;
                            }
                        }
                        // Removes exactly one trailing comma: "A,B," becomes "A,B", while "A,,"
                        // becomes "A,".
                        if (!TextUtils.isEmpty(subCache.getMyAnswer()) && subCache.getMyAnswer().endsWith(",")) {
                            subCache.setMyAnswer(subCache.getMyAnswer().substring(0, subCache.getMyAnswer().length() - 1));
                        }
                    }
                }
            }
            cacheMemberExamVo.setIsRight(isRight ? "1" : "0");
            cacheMemberExamVo.setSubQuestions(vo00);
        }
        // Applies to group and non-group alike. A non-group question must already have a cache
        // record, since none is created for it here.
        if (!TextUtils.isEmpty(question.getCacheMemberExamVo().getMyAnswer())
                && question.getCacheMemberExamVo().getMyAnswer().endsWith(",")) {
            question.getCacheMemberExamVo().setMyAnswer(question.getCacheMemberExamVo().getMyAnswer().substring(0, question.getCacheMemberExamVo().getMyAnswer().length() - 1));
        }
        return question.getCacheMemberExamVo();
    }

    /**结束练习计算数据打包**/
    public static List<PostExamChapterBean> getChapterPracticeResult(PaperVo paper) {

        // Walks the paper's sections directly rather than the flat list, producing one bean per
        // answerable unit in section order; a group with no sub-questions produces none.
        List<PostExamChapterBean> cacheMemberExamVos = new ArrayList<>();
        for (PaperChoicetypeLinkVo yuanshiVo : paper.getChoicetypeList()) {
            for (PaperQuestionLinkVo vo : yuanshiVo.getQuestionList()) {
                if (vo.getSeasonQuestionVo().isGroup()) {
                    if (vo.getSeasonQuestionVo().hasSubQuestion()) {
                        for (SeasonQuestionVo sub : vo.getSeasonQuestionVo().getQuestionList()) {
                            // Trims one trailing comma on the question itself, so the change
                            // remains after this call.
                            if (!TextUtils.isEmpty(sub.getMyAnswer()) && sub.getMyAnswer().endsWith(",")) {
                                sub.setMyAnswer(sub.getMyAnswer().substring(0, sub.getMyAnswer().length() - 1));
                            }
                            // groupId is sent as text only when positive, otherwise as null; an
                            // empty answer is sent as "".
                            PostExamChapterBean bean = new PostExamChapterBean(
                                    CommunicationSp.getUserId(),
                                    paper.getStringId(),
                                    sub.getQuestionId(),
                                    sub.getChoicetypeId(),
                                    sub.getGroupId() > 0 ? "" + sub.getGroupId() : null,
                                    sub.getAnswerTime(),
                                    TextUtils.isEmpty(sub.getMyAnswer()) ? "" : sub.getMyAnswer()
                            );
                            cacheMemberExamVos.add(bean);
                        }
                    }

                } else {
                    // Non-group questions are trimmed and packed under the same rules as
                    // sub-questions.
                    SeasonQuestionVo sub = vo.getSeasonQuestionVo();
                    if (!TextUtils.isEmpty(sub.getMyAnswer()) && sub.getMyAnswer().endsWith(",")) {
                        sub.setMyAnswer(sub.getMyAnswer().substring(0, sub.getMyAnswer().length() - 1));
                    }
                    PostExamChapterBean bean = new PostExamChapterBean(
                            CommunicationSp.getUserId(),
                            paper.getStringId(),
                            sub.getQuestionId(),
                            sub.getChoicetypeId(),
                            sub.getGroupId() > 0 ? "" + sub.getGroupId() : null,
                            sub.getAnswerTime(),
                            TextUtils.isEmpty(sub.getMyAnswer()) ? "" : sub.getMyAnswer()
                    );
                    cacheMemberExamVos.add(bean);
                }
            }
        }
        return cacheMemberExamVos;
    }
}
