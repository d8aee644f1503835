/*
 * Defines the fixed names and code values used for passing named parameters along routes. The
 * String constants are the keys under which each value is written and read, and the int or String
 * code constants are the values expected under some of those keys. Only the key text is matched,
 * never the Java field name, so sender and reader must use the same constant. Each field is a
 * public static final constant with a literal initializer, which Java copies into every class that
 * uses it; after changing a value, every module that reads it must be rebuilt.
 */
package com.allenex.lib.router;

/**
 * Several fields share one key text. For example, Share_Title and WebPageTitle are both "title",
 * and Course_Id and NOTE_COURSE_ID are both "courseId". Such fields name the same entry: a value
 * written under one is read back under the other, and in one map-like container the later write
 * replaces the earlier.
 */
public class RouterParam {

    // ##########################参数说明################
    //下载
    public static final String Download_Id = "downloadId";
    public static final String Download_Type = "downloadType";


    /**
     * The key drops the "Is" of the field name and is just "courseCorrections".
     */
    public static final String IsCourseCorrections = "courseCorrections";

    /**
     * The values under this key are the int codes that follow it, so it is written and read as an
     * int.
     */
    public static final String FROM = "from";
    //来源未知
    public static final int FROM_UNKNOW = 0;
    //来自电子书
    public static final int FROM_EBOOK = 1;

    public static final String RelatedSign = "relatedSign";

    public static final String UserId = "userId";
    public static final String TargetUserId = "targetUserId";
    public static final String TYPE = "type";
    public static final String RESOURCE = "resource";
    //是否完成用户信息
    public static final String ISCOMPLETEUSERINFO = "isCompleteUserInfo";
    /**
     * Unlike most camelCase keys here, this key is snake_case, so it must be copied exactly.
     */
    public static final String HOME_TEACHER_SHOW_TRY = "home_teacher_show_try";


    //进入首页传递下标
    public static final String TabIndex = "tabIndex";
    /**
     * HOME_INDEX through HOME_COMMUNICATION are the tab positions carried under TabIndex, numbered
     * 0 to 3 in order. For example, passing HOME_COURSE selects position 2.
     */
    public static final int HOME_INDEX = 0;
    public static final int HOME_SHOP = 1;
    public static final int HOME_COURSE = 2;
    public static final int HOME_COMMUNICATION = 3;
    //退出登录
    public static final String HOME_LOGOUT_CODE = "logout_code";


    public static final String AnswerPageType = "pageType";


    public static final String ScanCourseList = "scanCourseList";
    //直播课程的提醒
    public static final String AlreadyStudy = "alreadyStudy";
    public static final String AppointmentStatus = "appointmentStatus";
    public static final String LiveCourseId = "liveCourseId";
    /**
     * The field is named liveStartTime, but the key it matches is just "startTime".
     */
    public static final String liveStartTime = "startTime";
    public static final String LiveName = "liveName";
    public static final String RULES = "rules";

    //vms直播类型:0-付费 1-免费
    public static final String LiveType = "vmsLiveType";
    /**
     * Live_Pay and Live_Free are the Strings "0" and "1", not ints. A value under LiveType is
     * matched with equals against them, and comparing it with the int 0 never matches.
     */
    public static final String Live_Pay = "0";
    public static final String Live_Free = "1";

    public static final String AppointStatus = "appointStatus";

    public static final String ImageUrl = "imageUrl";
    public static final String VideoUrl = "videoUrl";
    public static final String Title = "title";
    public static final String Protocol = "protocol";
    public static final String Stage = "stage";
    public static final String SubjectId = "subjectId";
    public static final String SubjectName = "subjectName";
    /**
     * This key and ExamBeanName use snake_case, unlike the neighbouring SubjectId and SubjectName.
     */
    public static final String SubjectBean = "subject_bean";
    public static final String ExamBeanName = "exam_bean";
    public static final String Share_Show_Image = "showShareImage";

    /**
     * This shares the text "title" with WebPageTitle, so share and web-page titles occupy one
     * entry when both are put in the same container.
     */
    public static final String Share_Title = "title";
    public static final String Share_Description = "description";
    public static final String Share_Image = "image";
    public static final String Share_Link = "link";
    public static final String Share_Channel = "channel";
    public static final String Share_Objective = "objective";

    //动态详情
    public static final String DynamicId = "dynamicId";
    //资讯id
    public static final String InfoId = "infoId";

