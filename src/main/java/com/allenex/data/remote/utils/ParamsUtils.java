/*
 * Builds the key-value parameter maps that the old data layer's calls send, one static method per
 * call. Every method passes alternating key and value strings to the private map helper, so each
 * returns a fresh HashMap whose keys are the literals written in that method and whose values are
 * its arguments as given. No method checks or trims its arguments, and the maps keep no order and
 * share no state between calls.
 */
package com.allenex.data.remote.utils;

import com.allenex.data.model.mall.OrderConfirmBean;
import java.util.HashMap;
import java.util.Map;

/** The parameters of the old data layer's calls. */
public class ParamsUtils {
    /**
     * Reads the arguments in pairs, even index as key and the next as value; the loop test i + 1 <
     * length drops an unpaired last key, so map("userId", "7", "page") stops after i = 0 and
     * returns {userId=7}. A later repeat of a key overwrites the earlier value, and a null value
     * is stored as is because HashMap allows nulls.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // With no arguments the loop never runs and the caller gets an empty map that it may still
        // fill.
        return map;
    }

    /**
     * Same single userId key as requestOpenClassList, so the two maps differ only by the value
     * passed.
     */
    public static Map<String, String> requestMyAccount(String userId) {
        return map("userId", userId);
    }

    /**
     * Paging here goes by page and rows, unlike pageNum or pageNo in the question calls below; all
     * three values are passed as strings without range checks.
     */
    public static Map<String, String> requestAccountDetail(String userId, String page, String rows) {
        return map("userId", userId, "page", page, "rows", rows);
    }

    /**
     * Returns an empty map, as do getShopCartDetail, getQueryJudgeData and commonSignPramas.
     */
    public static Map<String, String> userAccount() {
        return map();
    }

    public static Map<String, String> requestOpenClassList(String userId) {
        return map("userId", userId);
    }

    /**
     * Seven pairs in the order of the parameters; the ip argument is sent under the key ip
     * unchanged.
     */
    public static Map<String, String> openCourse(String userId, String userName, String orderId, String orderNo,
                                                 String detailId, String detailGroupId, String ip) {
        return map("userId", userId, "userName", userName, "orderId", orderId, "orderNo", orderNo,
                "detailId", detailId, "detailGroupId", detailGroupId, "ip", ip);
    }

    /**
     * Quantity and variant go under count and classific here, while getShopCartDetailNum uses
     * pcount and pclassific.
     */
    public static Map<String, String> getShopCartAddGoods(String shopId, String goodsId, String activityId, String count, String classific) {
        return map("shopId", shopId, "goodsId", goodsId, "activityId", activityId, "count", count, "classific", classific);
    }

    public static Map<String, String> requestStatiscalDetail(String userId, String subjectCategoryId) {
        return map("userId", userId, "subjectCategoryId", subjectCategoryId);
    }

    /**
     * b must not be null, since its getters are read right away; each getter's value, null
     * included, becomes the value of the matching key.
     */
    public static Map<String, String> saveOrder(OrderConfirmBean b) {
        return map("cashAccountPrice", b.getCashAccountPrice(), "cashCouponId", b.getCashCouponId(), "consigneeId", b.getConsigneeId(),
                "couponId", b.getCouponId(), "ipAddress", b.getIpAddress(), "jobNum", b.getJobNum(), "learningPrice", b.getLearningPrice(),
                "orderRemark", b.getOrderRemark(), "payment", b.getPayment());
    }

    public static Map<String, String> getShopCartDetail() {
        return map();
    }

    /**
     * Every getShopCartDetail method that takes a vender sends it under venderId; a single product
     * goes under pid.
     */
    public static Map<String, String> getShopCartDetailVender(String venderId) {
        return map("venderId", venderId);
    }

    public static Map<String, String> getShopCartDetailProduct(String venderId, String pid) {
        return map("venderId", venderId, "pid", pid);
    }

    public static Map<String, String> getShopCartDetailPromo(String venderId, String pid, String promoId) {
        return map("venderId", venderId, "pid", pid, "promoId", promoId);
    }

    public static Map<String, String> getShopCartDetailNum(String venderId, String pid, String pcount, String pclassific) {
        return map("venderId", venderId, "pid", pid, "pcount", pcount, "pclassific", pclassific);
    }

    /**
     * pids is one string: the method sends it as given and splits or joins nothing.
     */
    public static Map<String, String> getShopCartDetailGift(String venderId, String pids, String promoId) {
        return map("venderId", venderId, "pids", pids, "promoId", promoId);
    }

