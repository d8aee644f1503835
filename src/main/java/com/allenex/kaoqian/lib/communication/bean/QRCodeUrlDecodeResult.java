/*
 * Serializable result of decoding a QR code URL: an int type plus one slot per kind of payload,
 * such as a web page, exam id, course list, examination, activation, check, login, question
 * string, course failure or book. The nested classes describe each payload and are plain
 * serializable data holders. This class does not tie a type value to a slot, nor does setting one
 * slot clear the others, so readers check the slot they expect for null before using it.
 */
package com.allenex.kaoqian.lib.communication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：二维码解析结果
 */
public class QRCodeUrlDecodeResult implements Serializable {
    /**
     * Stored as given; this class gives no meaning to particular values, and it reads 0 when never
     * set.
     */
    private int type;
    private WebPageVo webPageVo;
    /**
     * examId is a String here, while ExamBean keeps its exam id as a long, so comparisons between
     * the two need a conversion. CourseVo also carries its own String examId.
     */
    private String examId;
    /**
     * A list, unlike the other single-object payloads; it stays null when no courses were set.
     */
    private List<CourseVo> courseVo;
    /**
     * ExaminationVo, ActiveVo, CheckVo and LoginVo implement Serializable, like the other
     * payloads.
     */
    private ExaminationVo examinationVo;
    private ActiveVo activeVo;
    private CheckVo checkVo;
    private LoginVo loginVo;
    /**
     * The question payload is a bare string rather than a nested type.
     */
    private String questionVo;
    private CourseFailVo courseFailVo;
    private BookVo bookVo;

    public void setType(int type) {
        this.type = type;
    }