    //网页页面参数
    public static final String WebPageTitle = "title";
    public static final String WebPageUrl = "url";
    public static final String WebPage_FullScreen = "fullScreen";
    public static final String WebPage_ShowCart = "showCart";
    public static final String WebPage_Floating = "floating";
    public static final String WebPage_IBinder = "iBinder";
    public static final String WebPage_CanShare = "canShare";
    public static final String WebPage_ShareTitle = "shareTitle";
    public static final String WebPage_ShareDescription = "shareDescription";
    public static final String WebPage_ShareImage = "shareImage";
    //返回时是否刷新页面
    public static final String WebPage_AutoRefresh = "autoRefreshUrl";

    //课程的参数
    public static final String TeacherId = "teacherId";
    /**
     * Course_Id and NOTE_COURSE_ID are both "courseId" and are interchangeable.
     */
    public static final String Course_Id = "courseId";
    public static final String ClassId = "classId";
    public static final String ClickLearningId = "clickLearningId";

    //视频类型
    public static final String VideoTypeId = "videoTypeId";
    public static final String VideoTypeName = "videoTypeName";

    //考试参数
    public static final String ExamId = "examId";
    public static final String ChannelId = "channelId";
    public static final String CategoryId = "categoryId";
    public static final String ExamName = "examName";
    //解锁地址
    public static final String Exam_UnlockUrl = "unlockUrl";
    //收货地址
    public static final String Address_Id = "address_id";
    //试卷类型
    public static final String Exam_PaperType = "paperType";
    public static final String Exam_PaperTypeName = "paperTypeName";

    public static final String Exam_Show_Share_Image = "show_share";
    //选择题类型
    public static final String Exam_CHOICE_TYPE_ID = "choice_type";

    //试卷id
    public static final String Exam_PaperId = "paperId";

    /**
     * Exam_QuestionId, NOTE_QUESTION_ID and EASY_LEARN_QUERY_QUESTION_ID all use the text
     * "questionId".
     */
    public static final String Exam_QuestionId = "questionId";
    //答题记录id
    public static final String Exam_RecordId = "recordId";


    /**
     * This key is "examRecordKey", which is distinct from Exam_RecordId ("recordId") and
     * EASY_LEARN_PAPER_RECORDID ("examRecordId"). These three keys never alias each other.
     */
    public static final String EXAM_RECORD_KEY = "examRecordKey";

    //答题记录表标志
    public static final String Exam_RecordTableName = "recordTableFlag";

    //模拟考试id
    public static final String Exam_AnalogId = "analogExamId";

    //试卷初始定位的题目id
    public static final String Exam_Paper_InitQuestionId = "init_id";

    //商品参数
    public static final String Shop_GoodsId = "goodsId";
    public static final String Shop_ShopId = "shopId";
    public static final String Shop_GoodsJson = "goodsJson";

    //章节练习
    public static final String CATALOG_ID = "catalogId";
    /**
     * CHAPTER_ID and EASY_LEARN_QUERY_CHAPTER_ID are both "chapterId".
     */
    public static final String CHAPTER_ID = "chapterId";

    public static final String Exam_ACT_CODE = "code";


    /**
     * Only the codes 0 and 2 are defined for this group, and no constant here has the value 1.
     */
    public static final int EXAM_SHOW_PLACE_HOME = 0;//考试报名界面从首页进入
    public static final int EXAM_SHOW_PLACE_SHOP = 2;//考试报名界面从购买进入

    //试卷id
    public static final String TestPaperId = "testPaperId";
    public static final String ExamShowPlace = "exam_show_place";
    public static final String COPY_DATA = "copy_data";

    public static final String EBOOK_QUERY_DELETE_LOCATIONID = "ebookQueryDeleteLocationId";

    public static final String SCHEME_URL = "scheme_url";

    public static final String isFirst = "isFirst";
    //是否从二维码进入
    public static final String IsFromQRCode = "isFromQRCode";
    public static final String EXAM_MATCH_ID = "matchId";
    public static final String EXAM_MODEL = "examModel";