    public static Map<String, String> getShopCartDetailClearGift(String venderId, String promoId) {
        return map("venderId", venderId, "promoId", promoId);
    }

    public static Map<String, String> getShopCartDetailDel(String venderId, String pid) {
        return map("venderId", venderId, "pid", pid);
    }

    /**
     * Takes no venderId, unlike the other delete: the goods string alone is sent.
     */
    public static Map<String, String> getShopCartDetailDelAll(String goods) {
        return map("goods", goods);
    }

    /**
     * Same shopId and goodsId keys as getGoodDetailRecommond.
     */
    public static Map<String, String> getGoodsDetail(String shopId, String goodsId) {
        return map("shopId", shopId, "goodsId", goodsId);
    }

    public static Map<String, String> getGoodDetailRecommond(String shopId, String goodsId) {
        return map("shopId", shopId, "goodsId", goodsId);
    }

    public static Map<String, String> addOtherQuery(String qaId, String content) {
        return map("qaId", qaId, "content", content);
    }

    /**
     * collectrQuery, deleteQuery and getQueryDetail each build a one-key map {qaId=...} and differ
     * only in name.
     */
    public static Map<String, String> collectrQuery(String qaId) {
        return map("qaId", qaId);
    }

    public static Map<String, String> deleteQuery(String qaId) {
        return map("qaId", qaId);
    }

    public static Map<String, String> getQueryDetail(String qaId) {
        return map("qaId", qaId);
    }

    public static Map<String, String> getQueryJudgeData() {
        return map();
    }

    /**
     * Eighteen parameters become eighteen pairs, each key spelled as its parameter; since the
     * helper takes positional strings, swapping two arguments compiles and swaps their values in
     * the map.
     */
    public static Map<String, String> queryAddBookQuestion(String sSubjectId, String qaType, String title, String content, String bookId, String bookQaType, String bookQaId, String chapterIds, String pageNum, String questionId, String paperId, String paperName, String largeSegmentName, String subsectionName, String questionNum, String courseId, String coursewareId, String hanConId) {
        return map("sSubjectId", sSubjectId, "qaType", qaType, "title", title, "content", content, "bookId", bookId,
                "bookQaType", bookQaType, "bookQaId", bookQaId, "chapterIds", chapterIds, "pageNum", pageNum,
                "questionId", questionId, "paperId", paperId, "paperName", paperName,
                "largeSegmentName", largeSegmentName, "subsectionName", subsectionName, "questionNum", questionNum,
                "courseId", courseId, "coursewareId", coursewareId, "hanConId", hanConId);
    }

    public static Map<String, String> queryBookList(String sSubjectId, String bookTypes) {
        return map("sSubjectId", sSubjectId, "bookTypes", bookTypes);
    }

    public static Map<String, String> queryJiangyiRecommList(String lectureId) {
        return map("lectureId", lectureId);
    }

    /**
     * Page here is pageNum, while queryMainFragment and querySearch send pageNo.
     */
    public static Map<String, String> queryKnowLedgePointList(String sSubjectId, String bookId, String pageNum) {
        return map("sSubjectId", sSubjectId, "bookId", bookId, "pageNum", pageNum);
    }

    public static Map<String, String> queryMainFragment(String sSubjectId, String pageNo) {
        return map("sSubjectId", sSubjectId, "pageNo", pageNo);
    }

    /**
     * Six keys; none of them is sSubjectId, unlike most question calls here.
     */
    public static Map<String, String> queryRecommList(String type, String bookId, String bookQaType, String bookQaId, String questionId, String hanConId) {
        return map("type", type, "bookId", bookId, "bookQaType", bookQaType, "bookQaId", bookQaId,
                "questionId", questionId, "hanConId", hanConId);
    }

    public static Map<String, String> querySearch(String sSubjectId, String pageNo, String content) {
        return map("sSubjectId", sSubjectId, "pageNo", pageNo, "content", content);
    }

    public static Map<String, String> queryWord(String sSubjectId, String content) {
        return map("sSubjectId", sSubjectId, "content", content);
    }

    /**
     * score and labelIds are passed through as strings; any number or list formatting is the
     * caller's.
     */
    public static Map<String, String> submitQueryJudge(String qaId, String score, String labelIds) {
        return map("qaId", qaId, "score", score, "labelIds", labelIds);
    }

    public static Map<String, String> updateQuery(String title, String content, String qaId, String qaInfoId) {
        return map("title", title, "content", content, "qaId", qaId, "qaInfoId", qaInfoId);
    }