    public void setWebPageVo(WebPageVo webPageVo) {
        this.webPageVo = webPageVo;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    /**
     * Stores the list reference as passed, so later changes made through the caller's reference
     * show up here.
     */
    public void setCourseVo(List<CourseVo> courseVo) {
        this.courseVo = courseVo;
    }

    public void setExaminationVo(ExaminationVo examinationVo) {
        this.examinationVo = examinationVo;
    }

    public void setActiveVo(ActiveVo activeVo) {
        this.activeVo = activeVo;
    }

    public void setCheckVo(CheckVo checkVo) {
        this.checkVo = checkVo;
    }

    public void setLoginVo(LoginVo loginVo) {
        this.loginVo = loginVo;
    }

    public void setQuestionVo(String questionVo) {
        this.questionVo = questionVo;
    }

    public int getType() {
        return type;
    }

    public WebPageVo getWebPageVo() {
        return webPageVo;
    }

    public String getExamId() {
        return examId;
    }

    public List<CourseVo> getCourseVo() {
        return courseVo;
    }

    public ExaminationVo getExaminationVo() {
        return examinationVo;
    }

    public ActiveVo getActiveVo() {
        return activeVo;
    }

    public CheckVo getCheckVo() {
        return checkVo;
    }

    public LoginVo getLoginVo() {
        return loginVo;
    }

    public String getQuestionVo() {
        return questionVo;
    }

    public CourseFailVo getCourseFailVo() {
        return courseFailVo;
    }

    public void setCourseFailVo(CourseFailVo courseFailVo) {
        this.courseFailVo = courseFailVo;
    }

    public BookVo getBookVo() {
        return bookVo;
    }

    public void setBookVo(BookVo bookVo) {
        this.bookVo = bookVo;
    }

    /**
     * Wraps the single page URL of a web-page result.
     */
    public static class WebPageVo implements Serializable {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }

    /**
     * Book payload: knowledge point, series, e-book and catalog ids as longs, which read 0 when
     * unset, plus knowledge names, an e-book cover path and a QR code string.
     */
    public static class BookVo implements Serializable {
        /**
         * 知识点id
         */
        private long knowledgeId;
        /**
         * 最后一个知识点名称
         */
        private String lastKnowledgeName;
        /**
         * 知识点名称
         */
        private String knowledgeName;
        /**
         * 系列id
         */
        private long seriesId;
        /**
         * 电子书封面路径
         */
        private String newEbookCoverPath;
        /**
         * 书籍id
         */
        private long newEbookId;
        /**
         * 目录id
         */
        private long catalogId;
        /**
         * qr编码
         */
        private String qrCode;

        /**
         * Because the ids are primitives, a missing id and an id of 0 look the same to callers.
         */
        public long getKnowledgeId() {
            return knowledgeId;
        }

        public void setKnowledgeId(long knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public long getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(long catalogId) {
            this.catalogId = catalogId;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getNewEbookCoverPath() {
            return newEbookCoverPath;
        }

        public void setNewEbookCoverPath(String newEbookCoverPath) {
            this.newEbookCoverPath = newEbookCoverPath;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public long getNewEbookId() {
            return newEbookId;
        }

        public void setNewEbookId(long newEbookId) {
            this.newEbookId = newEbookId;
        }

        public String getLastKnowledgeName() {
            return lastKnowledgeName;
        }

        public void setLastKnowledgeName(String lastKnowledgeName) {
            this.lastKnowledgeName = lastKnowledgeName;
        }

        public long getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(long seriesId) {
            this.seriesId = seriesId;
        }
    }

    /**
     * One course entry: start, end and total times are kept as strings and not parsed here, and
     * permission is a raw int whose values this class does not define.
     */
    public static class CourseVo implements Serializable {

        /**
         * courseId and id are separate longs; this class does not relate one to the other.
         */
        private long courseId;
        private String endTime;
        private long id;
        private String name;
        private int permission;
        private String startTime;
        private String totalTime;
        private String examId;

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }
    }

    /**
     * Carries an int code, a message and a URL as received, with no checks or defaults.
     */
    public static class CourseFailVo implements Serializable {

        private int courseCode;
        private String courseMsg;
        private String courseUrl;

        public int getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(int courseCode) {
            this.courseCode = courseCode;
        }

        public String getCourseMsg() {
            return courseMsg;
        }

        public void setCourseMsg(String courseMsg) {
            this.courseMsg = courseMsg;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public void setCourseUrl(String courseUrl) {
            this.courseUrl = courseUrl;
        }
    }

    /**
     * Keeps two similarly named fields, paperTypeIds as a String and papertypeId as a long, which
     * the sample shows holding the same value. Their names differ only in case and plurality, so
     * any name-based mapping must use each exact spelling.
     */
    public static class ExaminationVo implements Serializable {

        /**
         * isOpen : 1
         * paperId : 0
         * paperTypeIds : 30103010
         * papertypeId : 30103010
         */

        private int isOpen;
        /**
         * paperId is 0 in the sample and also 0 when unset, so a value of 0 cannot tell the two
         * apart.
         */
        private long paperId;
        private String paperTypeIds;
        private long papertypeId;

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public long getPaperId() {
            return paperId;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public String getPaperTypeIds() {
            return paperTypeIds;
        }

        public void setPaperTypeIds(String paperTypeIds) {
            this.paperTypeIds = paperTypeIds;
        }

        public long getPapertypeId() {
            return papertypeId;
        }

        public void setPapertypeId(long papertypeId) {
            this.papertypeId = papertypeId;
        }
    }

    /**
     * Carries only a book URL string.
     */
    public static class ActiveVo implements Serializable {

        private String bookUrl;

        public String getBookUrl() {
            return bookUrl;
        }

        public void setBookUrl(String bookUrl) {
            this.bookUrl = bookUrl;
        }
    }

    /**
     * CheckVo and LoginVo have identical fields but are distinct types, so neither can be stored
     * in the other's slot.
     */
    public static class CheckVo implements Serializable {

        private String tokenId;
        /**
         * validateTime is an int with no unit stated here; values above 2147483647 do not fit.
         */
        private int validateTime;

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public int getValidateTime() {
            return validateTime;
        }

        public void setValidateTime(int validateTime) {
            this.validateTime = validateTime;
        }
    }

    /**
     * Same token id and validateTime fields as CheckVo, held in the login slot.
     */
    public static class LoginVo implements Serializable {

        private String tokenId;
        private int validateTime;

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public int getValidateTime() {
            return validateTime;
        }

        public void setValidateTime(int validateTime) {
            this.validateTime = validateTime;
        }
    }
}