    public static final String BOOK_ID = "bookId";
    public static final String EBOOK_ID = "ebookId";//电子书ebookId
    //图书助手类型
    public static final int BOOK_ASSISTANT_QY = 0;
    /**
     * The three BOOK_ASSISTANT codes run 0, 1, 2. These ints overlap with other code groups in
     * this class, so a number alone does not tell which group it belongs to.
     */
    public static final int BOOK_ASSISTANT_ERROR_BOOK = 1;
    public static final int BOOK_ASSISTANT_TEACHER_SOLVEING = 2;
    //pdf是否显示保存
    public static final String PDF_SHOW_SAVE = "isShowSave";
    public static final String EXAM_REPORT_TYPE = "exam_report_type";
    /**
     * The key text "wrong_flag" keeps nothing of the field name.
     */
    public static final String Exam_Anys_Show_Wrong_Question_Only = "wrong_flag"; //是否只展示错题

    public static final String KPId = "kpId";

    //电子书二维码结果地址
    public static final String EookQRResultUrl = "eookQRResultUrl";

    public static final String ExercisePosition = "exercisePosition";

    public static final String SERIES_ID = "seriesId";
    public static final String SEARCH_FROM = "searchFrom";
    public static final String SEARCH_TEAMS = "searchTeams";

    //解析类型
    public static final String EXAM_ANALYSISTYPE = "analysisType";

    public static final String PaymentPrice = "paymentPrice";//支付价格
    //订单
    public static final String OrderId = "orderId";
    public static final String OrderNo = "orderNo";

    //解析的题目id
    public static final String EXAM_ANALYSIS_QUESTION_ID = "questionIds";

    //题目位置
    public static final String QuestionPosition = "questionPosition";
    public static final String TypePosition = "typePosition";

    //错题本+笔记的参数
    public static final String NOTE_HANCON_ID = "hanConId";
    /**
     * NOTE_SSUBJECT_ID and SSubjectId are both "sSubjectId" and name the same entry.
     */
    public static final String NOTE_SSUBJECT_ID = "sSubjectId";

    public static final String NOTE_ID = "noteId";
    public static final String NOTE_EXAM_OR_COURSE = "noteExamOrCourse";//笔记来源是考试还是课程
    //来自错题本还是点播
    public static final String ComeFrom = "comeFromErrorBookOrDemand";

    public static final String TrackFrom = "trackFrom";

    //加密参数
    public static final String EncryptParameter = "encryptParameter";

    public static final String RequestCode = "requestCode";

    public static final String Exam_IsFree = "isFree";

    public static final String Exam_Report_From = "report_from";

    public static final String Exam_Question_Enable = "exam_Question_Enable";

    //视频参数
    public static final String VideoId = "videoId";
    public static final String ViewCount = "viewCount";//观看次数
    public static final String PlayUrl = "playUrl";//播放地址
    public static final String PlayerTitle = "playerTitle";//播放标题

    //知识点id列表
    public static final String KPIDS = "kpIds";

    //课程中笔记参数
    public static final String NOTE_CHOICE_TYPE_ID = "choicetypeId";
    /**
     * This is the same text as Exam_QuestionId, so a note and an exam question id cannot both be
     * carried in one container.
     */
    public static final String NOTE_QUESTION_ID = "questionId";
    public static final String NOTE_COURSE_ID = "courseId";
    /**
     * The key keeps the field name's spelling "lectrueId", and it differs from Lecture_Id
     * ("lectureId"), so the two are separate entries.
     */
    public static final String NOTE_LECTRUE_ID = "lectrueId";
    public static final String NOTE_COURSE_WARE_TIME = "coursewareTime";

    public static final String SSubjectId = "sSubjectId";

    //视频时长
    public static final String VideoSeconds = "videoSeconds";


    public static final String Lecture_Id = "lectureId";

    //知识卡片
    public static final String KNOWLEDGECARD_SELECT_AI = "knowledgeCardSelectAI";
    /**
     * KNOWLEDGECARD_FROM_AI_PLAN_ID and EASY_LEARN_EXAM_PLAN_ID are both "planId", and the two
     * PLAN_TYPE fields are both "planType".
     */
    public static final String KNOWLEDGECARD_FROM_AI_PLAN_ID = "planId";
    public static final String KNOWLEDGECARD_FROM_AI_PLAN_TYPE = "planType";
    public static final String KNOWLEDGECARD_NOTE = "knowledgeCardNotes";//笔记内容

    public static final String KNOWLEDGECARD_JSON = "knowledgeCardJson";
    public static final String ANDROID_LOCATION_PARAMS = "androidLocationParams";
    public static final String KNOWLEDGECARD_KP_ID = "knowledgeCardKPId";//知识点ID
    /**
     * The key here is "enterFrom", which is separate from the "from" key in FROM.
     */
    public static final String KNOWLEDGECARD_FROM = "enterFrom";