    /**
     * Uses subjectId where the question calls above use sSubjectId; the two keys are distinct.
     */
    public static Map<String, String> mineErrorQuestionStatistic(String userId, String subjectId) {
        return map("userId", userId, "subjectId", subjectId);
    }

    // The old exam screens (phone/views/exam).

    public static Map<String, String> subjectList(String examId) {
        return map("examId", examId);
    }

    /**
     * Both subjectId and sSubjectId are sent, along with sSubjectYear.
     */
    public static Map<String, String> getExamMain(String userId, String subjectId, String sSubjectYear, String sSubjectId) {
        return map("userId", userId, "subjectId", subjectId, "sSubjectYear", sSubjectYear, "sSubjectId", sSubjectId);
    }

    public static Map<String, String> getExamPreviousPaperList(String userId, String sSubjectId, String paperType, String page, String rows) {
        return map("userId", userId, "sSubjectId", sSubjectId, "paperType", paperType, "page", page, "rows", rows);
    }

    /**
     * Returns an empty mutable map, so callers can put further pairs into it.
     */
    public static Map<String, String> commonSignPramas() {
        return map();
    }

    public static Map<String, String> postQuestionFeedback(String questionId, String sSubjectId, String content, String userId, String errataTypeIds) {
        return map("questionId", questionId, "sSubjectId", sSubjectId, "content", content, "userId", userId, "errataTypeIds", errataTypeIds);
    }

    public static Map<String, String> getExamPaperDetail(String questionId, String sSubjectId, String subjectId, String userId) {
        return map("questionId", questionId, "sSubjectId", sSubjectId, "subjectId", subjectId, "userId", userId);
    }

    /**
     * getExamPaperAnys, getExamPaperContinueFromRecord and getExampaperReport all build {userId,
     * examRecordId} and are interchangeable as maps.
     */
    public static Map<String, String> getExamPaperAnys(String userId, String examRecordId) {
        return map("userId", userId, "examRecordId", examRecordId);
    }

    public static Map<String, String> getExamPaper(String paperId) {
        return map("paperId", paperId);
    }

    public static Map<String, String> getRecommPaper(String kpId, String sSubjectId) {
        return map("kpId", kpId, "sSubjectId", sSubjectId);
    }

    public static Map<String, String> getExamPaperContinueFromRecord(String userId, String examRecordId) {
        return map("userId", userId, "examRecordId", examRecordId);
    }

    public static Map<String, String> getMyWrongExamPaper(String userId, String sSubjectId, String choicetypeId, String page, String rows) {
        return map("userId", userId, "sSubjectId", sSubjectId, "choicetypeId", choicetypeId, "page", page, "rows", rows);
    }

    /**
     * Same pairs as saveExamPaper plus type, so the two maps differ only by that key.
     */
    public static Map<String, String> postExamPaper(String userId, String examRecordId, String startTime, String answers, String type, String paperId) {
        return map("userId", userId, "examRecordId", examRecordId, "startTime", startTime, "answers", answers, "type", type, "paperId", paperId);
    }

    public static Map<String, String> saveExamPaper(String userId, String examRecordId, String startTime, String answers, String paperId) {
        return map("userId", userId, "examRecordId", examRecordId, "startTime", startTime, "answers", answers, "paperId", paperId);
    }

    public static Map<String, String> deleteWrongQues(String userId, String errorId) {
        return map("userId", userId, "errorId", errorId);
    }

    public static Map<String, String> getExampaperAddFavor(String userId, String sSubjectId, String subjectId, String choicetypeId, String questionId) {
        return map("userId", userId, "sSubjectId", sSubjectId, "subjectId", subjectId, "choicetypeId", choicetypeId, "questionId", questionId);
    }

    public static Map<String, String> getQuesIsHaveNotes(String userId, String sSubjectId, String questionId) {
        return map("userId", userId, "sSubjectId", sSubjectId, "questionId", questionId);
    }

    /**
     * deleteWrongQues keys by errorId and deleteFavor by collectId, each with userId.
     */
    public static Map<String, String> deleteFavor(String userId, String collectId) {
        return map("userId", userId, "collectId", collectId);
    }

    /**
     * kpId also keys getRecommPaper, there without userId.
     */
    public static Map<String, String> getKnowledgeVideo(String userId, String sSubjectId, String kpId) {
        return map("userId", userId, "sSubjectId", sSubjectId, "kpId", kpId);
    }

    public static Map<String, String> getExampaperReport(String userId, String examRecordId) {
        return map("userId", userId, "examRecordId", examRecordId);
    }
}
