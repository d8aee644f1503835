/*
 * Builds share links for several kinds of content. Each public method puts its IDs into a small
 * HashMap and joins the HTTP front from CommunicationSp with a fixed endpoint path. It then passes
 * both to ParamsProvider.getGetUrl through getShareGetUrl, which appends a final lastFlag
 * parameter. The class keeps no state, so the result depends only on the arguments and the HTTP
 * front stored at call time.
 */
package com.allenex.kaoqian.lib.communication.utils;

import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;

import java.util.HashMap;

public class ShareUrlUtils {
    /**
     * Endpoint paths relative to CommunicationSp.getHttpFront(). Each builder below prepends that
     * front to one of them, so they carry no leading slash.
     */
    private static final String PATH_SHARE = "app/share/V1.1/informationShare";
    private static final String PATH_DYNAMIC = "app/share/V1.1/dynamicShare";
    private static final String PATH_EBOOK = "app/share/V1.1/bookShare";
    private static final String PATH_EBOOK_NOTE = "app/share/V1.1/getNoteSharingDetail";
    private static final String PATH_TEACHER = "app/share/V1.1/teacherShare";
    private static final String PATH_KNOWLEDGE = "app/share/V1.1/encyclopediaShare";
    private static final String PATH_PERSONAL_PAGE = "app/share/V1.1/sharePersonalHomePage";

    /**
     * Public text constants for callers that show share titles and descriptions. No method in this
     * class reads them.
     */
    public static final String DEF_SHARE_CONTENT = "示例22年,品质如约";
    public static final String TEN_THOUSANDS_PRACTICE_SHARE_CONTENT = "全真模拟，助你提分60+";
    public static final String TEN_THOUSANDS_PRACTICE_SHARE_TITLE = "邀你参加2020初级会计职称万人模考大赛！";

    /**
     * Appends "&lastFlag=1" as raw text to whatever getGetUrl returns. The flag is neither encoded
     * nor put in the map, so it always comes last in the query.
     */
    private static String getShareGetUrl(String path, HashMap<String, String> params) {
        return ParamsProvider.getGetUrl(path, params) + "&lastFlag=1";
    }

    public static String getShareInformationUrl(String examId, String infoId, boolean isSelectedExam) {
        // Initial capacity equals the number of entries put below. The three- and two-entry
        // builders follow the same pattern.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("examId", examId);
        params.put("infoId", infoId);
        // 是否关联到考试
        params.put("relatedSign", isSelectedExam + "");
        return getShareGetUrl(CommunicationSp.getHttpFront() + PATH_SHARE, params);
    }

    public static String getShareKnowledgeUrl(String examId, String infoId, String videoId) {
        HashMap<String, String> params = new HashMap<>(3);
        params.put("examId", examId);
        params.put("infoId", infoId);
        // The videoId argument is sent under the key videoTypeId, not videoId.
        params.put("videoTypeId", videoId);
        return getShareGetUrl(CommunicationSp.getHttpFront() + PATH_KNOWLEDGE, params);
    }

    public static String getShareTeacherUrl(String examId, String teacherId) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("examId", examId);
        params.put("teacherId", teacherId);
        return getShareGetUrl(CommunicationSp.getHttpFront() + PATH_TEACHER, params);
    }

    public static String getShareEbookNoteUrl(String noteId) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("noteId", noteId);
        return getShareGetUrl(CommunicationSp.getHttpFront() + PATH_EBOOK_NOTE, params);
    }

    public static String getShareDynamic(String dynamicId) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("dynamicId", dynamicId);
        return getShareGetUrl(CommunicationSp.getHttpFront() + PATH_DYNAMIC, params);
    }

    public static String getShareEbook(String bookId) {
        HashMap<String, String> params = new HashMap<>(1);
        // The bookId argument is sent under the key ebookId.
        params.put("ebookId", bookId);
        return getShareGetUrl(CommunicationSp.getHttpFront() + PATH_EBOOK, params);
    }

    public static String getSharePersonalPage(String userId) {
        HashMap<String, String> params = new HashMap<>(1);
        // The userId argument is sent under the key targetUserId.
        params.put("targetUserId", userId);
        return getShareGetUrl(CommunicationSp.getHttpFront() + PATH_PERSONAL_PAGE, params);
    }


}