    public static final String KNOWLEDGE_LISTEN_FLAG = "knowledgeOrListenFlag";//听课或课程的标志

    //易学AI模考
    public static final String EASY_LEARN_LISTEN_RECORD_SUBJECT_JSON = "knowledgeCardSubjectJson";
    /**
     * This key is "paperTypeId", which differs from Exam_PaperType ("paperType"), so the two are
     * not interchangeable.
     */
    public static final String EASY_LEARN_PAPER_TYPE_ID = "paperTypeId";
    public static final String EASY_LEARN_EXAM_PLAN_ID = "planId";
    public static final String EASY_LEARN_EXAM_PLAN_TYPE = "planType";
    public static final String EASY_LEARN_PAPER_RECORDID = "examRecordId";
    public static final String EASY_LEARN_OPERATE_PARAM = "operateParam";
    public static final String EASY_LEARN_WHO_START_LISTEN_RECORD = "whoStartListenRecord";
    public static final String EASY_LEARN_QUERY_QUESTION_ID = "questionId";
    public static final String EASY_LEARN_QUERY_CHAPTER_ID = "chapterId";
    /**
     * The three request codes are 1, 2 and 3 and are distinct from one another. A new code in this
     * group should keep them distinct.
     */
    public static final int MAIN_ACTIVITY_HOME_EXAM_REQUEST_CODE = 1;
    public static final int MAIN_ACTIVITY_SHOP_EXAM_REQUEST_CODE = 2;
    public static final int MAIN_ACTIVITY_COURSE_EXAM_REQUEST_CODE = 3;

    //---------------直播---------------
    //回放播放起始位置
    public static final String SeekTime = "seekTime";
    public static final String ANALOGEXAMSESSIONID = "analogExamSessionId";
    /**
     * MINE_COURSE_TYPE and COURSE_CHAPTER_TYPE both use 0 and 1. For example, 1 means
     * SECURITY_COURSE in one group and CHAPTER in the other, so the value is read only together
     * with the key it came under.
     */
    public static final int MINE_COURSE_TYPE_OPEN_COURSE = 0;
    public static final int MINE_COURSE_TYPE_SECURITY_COURSE = 1;
    public static final int COURSE_CHAPTER_TYPE_LECTURE = 0;//讲次
    public static final int COURSE_CHAPTER_TYPE_CHAPTER = 1;//章节
    public static final String HOME_TYPE = "homeType";
    public static final String EXAM_WRONG_QUESTION_QUESTION_TYPE_ID = "questionTypeId";
    //易学模块参数
    public static final String EASY_LEARN_AI_EXAM_PAPER_MODE = "easyLearnAIExamMode";
    public static final String EASY_LEARN_AI_EXAM_REPORT = "easyLearnAIExamReport";
    public static final String EASY_LEARN_AI_EXAM_SHOW_ENTER_ANIM = "easyLearnShowEnterAnim";
    public static final String EASY_LEARN_AI_EXAM_REPORT_PARAMS_HOLDER = "easyLearnAIExamReportParamsHolder";
    public static final String EASY_LEARN_NEW_SELECT_KP_INFO = "newSelectKpInfo";
    /**
     * The key texts below are short and differ from their field names. For example,
     * EASY_LEARN_AI_EXAM_PAPER_BUILDTYPE matches "buildTypeId".
     */
    public static final String EASY_LEARN_AI_EXAM_PAPER_BUILDTYPE = "buildTypeId";
    public static final String EASY_LEARN_AI_EXAM_PAPER_QUES_TYPES = "quesTypeIds";
    public static final String EASY_LEARN_AI_EXAM_PAPER_QUES_NUMS = "quesNums";
    public static final String EASY_LEARN_AI_EXAM_OPEN_REPORT = "isOpenReport";
    public static final String EASY_LEARN_PLAY_PLAY_ID = "playId";
    public static final String EASY_LEARN_PLAY_PLAY_INFO = "playInfo";
    public static final String EASY_LEARN_PLAY_FROM = "playFrom";
    /**
     * The last keys in the class follow the same rule: EASY_LEARN_CLASS_FLAG matches "studyType",
     * not its field name.
     */
    public static final String EASY_LEARN_PLAY_PLAY_ROOM_ID = "roomId";
    //易学营部分
    public static final String EASY_LEARN_SEASON_ID = "seasonId";
    //易学营部分
    public static final String EASY_LEARN_CLASS_FLAG = "studyType";
}
